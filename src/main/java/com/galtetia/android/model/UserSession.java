/*
 * Keeps the logged-in user's state as one shared instance: the request header pubInfo, the user's
 * details and the details of the user's organization. All three are mirrored in the private
 * SharedPreferences file "userInfo". getInstance must be called first, and each call rebinds the
 * static context and preferences. Loading runs as a chain: initUserInfo either reads the cache or
 * asks UserInfoModel over the network. A successful user response reaches onResponse, which then
 * runs initAboutUsInfo, because that request needs the user's orgId. The put methods write the
 * in-memory objects to the cache, and clearAllSession empties both.
 */
package com.galtetia.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtetia.android.model2.AboutUsModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserInfoModel;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.util.StringUtil;

/** 
 * @Title       UserSession 
 * @Description 用户登录信息
*/
public class UserSession implements ResponseListener {
	/**
	 * Created lazily by the first getInstance call and then shared by every caller.
	 */
	private static UserSession instance = null;
	private static Context context;
	/**
	 * 用户信息初始化标识
	 */
	public static boolean userInitialized = false;
	/**
	 * 关于我们信息初始化标识
	 */
	public static boolean aboutUsInitialized = false;
	
	/**
	 * Replaced on every getInstance call, so all reads and writes use the file opened from the
	 * most recent context.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;
	
	/**
	 * Handed by reference to both loaders, so userInfoLoader.session and aboutUsLoader.pubInfo are
	 * this same object. clearAllSession swaps in a new object, which the loaders receive only on
	 * their next init call.
	 */
	public BasePubInfo pubInfo = new BasePubInfo(); // 基本请求信息
	
	/**
	 * 当前用户信息
	 * */
	public CustomerInfo userInfo = new CustomerInfo(); //用户信息，通过 initUserInfo 后取出来用
	public OrganizeInfo aboutUs = new OrganizeInfo(); //关于我们（营业网点）信息，通过 initAboutUsInfo 后取出来用
	public List dataList = new ArrayList();
	
	/**
	 * Created on first need and reused afterwards. addListener(this) is called on it again on each
	 * network init call.
	 */
	private UserInfoModel userInfoLoader;
	private AboutUsModel aboutUsLoader;
	
	/** 系统中的多个分公司信息Key-Value对 */
	private List regionOrgs = new ArrayList<KeyValue>();
	/**
	 * Set from outside through setOrgList and reset to an empty list by clearAllSession.
	 */
	private List orgList = new ArrayList<KeyValue>();
	
	/**
	 * The last context passed wins: the context, prefs and the editor are replaced on every call,
	 * even when the instance already exists.
	 */
	public static UserSession getInstance(Context context) {
		if(instance == null) { 
			instance = new UserSession(); 
		}
		
		UserSession.context = context;
		prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		return instance;
	}
	
	/**
	 * Restores only the two login values. Absent keys give empty strings, which
	 * isPubInfoIncomplete reports as incomplete.
	 */
	public void loadPubInfo() {
		LybtLog.info("UserSession", "Application stating, initPubInfo...");
		pubInfo.customerId = prefs.getString("customerId", "");
		pubInfo.userTK = prefs.getString("userTK", "");
	}


	/**
	 * Any other URL is ignored. The chain goes on only when the shared header's returnCode equals
	 * "0000", so a failed user request never starts the organization request.
	 */
	@Override
	public void onResponse(String url, JSONObject requestData, AjaxStatus status) {
		if(url.endsWith("/customer/userInfo")) {
			if(userInfoLoader.session.returnCode.equals("0000")) {
				// 用户信息先于关于我们信息 initAboutUsInfo 初始化，因为 关于我们要在用户信息后通过orgId取数
				initAboutUsInfo();
			}
		}
	}
	
	public void setOrgList(List orgList) {
		this.orgList = orgList;
	}

	/**
	 * 初始化用户信息：未初始化且有网络时从网络请求，否则从本地缓存读取
	 * */
	public void initUserInfo() {
		LybtLog.info("UserSession", "Application stating, initUserInfo...");
		
		// For example, after one network request has gone out userInitialized stays true, so every
		// later call reads the cache even while the network is up.
		if (userInitialized || !isNetworkAvailable()) {
			// 已初始化或无网络时从sharedPreferences中读取
			userInfo.customerId = prefs.getString("customerId", "");
			userInfo.userName 	= prefs.getString("userName", "");
			userInfo.customerName = prefs.getString("customerName", "");
			userInfo.sex 		= prefs.getString("sex", "");
			userInfo.phone 		= prefs.getString("phone", "");
			userInfo.custAddr 	= prefs.getString("custAddr", "");
			userInfo.orgId 		= prefs.getString("orgId", "");
			userInfo.orgName 	= prefs.getString("orgName", "");
			userInfo.createDate	= prefs.getString("createDate", "");
			userInfo.modifyDate	= prefs.getString("modifyDate", "");
			userInfo.status 	= prefs.getString("status", "");
			userInfo.checkOpId 	= prefs.getString("checkOpId", "");
			userInfo.checkDesc 	= prefs.getString("checkDesc", "");
			
			// The cache path starts the organization step itself, because no user-info response
			// will arrive to start it from onResponse.
			initAboutUsInfo();
		} else {
			// 先从存储文件中初始化基本信息[userTK/customerId], 再从网络端请求[其他信息]
			if(userInfoLoader == null) {
				userInfoLoader = new UserInfoModel(context);
			}
			
			// Gives the loader this session's header object itself, not a copy of its values.
			if(pubInfo != null) {
				userInfoLoader.session = pubInfo;
			} else {
				loadPubInfo();
			}
			
			userInfoLoader.addListener(this);
			
			try {
				// No request is sent unless customerId and userTK are both non-empty. The flag is
				// set only once a request went out, so later calls take the cached path.
				if(!isPubInfoIncomplete()) {
					userInfoLoader.queryUserInfoWithNoPB();
					userInitialized = true;
				}
			} catch (UnsupportedEncodingException e) {
				// Errors are only printed. Since userInitialized is set after the request call, it
				// stays false and the next call tries the network again.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取关于我们信息, 需调用完 initUserInfo() 之后再调用此方法，才能按用户的 orgId 请求
	 * */
	public void initAboutUsInfo() {
		LybtLog.info("UserSession", "Application stating, initAboutUsInfo...");
		
		// Cache path, taken once a request has gone out or when no network is active. Absent keys
		// give empty strings.
		if (aboutUsInitialized || !isNetworkAvailable()) {
			aboutUs.organizeId = prefs.getString("organizeId", "");
			aboutUs.organizePid = prefs.getString("organizePid", "");
			aboutUs.organizeName = prefs.getString("organizeName", "");
			aboutUs.organizeDesc = prefs.getString("organizeDesc", "");
			aboutUs.organizeAddr = prefs.getString("organizeAddr", "");
			aboutUs.phone1 = prefs.getString("phone1", "");
			aboutUs.phone2 = prefs.getString("phone2", "");
			aboutUs.phone3 = prefs.getString("phone3", "");
			aboutUs.email1 = prefs.getString("email1", "");
			aboutUs.email2 = prefs.getString("email2", "");
			aboutUs.email3 = prefs.getString("email3", "");
		} else {
			if(aboutUsLoader == null) {
				aboutUsLoader = new AboutUsModel(context);
			}
			
			aboutUsLoader.addListener(this);
			
			if(pubInfo != null) {
				aboutUsLoader.pubInfo = this.pubInfo;
			} else {
				loadPubInfo();
			}
			
			if(userInfo == null) {
				initUserInfo();
			}
			
			String organizeId = userInfo.orgId;
			
			// The request needs both login values and a non-empty orgId. An empty cached orgId
			// silently skips it. The flag is set only once a request went out.
			if(!isPubInfoIncomplete() && organizeId != null && organizeId.length() != 0) {
				try {
					aboutUsLoader.requestAboutUs(organizeId);
					aboutUsInitialized = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * 清空已登录用户的所有信息
	 * */
	public void clearAllSession() {
		// Keys are set to empty strings rather than removed, which reads the same as absent keys
		// because every getString here defaults to "". The static init flags are left as they are,
		// so afterwards the init methods take the cache path and load these empty values.
		LybtLog.info("UserSession", "clearAllSession...");
		
		// 用户基本信息
		prefsEditor.putString("customerId", "");
		prefsEditor.putString("userTK", "");
		prefsEditor.putString("userName", "");
		prefsEditor.putString("certNo", "");
		prefsEditor.putString("customerName", "");
		prefsEditor.putString("sex", "");
		prefsEditor.putString("phone", "");
		prefsEditor.putString("custAddr", "");
		prefsEditor.putString("orgId", "");
		prefsEditor.putString("orgName", "");
		prefsEditor.putString("createDate", "");
		prefsEditor.putString("modifyDate", "");
		prefsEditor.putString("status", "");
		prefsEditor.putString("checkOpId", "");
		prefsEditor.putString("checkDesc", "");
		
		// 营业网点（关于我们）信息
		prefsEditor.putString("organizeId", "");
		prefsEditor.putString("organizeName", "");
		prefsEditor.putString("organizePid", "");
		prefsEditor.putString("organizeDesc", "");
		prefsEditor.putString("organizeAddr", "");
		prefsEditor.putString("phone1", "");
		prefsEditor.putString("phone2", "");
		prefsEditor.putString("phone3", "");
		prefsEditor.putString("email1", "");
		prefsEditor.putString("email2", "");
		prefsEditor.putString("email3", "");
		
		// commit writes synchronously, so the cleared values are stored before the in-memory
		// objects are replaced.
		prefsEditor.commit();
		
		// New objects are created rather than fields cleared, so anything still holding the old
		// ones, such as the loaders, keeps the old values.
		pubInfo = new BasePubInfo();
		userInfo = new CustomerInfo();
		aboutUs = new OrganizeInfo();
		orgList= new ArrayList<KeyValue>();
	}
	
	/**
	 * 将当前用户的 基本请求信息 缓存进去
	 * */
	public void putPubSession() {
		// Call this after pubInfo has its login values so that loadPubInfo can restore them later.
		LybtLog.info("UserSession", "putPubSession...");
		
		prefsEditor.putString("customerId", pubInfo.customerId);
		prefsEditor.putString("userTK", pubInfo.userTK);
		
		prefsEditor.commit();
	}
	
	/**
	 * 将当前用户的 用户信息 缓存进去
	 * */
	public void putUserSession() {
		LybtLog.info("UserSession", "putUserSession...");

		// Null fields are skipped and their cached value stays. For example, a userInfo with only
		// phone set updates phone and keeps every other stored entry. An empty string, unlike
		// null, does overwrite.
		if(userInfo.customerId != null) {
			prefsEditor.putString("customerId", userInfo.customerId);
		}
		
		if(userInfo.userName != null) {
			prefsEditor.putString("userName", userInfo.userName);
		}
		
		if(userInfo.customerName != null) {
			prefsEditor.putString("customerName", userInfo.customerName);
		}
		
		if(userInfo.sex != null) {
			prefsEditor.putString("sex", userInfo.sex);
		}
		
		if(userInfo.phone != null) {
			prefsEditor.putString("phone", userInfo.phone);
		}
		
		if(userInfo.custAddr != null) {
			prefsEditor.putString("custAddr", userInfo.custAddr);
		}
		
		if(userInfo.orgId != null) {
			prefsEditor.putString("orgId", userInfo.orgId);
		}
		
		if(userInfo.orgName != null) {
			prefsEditor.putString("orgName", userInfo.orgName);
		}
		
		if(userInfo.createDate != null) {
			prefsEditor.putString("createDate", userInfo.createDate);
		}
		
		if(userInfo.modifyDate != null) {
			prefsEditor.putString("modifyDate", userInfo.modifyDate);
		}
		
		if(userInfo.status != null) {
			prefsEditor.putString("status", userInfo.status);
		}
		
		if(userInfo.checkOpId != null) {
			prefsEditor.putString("checkOpId", userInfo.checkOpId);
		}
		
		if(userInfo.checkDesc != null) {
			prefsEditor.putString("checkDesc", userInfo.checkDesc);
		}
		
		prefsEditor.commit();
	}
	
	/**
	 * 将当前用户的 关于我们信息 缓存进去
	 * */
	public void putAboutUsSession() {
		LybtLog.info("UserSession", "putAboutUsSession...");
		
		// Same rule as putUserSession: a null field keeps its cached value.
		if(aboutUs.organizeId != null) {
			prefsEditor.putString("organizeId", aboutUs.organizeId);
		}
		
		if(aboutUs.organizeName != null) {
			prefsEditor.putString("organizeName", aboutUs.organizeName);
		}
		
		if(aboutUs.organizePid != null) {
			prefsEditor.putString("organizePid", aboutUs.organizePid);
		}
		
		if(aboutUs.organizeDesc != null) {
			prefsEditor.putString("organizeDesc", aboutUs.organizeDesc);
		}
		
		if(aboutUs.organizeAddr != null) {
			prefsEditor.putString("organizeAddr", aboutUs.organizeAddr);
		}
		
		if(aboutUs.phone1 != null) {
			prefsEditor.putString("phone1", aboutUs.phone1);
		}
		
		if(aboutUs.phone2 != null) {
			prefsEditor.putString("phone2", aboutUs.phone2);
		}
		
		if(aboutUs.phone3 != null) {
			prefsEditor.putString("phone3", aboutUs.phone3);
		}
		
		if(aboutUs.email1 != null) {
			prefsEditor.putString("email1", aboutUs.email1);
		}
		
		if(aboutUs.email2 != null) {
			prefsEditor.putString("email2", aboutUs.email2);
		}
		
		if(aboutUs.email3 != null) {
			prefsEditor.putString("email3", aboutUs.email3);
		}
		
		prefsEditor.commit();
	}
	
	
	/**
	 * 初始化系统中所有分公司信息
	 * */
	public void initRegionOrg() {
		LybtLog.info("UserSession", "Application stating, initRegionOrg...");
		// A new list replaces the old one on each call, so repeated calls always leave the same 24
		// entries.
		regionOrgs = new ArrayList<KeyValue>();
		
		regionOrgs.add(new KeyValue("001",   "示例公司总部"));
		regionOrgs.add(new KeyValue("037",   "示例公司郑州分公司"));
		regionOrgs.add(new KeyValue("030",   "示例公司安徽分公司"));
		regionOrgs.add(new KeyValue("031",   "示例公司山东分公司"));
		regionOrgs.add(new KeyValue("032",   "示例公司黑龙江分公司"));
		regionOrgs.add(new KeyValue("033",   "示例公司浙江分公司"));
		regionOrgs.add(new KeyValue("034",   "示例公司山西分公司"));
		regionOrgs.add(new KeyValue("035",   "示例公司陕西分公司"));
		regionOrgs.add(new KeyValue("036",   "示例公司福州分公司"));
		regionOrgs.add(new KeyValue("038",   "示例公司北京分公司"));
		regionOrgs.add(new KeyValue("039",   "示例公司沈阳分公司"));
		regionOrgs.add(new KeyValue("040",   "示例公司上海分公司"));
		regionOrgs.add(new KeyValue("041",   "示例公司南京分公司"));
		regionOrgs.add(new KeyValue("042",   "示例公司成都分公司"));
		regionOrgs.add(new KeyValue("043",   "示例公司武汉分公司"));
		regionOrgs.add(new KeyValue("044",   "示例公司贵州分公司"));
		regionOrgs.add(new KeyValue("045",   "示例公司兰州分公司"));
		regionOrgs.add(new KeyValue("046",   "示例公司重庆分公司"));
		regionOrgs.add(new KeyValue("048",   "示例公司南昌分公司"));
		regionOrgs.add(new KeyValue("049",   "示例公司长沙分公司"));
		regionOrgs.add(new KeyValue("050",   "示例公司昆明分公司"));
		regionOrgs.add(new KeyValue("051",   "示例公司新疆分公司"));
		regionOrgs.add(new KeyValue("052",   "示例公司广州分公司"));
		regionOrgs.add(new KeyValue("054",   "示例公司吉林分公司"));
	}
	
	/**
	 * 判断基本请求信息（基类请求信息）是否不完整
	 * @return true(不完整:即pubInfo == null 或 customerId/userTK 为空) / false(完整)
	 * */
	public boolean isPubInfoIncomplete() {
		// Starts as true, so an exception thrown during the check also reports incomplete.
		boolean isPubInfoIncomplete = true;
		
		try {
			if (pubInfo != null && !StringUtil.isEmpty(pubInfo.userTK)
					&& !StringUtil.isEmpty(pubInfo.customerId)) {
				isPubInfoIncomplete = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return isPubInfoIncomplete;
	}
	
	/**
	 * 当前用户详细信息是否不完整
	 * @return true(不完整:即userInfo == null 或 userName/customerName/phone/orgName/status 为空) / false(完整)
	 * */
	public boolean isUserInfoIncomplete() {
		// Same pattern as above: an exception leaves the result at true.
		boolean isUserInfoIncomplete = true;
		
		try {
			if (userInfo != null && !StringUtil.isEmpty(userInfo.userName)
					&& !StringUtil.isEmpty(userInfo.customerName)
					&& !StringUtil.isEmpty(userInfo.phone)
					&& !StringUtil.isEmpty(userInfo.orgName)
					&& !StringUtil.isEmpty(userInfo.status)) {
				isUserInfoIncomplete = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return isUserInfoIncomplete;
	}
	
	/**
	 * 关于我们信息是否不完整
	 * @return true(不完整:即aboutUs == null 或 organizeId/organizeName 为空) / false(完整)
	 */
	public boolean isAboutUsIncomplete() {
		boolean isAboutUsIncomplete = true;
		
		try {
			if (aboutUs != null && !StringUtil.isEmpty(aboutUs.organizeId)
					&& !StringUtil.isEmpty(aboutUs.organizeName)) {
				isAboutUsIncomplete = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return isAboutUsIncomplete;
	}
	
	/**
	 * Returns the list itself, so a caller's changes alter the session's list. The list is empty
	 * until initRegionOrg runs.
	 */
	public List getRegionOrgs() {
		return regionOrgs;
	}
	
	public List getOrgList() {
		return orgList;
	}
	
	/**
	 * Reports false when no context has been set or no network is active. Otherwise the active
	 * network's isAvailable decides.
	 */
	public boolean isNetworkAvailable()
    {
        if(context != null)
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if(networkinfo != null)
                return networkinfo.isAvailable();
        }
        return false;
    }
}
