/*
 * Shows one system message's content and time, fetched by the message id the list screen puts on
 * its intent. Work runs through the base class's handler: LoadData posts what 1 when the id is
 * present or 0 when it is empty, and case 1 sends the request. A parsed success stores the bean
 * and posts 2, where the text views are filled. A re of "-1" opens login and closes this screen,
 * and other re values post 3.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.HandlerBaseActivity;
import com.sellavel.luckee.bean.MessageInforBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息详情
 */
public class MymsgSysinfoDetailActivity extends HandlerBaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;//actionbar
    @BindView(R.id.tv_sysinfotype)
    TextView tvSysinfotype;//消息类型
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_sysinfodetail)
    TextView tvSysinfodetail;//消息内容
    @BindView(R.id.tv_sysinfodetail_sender)
    TextView tvSysinfodetailSender;//发送人
    @BindView(R.id.tv_sysinfodetail_time)
    TextView tvSysinfodetailTime;//发送时间
    /**
     * Assigned in the request callback just before what 2 is posted, and read only by case 2.
     */
    private MessageInforBean messageInforBean;
    private String messageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_sysinfodetail);
        ButterKnife.bind(this);
        actionbar.setData("消息详情", R.mipmap.ic_left_back, null, 0, null, this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.actionbar.setStatusBarHeight(getStatusBarHeight());
        }

    }

    @Override
    protected void LoadData() {
        messageId = getIntent().getStringExtra("messageId");
        // TextUtils.isEmpty counts a missing extra (null) and an empty string alike, so neither
        // one triggers a request.
        if (!TextUtils.isEmpty(messageId)) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 0://缺少消息id
                // Nothing is done for a missing id, so the screen stays blank and no request is
                // made.
                break;
            case 1://请求系统消息详情
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", Prefer.getInstance().getToken());
                params.put("messageId", messageId);
                // Same type value as the list screen's request.
                params.put("type", 1);
                showSimpleDialog(false);
                XUtil.Post("https://api.example/Api/Api/Member_systemInfo", params, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LogUtils.e("==系统消息详情===    ", result);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result);
                            if ("1".equals(json.getString("re"))) {
                                Gson gson = new Gson();
                                messageInforBean = gson.fromJson(result, MessageInforBean.class);
                                // Views are not touched in the callback; posting 2 leaves the
                                // update to handleMsg.
                                handler.sendEmptyMessage(2);
                            } else if ("-1".equals(json.optString("re"))) {
                                ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                                startActivity(new Intent(MymsgSysinfoDetailActivity.this, GuideLoginActivity.class));
                                finish();
                            } else {
                                // No case below handles 3, so this leaves the screen as it is.
                                handler.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON, or has no re, ends here with only a
                            // parse-failure toast.
                            ToastUtils.showToast(getBaseContext(), "数据解析失败");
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


                break;
            case 2://获取数据成功

                // Only content and add time are shown; nothing here sets the type or sender views.
                tvSysinfodetail.setText(messageInforBean.getInfo().getContent());
                tvSysinfodetailTime.setText(messageInforBean.getInfo().getAdd_time());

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
