/*
 * Sends an about-us query for one organization: requestAboutUs puts the org id into a fresh
 * OrganizeInfo, wraps it with this model's pubInfo in a BaseRequest, and passes the resulting
 * AboutUsCallback to serverConfig.
 */
package com.galtetia.android.model2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.BaseRequest;
import com.galtetia.android.model.OrganizeInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.LybtLog;

public class AboutUsModel extends BaseModel {
	/**
	 * The caller sets this before requestAboutUs, since it is copied into the envelope as it
	 * stands.
	 */
	public BasePubInfo pubInfo;
	public OrganizeInfo aboutUsInfo;
	UserSession preferences;
	
	public AboutUsModel(Context context) {
		super(context);
		preferences = UserSession.getInstance(context);
	}
	
    @SneakyThrows
    public void requestAboutUs(String orgId) {
        LybtLog.debug("AboutUsModel","getAboutUsInfo...");
    	BaseRequest requestEnvelope = new BaseRequest();

    	ApiRequest aboutUsCallback = new AboutUsCallback(this);
    	// Replaced on every call, so it holds the most recent request.
    	aboutUsInfo = new OrganizeInfo();
    	aboutUsInfo.orgId = orgId;
    	requestEnvelope.busiInfo = aboutUsInfo;
        requestEnvelope.pubInfo = pubInfo;

		LybtLog.debug("AboutUsModel", "getAboutUsInfo request json:"+ requestEnvelope.toJson().toString() );
		StringEntity entity = new StringEntity(requestEnvelope.toJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		// The serialized envelope goes in as a UTF-8 string entity under the %entity key, which
		// AQuery sends as the raw request body.
		params.put("%entity", entity);

		aboutUsCallback.url("/setting/aboutUs").type(JSONObject.class).params(params);

        serverConfig.prepareRequest(aboutUsCallback);        
    }
    

}
