/*
 * Runs the streamer's side of a live broadcast. It requests runtime permissions and gets a push
 * URL, either cached in Prefer or from a create-channel HTTP call. It then configures an
 * lsMediaCapture object and shows the camera preview. Clicks change the filter, resolution,
 * camera, flash, speed test and streaming state; starting streaming calls initLiveStream and
 * startLiveStreaming on a worker thread. The capture object reports back through handleMessage,
 * whose codes set m_liveStreamingOn, re-enable the start button and broadcast a stop intent.
 * onPause and onResume move encoding to and from the background, and onDestroy waits for a pending
 * start before stopping and releasing everything.
 */
package com.sellavel.luckee.LiveStream;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsAudioCaptureCallback;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.LSMediaCapture.video.VideoCallback;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.wight.NetWorkInfoDialog;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.ZhiBoBean;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiBoActivity extends BaseActivity implements View.OnClickListener, lsMessageHandler {
    /**
     * Filter buttons, bound by ButterKnife.bind in onCreate; onViewClicked maps each one to a
     * single VideoEffect filter type.
     */
    @BindView(R.id.brooklyn)
    Button brooklyn;@BindView(R.id.tender)
    Button tender;@BindView(R.id.whiten)
    Button whiten;@BindView(R.id.healthy)
    Button healthy;@BindView(R.id.pixar)
    Button pixar;@BindView(R.id.clean)
    Button clean;@BindView(R.id.nature)
    Button nature;
    /**
     * Created in setCanShu during onCreate, and released and set to null in onDestroy.
     */
    private lsMediaCapture mLSMediaCapture = null;
    /**
     * Read only in setCanShu: it must be true before setCanShu runs for the raw video frame
     * callback to be installed.
     */
    private boolean mVideoCallback = false;
    /**
     * Read only in setCanShu: it must be true before setCanShu runs for the raw audio buffer
     * callback to be installed.
     */
    private boolean mAudioCallback = false;
    /**
     * Holds the result of initLiveStream in startAV; while it is false, onDestroy can fall through
     * to its last branch.
     */
    private boolean m_liveStreamingInitFinished = false;
    /**
     * Push URL. While it is empty, the start button only shows a toast and nothing streams. It is
     * filled from the Prefer cache in onCreate or later from the loaddata response.
     */
    private String mliveStreamingURL = "";
    private boolean mGraffitiOn = false;
    /**
     * Non-null only while a start is running; a second start press is refused and onDestroy joins
     * it before teardown.
     */
    private Thread mThread;                    //拉起直播的线程
    @BindView(R.id.videoview)
    NeteaseView videoview;
    @BindView(R.id.live_camera_change)
    ImageView liveCameraChange;
    @BindView(R.id.live_camera_btn)
    ImageView liveCameraBtn;
    @BindView(R.id.live_filter_btn)
    ImageView liveFilterBtn;
    @BindView(R.id.live_capture_btn)
    ImageView liveCaptureBtn;
    @BindView(R.id.live_btn_layout)
    LinearLayout liveBtnLayout;
    @BindView(R.id.live_flash)
    ImageView liveFlash;
    @BindView(R.id.live_speed_test)
    ImageView liveSpeedTest;
    @BindView(R.id.live_net_info)
    ImageView liveNetInfo;
    @BindView(R.id.live_config_btn)
    ImageView liveConfigBtn;
    @BindView(R.id.live_title_layout)
    RelativeLayout liveTitleLayout;
    @BindView(R.id.live_start_btn)
    ImageView liveStartBtn;
    @BindView(R.id.live_config_layout)
    LinearLayout liveConfigLayout;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.live_config_preview_mirror)
    RadioGroup liveConfigPreviewMirror;
    @BindView(R.id.live_config_preview_mirror_off)
    RadioButton liveConfigPreviewMirrorOff;
    @BindView(R.id.live_config_preview_mirror_on)
    RadioButton liveConfigPreviewMirrorOn;
    @BindView(R.id.live_config_push_mirror)
    RadioGroup liveConfigPushMirror;
    @BindView(R.id.live_config_push_mirror_off)
    RadioButton liveConfigPushMirrorOff;
    @BindView(R.id.live_config_push_mirror_on)
    RadioButton liveConfigPushMirrorOn;

    /**
     * Set true only when handleMessage receives code 24, and false on code 25 or in onDestroy. A
     * successful startAV alone does not set it.
     */
    private boolean m_liveStreamingOn = false;
    private boolean m_tryToStopLivestreaming = false;
    private boolean m_startVideoCamera = false;
    private Thread mGraffitiThread;
    /**
     * One Intent reused for every broadcast; its extra is overwritten before each send, with 2
     * only when the activity is destroyed mid-stream and 1 otherwise.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");
    private boolean mFlashOn = false;

    /**
     * Time of the last accepted start/stop press, used for the one-second debounce in
     * onViewClicked.
     */
    long clickTime = 0;

    private NetWorkInfoDialog netWorkInfoDialog;

    //for speed test
    private boolean mSpeedCalcRunning = false;
    private TextView mSpeedResultTxt = null;
    /**
     * Counts resolution-button presses; changeFormat picks the quality from formatIndex % 4.
     */
    private int formatIndex = 0;
    /**
     * Built in setCanShu as an AV stream in RTMP format. startAV passes it to initLiveStream, and
     * onPause and onResume read its stream type.
     */
    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara; //推流设置实体

    /**
     * Timestamp of the last audio-error toast; handleMessage shows at most one such toast per
     * 10000 ms.
     */
    private long mLastAudioProcessErrorAlertTime = 0;
    private long mLastVideoProcessErrorAlertTime = 0;

    //for screenshot
    private String mScreenShotFilePath = "/sdcard/";
    /**
     * Joined to mScreenShotFilePath by plain concatenation, so that path must end with a
     * separator.
     */
    private String mScreenShotFileName = "test.jpg";

    //for camera zoom
    private int mMaxZoomValue = 0;
    /**
     * Refreshed from the camera on every pinch move before being stepped by 2 and clamped.
     */
    private int mCurrentZoomValue = 0;
    private float mCurrentDistance;
    /**
     * A value of -1 means no pinch baseline yet; the first two-finger move only records its
     * distance.
     */
    private float mLastDistance = -1;
    /**
     * Created in onCreate on the main thread. It runs the delayed finish() calls and receives the
     * statistics and speed messages, and onDestroy clears its queue.
     */
    private Handler mHandler;
    /**
     * True when every requested permission is granted. setCanShu starts the preview only when it
     * is already true.
     */
    private boolean bPermission = false;
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * Holds one random number, drawn in the constructor and used to name the channel created by
     * loaddata.
     */
    private   int[] pindaonum ;
    private ZhiBoBean zhibobean;
    public ZhiBoActivity() {
// The leading zeros make the first literal octal, but its value is still 0. The call asks for one
// number drawn from 0 up to 999999998.
pindaonum = randomCommon(000000000,999999999,1);
    }

    /**
     * On API 23 and above, collects whichever of four permissions are not yet granted and requests
     * them in one dialog, returning false so the preview waits for the answer. On older versions,
     * or when all are granted, it returns true.
     */
    private boolean checkPublishPermission() {
        if(Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (permissions.size() != 0) {   // 请求权限
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // 所有权限均已授予
            bPermission = true;
            // mLSMediaCapture already exists here, because setCanShu ran in onCreate before any
            // answer could arrive.
            mLSMediaCapture.startVideoPreview(videoview, true, true, lsMediaCapture.VideoQuality.HIGH, false); //使用自带的预览
        }
    }


    /**
     * Plain explicit Intent for launching this activity; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ZhiBoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo);
        ButterKnife.bind(this);
        mHandler = new Handler();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (float) 0.7;  //设置当前activity界面的亮度值，范围0~1，如果为访问系统亮度，参数设置成-1即可
        getWindow().setAttributes(lp);


        // Without every permission the preview waits; onRequestPermissionsResult starts it once
        // they are granted.
        bPermission = checkPublishPermission();
        // Logs the drawn channel number.
        for (int i = 0;i<pindaonum.length;i++){
            Log.e("直播--------",""+pindaonum[i]);
        }
// A cached push URL skips the network call. Otherwise loaddata runs asynchronously, and
// mliveStreamingURL stays empty until its response arrives.
if (!TextUtils.isEmpty(Prefer.getInstance().getZhibo())){
    mliveStreamingURL = Prefer.getInstance().getZhibo();
}else {
    loaddata();
}


        // The capture object is set up here whether or not the permission request above has been
        // answered; the preview only once the permissions are granted.
        setCanShu();
        initview();
    }


    /**
     * 创建频道
     */
    private void loaddata() {
                // Creates a channel by posting the login token and the name "直播" followed by the
                // random number. re "1" stores the push and pull URLs in Prefer; re "-1" sends the
                // user to login and closes this screen.
                Map<String, String> params = new HashMap<>();
                params.put("token", Prefer.getInstance().getToken());
                params.put("name", "直播" + pindaonum[0]);
        // Logs each request parameter, printing "***" instead of the token value.
        for (String string : params.keySet()) {
            LogUtils.e("==直播===", string + ":" + ("token".equals(string) ? "***" : params.get(string)));

        }
                // Blocks the screen while the request runs; onFinished hides the dialog on both
                // success and error.
                showSimpleDialog(false); //显示对话框
                XUtil.Post("https://service.example/Api/Api/Video_createChannel", params, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("直播", "--------结果-----" + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when "re" is absent; the exception is
                            // caught below and only logged, so the URL stays empty.
                            String re = jsonObject.getString("re");
                            if ("1".equals(re)) {
                                Gson gson = new Gson();
                                zhibobean = gson.fromJson(result, ZhiBoBean.class);
                                // Only a non-blank push URL is cached and used. A blank one leaves
                                // mliveStreamingURL empty, so the start button only reports that
                                // there is no address.
                                if (!TextUtils.isEmpty(zhibobean.getInfo().getRet().getPushUrl().toString().trim())){
                                    Prefer.getInstance().setZhiBo(zhibobean.getInfo().getRet().getPushUrl().toString().trim());
                                    mliveStreamingURL = Prefer.getInstance().getZhibo();
                                    // The pull URL is stored in Prefer for later use and is not
                                    // read anywhere else in this activity.
                                    Prefer.getInstance().setPlayUrl(zhibobean.getInfo().getRet().getRtmpPullUrl());
                                    Log.e("直播    ","-----地址----"+zhibobean.getInfo().getRet().getRtmpPullUrl());
                                }

                            } else if ("-1".equals(re)) {
                                ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                                startActivity(new Intent(ZhiBoActivity.this,GuideLoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFinished() {
                        super.onFinished();

                        HideSimpleDialog();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Apart from the superclass call, errors are silent here; the dialog is
                        // still closed by onFinished.
                        super.onError(ex, isOnCallback);

                    }
                });



    }



    /**
     * Wires the two mirror radio groups. Each listener passes true only when the checked id is the
     * group's "on" button, and it does nothing until the capture object exists.
     */
    private void initview() {
        liveConfigPreviewMirror.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.setPreviewMirror(R.id.live_config_preview_mirror_on == checkedId); //设置预览镜像
                }
            }
        });

        liveConfigPushMirror.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.setVideoMirror(R.id.live_config_push_mirror_on == checkedId);//设置推流镜像
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.live_camera_change, R.id.live_camera_btn, R.id.live_filter_btn, R.id.live_capture_btn, R.id.live_flash, R.id.live_speed_test, R.id.live_config_btn, R.id.live_net_info, R.id.live_start_btn,R.id.brooklyn,R.id.tender,R.id.whiten,R.id.healthy,R.id.pixar,R.id.clean,R.id.nature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brooklyn:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.brooklyn);
                break;
            case R.id.tender:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.tender);
                break;
            case R.id.healthy:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.healthy);
                break;
            case R.id.pixar:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.pixar);
                break;
            case R.id.clean:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.clean);
                break;
            case R.id.nature:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.nature);
                break;
            case R.id.whiten:
                mLSMediaCapture.setFilterType(VideoEffect.FilterType.whiten);
                break;
            case R.id.live_camera_change:
                changeFormat();
                break;
            case R.id.live_camera_btn:
                switchCamera();
                break;
            case R.id.live_filter_btn:
                // The filter panel stays visible until a finger lifts off the screen and
                // onTouchEvent's ACTION_UP hides it.
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.live_capture_btn:
                capture();
                break;
            case R.id.live_flash:
                // Toggles a local flag and sends it to the camera; the icon follows the flag. A
                // device without flash reports code 34 to handleMessage.
                if (mLSMediaCapture != null) {
                    mFlashOn = !mFlashOn;
                    mLSMediaCapture.setCameraFlashPara(mFlashOn);
                    if (mFlashOn) {
                        liveFlash.setImageResource(R.drawable.flashstart);
                    } else {
                        liveFlash.setImageResource(R.drawable.flashstop);
                    }
                }
                break;
            case R.id.live_speed_test:
                if (mLSMediaCapture != null) {
                    // The flag is also cleared when handleMessage receives result code 44 or 45,
                    // so the next press after a finished test starts a new one.
                    if (mSpeedCalcRunning) {                        //测速中
                        mLSMediaCapture.stopSpeedCalc();
                        mSpeedCalcRunning = false;
                        MyToast("结束测速");
                    } else {
                        MyToast("开始测速");
                        // Tests the connection against the same push URL used for streaming.
                        mLSMediaCapture.startSpeedCalc(mliveStreamingURL, 500 * 1024);  // 开始测速

                        mSpeedCalcRunning = true;
                    }
                }
                break;
            case R.id.live_net_info:
                showNetworkInfoDialog(view);
                break;
            case R.id.live_config_btn:
                break;
            case R.id.live_start_btn:
                if (TextUtils.isEmpty(mliveStreamingURL)) {
                    MyToast("无播放地址");
                } else {
                    // Debounces presses. For example, a press at 1000 ms is accepted, a press at
                    // 1800 ms is dropped because 800 < 1000, and one at 2100 ms is accepted.
                    long now = System.currentTimeMillis();
                    if (now - clickTime < 1000) {
                        return;
                    }
                    clickTime = now;
                    // The button stays disabled until handleMessage receives code 24 (started) or
                    // 25 (stopped) and re-enables it.
                    liveStartBtn.setClickable(false);
                    if (!m_liveStreamingOn) {             //视频直播开启
                        // A non-null thread means startAV is still running from an earlier press.
                        if (mThread != null) {
                            MyToast("正在开启直播，请稍后。。。");
                            break;
                        }
                        MyToast("初始化中。。。");
                        // initLiveStream runs on this worker thread. When startAV returns false,
                        // finish() is posted to the main-thread Handler with a 5-second delay.
                        mThread = new Thread() {                //拉起直播的线程
                            @Override
                            public void run() {
                                if (!startAV()) {
                                    MyToast("直播开启失败，请仔细检查推流地址, 正在退出当前界面。。。");
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 5000);
                                }
                                // Clearing the field re-allows a start press, and lets onDestroy
                                // skip the join.
                                mThread = null;
                            }
                        };
                        mThread.start();
                        // The icon changes at once, before the library confirms the start with
                        // code 24.
                        liveStartBtn.setImageResource(R.drawable.stop);
                    } else {                                       //视视频直播关闭
                        MyToast("停止直播中，请稍等。。。");
                        // Runs on the main thread; m_liveStreamingOn turns false only when code 25
                        // arrives.
                        stopAV();
                        liveStartBtn.setImageResource(R.drawable.restart);
                    }
                }
                break;
        }
    }

    /**
     * 轮流切换采集分辨率
     */
    private void changeFormat() {
        int ind = formatIndex % 4;
        formatIndex++;
        switch (ind) {
            case 0:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.SUPER_HIGH, true);
                break;
            case 1:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.SUPER, true);
                break;
            case 2:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.HIGH, true);
                break;
            case 3:
                mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.MEDIUM, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Background encoding is entered only while streaming and not stopping. Audio-only streams
        // use the audio variant and every other type the video one; mLiveStreamingPara is set
        // together with mLSMediaCapture, so it is non-null here.
        if (mLSMediaCapture != null && !m_tryToStopLivestreaming && m_liveStreamingOn) {
            if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
                mLSMediaCapture.backgroundVideoEncode();//转到后台
            } else {
                mLSMediaCapture.backgroundAudioEncode();//转到后台
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause, resuming whichever encoder that method put into the background.
        if (mLSMediaCapture != null && m_liveStreamingOn) {
            if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
                mLSMediaCapture.resumeVideoEncode();
            } else {
                mLSMediaCapture.resumeAudioEncode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        disMissNetworkInfoDialog();
        // A start still running on its thread ends first, so the capture is not torn down under it.
        Thread starting = mThread;
        if (starting != null) {
            try {
                starting.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Removes the delayed finish() runnables and the queued statistics and speed messages, so
        // none runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // While streaming, the stream stops first, then the preview if it was started. The object
        // is uninitialised with false and a broadcast goes out with extra 2.
        if (mLSMediaCapture != null && m_liveStreamingOn) {
            stopAV();
            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }
            mLSMediaCapture.uninitLsMediaCapture(false);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (mLSMediaCapture != null && m_startVideoCamera) {
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(true);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (m_liveStreamingInitFinished == false) { //直播未初始化完成
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
            mLSMediaCapture.uninitLsMediaCapture(true);
        }
        if (m_liveStreamingOn) { //直播
            m_liveStreamingOn = false;
        }
        super.onDestroy();

    }

    /**
     * Builds the capture object with the application context and this activity as message handler,
     * at INFO log level with log upload on. It then prepares AV/RTMP stream parameters and applies
     * SUPER_HIGH capture, beauty level 0 and the tender filter at strength 0.5.
     */
    private void setCanShu() {
        lsMediaCapture.LsMediaCapturePara livestreamingRecorderPara = new lsMediaCapture.LsMediaCapturePara(); //配制参数
        livestreamingRecorderPara.setContext(getApplicationContext()); //直播录制参数setContext
        livestreamingRecorderPara.setMessageHandler(this);             //ZhiBoActivity类extend的lsMessageHandler类
        livestreamingRecorderPara.setLogLevel(lsLogUtil.LogLevel.INFO); //设置LOG级别
        livestreamingRecorderPara.setUploadLog(true);

        mLSMediaCapture = new lsMediaCapture(livestreamingRecorderPara); //新建一个直播

        mLiveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        //推流的数据类型,AUDIO只推送音频数据,VIDEO只推送视频数据,AV推送音视频数据
        mLiveStreamingPara.setStreamType(lsMediaCapture.StreamType.AV);


        mLiveStreamingPara.setFormatType(lsMediaCapture.FormatType.RTMP);

        mLSMediaCapture.changeCaptureFormat(lsMediaCapture.VideoQuality.SUPER_HIGH, true); //设置摄像头的分辨率

        mLSMediaCapture.setBeautyLevel(0); //设置美颜程度
        mLSMediaCapture.setFilterType(VideoEffect.FilterType.tender); //设置滤镜效果
        mLSMediaCapture.setFilterStrength(0.5f); //设置滤镜强度

        // Set before the preview may actually start; onDestroy relies on it to decide whether to
        // stop and destroy the preview.
        m_startVideoCamera = true;
        if (mVideoCallback == true) {  //获取视频的原始数据
            // On every tenth frame (counts 0, 10, 20…), zeroes the first w*h/2 bytes. At 640 x 480
            // that is 153600 bytes.
            mLSMediaCapture.setCaptureRawDataCB(new VideoCallback() {
                int frameCount = 0;

                @Override
                public void onVideoCapture(byte[] buffer, int w, int h) {
                    if (frameCount % 10 == 0) {
                        for (int i = 0; i < w * h / 2; i++)
                            buffer[i] = 0;
                    }
                    frameCount++;
                }
            });
        }
        if (mAudioCallback == true) {   //获取音频的原始数据
            // On every tenth buffer, zeroes the first 1000 bytes, so each buffer must hold at
            // least 1000 bytes.
            mLSMediaCapture.setAudioRawDataCB(new lsAudioCaptureCallback() {
                int frameCount = 0;

                @Override
                public void onAudioCapture(byte[] buffer, int size) {
                    if (frameCount % 10 == 0) {
                        for (int i = 0; i < 1000; i++)
                            buffer[i] = 0;
                    }
                    frameCount++;
                }
            });
        }
        // Without the permissions, the preview is started later by onRequestPermissionsResult.
        if (bPermission) {
            mLSMediaCapture.startVideoPreview(videoview, true, true, lsMediaCapture.VideoQuality.HIGH, false); //使用自带的预览
        }

    }

    /**
     * Runs on the start thread. It initialises the stream with mLiveStreamingPara and the push
     * URL, starts pushing only if initialisation succeeded, and returns that result. Success is
     * then confirmed by code 24 in handleMessage.
     */
    private boolean startAV() {
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLiveStreamingPara, mliveStreamingURL);
        if (mLSMediaCapture != null && m_liveStreamingInitFinished) {
            mLSMediaCapture.startLiveStreaming();
            return true;
        }

        return m_liveStreamingInitFinished;
    }

    /**
     * Clears the graffiti flag and waits for its thread if one exists, then asks the library to
     * stop. Completion arrives later as code 25.
     */
    private void stopAV() {
        mGraffitiOn = false;
        if (mGraffitiThread != null) {
            try {
                mGraffitiThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mLSMediaCapture != null) {
            mLSMediaCapture.stopLiveStreaming();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLSMediaCapture != null) {
            mLSMediaCapture.onConfigurationChanged();
        }
    }

    /**
     * Dismisses any visible dialog and always drops the reference, so a new one can be created.
     */
    private void disMissNetworkInfoDialog() {
        if (netWorkInfoDialog != null && netWorkInfoDialog.isShowing()) {
            netWorkInfoDialog.dismiss();
        }
        netWorkInfoDialog = null;
    }

    private void switchCamera() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.switchCamera(); //切换摄像头，前置和后置
        }
    }

    private void capture() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.enableScreenShot();
        }
    }

    /**
     * Only one network-info dialog exists at a time; the new one drops down below the view that
     * was clicked.
     */
    private void showNetworkInfoDialog(View v) {
        disMissNetworkInfoDialog();
        netWorkInfoDialog = new NetWorkInfoDialog(this);
        netWorkInfoDialog.showAsDropDown(v);
    }

    /**
     * Called from handleMessage code 37 with the bitmap that capture() requested. It writes the
     * bitmap as PNG at quality 100 to the fixed path, overwriting the previous shot, and the
     * finally block closes the stream even when compress fails.
     */
    public void getScreenShotByteBuffer(Bitmap bitmap) {
        String filePath = mScreenShotFilePath + mScreenShotFileName;
        FileOutputStream b = null;
        //是JPG还是PNG，统一采用PNG
        try {
            b = new FileOutputStream(String.format(filePath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            MyToast("截图已保存到SD下的test.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (b != null)
                    b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMessage(int err, Object info) {
        switch (err) {
            case 0:            //直播初始化失败
            case 1:
            case 2:
                MyToast("初始化直播出错");
                break;

            case 8:                //rtmp 推流的URL出错
                MyToast("MSG_RTMP_URL_ERROR，推流已停止,正在退出当前界面");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
            case 3:        //直播开启出错
                MyToast("开始直播出错：" + info);
                break;

            case 4:        // 直播停止出错
                if (m_liveStreamingOn)
                    MyToast("MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                break;
            case 6:    // 视频处理出错
                if (m_liveStreamingOn) {
                    // Throttles the video-error toast. For example, an error at 0 ms shows it, one
                    // at 4000 ms is suppressed, and one at 10500 ms shows it again; only toasts
                    // shown while streaming reset the timer.
                    if ((System.currentTimeMillis() - mLastVideoProcessErrorAlertTime) >= 10000) {
                        MyToast("视频处理出错");
                        mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                    }
                }
                break;
            case 5:    // 音频处理出错

                // Uses the same 10-second throttle as the video case, with a separate timestamp.
                if (m_liveStreamingOn && System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10000) {
                    //给出提示信息
                    MyToast("音频处理出错");
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 24:    // 直播开始
                MyToast("直播开始");
                m_liveStreamingOn = true;
                // Re-enables the button that was locked by the start press.
                liveStartBtn.setClickable(true);
                break;
            case 25:    // 直播停止完成
                MyToast("停止直播已完成");
                m_liveStreamingOn = false;
                liveStartBtn.setClickable(true);
                // Tells listeners for the same action that the stream has stopped, with extra 1.
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                sendBroadcast(mIntentLiveStreamingStopFinished);
                break;
            case 17:
                MyToast("MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 9:
                MyToast("MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            case 41:
                MyToast("MSG_URL_FORMAT_NOT_RIGHT");
                break;
            case 30:  //获取直播id，info为int类型
                // Converts the stream id to a local value that is not stored or shown.
                int streamid = ((Integer) info).intValue();
                break;
            case 12:            //开启录音出错
                MyToast("无法开启；录音，可能没有相关的权限");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
            case 7:            // 开启相机出错
                MyToast("无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 35:                // Statistics信息
                // Copies the frame rate, bitrates, network level and encode resolution into a
                // Bundle. It posts them to mHandler as message 35, with resolution written as
                // "width x height".
                Message msg = Message.obtain(mHandler, 35);
                Statistics statistics = (Statistics) info;
                Bundle statisticsData = new Bundle();
                statisticsData.putInt("FR", statistics.videoEncodeFrameRate);
                statisticsData.putInt("VBR", statistics.videoRealSendBitRate);
                statisticsData.putInt("ABR", statistics.audioRealSendBitRate);
                statisticsData.putInt("TBR", statistics.totalRealSendBitRate);
                statisticsData.putInt("networkLevel", statistics.networkLevel);
                statisticsData.putString("resolution", statistics.videoEncodeWidth + " x " + statistics.videoEncodeHeight);
                msg.setData(statisticsData);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                break;
            case 37:                    //截屏返回 info
                getScreenShotByteBuffer((Bitmap) info);
                break;
            case 36:
                MyToast("MSG_BAD_NETWORK_DETECT");
                break;
            case 44:    // 测速结果
                // Forwards the speed-test result object to mHandler under the same code and clears
                // mSpeedCalcRunning; case 45 does the same.
                Message speedMsg = Message.obtain(mHandler, err);
                speedMsg.obj = info;
                mHandler.sendMessage(speedMsg);
                mSpeedCalcRunning = false;
                break;
            case 45:    // 测速结果
                Message speedMsg2 = Message.obtain(mHandler, err);
                speedMsg2.obj = info;
                mHandler.sendMessage(speedMsg2);
                mSpeedCalcRunning = false;
                break;

            case 34:
                MyToast("不支持闪光灯");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {       //处理多点触控
            case MotionEvent.ACTION_DOWN:
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.setCameraFocus();   //设置相机焦点
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch zoom uses the distance between the first two pointers. Each change of more
                // than 5 pixels steps zoom by 2, clamped to 0 and the camera maximum. For example,
                // with a baseline of 100 and a distance of 108, zoom goes up 2 and the baseline
                // becomes 108.
                if (event.getPointerCount() >= 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    mCurrentDistance = (float) Math.sqrt((x * x + y * y));
                    if (mLastDistance < 0) {
                        mLastDistance = mCurrentDistance;
                        break;
                    }
                    if (mLSMediaCapture != null) {
                        // Reads the limits from the camera on each move, so a camera switch or
                        // other zoom change is taken into account.
                        mMaxZoomValue = mLSMediaCapture.getCameraMaxZoomValue();
                        mCurrentZoomValue = mLSMediaCapture.getCameraZoomValue();
                    }
                    if (mCurrentDistance - mLastDistance > 5) {
                        mCurrentZoomValue += 2;
                        if (mCurrentZoomValue > mMaxZoomValue)
                            mCurrentZoomValue = mMaxZoomValue;
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(mCurrentZoomValue);    //设置相机焦距
                        }
                        mLastDistance = mCurrentDistance;
                        break;
                    } else if (mLastDistance - mCurrentDistance > 5) {
                        mCurrentZoomValue -= 2;
                        if (mCurrentZoomValue < 0)
                            mCurrentZoomValue = 0;
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(mCurrentZoomValue);
                        }
                        mLastDistance = mCurrentDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (filterLayout != null) {
                    filterLayout.setVisibility(View.GONE);
                }
                if (liveConfigLayout != null) {
                    liveConfigLayout.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }
    /**
     * Returns n distinct ints in [min, max), or null when n exceeds the range size or max < min.
     * Each draw is Math.random() * (max - min) + min, truncated, and it is retried until it
     * differs from every slot in result.
     */
    public static int[] randomCommon(int min, int max, int n){
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while(count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < n; j++) {
                if(num == result[j]){
                    flag = false;
                    break;
                }
            }
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }
}
