/*
 * Requests the full warehouse list: selectRegion wraps a blank OrgBusiInfo and this model's
 * pubInfo in an OrgRequest and posts it, and RegionSelectCallback later fills pubInfo and
 * regionInfo and filters the rows by user.
 */
package com.galtetia.android.model2;

import android.content.Context;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.OrgBusiInfo;
import com.galtetia.android.model.OrgRequest;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.LybtLog;

public class RegionSelectModel extends BaseModel{
	public BasePubInfo pubInfo;
	public OrgBusiInfo regionInfo;
	/**
	 * Package-private so that RegionSelectCallback can read the user's orgId and store the org
	 * list.
	 */
	UserSession preferences;
	private Context mContext;
	
	public RegionSelectModel(Context ctx) {
		super(ctx);
		this.mContext = ctx;
		preferences = UserSession.getInstance(mContext);
	}

    @SneakyThrows
    public void selectRegion() {
        LybtLog.debug("RegionSelectModel", "selectRegion...");
		OrgRequest requestEnvelope = new OrgRequest();
		ApiRequest regionSelectCallback = new RegionSelectCallback(this);
		// Until the reply arrives, regionInfo holds this empty request object; a successful reply
		// replaces it.
		regionInfo = new OrgBusiInfo();
		requestEnvelope.busiInfo = regionInfo;
		
		// The caller sets pubInfo beforehand, and it is sent as it stands.
		requestEnvelope.pubInfo = pubInfo;
		LybtLog.debug("RegionSelectModel", "selectRegion request json:"	+ requestEnvelope.toJson().toString());
		StringEntity s = new StringEntity(requestEnvelope.toJson().toString(), "UTF-8");
		HashMap<String, Object> json = new HashMap<String, Object>();
		json.put("%entity", s);
		
		regionSelectCallback.url("/sale/getAllWarehouse").type(JSONObject.class).params(json);

		serverConfig.prepareRequest(regionSelectCallback);
    }

}
