package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.Url;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心：物流信息、交易信息、通知，有未读消息的显示红点
 */
public class MyMsgActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.rl_wuliu)
    LinearLayout rlWuliu;
    @BindView(R.id.ic_wuliu_dot)
    ImageView ic_wuliu_dot;
    @BindView(R.id.rl_jiaoyi)
    LinearLayout rlJiaoyi;
    @BindView(R.id.ic_jiaoyi_dot)
    ImageView ic_jiaoyi_dot;
    @BindView(R.id.rl_tongzhi)
    LinearLayout rlTongzhi;
    @BindView(R.id.ic_tongzhi_dot)
    ImageView ic_tongzhi_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_my_msg);
        ButterKnife.bind(this);
        actionbar.setData("消息中心", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        rlWuliu.setOnClickListener(this);
        rlJiaoyi.setOnClickListener(this);
        rlTongzhi.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从消息列表回来后刷新红点
        loadData();
    }

    /**
     * 各类消息的未读数
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(MyMsgActivity.this, GuideLoginActivity.class));
            finish();
            return;
        }
        params.put("token", Prefer.getInstance().getToken());
        XUtil.Post(Url.MEMBER_MYMESSAGE, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==消息中心 未读===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    if ("1".equals(re)) {
                        JSONObject info = object.optJSONObject("info");
                        if (info != null) {
                            setDot(ic_wuliu_dot, info.optString("wuliu"));
                            setDot(ic_jiaoyi_dot, info.optString("jiaoyi"));
                            setDot(ic_tongzhi_dot, info.optString("tongzhi"));
                        }
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(MyMsgActivity.this, GuideLoginActivity.class));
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
        });
    }

    /**
     * 未读数大于0显示红点
     */
    private void setDot(ImageView dot, String count) {
        int num = 0;
        try {
            num = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        dot.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wuliu:
                // 3：物流信息
                startActivity(new Intent(this, MessageInfosActivity.class).putExtra("type", "3"));
                break;
            case R.id.rl_jiaoyi:
                // 2：交易信息
                startActivity(new Intent(this, MessageInfosActivity.class).putExtra("type", "2"));
                break;
            case R.id.rl_tongzhi:
                startActivity(new Intent(this, MessageInfoActivity.class));
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
