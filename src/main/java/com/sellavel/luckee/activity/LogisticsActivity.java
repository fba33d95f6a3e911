/*
 * Shows a shipment's tracking page: a header with carrier logo, status text, waybill number and
 * carrier name, above a list of tracking events. onCreate reads three intent extras and then calls
 * one of two POST endpoints: a jumpid of "2" queries by messageId and type, and other values query
 * by order_no. Each callback reads the reply only when its "re" field is "1". It then fills the
 * header views and refills the shared expressBeanList. In onFinished it hides the progress dialog
 * and rebuilds the adapter through initView. initView also runs once right after the request
 * starts, so the list is empty until the reply arrives.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LogisticsBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的物流
 */

public class LogisticsActivity extends BaseActivity implements ActionBarClickListener,
BaseRecyclerAdapter.OnDataLoadFinish{
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.ll_logistics)
    LinearLayout ll_logistics;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_express_no)
    TextView tv_express_no;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    /**
     * Shared by both request callbacks and the adapter's onBind. It is refilled in place with
     * clear plus addAll, so the adapter sees the new entries by index.
     */
    private List<LogisticsBean.InfoBean.DataBean> expressBeanList=new ArrayList<>();
    private BaseRVAdapter adapter;
    /**
     * The three fields below come from the intent extras written by createIntent. OrderId is sent
     * as messageId or as order_no, depending on jumpid.
     */
    private String OrderId;
    private String jumpid;
    private String type;

    /**
     * The extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String OrderId,String jumpid,String type) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("OrderId",OrderId);
        intent.putExtra("jumpid",jumpid);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        OrderId = getIntent().getStringExtra("OrderId");
        jumpid=getIntent().getStringExtra("jumpid");
        type=getIntent().getStringExtra("type");
        actionbar.setData("物流信息", R.mipmap.ic_left_back, null, 0, null, this);
        // The action bar is padded by the status-bar height only from API 19 up; on older releases
        // this call is skipped.
        if(Build.VERSION.SDK_INT >= 19){
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // Without a network only a toast is shown and no request is sent, so the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else if(jumpid.equals("2")){
            getLogisticsData();
        }else{
            getLogisticsDatas();
        }
        // Binds an adapter to the still-empty list at once; each request callback rebinds it in
        // onFinished after the data lands.
        initView();
    }

    /**
     * Message-based lookup: posts token, messageId and type, and parses the whole reply as
     * LogisticsBean, so header values are read through getInfo().
     */
    private void getLogisticsData() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("messageId", OrderId);
        map.put("type",type);
        // The dialog shown here is hidden in onFinished, which runs after the success or error
        // callback.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Member_systemInfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======普通商品 物流详情========", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    // Any "re" other than "1" leaves the header views and the list as they were.
                    if (re.equals("1")) {

                        LogisticsBean express = new Gson().fromJson(result, LogisticsBean.class);
                        //我的快递
                        tv_status.setText(express.getInfo().getExpress_text());
                        Glide.with(LogisticsActivity.this).load(express.getInfo().getExpress_logo()).into(img);
                        // A null or empty waybill number shows the placeholder suffix instead of
                        // the value.
                        if (!TextUtils.isEmpty(express.getInfo().getExpress_no())){
                            tv_express_no.setText("运单编号："+express.getInfo().getExpress_no());
                        }else {
                            tv_express_no.setText("运单编号：暂无");
                        }

                        if (!TextUtils.isEmpty(express.getInfo().getExpress_name())){
                            tv_express_name.setText("承运来源："+express.getInfo().getExpress_name());
                        }else {
                            tv_express_name.setText("承运来源：暂无");
                        }
                        // A null data array keeps the previous entries; a non-null one replaces
                        // them all.
                        if (express.getInfo().getData() != null) {
                            expressBeanList.clear();
                            expressBeanList.addAll(express.getInfo().getData());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; onFinished still hides the dialog and rebinds
                    // the list.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
                // Sets a fresh adapter over the current list, so the list redraws without a notify
                // call.
                initView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }


    /**
     * Order-number lookup. Here the reply's info field is parsed directly as InfoBean, so the
     * header getters are called without getInfo().
     */
    private void getLogisticsDatas() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", OrderId);
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Member_express_message", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======积分订单  物流详情========", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    if (re.equals("1")) {
                        // When info holds a JSON object, optString returns its JSON text, which
                        // Gson then parses into InfoBean.
                        String info=object.optString("info");
                        LogisticsBean.InfoBean  express = new Gson().fromJson(info, LogisticsBean.InfoBean.class);
                        //我的快递
                        tv_status.setText(express.getExpress_text());
                        Glide.with(LogisticsActivity.this).load(express.getExpress_logo()).into(img);
                        if (!TextUtils.isEmpty(express.getExpress_no())){
                            tv_express_no.setText("运单编号："+express.getExpress_no());
                        }else {
                            tv_express_no.setText("运单编号：暂无");
                        }

                        if (!TextUtils.isEmpty(express.getExpress_name())){
                            tv_express_name.setText("承运来源："+express.getExpress_name());
                        }else {
                            tv_express_name.setText("承运来源：暂无");
                        }
                        if (express.getData() != null) {
                            expressBeanList.clear();
                            expressBeanList.addAll(express.getData());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
                initView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous adapter reads expressBeanList by position, so it always reflects the
        // list's contents at bind time.
        recyclerView.setAdapter(new BaseRVAdapter(this,expressBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                ImageView iv_dian = holder.getImageView(R.id.iv_dian);
                TextView tv_name = holder.getTextView(R.id.tv_name);
                TextView tv_time = holder.getTextView(R.id.tv_time);
                tv_name.setText(expressBeanList.get(RealPosition).getAcceptStation());
                tv_time.setText(expressBeanList.get(RealPosition).getAcceptTime());
                // Only the row at position 0 gets the selected dot and green text. With three
                // events, row 0 is green and rows 1 and 2 are grey.
                if (RealPosition == 0) {
                    iv_dian.setBackgroundResource(R.drawable.ic_home_logis_selected2x);
                    tv_name.setTextColor(getResources().getColor(R.color.green));
                    tv_time.setTextColor(getResources().getColor(R.color.green));
                } else {
                    iv_dian.setBackgroundResource(R.drawable.ic_home_logis_normal2x);
                    tv_name.setTextColor(getResources().getColor(R.color.text153));
                    tv_time.setTextColor(getResources().getColor(R.color.text153));
                }
            }

            @Override
            public int getLayoutId(int RealPosition) {
                return R.layout.item_logisyics;
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * A count of 0 hides the header and the list and shows the empty layout with its message. Any
     * other count shows the header and list again and hides the empty layout.
     */
    @Override
    public void loadDataFinished(int dataCount) {
        if (dataCount == 0) {
            ll_logistics.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("商品正在打包出库~");
        }else {
            ll_logistics.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            layEmtpy.setVisibility(View.GONE);
        }
    }
}
