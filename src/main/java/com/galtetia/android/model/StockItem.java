/*
 * Holds one stock row from JSON and maps server keys onto fields: fchrItemName to itemName,
 * u_item1 to itemId, fchrProduceNO to produceNo, flotUsableQuantity to usableQuantity, whName to
 * warehouseName; the other keys match.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class StockItem {
    public String itemName;
    public String itemId;
    public String produceNo;
    public String usableQuantity;
    public String inReadyQuantity;
    public String orgName;
    public String warehouseName;

    public void fromJson(JSONObject json) {
        // Null input leaves the fields unchanged.
        if (json != null) {
            itemName = json.optString("fchrItemName");
            itemId = json.optString("u_item1");
            produceNo = json.optString("fchrProduceNO");
            usableQuantity = json.optString("flotUsableQuantity");
            inReadyQuantity = json.optString("inReadyQuantity");
            orgName = json.optString("orgName");
            warehouseName = json.optString("whName");
        }
    }
}
