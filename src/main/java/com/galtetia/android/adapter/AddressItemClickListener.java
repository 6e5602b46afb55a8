/*
 * Handles a tap on one address row according to the adapter's mode: it either reports the choice
 * to the adapter's handler or opens AddressUpdateActivity with the address fields. The item is
 * captured when the row is bound, so each listener acts on the address shown at that moment.
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.galtetia.android.activity.AddressUpdateActivity;
import com.galtetia.android.model.AddressItem;

class AddressItemClickListener implements View.OnClickListener {
    
	final AddressListAdapter adapter;
	private final AddressItem item;
	
	AddressItemClickListener(AddressListAdapter addresslistadapter,AddressItem addressitem)
    {
        adapter = addresslistadapter;
        item = addressitem;
    }

	public void onClick(View v) {
		
		// Mode 1 reports the address id, mode 2 the address data; otherwise open the editor
		if (adapter.mode == 1) {
			Message msg =new Message();
			msg.what = 1;
			msg.arg1 = Integer.valueOf(item.addressId);
			// handleMessage is called directly, so the handler runs at once on the clicking thread
			// rather than through a message queue. adapter.handler must be set before any tap in
			// modes 1 and 2.
			adapter.handler.handleMessage(msg);
		}else if (adapter.mode == 2) {
			Message msg =new Message();
			Bundle bundle = new Bundle();
			bundle.putString("addrName", item.ext1);
			bundle.putString("addrPhone", item.ext2);
			bundle.putString("address", item.address);
			msg.setData(bundle);
			msg.what = 1;
			adapter.handler.handleMessage(msg);
		}else{
			Intent intent=new Intent(adapter.context, AddressUpdateActivity.class);
			intent.putExtra("addressId", item.addressId);
			intent.putExtra("addrName", item.ext1);
			intent.putExtra("addrPhone", item.ext2);
			intent.putExtra("address", item.address);
			intent.putExtra("isDefault", item.isDefault);
			adapter.context.startActivity(intent);
		}
	}

}
