/*
 * Sends address-book operations to one endpoint, /customer/userAddr, with the operation named by
 * the method field of a fresh AddressRequest: query, delete, add or update. Each public method
 * fills that request, wraps it with pubInfo in an AddressRequestEnvelope, serializes it with its
 * own envelope method, and posts it through serverConfig with a hold-on dialog. The matching
 * callback writes pubInfo and, on code 0000, userAddrInfo back into this model, then calls
 * onResponse. Every reply writes into these same two fields, so when calls overlap, whichever
 * reply arrives last wins.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;

import java.util.HashMap;
import java.util.Map;
import java.io.UnsupportedEncodingException;

import lombok.SneakyThrows;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONException;

import com.galtetia.android.model.AddressRequest;
import com.galtetia.android.model.AddressRequestEnvelope;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

public class UserAddrModel extends BaseModel {
	/**
	 * The caller must set this before any request; each method copies it into the envelope
	 * unchanged.
	 */
	public BasePubInfo pubInfo;
	/**
	 * Holds the request just sent until a successful reply replaces it with the parsed busiInfo.
	 */
	public AddressRequest userAddrInfo;
	
	
	public UserAddrModel(Context context) {
		super(context);
	}
	
	/**
	    查询地址
	**/
    @SneakyThrows
    public void queryUserAddr() throws UnsupportedEncodingException, JSONException {

    	LybtLog.debug("UserAddrInfoModel","queryUserAddrInfo...");
    	AddressRequestEnvelope userAddrRequestEnvelope = new AddressRequestEnvelope();
    	
    	ApiRequest queryUserAddrCallback = new QueryUserAddrCallback(this);
    	// Only method is set, so the query carries no address fields; toMethodJson decides what
    	// goes out.
    	userAddrInfo = new AddressRequest();
    	userAddrInfo.method = "query";
    	userAddrRequestEnvelope.busiInfo = userAddrInfo;
    	userAddrRequestEnvelope.pubInfo = pubInfo;
    	
    	LybtLog.debug("UserAddrInfoModel", " queryUserAddrInfo request json:"+ userAddrRequestEnvelope.toMethodJson().toString() );
		// Serialized a second time for the body; the debug log above built its own copy.
		StringEntity entity = new StringEntity(userAddrRequestEnvelope.toMethodJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", entity);

		queryUserAddrCallback.url("/customer/userAddr").type(JSONObject.class).params(params); 
		HoldOnDialog dialog = new HoldOnDialog(context, context.getResources().getString(R.string.hold_on));

		// The progress dialog goes with the request, and QueryUserAddrCallback receives the reply.
		serverConfig.progress(dialog.dialog).ajax(queryUserAddrCallback);
		
		
    }
    
    /**
        删除地址
    **/
    
    @SneakyThrows
    public void  deleteUserAddr(String addressId) throws UnsupportedEncodingException, JSONException {

    	LybtLog.debug("UserAddrInfoModel","deleteUserAddrInfo...");
    	AddressRequestEnvelope userAddrRequestEnvelope = new AddressRequestEnvelope();
    	
    	ApiRequest deleteUserAddrCallback = new DeleteUserAddrCallback(this);
    	userAddrInfo = new AddressRequest();
    	userAddrInfo.method = "delete";
    	// No check is made on addressId here; toDeleteJson receives whatever was passed.
    	userAddrInfo.addressId = addressId;
    	userAddrRequestEnvelope.busiInfo = userAddrInfo;
    	userAddrRequestEnvelope.pubInfo = pubInfo;
    	
    	LybtLog.debug("UserAddrInfoModel", " deleteUserAddrInfo request json:"+ userAddrRequestEnvelope.toDeleteJson().toString() );
		StringEntity entity = new StringEntity(userAddrRequestEnvelope.toDeleteJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", entity);

		deleteUserAddrCallback.url("/customer/userAddr").type(JSONObject.class).params(params); 
		HoldOnDialog dialog = new HoldOnDialog(context, context.getResources().getString(R.string.hold_on));

		// DeleteUserAddrCallback stores pubInfo and calls onResponse even when the code is not
		// 0000.
		serverConfig.progress(dialog.dialog).ajax(deleteUserAddrCallback); 

    }
    
    
    /**
     *  增加地址
     * **/
    @SneakyThrows
    public void  addUserAddr(String ext1,String ext2,String address,String isDefault) throws UnsupportedEncodingException, JSONException {

    	LybtLog.debug("UserAddrInfoModel","addUserAddrInfo...");
    	AddressRequestEnvelope userAddrRequestEnvelope = new AddressRequestEnvelope();
    	
    	ApiRequest addUserAddrCallback = new AddUserAddrCallback(this);
    	userAddrInfo = new AddressRequest();
    	userAddrInfo.method = "add";
    	userAddrInfo.ext1 = ext1;
    	userAddrInfo.ext2 = ext2;
    	userAddrInfo.address = address;
    	// These four values are copied as given; toSaveJson chooses which of them are sent.
    	userAddrInfo.isDefault = isDefault;
    	userAddrRequestEnvelope.busiInfo = userAddrInfo;
    	userAddrRequestEnvelope.pubInfo = pubInfo;
    	
    	LybtLog.debug("UserAddrInfoModel", " addUserAddrInfo request json:"+ userAddrRequestEnvelope.toSaveJson().toString() );
		StringEntity entity = new StringEntity(userAddrRequestEnvelope.toSaveJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", entity);

		// This is the same endpoint as query and delete; only the method value and the serializer
		// differ.
		addUserAddrCallback.url("/customer/userAddr").type(JSONObject.class).params(params); 
		HoldOnDialog dialog = new HoldOnDialog(context, context.getResources().getString(R.string.hold_on));

		// AddUserAddrCallback receives the reply; on success, userAddrInfo becomes the server's
		// busiInfo.
		serverConfig.progress(dialog.dialog).ajax(addUserAddrCallback); 

    }
    
    /**
     *  更新地址
     * 
     * **/
    
    @SneakyThrows
    public void  updateUserAddr(String addressId,String ext1,String ext2,String address,String isDefault) throws UnsupportedEncodingException, JSONException {

    	// Fills the same fields as addUserAddr plus addressId. The body sent comes from
    	// toUpdateJson.
    	LybtLog.debug("UserAddrInfoModel","updateUserAddrInfo...");
    	AddressRequestEnvelope userAddrRequestEnvelope = new AddressRequestEnvelope();
    	
    	ApiRequest updateUserAddrCallback = new UpdateUserAddrCallback(this);
    	userAddrInfo = new AddressRequest();
    	userAddrInfo.method = "update";
    	userAddrInfo.ext1 = ext1;
    	userAddrInfo.ext2 = ext2;
    	userAddrInfo.addressId = addressId;
    	userAddrInfo.address = address;
    	userAddrInfo.isDefault = isDefault;
    	userAddrRequestEnvelope.busiInfo = userAddrInfo;
    	userAddrRequestEnvelope.pubInfo = pubInfo;
    	
    	LybtLog.debug("UserAddrInfoModel", " updateUserAddrInfo request json:"+ userAddrRequestEnvelope.toUpdateJson().toString() );
		StringEntity entity = new StringEntity(userAddrRequestEnvelope.toUpdateJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", entity);

		updateUserAddrCallback.url("/customer/userAddr").type(JSONObject.class).params(params); 
		HoldOnDialog dialog = new HoldOnDialog(context, context.getResources().getString(R.string.hold_on));

		// UpdateUserAddrCallback handles the reply and calls onResponse for any non-null reply,
		// success or not.
		serverConfig.progress(dialog.dialog).ajax(updateUserAddrCallback); 

    }
    
    
	   
}
