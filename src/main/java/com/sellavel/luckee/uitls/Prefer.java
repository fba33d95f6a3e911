/*
 * Keeps the app's per-user settings and session values in one private SharedPreferences file and
 * exposes them through a lazily created shared instance. Each named setter opens its own editor,
 * writes one key and commits synchronously, while each getter reads the same key back with a fixed
 * default, usually the empty string. putObject and getObject store arbitrary objects by
 * Java-serializing them to bytes and Base64-encoding the result as a string. clearData wipes the
 * file but first snapshots a handful of values and the persisted search history from CacheManager,
 * then writes them back after the clear.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sellavel.luckee.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class Prefer {
	private static final String TAG = "Prefer";
	/**
	 * Created on the first getInstance call and reused afterwards, so every caller reads and
	 * writes the same preferences file through one object.
	 */
	private static Prefer mInstance;
	/**
	 * Name of the preferences file on disk; changing it makes the app start from an empty file and
	 * ignore values written under the old name.
	 */
	private static final String PREFERENCE_FILE = "prefer_config";
	private final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
	private final String KEY_TOKEN = "KEY_TOKEN";
	private final String KEY_PHONE = "KEY_PHONE";
	private final String KEY_SEX = "KEY_SEX";
	private final String KEY_NAME = "KEY_NAME";
	private final String KEY_JYMM="KEY_JYMM";
	/**
	 * Only the string value is persisted, not the constant's name: this one is stored as
	 * KEY_LOGINTYPE with a letter O, while the next is stored with a zero, so renaming a constant
	 * is harmless but changing its value strands data already saved.
	 */
	private final String KEY_L0GINTYPE = "KEY_LOGINTYPE";
	private final String KEY_L0GINSTATUS = "KEY_L0GINSTATUS";
	private final String KEY_STOREID = "KEY_STOREID";
	private final String KEY_GENDER = "KEY_GENDER";
	private final String KEY_OPENID = "KEY_OPENID";
	private final String KEY_IMAGE = "KEY_IMAGE";
	private final String KEY_NICKNAME = "KEY_NICKNAME";
	private final String KEY_REGTYPE = "KEY_REGTYPE";
	private final String KEY_BANKPHONE = "KEY_BANKPHONE";
	private final String KEY_NEEDGUIDE = "KEY_NEEDGUIDE";
	private final String KEY_NUM = "KEY_NUM";
	private final String KEY_ZHIBO = "KEY_ZHIBO";
	private final String KEY_PWD = "KEY_PWD";
	private final String KEY_Room = "KEY_Room";
	private final String KEY_PLAYURL = "KEY_PLAYURL";
	/**
	 * Stored under the shorter key KEY_CHAT, not KEY_CHATID.
	 */
	private final String KEY_CHATID = "KEY_CHAT";
	private final String KEY_LBTOLD = "KEY_LBTOLD";
	private final String KEY_LBTOLB = "KEY_LBTOLB";
	private final String KEY_LDTOLB = "KEY_LDTOLB";
	private final String KEY_LBTOLBA = "KEY_LBTOLBA";

	private final String KEY_ISTUTECHAN = "KEY_ISTUTECHAN";//是否是图腾用户

	private final String KEY_CHATROOMTOKEN="KEY_CHATROOMTOKEN";
	private final String KEY_CHATROOMNICK="KEY_CHATROOMNICK";
	private final String KEY_CHATROOMACCOUNT="KEY_CHATROOMACCOUNT";
	private final String KEY_HETONG="KEY_HETONG";
	private final String KEY_ZHUBONICK="KEY_ZHUBONICK";
	private final String KEY_ZHUBOIMG="KEY_ZHUBOIMG";
	private final String KEY_USERID="KEY_USERID";
	private final String KEY_USERNAME="KEY_USERNAME";
	private final String KEY_HEADURL="KEY_HEADURL";
	private final String KEY_OPENZHIBO="KEY_OPENZHIBO";
	private final String KEY_CLIENTTYPE="KEY_CLIENTTYPE";
	private final String KEY_WXSUCFROM="KEY_WXSUCFROM";

	private SharedPreferences mPref;
	/**
	 * Editor opened once in the constructor and used only by putObject; the per-field setters each
	 * create a fresh local editor that shadows this one.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Scratch holder for the search history while clearData wipes the file; it has no meaning
	 * outside that method.
	 */
	private List<String> list;

	private Prefer() {
		// Requires MyApplication.getInstance() to return a live application, so the first
		// getInstance call must come after the application object exists; MODE_PRIVATE keeps the
		// file readable only by this app.
		mPref = MyApplication.getInstance().getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		editor = mPref.edit();
	}

	/**
	 * The first call builds the instance and opens the file, later calls return that same object.
	 */
	public static Prefer getInstance() {
		if(mInstance == null) {
			mInstance = new Prefer();
		}
		return mInstance;
	}

	public void setLogined(boolean isLogined) {
		// commit writes to disk before returning, so a value set here is visible to any getter
		// immediately afterwards and survives a process kill.
		SharedPreferences.Editor editor = mPref.edit();
		editor.putBoolean(KEY_IS_LOGIN, isLogined);
		editor.commit();
	}

	public boolean isLogined() {
		// Reports false until setLogined(true) has been committed, including right after
		// clearData, which does not keep this key.
		return mPref.getBoolean(KEY_IS_LOGIN, false);
	}

	public void setOpenLive(String tokenid) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_OPENZHIBO, tokenid);
		editor.commit();
	}

	public String getOpenLive() {
		return mPref.getString(KEY_OPENZHIBO, "");
	}

	public void setJiaoyiPwd(String jiaoyipwd) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_JYMM, jiaoyipwd);
		editor.commit();
	}

	public String getJiaoyiPwd() {
		// Unlike the other string getters this one falls back to "0" rather than "", so callers
		// see "0" before any value is stored and after clearData.
		return mPref.getString(KEY_JYMM, "0");
	}

	public void setWxSUCfrom(String wxSUCfrom) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_WXSUCFROM, wxSUCfrom);
		editor.commit();
	}

	public String getWxSUCfrom() {
		return mPref.getString(KEY_WXSUCFROM, "");
	}

	public void setLBtoLD(String lBtoLD) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_LBTOLD, lBtoLD);
		editor.commit();
	}

	public String getLBtoLD() {
		return mPref.getString(KEY_LBTOLD, "");
	}

	public void setLBtoLB(String lBtoLB) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_LBTOLB, lBtoLB);
		editor.commit();
	}

	public String getLBtoLB() {
		return mPref.getString(KEY_LBTOLB, "");
	}

	public void setClientType(String clientType) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_CLIENTTYPE, clientType);
		editor.commit();
	}

	public String getClientType() {
		return mPref.getString(KEY_CLIENTTYPE, "");
	}

	public void setLDtoLB(String lDtoLB) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_LDTOLB, lDtoLB);
		editor.commit();
	}
	public String getLDtoLB() {
		return mPref.getString(KEY_LDTOLB, "");
	}

	public void setLBtoLBA(String lbtolba) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_LBTOLBA, lbtolba);
		editor.commit();
	}

	public String getLBtoLBA() {
		return mPref.getString(KEY_LBTOLBA, "");
	}

	public void setToken(String tokenid) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_TOKEN, tokenid);
		editor.commit();
	}

	public String getToken() {
		return mPref.getString(KEY_TOKEN, "");
	}

	public void setChatid(String chatid) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_CHATID, chatid);
		editor.commit();
	}

	public String getChatid() {
		return mPref.getString(KEY_CHATID, "");
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_USERID, userId);
		editor.commit();
	}

	public String getUserId() {
		return mPref.getString(KEY_USERID, "");
	}

	public void setUserName(String userName) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_USERNAME, userName);
		editor.commit();
	}

	public String getUserName() {
		return mPref.getString(KEY_USERNAME, "");
	}

	public void setHeadUrl(String headUrl) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_HEADURL, headUrl);
		editor.commit();
	}

	public String getHeadUrl() {
		return mPref.getString(KEY_HEADURL, "");
	}


	public void setChatroomtoken(String chatroomtoken) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_CHATROOMTOKEN, chatroomtoken);
		editor.commit();
	}

	public String getChatroomtoken() {
		return mPref.getString(KEY_CHATROOMTOKEN, "");
	}


	public void setChatroomnick(String chatroomnick) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_CHATROOMNICK, chatroomnick);
		editor.commit();
	}

	public String getChatroomnick() {
		return mPref.getString(KEY_CHATROOMNICK, "");
	}




	public void setHt(String ht) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_HETONG, ht);
		editor.commit();
	}

	public String getHt() {
		return mPref.getString(KEY_HETONG, "");
	}


	public void setChatroomaccount(String chatroomaccount) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_CHATROOMACCOUNT, chatroomaccount);
		editor.commit();
	}

	public String getChatroomaccount() {
		return mPref.getString(KEY_CHATROOMACCOUNT, "");
	}


	public void setZhiBo(String zhibo) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_ZHIBO, zhibo);
		editor.commit();
	}
	public String getZhibo() {
		return mPref.getString(KEY_ZHIBO, "");
	}

	public void setZhuBoNick(String zhubonick) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_ZHUBONICK, zhubonick);
		editor.commit();
	}

	public String getZhuBoNick() {
		return mPref.getString(KEY_ZHUBONICK, "");
	}

	public void setZhuBoImg(String zhuboimg) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_ZHUBOIMG, zhuboimg);
		editor.commit();
	}

	public String getZhuBoImg() {
		return mPref.getString(KEY_ZHUBOIMG, "");
	}

	public void setZhiBoRoom(int room) {
		SharedPreferences.Editor editor = mPref.edit();
		// Stored as an int, so getZhiboRoom must read it with getInt; reading this key with
		// getString would throw ClassCastException.
		editor.putInt(KEY_Room, room);
		editor.commit();
	}
	public Integer getZhiboRoom() {
		// Returns 0 when no room is stored; the primitive from getInt is boxed into an Integer, so
		// the result is never null.
		return mPref.getInt(KEY_Room, 0);
	}

	public void setPlayUrl(String playurl) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_PLAYURL, playurl);
		editor.commit();
	}

	public String getPlayUrl() {
		return mPref.getString(KEY_PLAYURL, "");
	}
	public String getPhone() {
		return mPref.getString(KEY_PHONE, "");
	}
	public void setPhone(String phone) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_PHONE, phone);
		editor.commit();
	}

	public void setPwd(String pwd) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_PWD, pwd);
		editor.commit();
	}
	public String getPwd() {
		return mPref.getString(KEY_PWD, "");
	}

	public void setIstutechan(String istutechan) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_ISTUTECHAN, istutechan);
		editor.commit();
	}
	public String getIstutechan() {
		return mPref.getString(KEY_ISTUTECHAN, "");
	}






	// 用户名
	public void setName(String name) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_NAME, name);
		editor.commit();
	}
	// 用户名
	public String getName() {
		return mPref.getString(KEY_NAME, "");
	}
	// 性别
	public void setSex(String sex) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_SEX, sex);
		editor.commit();
	}
	// 性别
	public String getSex() {
		return mPref.getString(KEY_SEX, "");
	}
	// 用户账号
	public void setNum(String num) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_NUM, num);
		editor.commit();
	}
	// 用户账号
	public String getNum() {
		return mPref.getString(KEY_NUM, "");
	}
	// 登录方式
	public void setLoginType(String LoginType) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_L0GINTYPE, LoginType);
		editor.commit();
	}
	// 登录方式
	public String getLoginType() {
		return mPref.getString(KEY_L0GINTYPE, "");
	}

	// 登录状态
	public void setStatus(String status) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_L0GINSTATUS, status);
		editor.commit();
	}
	// 登录状态
	public String getStatus() {
		return mPref.getString(KEY_L0GINSTATUS, "");
	}
	//StoreId
	public void setStoreId(String storeid) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_STOREID, storeid);
		editor.commit();
	}
	//StoreId
	public String getStoreId() {
		return mPref.getString(KEY_STOREID, "");
	}

	//OPENID
	public String getOpenId() {
		return mPref.getString(KEY_OPENID, "");
	}

	public void setOpenId(String openId) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_OPENID, openId);
		editor.commit();
	}

	//Image
	public String getImage() {
		return mPref.getString(KEY_IMAGE, "");
	}

	public void setImage(String image) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_IMAGE, image);
		editor.commit();
	}


	//用户昵称
	public String getNickname() {
		return mPref.getString(KEY_NICKNAME, "");
	}

	public void setNickname(String nickname) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_NICKNAME, nickname);
		editor.commit();
	}

	// 性别
	public void setGender(String gender) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_GENDER, gender);
		editor.commit();
	}
	// 性别
	public String getGender() {
		return mPref.getString(KEY_GENDER, "");
	}


	// 注册类型
	public void setRegType(String regtype) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_REGTYPE, regtype);
		editor.commit();
	}
	// 注册类型
	public String getRegType() {
		return mPref.getString(KEY_REGTYPE, "");
	}

	// 引导页表示
	public void setNeedGuide(boolean isNeedGuide) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putBoolean(KEY_NEEDGUIDE, isNeedGuide);
		editor.commit();
	}
	// 引导页表示
	public boolean getneedGuide() {
		return mPref.getBoolean(KEY_NEEDGUIDE, false);
	}

	/**
	 * Serializes the object with Java serialization, Base64-encodes the bytes and stores the text
	 * under key, so the object and everything it references must implement Serializable. If
	 * writing fails, for example with NotSerializableException, which is an IOException, the stack
	 * trace is printed and nothing is stored, leaving any earlier value under the key unchanged.
	 */
	public void putObject(String key, Object object) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Base64.DEFAULT inserts line breaks into long output; decoding with the same flag in
			// getObject accepts them.
			String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			editor.putString(key, productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns null when the key is absent or when deserialization fails with an I/O error or an
	 * unknown class. The cast to T is unchecked, so a stored object of another type only fails
	 * with ClassCastException where the caller uses the result. If the key holds a non-string
	 * value, getString throws ClassCastException, and text that is not valid Base64 makes
	 * Base64.decode throw IllegalArgumentException; neither is caught here.
	 */
	public <T> T getObject(String key, Class<T> clazz) {
		if (mPref.contains(key)) {
			String productBase64 = mPref.getString(key, null);
			//读取字节
			byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
			//封装到字节流
			ByteArrayInputStream baos = new ByteArrayInputStream(base64);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(baos);
				// The object is rebuilt from the bytes written by putObject; its class must still
				// be on the classpath with a compatible serialVersionUID, or readObject throws and
				// the method returns null.
				return (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null)
						baos.close();
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} else
			return null;
		// Reached only after one of the catch blocks has run, so every failure ends in null.
		return null;
	}

	/**
	 * Resets the preferences file while keeping what is needed to log back in and to skip the
	 * guide: the guide flag, token, login type, phone and password, plus the stored search
	 * history. Example: with token "abc" and user id "42" saved, after clearData getToken still
	 * returns "abc" but getUserId returns "" and isLogined returns false.
	 */
	public void clearData() {
		// Values are read before the clear because editor.clear() below removes every key, these
		// included.
		boolean isNeed = getneedGuide();
		String token = getToken();
		String loginType = getLoginType();
		String phone = getPhone();
		String pwd = getPwd();
		this.list = null;
		// The history is copied back only when CacheManager currently holds one in memory; its
		// runtime class is passed to getObject, but the list actually restored is the copy
		// persisted under the history key, not the in-memory one.
		if (CacheManager.getInstance().getSearchHistory() != null) {
			this.list = this.getObject(CacheManager.getInstance().getSearchHistoryKey(), CacheManager.getInstance().getSearchHistory().getClass());
		}
		SharedPreferences.Editor editor = mPref.edit();
		// clear() is applied before any puts made later, and commit runs here so the file is empty
		// before the snapshot is written back.
		editor.clear();
		editor.commit();
		// When no persisted history was found, nothing is written and the history key stays
		// absent.
		if (this.list != null)
			this.putObject(CacheManager.getInstance().getSearchHistoryKey(), this.list);
		// Each restore commits separately. Values that were never set come back as explicit
		// defaults, so keys such as the token then exist holding "" and the guide flag holds
		// false.
		setNeedGuide(isNeed);
		setToken(token);
		setPhone(phone);
		setPwd(pwd);
		setLoginType(loginType);
	}

}
