/*
 * Lets the user pick a warehouse region or an organisation from a list, in one of two modes chosen
 * by the "from" extra. In "STOCK_QUERY" mode, the warehouse list comes from the UserSession cache.
 * When the cache is empty, it comes from a server request instead, and the reply is shown with a
 * 全国 entry first and written back to the cache. A user without complete session data is sent to
 * login instead. In "USER_REGISTER" mode, the cached region organisations are shown in a
 * CityAdapter. Each of the two return methods packs its selected fields into a result Intent and
 * finishes.
 */
package com.galtetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.CityAdapter;
import com.galtetia.android.adapter.WarehouseAdapter;
import com.galtetia.android.model2.RegionSelectModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model.OrgInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 站点选择页面
 */
public class RegionSelectActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	private ImageView backView;
	private TextView titleView;
	private ListView listView;
	private RegionSelectModel regionPresenter;
	private WarehouseAdapter warehouseAdapter;
	private UserSession appPrefs;
	private String from;
	private CityAdapter addressAdapter;

	/**
	 * Package-visible, defaulting to empty strings; a return method sends the empty string for any
	 * field not set before it runs.
	 */
	String regionId = ""; // 站点ID
	String orgId = ""; // 分站ID
	String regionName = "";// 站点名字
	String orgCode = ""; // 机构代码
	String orgName = ""; // 机构名字
	/**
	 * Raw lists of row objects; warehouses is replaced as a whole on each reply or cache read,
	 * never appended to across loads.
	 */
	List warehouses = new ArrayList();
	List userRegions = new ArrayList();

	/**
	 * 选择地区成功，返回结果参数
	 */
	final void returnRegionResult() {
		// 录入的订单信息结果返回存储===================================================================
		Intent regionResultData = new Intent();
		// Only the region keys go out here; orgCode and orgName are returned only by
		// returnOrgResult.
		regionResultData.putExtra("fchrID", regionId);
		regionResultData.putExtra("orgId", orgId);
		regionResultData.putExtra("fchrName", regionName);// 站点名称
		// setResult comes before finish so the result is attached when the screen closes.
		setResult(Activity.RESULT_OK, regionResultData);
		finish();
	}

	/**
	 * 选择机构返回结果参数
	 */
	final void returnOrgResult() {
		// 录入的机构信息结果返回存储
		Intent regionResultData = new Intent();
		regionResultData.putExtra("orgCode", orgCode);// 机构代码
		regionResultData.putExtra("orgName", orgName);// 机构名称
		setResult(Activity.RESULT_OK, regionResultData);
		finish();
	}

	@Override
	public void onResponse(String method, JSONObject jsonObj,
			AjaxStatus response) {
		if (method.endsWith("/sale/getAllWarehouse")) {
			if (regionPresenter.pubInfo.returnCode.equals("0000")) {
				// 加载改区域内的所有的发货站
				warehouses = new ArrayList();
				OrgInfo orgInfo = new OrgInfo();
				orgInfo.fchrName = "全国";
				warehouses.add(orgInfo);
				for (Object wo : regionPresenter.regionInfo.rows) {
					warehouses.add(wo);
				}
				// 显示地区的列表
				warehouseAdapter = new WarehouseAdapter(this, warehouses);
				listView.setAdapter(warehouseAdapter);
				// 缓存当前的分站信息
				appPrefs.setOrgList(warehouses);
			} else {
				// On failure the server's own returnMsg is shown and no adapter is set.
				MessageDialog dialog = new MessageDialog(this,
						regionPresenter.pubInfo.returnMsg);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;

		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appPrefs = UserSession.getInstance(this);
		setContentView(R.layout.activity_region_select);
		from = this.getIntent().getStringExtra("from");
		titleView = (TextView) findViewById(R.id.top_view_text);
		Resources resources = this.getBaseContext().getResources();
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.address_list);
		// Callers must pass "from", since equals is called on it directly. A value other than
		// these two leaves the title unset and the list empty.
		if (from.equals("STOCK_QUERY")) {
			String title = resources.getString(R.string.query_region);
			titleView.setText(title);
			if (regionPresenter == null) {
				regionPresenter = new RegionSelectModel(this);
			}
			regionPresenter.addListener(this);
			try {
				// A non-empty cache, including the 全国 entry saved by an earlier reply, is shown
				// with no request. The list only refreshes from the server when the cache is
				// empty.
				warehouses = appPrefs.getOrgList();
				// 从本地化缓存中读取该分站信息
				if (warehouses != null && warehouses.size() > 0) {
					this.warehouseAdapter = new WarehouseAdapter(this,
							warehouses);
					listView.setAdapter(this.warehouseAdapter);
				} else {
					// The request needs complete pubInfo from the session. Otherwise a notice is
					// shown, login is opened and this screen closes.
					if (!appPrefs.isPubInfoIncomplete()) {
						// 基础信息完整，发起请求
						regionPresenter.pubInfo = appPrefs.pubInfo;
						regionPresenter.selectRegion();
					} else {
						// 重新登录===================================================================
						MessageDialog dialog = new MessageDialog(this,
								R.string.check_the_session);
						dialog.setGravity(Gravity.CENTER, 0, 0);
						dialog.show();
						Intent intent = new Intent(this, UserLoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set after the try, so clicks are handled whether rows came from the cache or arrive
			// later in onResponse.
			listView.setOnItemClickListener(new RegionSelectItemClickListener(
					this));

		} else if (from.equals("USER_REGISTER")) {
			
			// 加载地址区域
			userRegions = appPrefs.getRegionOrgs();
			final String title = resources
					.getString(R.string.user_register_orgCode_query);
			titleView.setText(title);
			// No request is made in this mode; the rows come only from appPrefs.getRegionOrgs().
			this.addressAdapter = new CityAdapter(this, userRegions);
			listView.setAdapter(addressAdapter);
			listView.setOnItemClickListener(new RegionSubSelectItemClickListener(this));
			
		}
	}

	@Override
	public void onDestroy() {
		// The presenter is created only in STOCK_QUERY mode, hence the null check.
		if (regionPresenter != null)
			regionPresenter.removeListener(this);
		super.onDestroy();
	}
}
