/*
 * Shows a flash-sale screen with a horizontal strip of time slots above a vertical list of goods,
 * and both are filled from the same POST endpoint. onCreate reads the city id from the intent and,
 * when the network is up, calls loadData. loadData fills the slot strip and then asks refreshData
 * for the first slot's goods. Tapping a slot calls refreshData again. Each successful response
 * replaces timelist or datalist with a new list object, so initList builds a new goods adapter
 * every time instead of notifying the old one.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.WelfareBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.SaleProgressView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareTimeActivity extends BaseActivity implements ActionBarClickListener {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.rv_time_title)
    RecyclerView rvTimeTitle;
    @BindView(R.id.rv_time_goods)
    RecyclerView rvTimeGoods;
    @BindView(R.id.time)
    TimeViewComm time;

    private int page = 0;


    /**
     * Holds the most recently parsed response from either request; later code reads the countdown
     * and lists from it.
     */
    private WelfareBean welfareBean;
    /**
     * Backs the slot strip; an entry whose checked flag is "1" is drawn as the selected slot.
     */
    private List<WelfareBean.InfoBean.CateBean> timelist = new ArrayList<>();
    /**
     * Goods for the selected slot. It is reassigned on every successful response, so an adapter
     * built over an earlier list object keeps showing that older list.
     */
    private List<WelfareBean.InfoBean.LimitBean> datalist = new ArrayList<>();
    /**
     * Of these, only city_id is sent with the requests, as the location parameter.
     */
    private String limit_id, goods_id, city_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfaretime);
        ButterKnife.bind(this);
        actionbar.setData("限时抢购", R.drawable.ic_left_back, "返回", 0, null, this);
        // The action bar is told the status bar height only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = getStatusBarHeight();
            actionbar.setStatusBarHeight(statusBarHeight);
        }

        limit_id = getIntent().getStringExtra("limit_id");
        goods_id = getIntent().getStringExtra("goods_id");
        city_id = getIntent().getStringExtra("city_id");

        StatusTextColorUtils.setStatusTextColor(true, WelfareTimeActivity.this);
        // Without a network only a toast is shown. Nothing is requested and nothing retries, so
        // the lists stay empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // With no stored token the user is sent to the login screen and this activity finishes
        // before any request; refreshData makes the same check.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(WelfareTimeActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }

        // The initial request sends an empty cate_id, while refreshData sends the id of the chosen
        // slot.
        params.put("cate_id", "");
        //定位
        params.put("city_id", city_id);


        showSimpleDialog(false);

        datalist.clear();
        timelist.clear();

        XUtil.Post("https://api.example/Api/Api/Index_LimitBuy", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======限时秒杀 = 限时秒杀==== ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "re" of "1" updates the screen; any other value leaves it as it was,
                    // and onFinished still hides the dialog.
                    if ("1".equals(jsonObject.optString("re"))) {
                        Gson gson = new Gson();
                        welfareBean = gson.fromJson(result, WelfareBean.class);

                        timelist = welfareBean.getInfo().getCate();
                        datalist = welfareBean.getInfo().getLimit();

                        // The countdown starts only if some part is positive. For example, 0:0:0
                        // leaves the timer untouched and 0:5:0 starts a five-minute countdown.
                        int hour = Integer.parseInt(welfareBean.getInfo().getHour());
                        int min = Integer.parseInt(welfareBean.getInfo().getMin());
                        int sec = Integer.parseInt(welfareBean.getInfo().getSec());
                        if (hour > 0 || min > 0 || sec > 0) {
                            time.startTime(hour, min, sec);
                        }

                        // The strip is built from the new timelist before the first slot's goods
                        // are requested.
                        initListTitle();

                        // This starts a second request for slot 0, and its response rebuilds the
                        // goods list again.
                        if (timelist != null && timelist.size() > 0) {
                            refreshData(timelist.get(0).getCate_id());
                        }

                        // refreshData has just cleared datalist in place, so this first goods
                        // adapter shows an empty list until the second response arrives and
                        // initList runs again.
                        initList();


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
                // Runs after both success and error, so the loading dialog is always dismissed.
                HideSimpleDialog();
            }
        });
    }

    private BaseRVAdapter adapter;

    /**
     * Clears the checked flag on every slot after the first. Slot 0 keeps the flag it was parsed
     * with, so it is highlighted only if the server sent "1" for it.
     */
    private void initListTitle() {
        if (timelist.size() > 1) {
            for (int i = 1; i < timelist.size(); i++) {
                timelist.get(i).setChecked("0");
            }
        }

        rvTimeTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BaseRVAdapter(this, timelist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_welfaretimetitle;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                final TextView tv_time = (TextView) holder.getView(R.id.tv_itemtimetile_time);
                final TextView tv_status = (TextView) holder.getView(R.id.tv_itemtimetile_status);
                final View line = holder.getView(R.id.line);

                // A selected slot gets black text and a visible underline view; every other slot
                // is gray with the line gone.
                if (timelist.get(position).getChecked().equals("1")) {
                    tv_time.setTextColor(getResources().getColor(R.color.black));
                    tv_status.setTextColor(getResources().getColor(R.color.black));
                    line.setVisibility(View.VISIBLE);
                } else {
                    tv_time.setTextColor(getResources().getColor(R.color.gray153));
                    tv_status.setTextColor(getResources().getColor(R.color.gray153));
                    line.setVisibility(View.GONE);
                }

                tv_time.setText(timelist.get(position).getStart_time());
                tv_status.setText(timelist.get(position).getStart_wenzi());

                holder.getView(R.id.item_welfare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap unchecks every slot, checks the tapped one and redraws the whole
                        // strip, so only one slot is selected at a time. It then loads that slot's
                        // goods.
                        if (timelist.size() > 0) {
                            for (int i = 0; i < timelist.size(); i++) {
                                timelist.get(i).setChecked("0");
                            }
                        }

                        timelist.get(position).setChecked("1");
                        adapter.notifyDataSetChanged();

                        refreshData(timelist.get(position).getCate_id());
                    }
                });

            }
        };
        rvTimeTitle.setAdapter(adapter);

    }

    /**
     * 刷新数据
     */
    private void refreshData(String cate_id) {

        //请求特卖时间点的数据

        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(WelfareTimeActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("cate_id", cate_id);
        //定位
        params.put("city_id", city_id);


        showSimpleDialog(false);
        // The list is emptied in place and the current adapter is notified, so the previous slot's
        // goods disappear while the request runs.
        datalist.clear();
        if (horizonadapter3 != null) {
            horizonadapter3.notifyDataSetChanged();
        }

        XUtil.Post("https://api.example/Api/Api/Index_LimitBuy", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======限时秒杀 = 限时秒杀==== ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        Gson gson = new Gson();
                        welfareBean = gson.fromJson(result, WelfareBean.class);

                        // Only the goods list is replaced; the slot strip and its checked flags
                        // stay as they are.
                        datalist = welfareBean.getInfo().getLimit();
                        Log.e("显示抢购刷新数据", "" + datalist.size());
                        int hour = Integer.parseInt(welfareBean.getInfo().getHour());
                        int min = Integer.parseInt(welfareBean.getInfo().getMin());
                        int sec = Integer.parseInt(welfareBean.getInfo().getSec());
                        if (hour > 0 || min > 0 || sec > 0) {
                            time.startTime(hour, min, sec);
                        }
                        // The adapter is rebuilt because datalist is now a different object from
                        // the one the old adapter holds.
                        initList();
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
                HideSimpleDialog();
            }
        });
    }

    private BaseRVAdapter horizonadapter3;

    /**
     * Each call makes a new vertical adapter over the current datalist and replaces the previous
     * adapter on the RecyclerView.
     */
    private void initList() {


        rvTimeGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        horizonadapter3 = new BaseRVAdapter(this, datalist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_welfare_huodong_time;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(WelfareTimeActivity.this).load(datalist.get(position).getGoods_pic())
                        .into(holder.getImageView(R.id.item_welfare_img));

                holder.setTextView(R.id.item_welfare_name, datalist.get(position).getGoods_name());
                holder.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(position).getPrice());
                holder.setTextView(R.id.item_welfareh_oldprice, "¥ " + datalist.get(position).getGoods_price());

                final SaleProgressView spv = (SaleProgressView) holder.getView(R.id.spv);
                // left_num is passed as the total and now_number as the current count; both are
                // parsed from strings.
                spv.setTotalAndCurrentCount(Integer.valueOf(datalist.get(position).getLeft_num()), Integer.valueOf(datalist.get(position).getNow_number()));

                holder.getView(R.id.ll_Panicbuying).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item counts as sold out when the two strings are equal, for example
                        // "50" and "50". The comparison is textual, so "050" and "50" do not
                        // match. Otherwise the detail screen opens with the goods id, the group id
                        // and "3".
                        if (datalist.get(position).getNow_number().equals(datalist.get(position).getLeft_num())) {
                            ToastUtils.showToast(WelfareTimeActivity.this, "该商品已被抢光啦!!!");
                        } else {
                            Log.e("==点击===", datalist.get(position).getGoods_id());
                            startActivity(XSQGGoodsDetailActivity.createIntent(
                                    WelfareTimeActivity.this, datalist.get(position).getGoods_id(),
                                    datalist.get(position).getGroup_id(), "3"));
                        }
                    }
                });
            }
        };
        // A tap on the whole row opens the same detail screen but makes no sold-out check.
        horizonadapter3.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {

                if (datalist.size() > 0) {
                    startActivity(XSQGGoodsDetailActivity.createIntent(
                            WelfareTimeActivity.this, datalist.get(position).getGoods_id(),
                            datalist.get(position).getGroup_id(), "3"));
                }

            }
        });
        rvTimeGoods.setAdapter(horizonadapter3);


    }


    @Override
    public void onLeftClick() {
        // The back button in the action bar closes this screen.
        finish();
    }

    /**
     * Left empty because onCreate sets up the action bar with no right-hand item.
     */
    @Override
    public void onRightClick() {

    }
}
