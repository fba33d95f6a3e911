/*
 * Shows a timed group-buy screen: a horizontal strip of time slots, a vertical list of goods and a
 * countdown, all filled from one server endpoint. onCreate reads the intent extras and, if the
 * network is up, calls loadData. A successful reply is parsed with Gson into LimitBuyBean,
 * replaces timelist and datalist, starts the countdown and builds both adapters through
 * initListTitle and initList. Tapping a slot marks it selected and calls RefreshData, which
 * reloads only the goods for that slot's cate_id and rebuilds the goods adapter. Tapping a goods
 * row opens XSTGGoodsDetailActivity unless its chosen tier is already full.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.sellavel.luckee.bean.LimitBuyBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.SaleProgressView2;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitBuyActivity extends BaseActivity implements ActionBarClickListener {
    private String goods_id;
    /**
     * Read from the intent in onCreate; sent as city_id only by the first load, not by
     * RefreshData.
     */
    private String city_id;
    /**
     * Holds the most recently parsed reply from either loadData or RefreshData.
     */
    private LimitBuyBean welfareBean;
    /**
     * Time-slot entries; the empty ArrayList is replaced by the server's list on the first
     * successful load.
     */
    private List<LimitBuyBean.InfoBean.CateBean> timelist = new ArrayList<>();
    /**
     * Goods rows for the selected slot; reassigned on each successful load, after which initList
     * builds a new adapter around the new list.
     */
    private List<LimitBuyBean.InfoBean.GroupBean> datalist = new ArrayList<>();
    @BindView(R.id.rv_time_title)
    RecyclerView rvTimeTitle;
    @BindView(R.id.rv_time_goods)
    RecyclerView rvTimeGoods;
    @BindView(R.id.time)
    TimeViewComm time;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    /**
     * Goods adapter; null until initList first runs, so RefreshData can only be reached after a
     * load has succeeded.
     */
    private BaseRVAdapter horizonadapter3;
    /**
     * Time-slot adapter, built once by initListTitle after the first successful load.
     */
    private BaseRVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfaretime);
        ButterKnife.bind(this);
        actionbar.setData("限时团购", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            actionbar.setStatusBarHeight(getStatusBarHeight());
        StatusTextColorUtils.setStatusTextColor(true, this);
        goods_id = getIntent().getStringExtra("goods_id");
        city_id = getIntent().getStringExtra("city_id");
        // With no network a toast is shown and loadData is never called, so neither adapter is
        // built and the countdown is not started.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    private void loadData() {
        // goods_id, cate_id, type and is_start go out as empty strings; only the token and the
        // city_id from the intent carry values.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goods_id", "");
        map.put("cate_id", "");
        map.put("city_id", city_id);
        map.put("type", "");
        map.put("is_start", "");
        // The dialog is hidden in onFinished, which runs after either onSuccess or onError.
        showSimpleDialog(false);
        // Clearing first means a failed request or a reply with any other re code leaves both
        // lists empty.
        timelist.clear();
        datalist.clear();
        XUtil.Post("https://api.shop.example/Api/Api/goods_normalgroup", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======限时团购 = 限时团购==== ", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // re "1" means success and "-1" means the login has expired; any other value
                    // only hides the dialog.
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();

                        welfareBean = gson.fromJson(result, LimitBuyBean.class);
                        // These reassign the fields to the lists Gson created, so the adapters
                        // built below wrap these new objects.
                        timelist = welfareBean.getInfo().getCate();
                        datalist = welfareBean.getInfo().getGroup();
                        // hour, min and sec are numeric strings; a non-numeric value throws
                        // NumberFormatException, which the JSONException handler does not catch.
                        int hour = Integer.parseInt(welfareBean.getInfo().getHour());
                        int min = Integer.parseInt(welfareBean.getInfo().getMin());
                        int sec = Integer.parseInt(welfareBean.getInfo().getSec());
                        // With no time slots the slot strip is hidden, but the goods list is still
                        // built.
                        if (timelist.size() == 0) {
                            rvTimeTitle.setVisibility(View.GONE);
                        }
                        // If there are neither slots nor goods the countdown is started at zero;
                        // otherwise it runs from the server's remaining time, e.g. hour "1", min
                        // "5", sec "0" gives startTime(1, 5, 0).
                        if (timelist.size() == 0 && datalist.size() == 0) {
                            time.startTime(0, 0, 0);
                        } else {
                            time.startTime(hour, min, sec);
                        }
                        initListTitle();
                        initList();
                    } else if ("-1".equals(re)) {
                        MyToast("登录失效，请重新登录");
                        // Sends the user to the login screen and finishes this activity so it is
                        // not left behind on the back stack.
                        startActivity(new Intent(LimitBuyActivity.this, GuideLoginActivity.class));
                        finish();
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

    private void initListTitle() {
        // Clears the checked flag on every slot except index 0, whose flag stays as the server
        // sent it. For example, three slots arriving as [true, true, true] become [true, false,
        // false], so at most the first slot starts highlighted.
        if (timelist.size() > 1) {
            for (int i = 1; i < timelist.size(); i++) {
                timelist.get(i).setChecked(false);
            }
        }
        rvTimeTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Binds each slot's start time and status text; a checked slot is drawn in black with its
        // underline visible, an unchecked one in gray with the underline gone.
        adapter = new BaseRVAdapter(this, timelist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView tvItemtimetileTime = holder.getView(R.id.tv_itemtimetile_time);
                TextView tvItemtimetileStatue = holder.getView(R.id.tv_itemtimetile_status);
                View line = holder.getView(R.id.line);
                if (timelist.get(position).isChecked()) {
                    tvItemtimetileTime.setTextColor(getResources().getColor(R.color.black));
                    tvItemtimetileStatue.setTextColor(getResources().getColor(R.color.black));
                    line.setVisibility(View.VISIBLE);
                } else {
                    tvItemtimetileTime.setTextColor(getResources().getColor(R.color.gray153));
                    tvItemtimetileStatue.setTextColor(getResources().getColor(R.color.gray153));
                    line.setVisibility(View.GONE);
                }
                tvItemtimetileTime.setText(timelist.get(position).getStart_time());
                tvItemtimetileStatue.setText(timelist.get(position).getStart_wenzi());
                // A tap unchecks every slot, checks the tapped one and redraws the strip, so
                // exactly one slot is checked afterwards; it then reloads the goods for that
                // slot's cate_id.
                holder.getView(R.id.item_welfare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timelist.size() > 0) {
                            for (int i = 0; i < timelist.size(); i++) {
                                timelist.get(i).setChecked(false);
                            }
                        }
                        timelist.get(position).setChecked(true);
                        notifyDataSetChanged();
                        RefreshData(timelist.get(position).getCate_id());
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_welfaretimetitle;
            }
        };
        rvTimeTitle.setAdapter(adapter);
    }

    private void initList() {
        // Called after every successful load, so each call creates a fresh adapter over whatever
        // datalist currently points to.
        rvTimeGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        horizonadapter3 = new BaseRVAdapter(this, datalist) {
            @Override
            public void onBind(BaseViewHolder helper,final int i) {
                // The number fields are parsed with Integer.valueOf on every bind; a non-numeric
                // value throws during binding.
                Glide.with(LimitBuyActivity.this).load(datalist.get(i).getGoods_pic()).into(helper.getImageView(R.id.item_welfare_img));
                helper.setTextView(R.id.item_welfare_name, datalist.get(i).getGoods_name());
                SaleProgressView2 sale = helper.getView(R.id.spv);
                int nowNUmber = Integer.valueOf(datalist.get(i).getNow_number());
                int f_person = Integer.valueOf(datalist.get(i).getF_person());
                int s_person = Integer.valueOf(datalist.get(i).getS_person());
                int t_person = Integer.valueOf(datalist.get(i).getT_person());

                // The two money fields are passed through Base64Util.decodedString before being
                // shown.
                helper.getTextView(R.id.tv_le).setText("乐贝" + Base64Util.decodedString(datalist.get(i).getMoney_lbei()) + " 乐点" + Base64Util.decodedString(datalist.get(i).getMoney_ldian()));
                // Type "0" always uses the f_ price and group size. Otherwise group_type picks the
                // tier: "1" uses f_, "2" uses s_, "3" uses t_, and any other value falls back to
                // f_.
                if (datalist.get(i).getType().equals("0")) {
                    helper.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(i).getF_price());
                    helper.setTextView(R.id.item_peo, datalist.get(i).getF_person() + "人团");
                    sale.setTotalAndCurrentCount(Integer.valueOf(datalist.get(i).getF_person()), Integer.valueOf(datalist.get(i).getNow_number()));
                    // Button text depends on now_number against the tier size: 0 shows the
                    // open-a-group label, 1 up to size minus 1 shows the join label, and equal to
                    // the size shows the sold-out label.
                    if (nowNUmber == 0) {
                        helper.setTextView(R.id.ll_Panicbuying, "去开团");
                    } else if (nowNUmber > 0 && nowNUmber < f_person) {
                        helper.setTextView(R.id.ll_Panicbuying, "立刻拼");
                    } else if (nowNUmber == f_person) {
                        helper.setTextView(R.id.ll_Panicbuying, "已售罄");
                    }

                } else {
                    if (datalist.get(i).getGroup_type().equals("1")) {
                        helper.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(i).getF_price());
                        helper.setTextView(R.id.item_peo, datalist.get(i).getF_person() + "人团");
                        sale.setTotalAndCurrentCount(Integer.valueOf(datalist.get(i).getF_person()), Integer.valueOf(datalist.get(i).getNow_number()));
                        if (nowNUmber == 0) {
                            helper.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nowNUmber > 0 && nowNUmber < f_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nowNUmber == f_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else if (datalist.get(i).getGroup_type().equals("2")) {
                        // Example: group_type "2", s_person "5", s_price "20", now_number "3"
                        // shows "¥ 20" and "5人团", a progress of 3 out of 5, and the join label.
                        helper.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(i).getS_price());
                        helper.setTextView(R.id.item_peo, datalist.get(i).getS_person() + "人团");
                        sale.setTotalAndCurrentCount(Integer.valueOf(datalist.get(i).getS_person()), Integer.valueOf(datalist.get(i).getNow_number()));
                        if (nowNUmber == 0) {
                            helper.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nowNUmber > 0 && nowNUmber < s_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nowNUmber == s_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else if (datalist.get(i).getGroup_type().equals("3")) {
                        helper.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(i).getT_price());
                        helper.setTextView(R.id.item_peo, datalist.get(i).getT_person() + "人团");
                        sale.setTotalAndCurrentCount(Integer.valueOf(datalist.get(i).getT_person()), Integer.valueOf(datalist.get(i).getNow_number()));
                        if (nowNUmber == 0) {
                            helper.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nowNUmber > 0 && nowNUmber < t_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nowNUmber == t_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else {
                        helper.setTextView(R.id.item_welfareh_price, "¥ " + datalist.get(i).getF_price());
                        helper.setTextView(R.id.item_peo, datalist.get(i).getF_person() + "人团");
                        sale.setTotalAndCurrentCount(Integer.valueOf(datalist.get(i).getF_person()), Integer.valueOf(datalist.get(i).getNow_number()));
                        if (nowNUmber == 0) {
                            helper.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nowNUmber > 0 && nowNUmber < f_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nowNUmber == f_person) {
                            helper.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    }

                }

            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_limitbuy_time;
            }


        };
        // Clicks use the same tier choice as onBind. A row whose now_number equals its tier size
        // only gets a sold-out toast; any other row opens the detail screen with goods_id,
        // group_id and the type.
        horizonadapter3.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                int nowNUmber = Integer.valueOf(datalist.get(position).getNow_number());
                int f_person = Integer.valueOf(datalist.get(position).getF_person());
                int s_person = Integer.valueOf(datalist.get(position).getS_person());
                int t_person = Integer.valueOf(datalist.get(position).getT_person());
                if (datalist.get(position).getType().equals("0")) {
                    if (nowNUmber != f_person) {
                        // The literal "0" passed here equals getType() in this branch, so every
                        // branch sends the row's type.
                        startActivity(XSTGGoodsDetailActivity.createIntent(LimitBuyActivity.this, datalist.get(position).getGoods_id(), datalist.get(position).getGroup_id(), "0"));
                    } else {
                        MyToast("已售罄");

                    }

                } else {
                    if (datalist.get(position).getGroup_type().equals("1")) {
                        if (nowNUmber != f_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(LimitBuyActivity.this, datalist.get(position).getGoods_id(), datalist.get(position).getGroup_id(), datalist.get(position).getType()));
                        } else {
                            MyToast("已售罄");

                        }

                    } else if (datalist.get(position).getGroup_type().equals("2")) {
                        if (nowNUmber != s_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(LimitBuyActivity.this, datalist.get(position).getGoods_id(), datalist.get(position).getGroup_id(), datalist.get(position).getType()));
                        } else {
                            MyToast("已售罄");

                        }

                    } else if (datalist.get(position).getGroup_type().equals("3")) {
                        if (nowNUmber != t_person) {
                            // Example: type "1", group_type "3", t_person "10". now_number "10"
                            // gives the sold-out toast, while now_number "4" opens the detail
                            // screen.
                            startActivity(XSTGGoodsDetailActivity.createIntent(LimitBuyActivity.this, datalist.get(position).getGoods_id(), datalist.get(position).getGroup_id(), datalist.get(position).getType()));
                        } else {
                            MyToast("已售罄");

                        }

                    } else {
                        if (nowNUmber != f_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(LimitBuyActivity.this, datalist.get(position).getGoods_id(), datalist.get(position).getGroup_id(), datalist.get(position).getType()));
                        } else {
                            MyToast("已售罄");

                        }

                    }
                }

            }
        });
        rvTimeGoods.setAdapter(horizonadapter3);

    }

    @Override
    public void onLeftClick() {
        finish();
    }


    @Override
    public void onRightClick() {

    }

    /**
     * Reloads only the goods for one time slot, keeping timelist and the current selection as they
     * are.
     */
    private void RefreshData(String cate_id) {
        Map<String, Object> map = new HashMap<>();
        // Without a stored token no request is made; the user is sent to login and this activity
        // finishes.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(LimitBuyActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // Unlike loadData, this request sends no city_id and sends group_id instead of goods_id.
        // Only the token and cate_id carry values.
        map.put("group_id", "");
        map.put("cate_id", cate_id);
        map.put("type", "");
        map.put("is_start", "");
        showSimpleDialog(false);
        // The old goods are cleared and redrawn at once so they disappear while the request runs.
        // horizonadapter3 is already set because slot taps only exist after initList has run.
        datalist.clear();
        horizonadapter3.notifyDataSetChanged();
        XUtil.Post("https://api.shop.example/Api/Api/goods_normalgroup", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======限时团购 = 限时团购==== ", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // Only re "1" is handled here. Any other code, including "-1", leaves the
                    // goods list empty and does not redirect to login.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        welfareBean = gson.fromJson(result, LimitBuyBean.class);
                        // The group list replaces datalist and the timer fields are re-read. The
                        // cate list in this reply is ignored, so the slot strip stays unchanged.
                        datalist = welfareBean.getInfo().getGroup();
                        int hour = Integer.parseInt(welfareBean.getInfo().getHour());
                        int min = Integer.parseInt(welfareBean.getInfo().getMin());
                        int sec = Integer.parseInt(welfareBean.getInfo().getSec());
                        // Rebuilds the goods adapter around the new list and restarts the
                        // countdown from this reply's values, without the zero-time rule used in
                        // loadData.
                        initList();
                        time.startTime(hour, min, sec);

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
}
