/*
 * Reacts to a tap in the region list. It takes the OrgInfo at the tapped position in the screen's
 * warehouses list, copies its ids and name into the screen, then has the screen return the region
 * result.
 */
package com.galtetia.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galtetia.android.model.OrgInfo;

class RegionSelectItemClickListener implements AdapterView.OnItemClickListener {
    final RegionSelectActivity activity;

    RegionSelectItemClickListener(RegionSelectActivity regionselectactivity) {
        activity = regionselectactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes warehouses directly, so that list must be in the same order as the
        // list shown.
        activity.regionId = ((OrgInfo)activity.warehouses.get(i)).fchrId;
        activity.orgId = ((OrgInfo)activity.warehouses.get(i)).orgId;
        activity.regionName = ((OrgInfo)activity.warehouses.get(i)).fchrName;
        activity.returnRegionResult();
    }
}
