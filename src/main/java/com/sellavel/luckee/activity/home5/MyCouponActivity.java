/*
 * Lists the user's coupons in a vertical list that is fetched once from onCreate. initData posts
 * the stored token; on a re of 1 it replaces infoBeanList with the parsed rows and builds the
 * adapter through initList, while -1 and other codes only show a toast. onFinished builds the
 * adapter again whenever the list is non-null, so a failed request still attaches an adapter over
 * the empty starting list. onBind maps each coupon's status and type codes to fixed labels.
 */
package com.sellavel.luckee.activity.home5;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.F5YouHuiQuanListBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */

public class MyCouponActivity  extends BaseActivity implements ActionBarClickListener{
    @BindView(R.id.ry_coupon)
    RecyclerView ryCoupon;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;

    /**
     * Starts empty rather than null, so onFinished can attach an adapter even when no data
     * arrived. A successful reply replaces the whole list object.
     */
    private List<F5YouHuiQuanListBean.InfoBean> infoBeanList = new ArrayList<>();
    /**
     * Rebuilt on each initList call rather than notified.
     */
    private BaseRVAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        actionbar.setData("我的优惠券",R.drawable.ic_left_back,"返回",0,null,this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true,this);
        ryCoupon.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        initData();
    }

    private void initData(){
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Member_myCoupon", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===优惠券列表===",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info =jsonObject.optString("info");
                    // re 1 carries the coupon rows. -1 is an expired login, reported only by a
                    // toast, and any other code shows the server's info text.
                    if(re.equals("1")){
                        Gson gson = new Gson();
                        F5YouHuiQuanListBean youHuiQuanListBean = gson.fromJson(result,F5YouHuiQuanListBean.class);
                        infoBeanList = youHuiQuanListBean.getInfo();
                        initList();
                    }else if (re.equals("-1")){
                        MyToast("登录过期，请重新登录");
                    }else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON only produces a toast; onFinished still runs
                    // afterwards.
                    MyToast("数据解析失败，请稍后重试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error. It rebuilds the adapter whenever the list is
                // non-null, which after a success repeats the build already done in onSuccess.
                if(infoBeanList != null){
                    initList();
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    private void initList(){
      adapter = new BaseRVAdapter(this,infoBeanList) {
          // Fills each row by position. The validity line joins the start and end times, for
          // example "使用期限：" + start + "  ~  " + end.
          @Override
          public void onBind(BaseViewHolder holder, int position) {
              //优惠券金额
              holder.setTextView(R.id.tv_money,infoBeanList.get(position).getMoney());
              //优惠券名称
              holder.setTextView(R.id.item_coupon_name,infoBeanList.get(position).getTitle());
              //优惠券状态
              if("1".equals(infoBeanList.get(position).getStatus())){
                  // Status 1 is shown as unused; any other value, including a missing one, is
                  // shown as used.
                  holder.setTextView(R.id.tv_status,"未使用");
              }else {
                  holder.setTextView(R.id.tv_status,"已使用");
              }
              //是否是团购优惠券
              if("1".equals(infoBeanList.get(position).getIsType())){
                  holder.setTextView(R.id.item_coupon_type , "仅限团购使用");
              }else {
                  // The empty text clears a group-buy label left over from a recycled row.
                  holder.setTextView(R.id.item_coupon_type , "");
              }
              //优惠券使用日期
              holder.setTextView(R.id.item_coupon_date,"使用期限："
                     + infoBeanList.get(position).getStartTime() +"  ~  "
                     + infoBeanList.get(position).getEndTime());


          }

          @Override
          public int getLayoutId(int viewType) {
              return R.layout.item_coupon;
          }
      };
       ryCoupon.setAdapter(adapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
