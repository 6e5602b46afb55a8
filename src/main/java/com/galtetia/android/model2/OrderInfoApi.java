/*
 * Sends order requests: stock purchase, order list, item list, cancel, confirm and payment-proof
 * upload. Most methods put a fresh OrderInfo and the stored pubInfo into a RequestBody. They
 * serialize it with toJson or one of its toJsonAlt variants into a UTF-8 "%entity" body. They then
 * send through ServerConfig with a "hold on" dialog. uploadPayCert sends plain params with a File
 * instead. queryOrderListWithOutPB skips the dialog. Each request has its own callback class;
 * OrderListCallback writes pubInfo and orderInfo back here and notifies listeners.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.OrderInfo;
import com.galtetia.android.model.RequestBody;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * 订单信息、备货购买、支付凭证的Model
 *
 */
public class OrderInfoApi extends BaseModel {
	/**
	 * Sent as the header of every JSON request. uploadPayCert dereferences it, so it must be set
	 * before that call.
	 */
	public BasePubInfo pubInfo;
	/**
	 * Every method except stockPurchase replaces this before sending. stockPurchase sends whatever
	 * it holds.
	 */
	public OrderInfo orderInfo;
	/**
	 * Holds the same context as BaseModel.context; the send code reads super.context.
	 */
	public Context context;

	public OrderInfoApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 备货购买处理
	 */
	public void stockPurchase() throws UnsupportedEncodingException, JSONException {
		// The caller must have set orderInfo and pubInfo first; no new OrderInfo is built here.
		LybtLog.debug("OrderInfoModel", "stockPurchase");
		RequestBody request = new RequestBody();
		ApiRequest callback = new StockPurchaseRequest(this);
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "stockPurchase request json:"
				+ request.toJsonAltBusiness2().toString());
		StringEntity entity = null;
		try {
			// The body is serialized twice, once for the log and once here; both calls use
			// toJsonAltBusiness2.
			entity = new StringEntity(request.toJsonAltBusiness2().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		// "/sale/purchase" is relative; ServerConfig prefixes the base URL when the request is
		// sent.
		callback.url("/sale/purchase").type(JSONObject.class).params(params);

		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 * 订单取得处理
	 * @param status :状态
	 */
	public void queryOrderList(String status) throws UnsupportedEncodingException, JSONException {
		// Lists orders through OrderListCallback with a progress dialog.
		LybtLog.debug("OrderInfoModel", "queryOrderList");
		RequestBody request = new RequestBody();
		ApiRequest callback = new OrderListCallback(this);
		orderInfo = new OrderInfo();
		// The status is passed unchanged, including null or empty; no default is applied here.
		orderInfo.status = status;
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "queryOrderList request json:"
				+ request.toJson().toString());
		StringEntity entity = null;
		try {
			// Serialized with plain toJson, unlike the item, cancel and confirm calls.
			entity = new StringEntity(request.toJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/sale/getOrderList").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 *凭证上传处理
	 * @param orderId :订单Id
	 * @param payCert：凭证图片
	 */
	public void uploadPayCert(String orderId, File payCert) throws UnsupportedEncodingException, JSONException {
		// Sends the order id and image file as separate request params rather than as a JSON
		// entity.
		LybtLog.debug("OrderInfoModel", "uplaodPayCert");
		ApiRequest callback = new PayCertUploadRequest(this);
		Map<String, Object> params = new HashMap<String, Object>();
		// The token and customer id are read from pubInfo, so a missing pubInfo fails here before
		// anything is sent.
		params.put("userTK", pubInfo.userTK);
		params.put("customerId", pubInfo.customerId);
		params.put("orderId", orderId);
		params.put("file", payCert);
		// 日志中不输出用户令牌
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("userTK");
		LybtLog.debug("OrderInfoModel", "request json:"+logParams.toString());
		callback.url("/sale/uploadCert").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 * 查询订单列表
	 * @param status :状态
	 */
	public void queryOrderListWithOutPB(String status) {
		// Sends the same order-list query as queryOrderList, but through OrderListRequest and
		// without a dialog.
		LybtLog.debug("OrderInfoModel", "queryOrderListWithOutPB");
		RequestBody request = new RequestBody();
		ApiRequest callback = new OrderListRequest(this);
		orderInfo = new OrderInfo();
		orderInfo.status = status;
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "queryOrderListWithOutPB request json:"
				+ request.toJson().toString());
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/sale/getOrderList").type(JSONObject.class).params(params);
		// prepareRequest is what ajax runs anyway, so only the progress dialog is left out.
		serverConfig.prepareRequest(callback);
	}

	/**
	 * Only orderId is set on the OrderInfo; the body is built with toJsonAltBusiness.
	 */
	public void queryItemList(String orderId) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("OrderInfoModel", "queryItemList");
		RequestBody request = new RequestBody();
		ApiRequest callback = new ItemListRequest(this);
		orderInfo = new OrderInfo();
		orderInfo.orderId = orderId;
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "queryItemList request json:"
				+ request.toJsonAltBusiness().toString());
		StringEntity entity = null;

		try {
			entity = new StringEntity(request.toJsonAltBusiness().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/sale/getDetailList").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 * Builds the same body shape as queryItemList, an orderId with toJsonAltBusiness, but sends it
	 * to "/sale/cancelOrder" through OrderCancelRequest.
	 */
	public void cancelOrder(String orderId) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("OrderInfoModel", "orderCancel");
		RequestBody request = new RequestBody();
		ApiRequest callback = new OrderCancelRequest(this);
		orderInfo = new OrderInfo();
		orderInfo.orderId = orderId;
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "orderCancel request json:"
				+ request.toJsonAltBusiness().toString());
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJsonAltBusiness().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/sale/cancelOrder").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 * Confirming goes through the generic "/sale/modifyStatus" endpoint, with the order id and a
	 * fixed status, serialized by toJsonAltBusiness3.
	 */
	public void confirmOrder(String orderId) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("OrderInfoModel", "orderConfirm");
		RequestBody request = new RequestBody();
		ApiRequest callback = new OrderConfirmRequest(this);
		orderInfo = new OrderInfo();
		orderInfo.orderId = orderId;
		// The literal "4" is the status value this call submits.
		orderInfo.status = "4";
		request.busiInfo = orderInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("OrderInfoRequest", "orderConfirm request json:"
				+ request.toJsonAltBusiness3().toString());
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJsonAltBusiness3().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/sale/modifyStatus").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

}
