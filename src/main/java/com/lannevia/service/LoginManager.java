/*
 * Persists user session and app flags in private SharedPreferences files, mainly "login". That
 * file holds the logged-in user's name, ids, nickname, referral code, avatar, token and appkey. It
 * also holds the not-logged-in id, token and appkey, chat ids and tokens, check URL, a
 * login-success flag, an event flag, and last payment way keyed by user id. Other files hold the
 * first-start flags and the channel. Every instance reads and writes through one static Context,
 * which the newest constructor call replaces. Other services read getLoginUserId and
 * getNoLoginUserId, where -1 means no id is stored. delete, deletexml and cleanSharedPreference
 * clear progressively more of this stored state.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevia.beans.RongIMBean;

import java.io.File;

/**
 * 
 * @Description 登录之后返回的登录信息保存
 * 
 *
 */
public class LoginManager {

	/**
	 * Static, so every LoginManager shares the Context from the most recent construction, and the
	 * class keeps a reference to it between calls.
	 */
	private static Context mContext;

	public LoginManager(Context mContext) {
		LoginManager.mContext = mContext;
	}

	/**
	 * Stored in the "firstfalg" file under "third_verson"; getIsFirstStart returns true until this
	 * writes false.
	 */
	public void setIsFirstStart(boolean falg) {
		SharedPreferences sp = mContext.getSharedPreferences("firstfalg",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("third_verson", falg);
		editor.commit();
	}

	public boolean getIsFirstStart() {
		SharedPreferences sp = mContext.getSharedPreferences("firstfalg",Context.MODE_PRIVATE);
		return sp.getBoolean("third_verson", true);
	}

	/**
	 * 
	 * 登录之后返回个人信息进行缓存
	 * 
	 * @param userName
	 * @param no_login_user_id
	 * @param login_user_id
	 * @param nickname
	 */
	public void login(String userName, int no_login_user_id,
			int login_user_id, String nickname,String recomendCode,String headimage,
			String token, String appkey) {
		// Writes all eight login fields in one commit, so they are saved together. The no-login
		// fields and the chat id and token are left as they were.
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user_name", userName);
		editor.putInt("no_login_user_id", no_login_user_id);
		editor.putInt("login_user_id", login_user_id);
		editor.putString("nick_name", nickname);
		editor.putString("recomend_code", recomendCode);
		editor.putString("headimage", headimage);
		editor.putString("uer_token", token);
		editor.putString("appkey", appkey);
		editor.commit();
	}

	/**
	 * 缓存未登录用户信息
	 * 
	 * @param no_login_user_id
	 * @param rongBean
	 * @param token
	 * @param appkey
	 */
	public void noLogin(int no_login_user_id, RongIMBean rongBean,
			String token, String appkey) {
		// rongBean is dereferenced without a null check here, unlike in saveRongInfo, so it must
		// be non-null.
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("no_login_user_id", no_login_user_id);
		// The no-login token and appkey use their own prefixed keys, so they sit beside the
		// logged-in token and appkey instead of replacing them.
		editor.putString("no_login_uer_token", token);
		editor.putString("no_login_appkey", appkey);
		editor.putString("no_login_rong_id", rongBean.getUserId());
		editor.putString("no_login_rong_token", rongBean.getToken());
		editor.commit();
	}

	public String getNoLoginAppkey() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		return sp.getString("no_login_appkey", "");
	}

	public int getLoginUserId() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// -1 means no logged-in id. The collection services send this value as uid, and delete()
		// brings this getter back to -1.
		return sp.getInt("login_user_id", -1);
	}

	public void setLoginUserId(int login_id) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("login_user_id", login_id);
		editor.commit();
	}

	public int getNoLoginUserId() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// GetuiHttpService treats -1 as having no server-issued no-login id and falls back to the
		// UnRegistManager uid.
		return sp.getInt("no_login_user_id", -1);
	}
	
	public void setNoLoginUserId(int no_login_id) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("no_login_user_id", no_login_id);
		editor.commit();
	}
	

	public String getNoLoginUserToken() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Defaults to null, whereas the logged-in token getter defaults to an empty string.
		return sp.getString("no_login_uer_token", null);
	}

	/**
	 * 保存融云信息
	 * @param rongBean
	 */
	public void saveRongInfo(RongIMBean rongBean) {
		// A null bean is ignored, leaving any earlier chat id and token in place.
		if (rongBean != null) {
			SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("rong_id", rongBean.getUserId());
			editor.putString("rong_token", rongBean.getToken());
			editor.commit();
		}
	}

	/**
	 * 清除sharedpper中login的信息
	 */
	public void delete() {
		// Logout-style removal: only the chat token and the login id are removed. User name,
		// nickname, avatar, tokens, appkey, no-login data and payment preferences stay in the
		// file.
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("rong_token");
		editor.remove("login_user_id");
		editor.remove("user_id");
		editor.commit();
	}
	/**
	 * XML文件清理
	 */
	public void deletexml(){
		// Opens eighteen handles that cover sixteen distinct files, because "login" and
		// "d_channel" are each opened twice.
		SharedPreferences one = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);  //登录信息
		SharedPreferences two = mContext.getSharedPreferences("DrivServer",Context.MODE_PRIVATE);
		SharedPreferences three = mContext.getSharedPreferences("package_booking_reserve_info",Context.MODE_PRIVATE);
		SharedPreferences four = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);  //选择的小区信息
		SharedPreferences five = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);   //定位信息
		SharedPreferences six = mContext.getSharedPreferences("home",Context.MODE_PRIVATE);            //首页信息
		SharedPreferences seven = mContext.getSharedPreferences("firstfalg",Context.MODE_PRIVATE);     //首次启动标记
		SharedPreferences eight = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);         //登录数据信息
		SharedPreferences nine = mContext.getSharedPreferences("d_channel",Context.MODE_PRIVATE);      //渠道号信息
		SharedPreferences ten = mContext.getSharedPreferences("first",Context.MODE_PRIVATE);
		SharedPreferences elven = mContext.getSharedPreferences("shoptype",Context.MODE_PRIVATE);      //店铺种类
		SharedPreferences twelve = mContext.getSharedPreferences("unique",Context.MODE_PRIVATE);
		SharedPreferences thiteen = mContext.getSharedPreferences("unRegist",Context.MODE_PRIVATE);    //未登录id
		SharedPreferences fourteen = mContext.getSharedPreferences("update",Context.MODE_PRIVATE);
		SharedPreferences fifthteen = mContext.getSharedPreferences("isconstraintupdate",Context.MODE_PRIVATE);
		SharedPreferences sixteen = mContext.getSharedPreferences("checkdowm",Context.MODE_PRIVATE);
		SharedPreferences seventeen = mContext.getSharedPreferences("version",Context.MODE_PRIVATE);
		SharedPreferences eighteen = mContext.getSharedPreferences("d_channel",Context.MODE_PRIVATE);  //渠道号信息
		// Each clear() is committed separately, so if one commit fails the files cleared before it
		// stay empty.
		one.edit().clear().commit();
		two.edit().clear().commit();
		three.edit().clear().commit();
		four.edit().clear().commit();
		five.edit().clear().commit();
		six.edit().clear().commit();
		seven.edit().clear().commit();
		eight.edit().clear().commit();
		nine.edit().clear().commit();
		ten.edit().clear().commit();
		elven.edit().clear().commit();
		twelve.edit().clear().commit();
		thiteen.edit().clear().commit();
		fourteen.edit().clear().commit();
		fifthteen.edit().clear().commit();
		sixteen.edit().clear().commit();
		seventeen.edit().clear().commit();
		eighteen.edit().clear().commit();
	}
	/**
	 * 删除shared_prefs目录下的所有文件
	 */
	public void cleanSharedPreference() {
		// Deletes the backing files themselves rather than clearing them through SharedPreferences
		// editors.
		deleteFilesByDirectory(new File("/data/data/" + mContext.getPackageName() + "/shared_prefs"));
	}

	private void deleteFilesByDirectory(File directory) {
		// Nothing is deleted when the directory is absent or is not a directory.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only entries directly inside the directory are deleted; there is no recursion into
			// subfolders.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * 获取融云Token字段
	 * @return
	 */
	public String getToken() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Returns the chat token saved by saveRongInfo, or null when none is stored or after
		// delete().
		return sp.getString("rong_token", null);
	}

	/**
	 * 获取用户名字段
	 * @return
	 */
	public String getUserName() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		return sp.getString("user_name",null);
	}

	/**
	 * 获取用户的昵称
	 * @return
	 */
	public String getNickName() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		return sp.getString("nick_name", null);
	}
	
	/**
	 * 获取推荐码
	 * @return
	 */
	public String getRecomendCode() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Returns an empty string rather than null when no referral code is stored.
		return sp.getString("recomend_code", "");
	}

	/**
	 * 设置用户的nickname
	 */
	public void setNickName(String nickname) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("nick_name", nickname);
		editor.commit();
	}
	
	/**
	 * 获取用户的头像地址
	 * @return
	 */
	public String getHeadImage() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		return sp.getString("headimage", "");
	}
	
	/**
	 * 设置用户的头像地址
	 */
	public void setHeadImage(String nickname) {
		// The argument is stored under "headimage", the key that getHeadImage reads.
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("headimage", nickname);
		editor.commit();
	}
	
	/**
	 * 获取用户的Token
	 * @return
	 */
	public String getUserToken() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Key spelled "uer_token"; login() and setUserToken write this same key, so all three must
		// change together.
		return sp.getString("uer_token", "");
	}

	/**
	 * 设置用户的Token
	 */
	public void setUserToken(String token) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("uer_token", token);
		editor.commit();
	}
	
	/**
	 * 获取用户的Appkey
	 * @return
	 */
	public String getAppkey() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		return sp.getString("appkey", "");
	}
	
	/**
	 * 设置用户的Appkey
	 */
	public void setAppkey(String appkey) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("appkey", appkey);
		editor.commit();
	}

	public String getCheckUrl() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Returns an empty string until setCheckUrl has stored a value.
		return sp.getString("check_url", "");
	}

	public void setCheckUrl(String checkUrl) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("check_url", checkUrl);
		editor.commit();
	}

	public void setLoginSuccess(boolean isSuccess) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("loginsuccess", isSuccess);
		editor.commit();
	}

	public boolean getLoginSuccess() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Returns false until setLoginSuccess stores true, and again after deletexml clears the
		// file.
		return sp.getBoolean("loginsuccess", false);
	}

	/**
	 * 保存eventmainthread标记
	 * @param isEvent
	 */
	public void setEventMain(boolean isEvent) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("eventmainthread", isEvent);
		editor.commit();
	}

	public boolean getEventMain() {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Returns false until setEventMain stores true.
		return sp.getBoolean("eventmainthread", false);
	}

	/**
	 * 根据userID设置上次的支付方式
	 * @param userId
	 * @param lastPayWay
	 */
	public void setLastPayWay(String userId, String lastPayWay) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The user id string itself is the key in the shared "login" file, so it shares that key
		// space with the fixed keys. delete() leaves these entries, and deletexml removes them.
		editor.putString(userId, lastPayWay);
		editor.commit();
	}

	public String getlastPayWay(String userId) {
		SharedPreferences sp = mContext.getSharedPreferences("login",Context.MODE_PRIVATE);
		// Falls back to "1" when this user has no saved payment way.
		return sp.getString(userId, "1");
	}
	

	/**
	 * 获取渠道号信息
	 * @return
	 */
	public String getChannel() {
		SharedPreferences sp = mContext.getSharedPreferences("d_channel", Context.MODE_PRIVATE);
		// Defaults to "1" when no channel has been saved or after deletexml clears "d_channel".
		return sp.getString("channel", "1");
	}
	
	/**
	 * 设置渠道号信息
	 * @param str
	 */
	public void setChannel(String str) {
		SharedPreferences sp = mContext.getSharedPreferences("d_channel", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("channel", str);
		editor.commit();
	}
	
	/**
	 * 设置isFirst标记
	 * @param savedInstanceState
	 */
	public void setFirst(boolean savedInstanceState)  {
		SharedPreferences sp = mContext.getSharedPreferences("first", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirst", savedInstanceState);
		editor.commit();
	}
	/**
	 * 获取isFirst标记
	 * @return
	 */
	public boolean getFirst(){
		SharedPreferences sp = mContext.getSharedPreferences("first",Context.MODE_PRIVATE);
		// Defaults to false, the opposite of getIsFirstStart's default, and it is stored in a
		// separate "first" file.
		return sp.getBoolean("isFirst", false);
	}
}
