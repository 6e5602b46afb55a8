/*
 * Builds the profile screen: a header showing the user's name and audit status, four order-status
 * badges, and entries for settings, help, feedback and password pages. onCreateView wires the
 * header's click targets and registers the fragment as listener on three loaders. It then shows
 * either a login prompt or the cached or queried user info, and requests about-us data and the
 * order list when the session allows it. One listener serves all three loaders, so onResponse
 * sorts responses by URL suffix and redraws the header. Clicks that need a session open the login
 * screen and set the static loginRedirect flag. onResume and onActivityResult read that return and
 * reload. All state flows through the UserSession singleton and the loaders' pubInfo/session
 * fields, which are assigned before every request.
 */
package com.galtetia.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.activity.AboutOrgActivity;
import com.galtetia.android.activity.FeedBackActivity;
import com.galtetia.android.activity.OrderListActivity;
import com.galtetia.android.activity.SettingActivity;
import com.galtetia.android.activity.UserInfoActivity;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.CustomerInfo;
import com.galtetia.android.model.OrderInfo2;
import com.galtetia.android.model.OrganizeInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.AboutUsModel;
import com.galtetia.android.model2.OrderInfoApi;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserInfoModel;
import com.galtetia.android.maxwin.view.IXListViewListener;
import com.galtetia.android.maxwin.view.XListView;
import com.galtetia.android.view.HeadImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ResponseListener, IXListViewListener {
	private View rootView;
	private View headView;
	
	private XListView listView;
	private Context context;
	
	private HeadImageView headPhoto;
	private ImageView settingButton;
	private TextView headName;
	private FrameLayout userInfoQuery;
	private LinearLayout helpAboutUs;
	private LinearLayout helpPhone;
	private LinearLayout helpFeedback;
	private LinearLayout memberLevelLayout;
	private TextView memberLevel;
	private ImageView memberLevelIcon;

	private LinearLayout pwdBackLayout;
	private LinearLayout pwdResetLayout;
	private FrameLayout orderToPay;
	private FrameLayout orderToDeliver;
	private FrameLayout orderToReceive;
	private FrameLayout orderHistory;
	private TextView orderToPayNum;
	private TextView orderToDeliverNum;
	private TextView orderToReceiveNum;
	private TextView orderHistoryNum;
	
	/**
	 * The user-info and about-us loaders are kept across view recreation. The order loader is
	 * rebuilt in each onCreateView.
	 */
	private UserInfoModel userInfoLoader;
	private OrderInfoApi orderListLoader;
	private CustomerInfo userInfo;
	private AboutUsModel aboutRequest;
	private UserSession userSession;

	/**
	 * Raw list replaced by every successful order-list response. onResponse treats its elements as
	 * OrderInfo2.
	 */
	public ArrayList orders = new ArrayList();
	/**
	 * Static, so every instance shares it. Set true just before the login screen is opened, and
	 * read and cleared in onResume.
	 */
	public static boolean loginRedirect = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fetched first because every branch below reads the session.
		userSession = UserSession.getInstance(getActivity());

		rootView = inflater.inflate(R.layout.fragment_profile, null);
		// Built only when null, so a fragment instance whose view is recreated keeps the same
		// loader objects.
		if(userInfoLoader == null){
			userInfoLoader = new UserInfoModel(getActivity());	
		}
		if(aboutRequest == null){
			aboutRequest = new AboutUsModel(getActivity());
		}
		// A fresh order loader per view, with this fragment attached as its listener straight
		// away.
		orderListLoader = new OrderInfoApi(getActivity());
		orderListLoader.addListener(this);
		context = getActivity();
		settingButton = (ImageView) rootView.findViewById(R.id.profile_setting);
		listView = (XListView) rootView.findViewById(R.id.profile_list);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_head, null);
		memberLevelLayout = (LinearLayout) headView.findViewById(R.id.member_level_layout);
		memberLevel = (TextView) headView.findViewById(R.id.member_level);
		memberLevelIcon = (ImageView) headView.findViewById(R.id.member_level_icon);
		// The header is added before setAdapter(null), so the list's only content is this header.
		// Load-more is switched off, and pull-to-refresh calls onRefresh with id 1.
		listView.addHeaderView(headView);
		listView.setPullLoadEnable(false);
		listView.stopLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(null);
		headPhoto = (HeadImageView) headView.findViewById(R.id.profile_head_photo);
		headName = (TextView) headView.findViewById(R.id.profile_head_name);
		userInfoQuery = (FrameLayout) headView.findViewById(R.id.ll_user_info_query);
		helpAboutUs = (LinearLayout) headView.findViewById(R.id.help_about_us);
		helpAboutUs.setOnClickListener(this);
		helpPhone = (LinearLayout) headView.findViewById(R.id.help_phone);
		helpPhone.setOnClickListener(this);
		helpFeedback = (LinearLayout) headView.findViewById(R.id.help_feedback);
		helpFeedback.setOnClickListener(this);
		pwdBackLayout = (LinearLayout) headView.findViewById(R.id.ll_pwd_back);
		pwdResetLayout = (LinearLayout) headView.findViewById(R.id.ll_pwd_reset);
		
		orderToPay = (FrameLayout) headView.findViewById(R.id.order_to_pay);
		orderToDeliver = (FrameLayout) headView.findViewById(R.id.order_to_deliver);
		orderToReceive = (FrameLayout) headView.findViewById(R.id.order_to_recive);
		orderHistory = (FrameLayout) headView.findViewById(R.id.order_history);
		orderToPayNum = (TextView) headView.findViewById(R.id.order_to_pay_num);
		orderToDeliverNum = (TextView) headView.findViewById(R.id.order_to_deliver_num);
		orderToReceiveNum = (TextView) headView.findViewById(R.id.order_to_recive_num);
		orderHistoryNum = (TextView) headView.findViewById(R.id.order_history_num);
		
		orderToPay.setOnClickListener(this);
		orderToDeliver.setOnClickListener(this);
		orderToReceive.setOnClickListener(this);
		orderHistory.setOnClickListener(this);

		settingButton.setOnClickListener(this);
		headPhoto.setOnClickListener(this);
		headName.setOnClickListener(this);
		userInfoQuery.setOnClickListener(this);
		pwdBackLayout.setOnClickListener(this);
		pwdResetLayout.setOnClickListener(this);

		// Registered before queryUserInfo below can run, so the response reaches onResponse.
		userInfoLoader.addListener(this);
		// With no public session info, the name slot shows the login tip, feedback is hidden and
		// the password-recovery row is shown. Nothing is requested in this case.
		if(userSession.isPubInfoIncomplete()){
			String tip = context.getResources().getString(R.string.click_to_login);
			headName.setText(tip);
			helpFeedback.setVisibility(View.GONE);
			pwdBackLayout.setVisibility(View.VISIBLE);
		}else{
			try {
				// Cached user info is shown directly. Otherwise it is queried, and the answer
				// arrives in onResponse under "/customer/userInfo".
				if (!userSession.isUserInfoIncomplete()) {
					userInfo = userSession.userInfo;
					showUserInfo();
				} else {
					userInfoLoader.session = userSession.pubInfo;
					userInfoLoader.queryUserInfo();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//关于我们请求
		aboutRequest.addListener(this);
		// orgId is read even without a session. The condition below gates every request on both a
		// session and a non-empty orgId.
		String orgid = userSession.userInfo.orgId;
		if (!userSession.isPubInfoIncomplete() && orgid != null && orgid.length() != 0) {
			try {
				// About-us is only fetched when the session reports its cached copy as incomplete.
				// The order list is fetched every time this block runs.
				if(userSession.isAboutUsIncomplete()){
					aboutRequest.pubInfo = userSession.pubInfo;
					aboutRequest.requestAboutUs(orgid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//订单查询
			try {
				// The loader's pubInfo is assigned before each query. onResponse later checks its
				// returnCode for "0000".
				orderListLoader.pubInfo = userSession.pubInfo;
				// The four order badges are filled from this list's response in onResponse.
				orderListLoader.queryOrderList("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		return rootView;
	}
	
	// Pull-to-refresh callback of the list
	@Override
	public void onRefresh(int id) {
		try {
			// A refresh without a session or network sends nothing, so the list is finished here
			// with the same two calls onResponse makes after a user-info response.
			if (!userSession.isPubInfoIncomplete() && userSession.isNetworkAvailable()) {
				userInfoLoader.session = userSession.pubInfo;
				userInfoLoader.queryUserInfo();
				String orgid = userSession.userInfo.orgId;
				if (orgid != null && orgid.length() != 0) {
					aboutRequest.pubInfo = userSession.pubInfo;
					aboutRequest.requestAboutUs(orgid);
				}
				try {
					orderListLoader.pubInfo = userSession.pubInfo;
					orderListLoader.queryOrderList("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Load-more callback of the list; paging is disabled here
	@Override
	public void onLoadMore(int id) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			try {
				// Same cache-or-query choice as in onCreateView, but here it runs whether or not
				// public session info is present.
				if (!userSession.isUserInfoIncomplete()) {
					userInfo = userSession.userInfo;
					showUserInfo();
				} else {
					userInfoLoader.session = userSession.pubInfo;
					userInfoLoader.queryUserInfo();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String orgid = userSession.userInfo.orgId;
			if (!userSession.isPubInfoIncomplete() && orgid != null && orgid.length() != 0) {
				try {
					// Here the about-us cache test is aboutUs == null rather than
					// isAboutUsIncomplete, as used in onCreateView.
					if(userSession.aboutUs == null){
						aboutRequest.pubInfo = userSession.pubInfo;
						aboutRequest.requestAboutUs(orgid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//订单查询
			try {
				// The order list is requested on every result code of 1, without the session and
				// orgId check used in onCreateView.
				orderListLoader.pubInfo = userSession.pubInfo;
				orderListLoader.queryOrderList("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(loginRedirect){
			if (!userSession.isPubInfoIncomplete()) {
				try {
					if (!userSession.isUserInfoIncomplete()) {
						userInfo = userSession.userInfo;
						showUserInfo();
					} else {
						userInfoLoader.session = userSession.pubInfo;
						userInfoLoader.queryUserInfo();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		// Cleared on every resume, so a later resume without a new login redirect doesn't reload
		// again.
		loginRedirect = false;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onDestroyView() { 
		if(userInfoLoader != null){
			userInfoLoader.removeListener(this);
		}
		if(aboutRequest != null){
			aboutRequest.removeListener(this);
		}
		super.onDestroyView();
	}
	@Override
	public void onClick(View v) {
		// Settings and the two password rows open directly. Every other entry first checks for
		// public session info. Without it, the entry sets loginRedirect and starts
		// UserLoginActivity for result with request code 1, using the bottom slide animation
		// instead of the right slide.
		Intent intent;
		
		switch (v.getId()) {
		case R.id.profile_setting:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.profile_head_photo:
		case R.id.profile_head_name:
		case R.id.ll_user_info_query:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), UserInfoActivity.class);
				// The METHOD extra picks UserInfoActivity's mode: query here, then
				// "USER_INFO_PWD_BACK" and "USER_INFO_PWD_RESET" for the password rows.
				intent.putExtra("METHOD", "USER_INFO_QUERY");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.order_to_pay:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), OrderListActivity.class);
				// The orderStatus extras "0", "1", "3" and "4" are the same codes counted in
				// onResponse. No button uses "2".
				intent.putExtra("orderStatus", "0");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.order_to_deliver:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), OrderListActivity.class);
				intent.putExtra("orderStatus", "1");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.order_to_recive:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), OrderListActivity.class);
				intent.putExtra("orderStatus", "3");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.order_history:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), OrderListActivity.class);
				intent.putExtra("orderStatus", "4");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.help_about_us:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), AboutOrgActivity.class);
				// About-us and phone share AboutOrgActivity. The CATEGORY extra, "ABOUTNORG" or
				// "ORGPHONE", tells them apart.
				intent.putExtra("CATEGORY", "ABOUTNORG");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.help_phone:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), AboutOrgActivity.class);
				intent.putExtra("CATEGORY", "ORGPHONE");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		case R.id.help_feedback:
			if(userSession.isPubInfoIncomplete()){
				loginRedirect = true;
				intent = new Intent(getActivity(), UserLoginActivity.class);
				startActivityForResult(intent, 1);
				getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}else{
				intent = new Intent(getActivity(), FeedBackActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			break;
		// The password rows need no session, which lets the recovery row shown to logged-out users
		// work.
		case R.id.ll_pwd_back:
			intent = new Intent(getActivity(), UserInfoActivity.class);
			intent.putExtra("METHOD", "USER_INFO_PWD_BACK");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.ll_pwd_reset:
			intent = new Intent(getActivity(), UserInfoActivity.class);
			intent.putExtra("METHOD", "USER_INFO_PWD_RESET");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResponse(String url, JSONObject jsonObj, AjaxStatus response) {
		// Matching by suffix lets one callback serve the three loaders. Each branch treats
		// returnCode "0000" as success, read from that loader's own pubInfo or session.
		if (url.endsWith("/setting/aboutUs")) {
			// On success the loader's aboutUsInfo is only assigned to a local, so nothing on
			// screen changes here.
			if (aboutRequest.pubInfo.returnCode.equals("0000")) {
				OrganizeInfo aboutUsInfo = new OrganizeInfo();
				aboutUsInfo = aboutRequest.aboutUsInfo;
			}
		} else if (url.endsWith("/customer/userInfo")) {
			// The list is finished on any user-info response, so a failed one doesn't leave the
			// refresh running.
			listView.stopRefresh();
			listView.stopLoadMore();
			// On success the loader's user info is copied and the header redrawn. On any other
			// code the header keeps what it showed.
			if (userInfoLoader.session.returnCode.equals("0000")) {
				userInfo = userInfoLoader.userInfo;
				showUserInfo();
			}
		} else if (url.endsWith("/sale/getOrderList")) {
			// Statuses ["0","0","3","2"] give n1=2, n2=0, n3=1, n4=0. "2" and any other code go
			// uncounted. On a failed return code the badges and orders keep their earlier values.
			if (orderListLoader.pubInfo.returnCode.equals("0000")) {
				orders = orderListLoader.orderInfo.orders;
				int n1 = 0,n2 = 0,n3 = 0,n4 = 0;
				// Unchecked cast: the loop assumes every element of orders is an OrderInfo2.
				for(OrderInfo2 order : (ArrayList<OrderInfo2>) orders){
					if(order.status.equals("0")){
						n1 = n1 + 1;
					}else if(order.status.equals("1")){
						n2 = n2 + 1;
					}else if(order.status.equals("3")){
						n3 = n3 + 1;
					}else if(order.status.equals("4")){
						n4 = n4 + 1;
					}
				}
				setOrderCounts(n1, n2, n3, n4);
			} 
		}
	
	}
	
	/**
	 * Parameters map to pay, deliver, receive and history, which are status codes 0, 1, 3 and 4. A
	 * zero hides its badge, so a count shown by an earlier response disappears once it drops to
	 * zero.
	 */
	private void setOrderCounts(int num1, int num2, int num3, int num4){
		if (num1 != 0) {
			// A count of 12 is shown as the text "12".
			orderToPayNum.setText("" + String.valueOf(num1));
			orderToPayNum.setVisibility(View.VISIBLE);
		}else{
			orderToPayNum.setVisibility(View.GONE);
		}
		if (num2 != 0) {
			orderToDeliverNum.setText("" + String.valueOf(num2));
			orderToDeliverNum.setVisibility(View.VISIBLE);
		}else{
			orderToDeliverNum.setVisibility(View.GONE);
		}
		if (num3 != 0) {
			orderToReceiveNum.setText("" + String.valueOf(num3));
			orderToReceiveNum.setVisibility(View.VISIBLE);
		}else{
			orderToReceiveNum.setVisibility(View.GONE);
		}
		if (num4 != 0) {
			orderHistoryNum.setText("" + String.valueOf(num4));
			orderHistoryNum.setVisibility(View.VISIBLE);
		}else{
			orderHistoryNum.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs userInfo assigned first. Every caller sets it just before the call.
	 */
	private void showUserInfo(){
		try {
			Resources r = context.getResources();
			headName.setText(userInfo.userName);
			// The photo is always reset to the default icon. No image is loaded from the user
			// data.
			headPhoto.setImageResource(R.drawable.profile_no_avarta_icon);
			// "1" shows the approved text with layout and icon visible. "2" shows the failed text
			// with the icon hidden. "0" sets only the pending text and leaves visibility as it
			// was. Null or any other status changes none of the level views.
			if (userInfo.status != null) {

				if (userInfo.status.equals("1")) {
					memberLevel.setText(r.getString(R.string.user_info_audit_success));
					memberLevelLayout.setVisibility(View.VISIBLE);
					memberLevelIcon.setVisibility(View.VISIBLE);
				} else if (userInfo.status.equals("2")) {
					memberLevel.setText(r.getString(R.string.user_info_audit_failed));
					memberLevelLayout.setVisibility(View.VISIBLE);
					memberLevelIcon.setVisibility(View.GONE);
				} else if (userInfo.status.equals("0")) {
					memberLevel.setText(r.getString(R.string.user_info_audit_pendding));
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
