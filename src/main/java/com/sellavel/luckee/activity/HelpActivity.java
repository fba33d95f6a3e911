/*
 * Shows a help list of questions and answers that expand on tap, and opens a private chat from the
 * action bar. onCreate binds views, sets up the action bar and calls loaddata. loaddata posts the
 * stored token, and on a response whose "re" field is "1" it parses the body into HelpBean and
 * builds the list through initRecycler. Each row's open flag lives in the bean list; a tap flips
 * it and rebinds all rows. onRightClick starts a chat with the fixed id "A1" and then registers a
 * user-info provider that answers only for that id.
 */
package com.sellavel.luckee.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.HelpBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The whole parsed response. Only its info list is used afterwards.
     */
    private HelpBean helpbean;
    /**
     * Starts as an empty list and is replaced by the parsed info list on success. The adapter's
     * onBind reads this field each time rather than a copy.
     */
    private List<HelpBean.InfoBean> helpbena=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        actionbar.setData("乐小二", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is passed on only from API 19 (KITKAT) on. Older versions leave
        // the action bar's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // Runs once per creation, so rotating or recreating the activity fetches the list again.
        loaddata();
    }

    private void loaddata() {
        HashMap<String, Object> map = new HashMap<>();
        // With no token the map stays empty and the login screen is started. The method does not
        // return here, so the request below is still sent.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // The dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Index_helpcenter", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐小二===",result);
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    // getString throws JSONException if "re" is absent. The catch below then only
                    // prints it and leaves the list unbuilt.
                    String re=jsonObject.getString("re");
                    // Any other "re" value leaves helpbena and the RecyclerView untouched.
                    if ("1".equals(re)) {
                        Gson gson=new Gson();
                        helpbean=gson.fromJson(result,HelpBean.class);
                        // The field is reassigned before initRecycler, so the new adapter and its
                        // onBind closure see the parsed list.
                        helpbena = helpbean.getInfo();
                        initRecycler();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
    }

    /**
     * Sets a new layout manager and a new adapter on every call, replacing any adapter from an
     * earlier successful load.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, helpbena) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_title, helpbena.get(position).getQuestion());
                holder.setTextView(R.id.tv_content, helpbena.get(position).getAnswer());
                // Both branches set visibility and the arrow icon, so a recycled holder never
                // keeps the state of the row it showed before.
                if (helpbena.get(position).isOpen()) {
                    holder.getView(R.id.ll_inner).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.img_right, R.mipmap.ic_down_next);
                } else {
                    holder.getView(R.id.ll_inner).setVisibility(View.GONE);
                    holder.setImageResource(R.id.img_right, R.mipmap.ic_right_next);
                }
                // A fresh listener is attached on each bind, so it always uses the position from
                // the latest bind of this holder.
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the stored flag rather than the view. For example, a closed row
                        // becomes open and its next bind shows ll_inner with the down arrow.
                        // Tapping again closes it.
                        helpbena.get(position).setOpen(!helpbena.get(position).isOpen());
                        // Rebinds every row, which is how the flag change reaches the screen.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                // Every view type uses the same item layout, whatever i is.
                return R.layout.item_help;
            }
        });

    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Without a network connection nothing is started and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(HelpActivity.this)) {
            MyToast("网络不可用");
        } else {
            // The chat target "A1" is the same id given to setUserInfoProvider below, so the
            // provider resolves the name and portrait for this conversation's partner.
            RongIM.getInstance().startConversation(HelpActivity.this, Conversation.ConversationType.PRIVATE, "A1", "乐小二");
            setUserInfoProvider("A1","乐小二",null);
        }

    }
    private void setUserInfoProvider(String userId, String name, String portraitUrl) {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The provider answers only for userId and returns null for any other id, so only that
        // participant resolves to this name and portrait. A null portraitUrl gives a null Uri instead of
        // being parsed.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String requestedId) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + requestedId);
                // Any id other than the one captured when the provider was set gets null,
                // including the current user's own id.
                if (!userId.equals(requestedId)) {
                    return null;
                }
                UserInfo userInfo = new UserInfo(userId, name, portraitUrl == null ? null : Uri.parse(portraitUrl));
                return userInfo;
            }
        },true);
    }

}
