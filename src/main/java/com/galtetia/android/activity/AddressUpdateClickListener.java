/*
 * Handles the save tap on the address edit screen. It reads the name, phone and detail text from
 * the screen's edit fields and passes them to the screen's address API as an address update,
 * together with the stored address id and the default flag.
 */
package com.galtetia.android.activity;

import android.view.View;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class AddressUpdateClickListener implements View.OnClickListener {
    final AddressUpdateActivity activity;

    AddressUpdateClickListener(AddressUpdateActivity addressupdateactivity) {
        activity = addressupdateactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.nameEdit.getText().toString();
        String s1 = activity.phoneEdit.getText().toString();
        String s2 = activity.detailEdit.getText().toString();
        try {
            // The API's header is set from the session right before the call, so the request
            // carries the session's current header. Encoding and JSON failures are only printed
            // here.
            activity.addressApi.pubInfo = activity.session.pubInfo;
            activity.addressApi.updateUserAddr(activity.addressId, s, s1, s2, activity.isDefault);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
