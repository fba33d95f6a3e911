/*
 * Lists either logistics or transaction messages depending on the type extra: "3" selects the
 * logistics title and any other non-empty value the transaction title. onCreate sets the title,
 * attaches an adapter over the empty list, then requests the messages for that type parsed as an
 * integer. A successful response replaces datalist and setdata attaches a new adapter. Logistics
 * rows also show the first goods image and the order number, and tapping one opens
 * LogisticsActivity for that message's id. A progress dialog covers the request.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.LogisticsActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.WuliuBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.TimeUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
物流信息,交易信息
 */

public class MessageInfosActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_wuliu)
    RecyclerView recyclerWuliu;

    /**
     * The raw string extra; the adapter compares it with "3", while loaddata receives it parsed to
     * an int.
     */
    private String type = "";
    /**
     * Stays empty when type is empty; the row click handler acts only when this equals the
     * logistics title.
     */
    private String name = "";

    private WuliuBean wuliubean;
    /**
     * Starts empty, so the adapter attached before the first response shows no rows; a successful
     * response replaces it whole.
     */
    private List<WuliuBean.InfomaBean> datalist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_infos);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if ("3".equals(type)) {
                name = "物流信息";
            } else {
                name = "交易信息";
            }
        }
        actionbar.setData(name, R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // The list is wired up before the request, so the screen shows an empty list while the
        // dialog is up.
        initview();
        setdata();
        // Integer.valueOf turns the extra into the request type, for example "3" into 3.
        loaddata(Integer.valueOf(type));
    }

    private void loaddata(int type) {
        HashMap<String, Object> params = new HashMap<>();
        // Without a token, the login screen opens and this activity closes.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(MessageInfosActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        // The page is sent empty; type is the int parsed from the extra.
        params.put("page", "");
        params.put("type", type);

        showSimpleDialog(false);

        XUtil.Post("https://api.shop.example/Api/Api/Member_message", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==物流 或 交易==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");

                    // A re of "1" replaces the list; "0" toasts the server's info text; any other
                    // value changes nothing.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        wuliubean = gson.fromJson(result, WuliuBean.class);

                        datalist = wuliubean.getInfoma();
                        setdata();
                    } else if ("0".equals(re)) {
                        String info = object.getString("info");
                        ToastUtils.showToast(MessageInfosActivity.this, info);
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

    private void initview() {
        recyclerWuliu.setLayoutManager(new LinearLayoutManager(MessageInfosActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void setdata() {
        // Each call creates and attaches a new adapter over the current datalist, whose onBind
        // reads the field by position.
        BaseRVAdapter adapter = new BaseRVAdapter(MessageInfosActivity.this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                // Only logistics rows use this list, taking the picture from its first element.
                List<WuliuBean.InfomaBean.GoodsInfoBean> good = datalist.get(position).getGoods_info();//商品列表
                // Each branch sets both views' visibility explicitly, so rows match this screen's
                // type whatever the item layout's defaults are.
                if ("3".equals(type)){
                    holder.getImageView(R.id.im_pic).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_orderno).setVisibility(View.VISIBLE);
                    Glide.with(MessageInfosActivity.this)
                            .load(good.get(0).getLogo_pic())
                            .into(holder.getImageView(R.id.im_pic));
                    holder.setTextView(R.id.tv_orderno,"运单编号："+datalist.get(position).getOrder_no());
                }else{
                    holder.getImageView(R.id.im_pic).setVisibility(View.GONE);
                    holder.getTextView(R.id.tv_orderno).setVisibility(View.GONE);
                }
                holder.setTextView(R.id.tv_status,datalist.get(position).getTitle());
                holder.setTextView(R.id.tv_shopname,datalist.get(position).getMsg());
                // create_at is formatted for display by TimeUtils.getStampToTime.
                holder.setTextView(R.id.tv_time, TimeUtils.getStampToTime(datalist.get(position).getCreate_at()));

                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap passes the row's message id together with "2" and "3" to
                        // LogisticsActivity.createIntent; rows on the transaction screen do
                        // nothing.
                        if (name.equals("物流信息")){
                            startActivity(LogisticsActivity.createIntent(MessageInfosActivity.this,datalist.get(position).getId(),"2","3"));
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.layout_message1_item;
            }

        };
        recyclerWuliu.setAdapter(adapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
