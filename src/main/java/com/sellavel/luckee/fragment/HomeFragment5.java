/*
 * Renders the signed-in user's profile page. On each resume, and whenever an avatar-update
 * broadcast arrives, it posts the stored token to two endpoints. One response fills the name,
 * avatar, level, service phone and order-count badges; the other sets the merchant-application
 * label. Values from those responses are kept in fields (passStatus, status, info) that the click
 * handler later reads to pick a destination screen and its extras. The receiver is registered when
 * the view is created and released when the view or the fragment is torn down.
 */
package com.sellavel.luckee.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.ZhiBoActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.activity.F5MyInviteActivity;
import com.sellavel.luckee.activity.MyJY_recordActivity;
import com.sellavel.luckee.activity.MyQianBaoActivity;
import com.sellavel.luckee.activity.PTAllOrderActivity;
import com.sellavel.luckee.activity.SettingActivity;
import com.sellavel.luckee.activity.SignInActivity;
import com.sellavel.luckee.activity.home5.ApplyMerchantActivity;
import com.sellavel.luckee.activity.home5.MyAttentionActivity;
import com.sellavel.luckee.activity.home5.MyCollectActivity;
import com.sellavel.luckee.activity.home5.MyCouponActivity;
import com.sellavel.luckee.activity.home5.MyLevelActivity;
import com.sellavel.luckee.activity.home5.MyMsgActivity;
import com.sellavel.luckee.activity.home5.Networkprotocol;
import com.sellavel.luckee.activity.home5.UniversalSetting;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.bean.ApplyStatusBean;
import com.sellavel.luckee.bean.UserInfoBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil.OnReceiveBroadcast;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyScrollView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every menu row, as the broadcast callback, and as the action
 * bar's listener, so all three kinds of events land in this one object.
 */
public class HomeFragment5 extends BaseFragment implements
		OnClickListener
		, OnReceiveBroadcast, ActionBarClickListener {

	@BindView(R.id.ll_My_info)
	LinearLayout ll_My_info;
	@BindView(R.id.iv_head)
	CircleImageView iv_head;
	@BindView(R.id.tv_userName)
	TextView tv_userName;
	@BindView(R.id.tv_home5_level)
	TextView tv_home5_level;
	@BindView(R.id.ll_JY)
	LinearLayout ll_JY;



	@BindView(R.id.ll_three)
	LinearLayout ll_three;
	@BindView(R.id.ll_four)
	LinearLayout ll_four;
	@BindView(R.id.ll_fifth)
	LinearLayout ll_fifth;

	@BindView(R.id.ll_fund)
	LinearLayout ll_fund;


	@BindView(R.id.ll_kefu)
	LinearLayout ll_kefu;

	@BindView(R.id.ll_setting)
	LinearLayout ll_setting;
	@BindView(R.id.tv_tuichu)
	TextView tvTuichu;

	@BindView(R.id.tv_one)
	TextView tv_one;
	@BindView(R.id.tv_two)
	TextView tv_two;
	@BindView(R.id.tv_three)
	TextView tv_three;
	@BindView(R.id.tv_four)
	TextView tv_four;
	@BindView(R.id.tv_fifth)
	TextView tv_fifth;
	@BindView(R.id.ll_allOrder)
	LinearLayout ll_allOrder;
	@BindView(R.id.ll_one)
	LinearLayout ll_one;
	@BindView(R.id.ll_two)
	LinearLayout ll_two;
	@BindView(R.id.ll_collect)
	LinearLayout ll_collect;
	@BindView(R.id.ll_tuiguang)
	LinearLayout ll_tuiguang;
	@BindView(R.id.ll_sign)
	LinearLayout ll_sign;
	@BindView(R.id.ll_news)
	LinearLayout ll_news;
	@BindView(R.id.ll_youhuiquan)
	LinearLayout ll_youhuiquan;
	@BindView(R.id.ll_dengji)
	LinearLayout ll_dengji;
	@BindView(R.id.actionbar)
	TranslucentActionBar actionbar;
	@BindView(R.id.my_news)
	TextView my_news;
	@BindView(R.id.tv_userLevel)
	TextView tv_userLevel;
	@BindView(R.id.ll_applymerchant)
	LinearLayout ll_applymerchant;
	@BindView(R.id.tv_applyatatus)
	TextView tv_applyatatus;
	@BindView(R.id.myScroll)
	MyScrollView myScroll;
	@BindView(R.id.ll_zhibo)
	LinearLayout llZhibo;
	@BindView(R.id.ll_attention)
	LinearLayout ll_attention;
	@BindView(R.id.ll_ptorder)
	LinearLayout ll_ptorder;
	@BindView(R.id.tv_phone)
	TextView tv_phone;

	/**
	 * Made visible only when MainActivity reports canUpdated at view creation; otherwise it keeps
	 * the visibility set in the layout.
	 */
	@BindView(R.id.update_alert)
	View updateAlert;

	private View view;
	/**
	 * Host activity cast to BaseActivity in onCreateView; used as the Context for intents, Glide
	 * and toasts, and for MyToast.
	 */
	private BaseActivity activity;

	/**
	 * Kept so the receiver can be unregistered once; it is set to null after unregistering, so
	 * whichever teardown callback runs second skips it.
	 */
	private BroadcastReceiver broadcastReceiver;

	public static HomeFragment5 newInstance() {
		HomeFragment5 fragment = new HomeFragment5();
		return fragment;
	}
	/**
	 * Last merchant-application code from getStatuss, one of "0" to "6". It stays empty until the
	 * first response arrives, and while it is empty the apply row does nothing.
	 */
	private String status="";
	/**
	 * Message from the same response; shown as a toast before opening the apply screen for codes
	 * "2" and "3".
	 */
	private String info="";
	private MainActivity activitys;
	/**
	 * Status from the user-info response, "0" until that arrives; forwarded as the passStatus
	 * extra when the wallet screen opens.
	 */
	private String passStatus="0";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_fragment5, container,
				false);
		// Binding has to come before the listener and action bar calls below, because the view
		// fields are null until it runs.
		ButterKnife.bind(this,view);
		activity = (BaseActivity) getActivity();
		StatusTextColorUtils.setStatusBar(activity,true,false);
		StatusTextColorUtils.setStatusTextColor(true,activity);
		broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.update_avatar"}, this);//注册广播,头像更新后刷新用户信息
		actionbar.setData("我的", 0, null, 0, null, this);
		// Below KitKat the status-bar height is not passed to the action bar, so the bar keeps its
		// layout height.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			actionbar.setStatusBarHeight(getStatusBarHeight());
		}

		initView();
		return view;
	}


	/**
	 * Both requests run on every resume, so returning from settings, orders or the application
	 * screen shows fresh values.
	 */
	@Override
	public void onResume() {
		getUserInfo();
		getStatuss();
		super.onResume();
	}

	/**
	 * Registers this fragment on every clickable row. A row added to the layout needs a line here
	 * and a case in onClick.
	 */
	private void initView() {
		ll_My_info.setOnClickListener(this);
		ll_JY.setOnClickListener(this);
		ll_allOrder.setOnClickListener(this);
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_four.setOnClickListener(this);
		ll_fifth.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_fund.setOnClickListener(this);
		ll_tuiguang.setOnClickListener(this);
		ll_sign.setOnClickListener(this);
		ll_news.setOnClickListener(this);
		ll_youhuiquan.setOnClickListener(this);
		ll_dengji.setOnClickListener(this);
		ll_kefu.setOnClickListener(this);
		ll_setting.setOnClickListener(this);
		llZhibo.setOnClickListener(this);
		ll_attention.setOnClickListener(this);
		ll_applymerchant.setOnClickListener(this);
		ll_ptorder.setOnClickListener(this);
		// Casts the host to MainActivity, so this fragment must be attached to that activity.
		if (((MainActivity)getActivity()).canUpdated){
			updateAlert.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Routes by view id. Most rows first check that Prefer holds a non-empty token and otherwise
	 * do nothing; ll_JY, ll_kefu and ll_zhibo open without that check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_My_info:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(SettingActivity.createIntent(activity));
			}
			break;
		case R.id.ll_JY:
			startActivity(MyJY_recordActivity.createIntent(activity));

			break;
		// Each order row opens AllOrderActivity with a fixed string: all orders "0", ll_one "1",
		// ll_two "3", ll_three "4", ll_four "5", ll_fifth "2". The strings do not follow row
		// order, so check each one when editing.
		case R.id.ll_allOrder:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"0"));
			}
			break;
		case R.id.ll_one:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"1"));
			}
			break;
		case R.id.ll_two:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"3"));
			}
			break;
		case R.id.ll_three:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"4"));
			}
			break;
		case R.id.ll_four:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"5"));
			}
			break;
		case R.id.ll_fifth:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(AllOrderActivity.createIntent(activity,"2"));
			}
			break;
		case R.id.ll_fund:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				Intent intent = MyQianBaoActivity.createIntent(activity);
				intent.putExtra("passStatus",passStatus);
				startActivity(intent);
			}
			break;
		case R.id.ll_collect:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(MyCollectActivity.createIntent(activity));
			}
			break;
		case R.id.ll_tuiguang:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(F5MyInviteActivity.createIntent(activity));
			}
			break;
		case R.id.ll_sign:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(SignInActivity.createIntent(activity));
			}
			break;
		case R.id.ll_news:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(new Intent(activity,MyMsgActivity.class));
			}
			break;
		case R.id.ll_youhuiquan:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(new Intent(activity,MyCouponActivity.class));
			}
			break;

		case R.id.ll_dengji:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(new Intent(activity, MyLevelActivity.class));
			}
			break;
		case R.id.ll_kefu:
			// The number is read from tv_phone, which getUserInfo fills from service_mobile.
			// Before that response arrives the text is empty and only the toast appears.
			final String phone = tv_phone.getText().toString();
			if (TextUtils.isEmpty(phone)){
				Toast.makeText(activity, "该商户没有联系方法", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is built once and reused, and is rebuilt only when the shown number
			// differs from call_up_phone. For example, a first tap with "123" builds it, a second
			// tap reuses it, and a refresh that changes the number to "456" builds a new one.
			if (call_up_dialog==null || !phone.equals(call_up_phone)){
				call_up_phone = phone;
				// phone is final and captured by the listener, so the dial intent always uses the
				// number this dialog was built with.
				call_up_dialog = MyUtils.callUpdialDialog(activity, phone, new OnClickListener() {
					@Override
					public void onClick(View view) {
						// 打开拨号界面无需电话权限，各版本均直接打开
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				});
				call_up_dialog.show();
			}else {
				call_up_dialog.show();
			}


			break;

		case R.id.ll_setting:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(new Intent(activity, UniversalSetting.class));
			}
			break;
		// The destination depends on status from getStatuss. "4" and "6" open Networkprotocol with
		// isqianyue "2" and "1"; "2" and "3" toast info and then open ApplyMerchantActivity; "0",
		// "1" and "5" open ApplyMerchantActivity directly. Any other value, including the empty
		// default, does nothing.
		case R.id.ll_applymerchant:
			if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
			if ("0".equals(status)){
				startActivity(new Intent(activity,ApplyMerchantActivity.class));
			}else if ("1".equals(status)){
				startActivity(new Intent(activity,ApplyMerchantActivity.class));
			}else if ("2".equals(status)){
				activity.MyToast(info);
				startActivity(new Intent(activity,ApplyMerchantActivity.class));
			}else if ("3".equals(status)){
				activity.MyToast(info);
				startActivity(new Intent(activity,ApplyMerchantActivity.class));
			}else if ("4".equals(status)){
				startActivity(new Intent(activity,Networkprotocol.class).putExtra("isqianyue","2"));
			}else if ("5".equals(status)){
				startActivity(new Intent(activity,ApplyMerchantActivity.class));
			}else if ("6".equals(status)){
				startActivity(new Intent(activity,Networkprotocol.class).putExtra("isqianyue","1"));
			}
			}
			break;
		case R.id.ll_zhibo:
			startActivity(ZhiBoActivity.createIntent(activity));
			break;
			case R.id.ll_attention:
				if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
				startActivity(new Intent(activity,MyAttentionActivity.class));
				}
				break;
			case R.id.ll_ptorder:
				if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
					startActivity(PTAllOrderActivity.createIntent(activity,"0"));
				}
				break;
		}
	}

	/**
	 * Posts the token. Only when the response field re equals "1" is the body mapped to
	 * UserInfoBean and used to fill the header and badges; any other re leaves the views
	 * unchanged.
	 */
	private void getUserInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", Prefer.getInstance().getToken());
		XUtil.Post("https://api.example/Api/Api/Ucenter_userInfo", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// The response can arrive after the view is destroyed; returning here keeps the
				// bound views from being touched then.
				if (getView() == null) {
					return;
				}
				Log.e("======获取个人信息==== ","======获取个人信息====="+result);
				try {
					JSONObject object = new JSONObject(result);
					String code = object.optString("re");
					Log.e("xkff","code5==="+code);
					if ("1".equals(code)){
						UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
						// Stored so the wallet row can pass it on.
						passStatus = userInfoBean.getInfo().getStatus();
						Glide.with(activity).load(userInfoBean.getInfo().getHead_img()).into(iv_head);
						tv_userName.setText(userInfoBean.getInfo().getUsername());
						tv_home5_level.setText(userInfoBean.getInfo().getGroup_id());
						tv_phone.setText(userInfoBean.getService_mobile().toString());
						// Each badge is shown only for a count that is neither empty nor "0", and
						// is hidden otherwise, so a count that drops to zero clears the old badge.
						// counts1 to counts4 feed the first four badges and counts20 feeds the
						// fifth.
						if(!"0".equals(userInfoBean.getCounts1())&&!TextUtils.isEmpty(userInfoBean.getCounts1())){
							tv_one.setText(getNum(userInfoBean.getCounts1()));
							tv_one.setVisibility(View.VISIBLE);
						}else {
							tv_one.setVisibility(View.GONE);
						}
						if(!"0".equals(userInfoBean.getCounts2())&&!TextUtils.isEmpty(userInfoBean.getCounts2())){
							tv_two.setText(getNum(userInfoBean.getCounts2()));
							tv_two.setVisibility(View.VISIBLE);
						}else {
							tv_two.setVisibility(View.GONE);
						}

						if(!"0".equals(userInfoBean.getCounts3())&&!TextUtils.isEmpty(userInfoBean.getCounts3())){
							tv_three.setText(getNum(userInfoBean.getCounts3()));
							tv_three.setVisibility(View.VISIBLE);
						}else {
							tv_three.setVisibility(View.GONE);
						}

						if(!"0".equals(userInfoBean.getCounts4())&&!TextUtils.isEmpty(userInfoBean.getCounts4())){
							tv_four.setText(getNum(userInfoBean.getCounts4()));
							tv_four.setVisibility(View.VISIBLE);
						}else {
							tv_four.setVisibility(View.GONE);
						}

						if(!"0".equals(userInfoBean.getCounts20())&&!TextUtils.isEmpty(userInfoBean.getCounts20())){
							tv_fifth.setText(getNum(userInfoBean.getCounts20()));
							tv_fifth.setVisibility(View.VISIBLE);							}else {
							tv_fifth.setVisibility(View.GONE);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * 数字处理，100及以上显示为"99."
	 */
	private String getNum(String num){
		// Examples: "7" gives "7", "150" gives "99.", and empty gives "0". getUserInfo already
		// filters out empty counts, so its calls never reach the final return.
		if(!TextUtils.isEmpty(num)){
			int i = Integer.parseInt(num);
			if(i<100){
				return i+"";
			}else {
				return "99.";
			}
		}
		return "0";
	}

	/**
	 * Posts the token and maps the top-level re field to a label in tv_applyatatus, plus the
	 * status and info fields that onClick reads. Codes "2", "3" and "5" share one label, as do "4"
	 * and "6", so status, not the label, tells them apart. A re outside "0" to "6" leaves all
	 * three as they were.
	 */
	private void getStatuss() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", Prefer.getInstance().getToken());
		XUtil.Post("https://api.example/Api/Api/Store_sqInfo", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtils.e("==* 申请入驻信息===",result);
				ApplyStatusBean statusBean = new Gson().fromJson(result, ApplyStatusBean.class);
				try {
					JSONObject object = new JSONObject(result);
					// getString throws JSONException when a key is missing, and the catch below
					// swallows it. A missing re leaves everything unchanged. A missing info leaves
					// the label and status updated but keeps the previous info.
					String re = object.getString("re");
					if ("0".equals(re)){
						tv_applyatatus.setText("审核中");
						status="0";
						info = object.getString("info");
					}else if ("1".equals(re)){
						tv_applyatatus.setText("未申请");
						status="1";
						info = object.getString("info");
					}else if ("2".equals(re)){
						tv_applyatatus.setText("申请失败");
						status="2";
						info = object.getString("info");
					}else if ("3".equals(re)){
						tv_applyatatus.setText("申请失败");
						status="3";
						info = object.getString("info");
					}else if ("4".equals(re)){
						tv_applyatatus.setText("申请成功");
						status="4";
						info = object.getString("info");
					}else if ("5".equals(re)){
						tv_applyatatus.setText("申请失败");
						status="5";
						info = object.getString("info");
					}
					else if ("6".equals(re)){
						tv_applyatatus.setText("申请成功");
						status="6";
						info = object.getString("info");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * Unregisters only if onDestroyView has not already done so; the null check turns the second
	 * attempt into a no-op.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	/**
	 * The avatar-update action reruns both requests, so the header and application label reflect
	 * the change; other actions fall through the switch and are ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
			case "com.leiapp.constants.update_avatar":
				LogUtils.e(" === 刷新 touxiang  ====", "我来了");
				getUserInfo();
				getStatuss();
				break;

		}
	}

	/**
	 * Dial dialog cached by the ll_kefu case, together with the number it was built for; both stay
	 * null until the first tap with a non-empty number.
	 */
	private Dialog call_up_dialog;
	private String call_up_phone;
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here as well matters because onCreateView registers a new receiver each
		// time the view is recreated.
		if (broadcastReceiver != null) {
			BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	/**
	 * Left and right action bar clicks do nothing on this page.
	 */
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}
}
