/*
 * Shows a full-screen splash and opens the main screen after two seconds, while a one-shot
 * location request runs alongside. On a successful fix, the listener converts the coordinates to
 * Baidu's system. It then stores them with province, city and district in the application's
 * location bean, saves the bean and stops the client. onCreate also starts the statistics service
 * and turns on its crash reporting.
 */
package com.sellavel.luckee;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatService;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.uitls.LogUtils;

public class SplashActivity extends BaseActivity {



	//定位声明
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private String fromGuideLogin = "0";//是否是从引导页进入的

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		// Window features must be requested before content is added, so this call and the
		// fullscreen flags come ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
		super.onCreate(bundle);
		setContentView(R.layout.splash);
		// A Handler created here is bound to the main thread, so the runnable runs on the UI
		// thread after 2000 ms, whatever state location is in by then.
		mHandler = new Handler();
		mHandler.postDelayed(runnableReflush, 2000);
		fromGuideLogin = getIntent().getStringExtra("fromGuideLogin");
		// initLocation has to come first, since startLocation uses the client and option it
		// creates.
		initLocation();//初始化定位
		startLocation();//开始定位

		// A failure to start the statistics service is only logged, so the splash flow goes on.
		try{
			StatService.startStatService(this, "YOUR_MTA_APP_KEY" , "3.4.3");
			Log.d("MTA", "MTA初始化成功");
		}catch(Exception e){
			Log.d("MTA", "MTA初始化失败"+e);
		}
		// 开启崩溃捕获
		StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJavaCrashHandlerStatus(true);
		// 即时上送错误
		StatCrashReporter.getStatCrashReporter(MyApplication.getInstance()).setEnableInstantReporting(true);
		// 捕获未处理的Java异常错误
		StatCrashReporter.getStatCrashReporter(MyApplication.getInstance()).setJavaCrashHandlerStatus(true);

	}

	private Handler mHandler;
	Runnable runnableReflush = new Runnable() {

		@Override
		public void run() {
			//直接进入主页面
			startActivity(MainActivity.createIntent(SplashActivity.this,"1"));
		}
	};
	private void initLocation() {
		//初始化client
		locationClient = new AMapLocationClient(this);
		locationOption = getDefaultOption();
		//设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 默认的定位参数
	 *
	 */
	private AMapLocationClientOption getDefaultOption(){
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
		mOption.setGpsFirst(false);//设置gps不优先
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
		mOption.setNeedAddress(true);//设置返回逆地理地址信息
		mOption.setOnceLocation(true);//设置单次定位
		mOption.setOnceLocationLatest(true);//设置等待wifi刷新
		// This is a static call, so the HTTP protocol is set for every client rather than held in
		// mOption.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
		mOption.setSensorEnable(false);//设置不使用传感器
		mOption.setWifiScan(true); //设置开启wifi扫描
		mOption.setLocationCacheEnable(true); //设置使用缓存定位
		return mOption;
	}
	/**
	 * 开始定位
	 *
	 */
	private void startLocation(){
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * 停止定位
	 *
	 */
	private void stopLocation(){
		// 停止定位
		locationClient.stopLocation();
	}

	/**
	 * 定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// A null result starts the request again. A non-null result with an error code is only
			// logged and not retried.
			if (null != location) {
				if (location.getErrorCode() == 0) {
					Log.e("定位中--经度",location.getLongitude()+"");
					Log.e("定位中--纬度",location.getLatitude()+"");
					// 高德坐标转换为百度坐标，52.35987755982988 = PI * 3000 / 180
					double x = location.getLongitude();
					double y = location.getLatitude();
					// The point is converted in polar form, adjusting radius and angle slightly,
					// and then shifted by fixed offsets on each axis; x and y stay unchanged, so
					// the logs show both pairs.
					double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
					double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
					double bd_lon = z * Math.cos(theta) + 0.0065;
					double bd_lat = z * Math.sin(theta) + 0.006;

					Log.e("转换百度坐标--经度",bd_lon+"");
					Log.e("转换百度坐标--纬度",bd_lat+"");
					// Each value is stored as a string; a null province, city or district becomes
					// the text "null" through the concatenation.
					MyApplication.getInstance().getLocationBean().setLongitude(""+bd_lon);
					MyApplication.getInstance().getLocationBean().setLatitude(""+bd_lat);
					MyApplication.getInstance().getLocationBean().setProvice(""+location.getProvince());
					MyApplication.getInstance().getLocationBean().setCity(""+location.getCity());
					MyApplication.getInstance().getLocationBean().setDistrict(""+location.getDistrict());

					// Saving comes after all five fields are set, so the saved location is
					// complete.
					MyApplication.getInstance().saveLocation();


					// Stopping after the first good fix ends the request; a later startLocation
					// would begin a new one.
					stopLocation();	//停止定位
				} else {
					LogUtils.e("==MainActivity定位失败== + " + "错误码:" + location.getErrorCode() +
							"\n错误信息:" + location.getErrorInfo() + "\n错误描述:" + location.getLocationDetail());
				}
			}else{
				//如果为空，继续重启定位
				startLocation();
			}
		}
	};

	private void AutoLogin(){

		//进入主页面
		startActivity(MainActivity.createIntent(SplashActivity.this,"1"));
	}

}
