/*
 * Shows a store's live channels and its recorded videos in two vertical lists, both filled from a
 * single channel-list request. The store id comes in the "storeId" intent extra; loaddata posts it
 * with the saved login token, parses the reply with Gson into datalist (channels) and localvideo
 * (recordings), and setdatas and setdata then rebuild the two adapters from those fields. Tapping
 * a live channel calls getLiveurl to fetch a fresh pull address before VideoPlayerActivity opens,
 * while a recording opens the player with the address already in the list. Each request keeps a
 * dialog up until it finishes, and a "re" of "-1" from any request sends the user to the login
 * screen and closes this activity.
 */
package com.sellavel.luckee.LiveStream;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LiveListBean;
import com.sellavel.luckee.bean.ReGetRtmpPullUrlBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.TimeUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/*
直播列表
 */
public class GetLiveListActivity extends BaseActivity implements ActionBarClickListener {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    /**
     * Holds the recorded videos; setdata fills it from localvideo.
     */
    @BindView(R.id.recycler_livelist)
    MyRecyclerView recyclerLivelist;
    /**
     * Holds the live channels; setdatas fills it from datalist.
     */
    @BindView(R.id.recycler_livelists)
    MyRecyclerView recycler_livelists;

    /**
     * Channel rows from info.ret.list in the latest reply. Each load replaces the list rather than
     * clearing it, and the adapter's onBind reads this field.
     */
    private List<LiveListBean.InfoBean.RetBean.ListBean> datalist = new ArrayList<>();
    /**
     * Recording rows from info.ret.video_list in the latest reply, replaced on each load just like
     * datalist.
     */
    private List<LiveListBean.InfoBean.RetBean.VideoListBean> localvideo = new ArrayList<>();
    private LiveListBean livelistbean;
    private String cid = "";
    /**
     * Parsed reply from the refresh-address request; getLiveurl reads videoPath and livename from
     * it.
     */
    private ReGetRtmpPullUrlBean reGetRtmpPullUrlBean;
    private String videoPath="";
    private String livename = "";
    /**
     * Store id from the launching intent, used in the list request and passed on to the player as
     * the "storeid" extra.
     */
    private String storeId="";

    /**
     * Builds an explicit intent with no extras, so an activity started this way gets a null
     * storeId, and onCreate skips its initial load.
     */
    public static Intent createIntent(Context context) {
        Intent intent;
        intent = new Intent(context, GetLiveListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_live_list);
        ButterKnife.bind(this);
        actionbar.setData("直播列表", R.drawable.ic_left_back, null, 0, null, this);
        // Only on API 19 and above is the action bar given the status bar's height.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // getStringExtra returns null when the extra is missing; TextUtils.isEmpty treats null and
        // "" the same, so neither starts a request here.
        storeId = getIntent().getStringExtra("storeId");
        if (!TextUtils.isEmpty(storeId)){
            loaddata(storeId);
        }
        initview();
    }

    /**
     * Gives both lists a vertical LinearLayoutManager; adapters are attached later, each time a
     * list reply arrives.
     */
    private void initview() {
        recyclerLivelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_livelists.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again each time the activity returns to the foreground, for
        // example after the player closes, so both lists are refetched every time.
        loaddata(storeId);
    }

    /*
    获取直播列表
     */
    private void loaddata(String storeId) {

        // Posts the token and store id, then on "re" "1" stores both lists and rebuilds both
        // adapters; "-1" means the login has expired, and any other code shows the server's "info"
        // text.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("token", Prefer.getInstance().getToken());
        data.put("store_id", storeId);
        // The token value is masked as "***" in the log, and the other keys are printed as they
        // are.
        for (String key : data.keySet()) {
            LogUtil.e("==获取直播列表==：" + key + ":" + ("token".equals(key) ? "***" : data.get(key)));
        }
        // Shown before posting and hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://live-api.example/Api/Api/Video_channellist", data, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==获取直播列表==：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // "re" is compared as a string, so a reply whose "re" is missing makes
                    // getString throw JSONException, which is only printed.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        livelistbean = gson.fromJson(result, LiveListBean.class);
                        //正在直播的数据
                        datalist = livelistbean.getInfo().getRet().getList();
                        //本地录制的视频
                        localvideo = livelistbean.getInfo().getRet().getVideo_list();

                        // Each call builds new adapters over the lists just stored, rather than
                        // notifying the old adapters.
                        setdatas();
                        setdata();

                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(GetLiveListActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the dialog however the request ends, because both onSuccess and onError
                // leave it alone.
                HideSimpleDialog();
            }
        });
    }

    /**
     * Binds each channel row to its name, creation time and live state, and makes the row header
     * start playback only for a live channel.
     */
    private void setdatas() {
        recycler_livelists.setAdapter(new BaseRVAdapter(this,datalist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_livelist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                holder.setTextView(R.id.tv_livename, datalist.get(position).getName().toString().trim());
                // Keeps the first ten characters of ctime before TimeUtils converts it, so
                // "1500000000123" becomes "1500000000". A ctime shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                holder.setTextView(R.id.tv_livetime, TimeUtils.getStampToTimes(datalist.get(position).getCtime().toString().trim().substring(0, 10)));
                // Status "1" shows the live label in red237; any other value shows the not-live
                // label in gray140.
                if (datalist.get(position).getStatus().equals("1")) {
                    //直播中
                    holder.getTextView(R.id.tv_livestatus).setText("直播中");
                    holder.getTextView(R.id.tv_livestatus).setTextColor(getResources().getColor(R.color.red237));
                } else {
                    //不在直播中
                    holder.getTextView(R.id.tv_livestatus).setText("未直播");
                    holder.getTextView(R.id.tv_livestatus).setTextColor(getResources().getColor(R.color.gray140));
                }

                holder.getView(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again at tap time against datalist, so the click
                        // follows whatever list the field holds at that moment.
                        if (datalist.get(position).getStatus().equals("1")) {
                            //重新获取播放地址
                            getLiveurl(datalist.get(position).getCid());
                        } else {
                            MyToast("暂未直播");
                        }
                    }
                });
            }
        });
    }

    private void setdata() {
        // Recording rows use the same item layout as channel rows but never set tv_livestatus, so
        // that view keeps the layout's own text.
        recyclerLivelist.setAdapter(new BaseRVAdapter(this,localvideo) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_livelist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_livename, localvideo.get(position).getName().toString().trim());
                holder.setTextView(R.id.tv_livetime, TimeUtils.getStampToTimes(localvideo.get(position).getCtime().toString().trim().substring(0, 10)));

                holder.getView(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the player with the stored rtmppullurl, without a refresh request.
                        // The extra keys "videoPath", "videoname" and "storeid" must match what
                        // VideoPlayerActivity reads.
                        startActivity(new Intent(GetLiveListActivity.this, VideoPlayerActivity.class).putExtra("videoPath", localvideo.get(position).getRtmppullurl()).putExtra("videoname", localvideo.get(position).getName()).putExtra("storeid", storeId));

                        Log.e("视频地址==", localvideo.get(position).getRtmppullurl() + "====");

                    }
                });
            }
        });
    }


    /*
    直播频道信息
    */
    private void getliveInformation() {

        // Posts the token and the cid field to the channel-stats endpoint; the only reply it acts
        // on is "re" "-1", which leads to login as in loaddata.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("token", Prefer.getInstance().getToken());
        data.put("cid", cid);
        for (String key : data.keySet()) {
            LogUtil.e("==直播频道信息==：" + key + ":" + ("token".equals(key) ? "***" : data.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://live-api.example/Api/Api/Video_statsChannel", data, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==直播频道信息==：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {


                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(GetLiveListActivity.this, GuideLoginActivity.class));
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
                super.onError(ex, isOnCallback);

            }
        });
    }

    //重新获取播放地址
    private void getLiveurl(String cid) {
        // Asks the server for a current pull address for channel cid, then opens the player with
        // the returned rtmpPullUrl and name. When the address is empty, it shows a toast instead
        // of opening.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("token", Prefer.getInstance().getToken());
        data.put("cid", cid);
        for (String key : data.keySet()) {
            LogUtil.e("==重新获取地址==：" + key + ":" + ("token".equals(key) ? "***" : data.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://live-api.example/Api/Api/Video_channelRefreshAddr", data, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==重新获取地址==结果=：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Only "1" and "-1" are handled here; any other "re" ends silently, with the
                    // dialog closed in onFinished.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        reGetRtmpPullUrlBean = gson.fromJson(result, ReGetRtmpPullUrlBean.class);
                        videoPath = reGetRtmpPullUrlBean.getInfo().getRet().getRtmpPullUrl();
                        livename = reGetRtmpPullUrlBean.getInfo().getRet().getName();
                        // An empty or null address counts as having no stream, so
                        // VideoPlayerActivity is never started without a path.
                        if (!TextUtils.isEmpty(videoPath)){
                            startActivity(new Intent(GetLiveListActivity.this,VideoPlayerActivity.class).putExtra("videoPath",videoPath).putExtra("videoname",livename).putExtra("storeid", storeId));
                        }else {
                            MyToast("暂无播放地址");
                        }

                    }else if ("-1".equals(re)){
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(GetLiveListActivity.this, GuideLoginActivity.class));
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
                super.onError(ex, isOnCallback);

            }
        });
    }

    /**
     * The left action-bar icon, set as the back arrow in onCreate, closes the screen.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
