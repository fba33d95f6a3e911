/*
 * Shows the details of an order that has just been paid and offers a way back home or on to the
 * order's detail screen. creatIntent carries an order id and a flag. paseIntent turns the flag
 * into is_cart, and loadData posts that with the token and order id to the order-detail endpoint.
 * The parsed bean is kept in userOrderDetailBean. onSuccess chooses whether the code row or the
 * name and phone rows are visible, and onFinished fills the text views only when a bean was
 * parsed. The result is set to RESULT_OK in onCreate whatever the load does.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.UserOrderDetailBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PaySuccresssActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener{
    TranslucentActionBar actionbar;
    /**
     * 订单编号
     */
    TextView tv_order_no;
    TextView tv_money;
    /**
     * 用户名
     */
    TextView tv_name;
    /**
     * 电话
     */
    TextView tv_phone;
    TextView tv_time;
    TextView tv_ledian;
    TextView tv_backhome;
    TextView tv_backorder;
    private String orderId;

    /**
     * Raw flag from the Intent; it is also forwarded unchanged to the order detail screen.
     */
    private String iscart = "";//为"4"时按购物车订单查询详情
    /**
     * Value sent as is_cart, derived from iscart in paseIntent.
     */
    private String iscarts = "";
    /**
     * The second argument is stored under "iscart"; PayActivity passes its order type here.
     */
    public static Intent creatIntent(Context context, String orderId, String iscart) {
        Intent intent = new Intent(context, PaySuccresssActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("iscart",iscart);
        return intent;
    }



    private UserOrderDetailBean userOrderDetailBean;

    private void paseIntent() {
        orderId = getIntent().getStringExtra("orderId");//订单号
        iscart=getIntent().getStringExtra("iscart");
        /**
         * iscart 此处用来区分订单详情是查询购物车订单还是单独的详情
         */
        if ("4".equals(iscart)){
            iscarts = "1";
        }else {
            iscarts = "0";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_succresss);
        ButterKnife.bind(this);
        paseIntent();
        initView();
        // Needs actionbar bound by initView first; this screen is its left-click listener.
        actionbar.setData("支付成功",R.drawable.ic_left_back, "返回", 0,null,this);
        // The status bar height is applied only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }


        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {

            loadData();


        }
        tv_backhome.setOnClickListener(this);
        tv_backorder.setOnClickListener(this);

        // Reported as OK as soon as the screen opens, before or regardless of whether details
        // load.
        setResult(RESULT_OK);


    }

    private void initView() {
        actionbar = (TranslucentActionBar) findViewById(R.id.actionbar);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_ledian = (TextView) findViewById(R.id.tv_ledian);
        tv_backhome = (TextView) findViewById(R.id.tv_backhome);
        tv_backorder = (TextView) findViewById(R.id.tv_backorder);

    }

    private void loadData() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("is_cart", iscarts);
        Set<String> keySet = params.keySet();
        if (keySet!=null){
            for(Object key:keySet){
                Object value = params.get(key);
                LogUtil.e("--支付成功的订单详情--" + key  + value + "\n");
            }
        }
        // Hidden in onFinished, which runs after both success and error.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Order_getOrderDetail", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======订单详情=======",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.optString("re").equals("1")){
                        Gson gson = new Gson();
                        userOrderDetailBean = gson.fromJson(result, UserOrderDetailBean.class);

                        // When classification is "1" the code row shows the order's QR code value,
                        // and the name and phone rows are hidden.
                        if ("1".equals(userOrderDetailBean.getInfo().getClassification())) {
                            findViewById(R.id.pay_success_code_container).setVisibility(View.VISIBLE);
                            ((TextView)findViewById(R.id.tv_code)).setText(userOrderDetailBean.getInfo().getQrcode());
                            findViewById(R.id.pay_success_name_container).setVisibility(View.GONE);// 姓名
                            findViewById(R.id.pay_success_phone_container).setVisibility(View.GONE);// 电话
                        }

                    }else {
                        // The server's info text is shown and no bean is stored, so onFinished
                        // leaves the layout's default text.
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("数据解析失败");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                //填充数据
                if(userOrderDetailBean!=null){
                    tv_order_no.setText(userOrderDetailBean.getInfo().getOrder_no());
                    tv_money.setText(userOrderDetailBean.getInfo().getCopewith_price());
                    tv_name.setText(userOrderDetailBean.getInfo().getConsignee());
                    tv_phone.setText(userOrderDetailBean.getInfo().getTelephone());
                    tv_time.setText(userOrderDetailBean.getInfo().getOrder_time());
                    tv_ledian.setText(userOrderDetailBean.getInfo().getLdian());
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_backhome:
                startActivity(new Intent(MainActivity.createIntent(PaySuccresssActivity.this, "1")));
                finish();
                break;
            case R.id.tv_backorder:
                // Until details have loaded, tapping the order button does nothing and the screen
                // stays open.
                if (userOrderDetailBean != null) {
                    // Passes the raw iscart, not the mapped iscarts, together with the order id
                    // and number from the loaded details.
                    startActivity(new Intent(OrderDetailsActivity.createIntent(PaySuccresssActivity.this,
                            userOrderDetailBean.getInfo().getOrder_id(), iscart, userOrderDetailBean.getInfo().getOrder_no())));
                    finish();
                }
                break;
        }
    }
}
