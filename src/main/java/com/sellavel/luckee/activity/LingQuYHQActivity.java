/*
 * Shows the coupons available for one product and lets a logged-in user claim them. onCreate reads
 * the product id from the launching intent and binds the views. loadData then posts the token and
 * id to the coupon list endpoint, parses a successful reply with Gson into beanList, and
 * setRecycler renders the list once the request finishes. Tapping a claimable row calls
 * lingQuYouHuiQuan, which posts the coupon id and on success calls loadData again, so the row's
 * state comes back from the server. Both requests stop and send the user to the login screen when
 * no token is stored.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.YouHuiQuanListBean;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LingQuYHQActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_out)
    TextView tv_out;
    /**
     * Coupon rows from the last successful list reply. It is null until one arrives, and it is
     * left as is when a later reply is not a success.
     */
    private List<YouHuiQuanListBean.InfoBean> beanList;
    /**
     * Product id from the intent extra goodsId. If the extra is absent, this stays null and is
     * still put into the list request.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ling_qu_yhq);
        // Must follow setContentView because ButterKnife searches the inflated layout, and
        // initView uses the bound fields right after.
        ButterKnife.bind(this);
        // Read before loadData, which sends it.
        goodsId=getIntent().getStringExtra("goodsId");
        initView();
        loadData();
    }

    /**
     * 获取优惠券列表
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();

        // Without a stored token no request is sent. The user is taken to the login screen and
        // this screen closes.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken()))
        {
            ToastUtils.showToast(LingQuYHQActivity.this,"请先登录");
            startActivity(new Intent(LingQuYHQActivity.this,GuideLoginActivity.class));
            finish();
            return;

        }else {
            map.put("token", Prefer.getInstance().getToken());

        }
        map.put("goodsId",goodsId);

        for (String key: map.keySet())
        {
            // Logs every request parameter, printing the token value as asterisks.
            LogUtils.e("==商品详情==说=",key+":"+("token".equals(key)?"***":map.get(key)));
        }
        XUtil.Post("https://shop.example/Api/Api/Goods_getYhqlist", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("商品详情", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // getString throws when re is missing, which lands in the catch below and
                    // leaves beanList unchanged.
                    String re = obj.getString("re");

                    if ("1".equals(re)){
                        Gson gson = new Gson();
                        // The whole reply is mapped onto YouHuiQuanListBean, and only its info
                        // list is kept.
                        YouHuiQuanListBean bean = gson.fromJson(result, YouHuiQuanListBean.class);
                        beanList = bean.getInfo();
                    }else {
                        ToastUtils.showToast(LingQuYHQActivity.this,"暂无可以领取的优惠券");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinished() {
                super.onFinished();
                // Tests beanList rather than the result, so after a refresh that did not succeed
                // the adapter is rebuilt from the previously loaded rows.
                if (beanList!=null){
                    //设置优惠券
                    setRecycler();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * request -- 领取优惠券
     */
    private void lingQuYouHuiQuan(String coupon_id){
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(Prefer.getInstance().getToken()))
        {
            ToastUtils.showToast(LingQuYHQActivity.this,"请先登录");
            startActivity(new Intent(LingQuYHQActivity.this,GuideLoginActivity.class));
            finish();
            return;

        }else {
            map.put("token", Prefer.getInstance().getToken());

        }
        // Only the token and the coupon id are sent; the product id is not part of this request.
        map.put("coupon_id",coupon_id);

        for (String key: map.keySet())
        {
            LogUtils.e("==领取优惠券参数===",key+":"+("token".equals(key)?"***":map.get(key)));
        }
        XUtil.Post("https://shop.example/Api/Api/Goods_getLqcoupon", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==领取优惠券==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String re = obj.getString("re");

                    if ("1".equals(re)){
                        // The server's info text is shown on both success and failure. On success
                        // the list is fetched again, so the claimed row redraws from the new isLq
                        // value.
                        ToastUtils.showToast(LingQuYHQActivity.this,obj.optString("info"));
                        //刷新优惠券列表
                        loadData();
                    }else {
                        ToastUtils.showToast(LingQuYHQActivity.this,obj.optString("info"));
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
     * Installs a fresh vertical, non-reversed layout manager and a new adapter over beanList each
     * time it runs, so each successful fetch replaces what the recycler shows.
     */
    private void setRecycler() {
        //布局管理器
        recycler.setLayoutManager(new LinearLayoutManager(LingQuYHQActivity.this, OrientationHelper.VERTICAL, false));
        //适配器
        recycler.setAdapter(new BaseRVAdapter(LingQuYHQActivity.this,beanList) {
            @Override
            public void onBind(BaseViewHolder holder,final int position) {
                holder.setTextView(R.id.item_coupon_name,beanList.get(position).getTitle());
                holder.setTextView(R.id.tv_money,beanList.get(position).getMoney());
                // Builds the threshold text from condition; for example, a condition of 100 gives
                // 满100使用.
                holder.setTextView(R.id.tv_status,"满"+beanList.get(position).getCondition()+"使用");
                // Joins the start and end times as start  ~  end after the period label.
                holder.setTextView(R.id.item_coupon_date,"使用期限："+beanList.get(position).getStartTime()+"  ~  "+beanList.get(position).getEndTime());
                // Only an isLq of exactly 2 gets a claim button. Every other value, null included,
                // shows the claimed label.
                if ("2".equals(beanList.get(position).getIsLq())){


                    holder.setTextView(R.id.tv_lingqu,"立即领取");
                    // position is captured as final, so the click claims the coupon of the row as
                    // it was when bound.
                    holder.getView(R.id.tv_lingqu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lingQuYouHuiQuan(beanList.get(position).getCouponId());
                        }
                    });
                }else {
                    holder.setTextView(R.id.tv_lingqu,"已领取");
                    // Cleared because rows are recycled; a view that earlier showed a claimable
                    // coupon would otherwise keep its click handler.
                    holder.getView(R.id.tv_lingqu).setOnClickListener(null);
                }

            }

            @Override
            public int getLayoutId(int position) {
                // Every row uses the same coupon layout, regardless of position.
                return R.layout.item_coupon2;
            }
        });
    }


    private void initView() {
        tv_out.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both tv_out and tv_next simply close the screen. Any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.tv_out:
                finish();
                break;
            case R.id.tv_next:
                finish();
                break;
        }
    }
}
