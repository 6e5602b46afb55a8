/*
 * Handles the picture list reply for a PictureInfoModel. After checkResponse it parses a
 * PicListResponse and stores its public info as model.pictureInfo. On return code "0000" it also
 * stores the business info as model.pictures. It then notifies the model's listeners for any
 * non-null reply.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.PicListResponse;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class PictureInfoRequest
    extends ApiRequest
{
    
    final PictureInfoModel model;
    
    PictureInfoRequest(PictureInfoModel pictureinfomodel)
    {
        super();
        model = pictureinfomodel;
    }

    @Override
    public void callback(String s, JSONObject jsonobj, AjaxStatus status){
        
        model.checkResponse(s, jsonobj, status);
        try
        {
            PicListResponse pictureinfo = new PicListResponse();
            pictureinfo.fromJson(jsonobj);
            model.pictureInfo = pictureinfo.pubInfo;
            
            if (jsonobj == null) return;
            LybtLog.debug("PictureInfoModel", (new StringBuilder("queryPictureInfo response json:")).append(jsonobj.toString()).toString());
            if (model.pictureInfo.returnCode.equals("0000")) model.pictures = pictureinfo.busiInfo;
            model.onResponse(s, jsonobj, status);
            return;
        }
        catch(JSONException jsonexception)
        {
            // A parse failure is only printed; the model's listeners are not called.
            jsonexception.printStackTrace();
        }
    }
}
