/*
 * Shows the member's notification messages in a vertical list. onCreate starts one POST request
 * for message type 1, sets the layout manager and attaches an adapter over infomaList right away.
 * On success the list field is replaced and setdata builds a fresh adapter over it. A progress
 * dialog is shown before the request and hidden in onFinished on every outcome. A re value of -1
 * sends the user to login and closes the screen.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.MessageInfoBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_mess)
    RecyclerView recyclerMess;

    /**
     * Null until a successful response; it is replaced whole, not filled, so each new list needs a
     * new adapter from setdata.
     */
    private List<MessageInfoBean.InfomaBean> infomaList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ButterKnife.bind(this);
        actionbar.setData("通知", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // loaddata only queues the request, so initview and setdata run before any response
        // arrives.
        loaddata();
        initview();
        setdata();
    }

    private void loaddata() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // The page is sent empty and the type is fixed at 1 for this screen.
        params.put("page", "");
        params.put("type", 1);

        // The dialog stays up until onFinished hides it.
        showSimpleDialog(false);

        XUtil.Post("https://api.shop.example/Api/Api/Member_message", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==消息中心===", result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    String re = jObj.getString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        MessageInfoBean infoBean = gson.fromJson(result, MessageInfoBean.class);
                        infomaList = infoBean.getInfoma();
                        // Builds and attaches a new adapter over the list just parsed.
                        setdata();
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(MessageInfoActivity.this, GuideLoginActivity.class));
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


    private void initview() {
        recyclerMess.setLayoutManager(new LinearLayoutManager(MessageInfoActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Each call creates and attaches a new adapter over the current infomaList. Each row shows the
     * message's title, its addtime and its content, read from the field by position.
     */
    private void setdata() {
        BaseRVAdapter adapter = new BaseRVAdapter(MessageInfoActivity.this, infomaList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_mymsg_shopname).setText(infomaList.get(position).getTitle());
                holder.getTextView(R.id.tv_mymg_time).setText(infomaList.get(position).getAddtime());
                holder.getTextView(R.id.tv_mymsg_shopmsg).setText(infomaList.get(position).getContent());
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_mymsg;
            }
        };
        recyclerMess.setAdapter(adapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
