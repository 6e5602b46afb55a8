/*
 * Reacts to a tap in the sub-region list. The KeyValue at the tapped position in userRegions gives
 * the org code (key) and the org name (value), and then the screen returns the org result.
 */
package com.galtetia.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galtetia.android.model.KeyValue;

class RegionSubSelectItemClickListener implements AdapterView.OnItemClickListener {
    final RegionSelectActivity activity;

    RegionSubSelectItemClickListener(RegionSelectActivity regionselectactivity) {
        activity = regionselectactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.orgCode = ((KeyValue)activity.userRegions.get(i)).key;
        activity.orgName = ((KeyValue)activity.userRegions.get(i)).value;
        // Both fields are set before this call, so the returned result sees the new values.
        activity.returnOrgResult();
    }
}
