/*
 * Holds order data for several request and response shapes. Small request bodies are built from
 * the same fields: the status alone, the orderId alone, or both together. toJson builds the full
 * order with its contact fields and an orderDetails array made from details. On the response side,
 * fromJson fills orders with OrderInfo2 rows and parseOrderList fills details with OrderDetail
 * rows, and each also sets total. Both lists are only appended to, so parsing into a reused
 * instance adds to the rows already there.
 */
package com.galtetia.android.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	public int total; //订单查询时返回
	public String orderId; // 订单号
	
	// 订单状态
	public String status;
	
	public String orderComment;	// 订单备注
	public String address;		// 订单地址
	public String receiverName;	// 订单联系人
	public String receiverPhone;
	public List details = new ArrayList<OrderDetail>();
	
	public ArrayList orders = new ArrayList<OrderInfo2>();
	
	public JSONObject toStatusJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("status", status);
		return obj;
	}
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			// getString throws JSONException when total is missing. A JSON number such as 3 is
			// read as "3", and a non-numeric value makes parseInt throw NumberFormatException.
			total = Integer.parseInt(json.getString("total"));
			JSONArray rows = json.optJSONArray("rows");
			if (rows != null) {

				int len = rows.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = rows.getJSONObject(i);
			
					
					OrderInfo2 tmpDetail = new OrderInfo2();
					tmpDetail.fromJson(tmp);
					orders.add(tmpDetail);
				}
			}
		}
	}
	
	public JSONObject toOrderIdJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("orderId", orderId);
		return obj;
	}
	
    /*
     * {"pubInfo":{"returnCode":"0000","returnMsg":""},
"busiInfo":{"total":3,"rows":[
{"orderId":"2012121206003002",
"proName":"voucher1500",
"proId":"2011023",
"proQuantity":"7",
"proArea":"10.01",
 },
 {
  "orderId":"2012121206003003",
  "proName":"voucher1700",
  "proId":"2011024",
  "proQuantity":"7",
  "proArea":"10.01",
  
 }
 ]
}
}
     */
    public void parseOrderList(JSONObject json) throws JSONException {
    	if (json != null) {
			total = Integer.parseInt(json.getString("total"));
			JSONArray rows = json.optJSONArray("rows");
			if (rows != null) {

				int len = rows.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = rows.getJSONObject(i);
			
					
					OrderDetail tmpDetail = new OrderDetail();
					tmpDetail.fromJson(tmp);
					details.add(tmpDetail);
				}
			}
		}
	}
    
    
public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("orderComment", orderComment);
		obj.put("address", address);
		obj.put("receiverName", receiverName);
		obj.put("receiverPhone", receiverPhone);
		
		JSONArray array = new JSONArray();
		// The iterator is typed as OrderDetail, so every element of details must be an OrderDetail
		// when toJson runs.
		Iterator<OrderDetail> itr = details.iterator();
		while(itr.hasNext()) {
			array.put(itr.next().toJson());
		}
		obj.put("orderDetails", array);
		return obj;
	}

public JSONObject toStatusAndIdJson() throws JSONException{
	JSONObject obj = new JSONObject();
	obj.put("orderId", orderId);
	obj.put("status", status);
	return obj;
}

}
