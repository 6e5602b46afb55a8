/*
 * Requests the picture list from the server and keeps the result for its listeners.
 * queryPictureInfo sets pictures to a new PagedResult, serializes a PicListRequest to a UTF-8 JSON
 * body, and posts it through serverConfig with a PictureInfoRequest callback. That callback later
 * fills pictureInfo and pictures. showPicture loads an image URL into a view through the same
 * serverConfig.
 */
package com.galtetia.android.model2;

import android.view.View;

import com.galtetia.android.model.PagedResult;
import com.galtetia.android.model.PicListRequest;
import com.galtetia.android.util.LybtLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONException;

public class PictureInfoModel
    extends BaseModel
{

    private android.content.Context context;
    public com.galtetia.android.model.PagedResult pictures;
    public com.galtetia.android.model.BasePubInfo pictureInfo;
    
    public PictureInfoModel(android.content.Context context1)
    {
        super(context1);
        context = context1;
    }

    public void queryPictureInfo() throws UnsupportedEncodingException, JSONException
    {
        LybtLog.debug("PictureInfoModel", "queryPictureInfo");
        
        PicListRequest piclistrequest = new PicListRequest();
        PictureInfoRequest pictureinforequest = new PictureInfoRequest(this);
        
        // pictures is replaced before the request goes out, so until a successful reply arrives,
        // readers see a new PagedResult rather than the previous list.
        pictures = new PagedResult();
        
        StringEntity stringentity;
        try
        {
            stringentity = new StringEntity(piclistrequest.toJson().toString(), "UTF-8");
        }
        catch(UnsupportedCharsetException unsupportedencodingexception)
        {
            // UTF-8 is always supported
            throw new IllegalStateException(unsupportedencodingexception);
        }
        Map map = new HashMap();
        // The "%entity" key makes the query library send this entity as the raw request body.
        map.put("%entity", stringentity);
        pictureinforequest.url("/content/getPictures").type(JSONObject.class).params(map);
        serverConfig.ajax(pictureinforequest);
    }

    public void showPicture(View view, String s)
    {
        serverConfig.id(view).image(s);
    }


}
