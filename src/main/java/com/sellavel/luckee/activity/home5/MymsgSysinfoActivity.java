/*
 * Lists the member's system messages, removes one per right swipe, and opens a detail screen on
 * tap. onCreate binds the views, LoadList builds the adapter over datalist, and LoadData then
 * appends the fetched messages to that same list and refreshes it. The edit button flips flag
 * between "1" and "2", which every row bind reads to show or hide its check box, and shows or
 * hides the bottom bar with it. A swipe-menu tap drops the row from datalist and sends its message
 * id to deletedata. Both requests carry the stored token and open the login screen when the
 * reply's re is "-1".
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShotMessageBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息列表
 */
public class MymsgSysinfoActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;//actonbar标题
    @BindView(R.id.tv_actionbar_right)
    TextView tvEdit;//actionbar编辑

    @BindView(R.id.ry_sysinfolist)
    SwipeMenuRecyclerView rySysinfolist;//系统通知列表
    @BindView(R.id.check_sysinfolist)
    CheckBox checkSysinfolist;//全选
    @BindView(R.id.tv_sysinfolist_del)
    TextView tvSysinfolistDel;//删除
    /**
     * Shown by onRightClick when edit mode turns on and hidden when it turns off.
     */
    @BindView(R.id.rl_sysinfolist_del)
    RelativeLayout rl_sysinfolist_del;
    private ShotMessageBean shotMessageBean;
    /**
     * Edit-mode marker read in onBind: "1" makes each row's check box visible, and anything else,
     * including the starting "2", hides it.
     */
    private String flag = "2";
    /**
     * Maps an adapter position to its message id; the swipe handler clears it and adds one pair
     * before reading, so it holds a single entry at that point.
     */
    private Map<Integer, String> itemid = new HashMap<>();
    /**
     * Built with a trailing comma that is cut off before sending, so it must have at least one
     * character at that point.
     */
    private String itemids = "";

    private BaseRVAdapter adapter;
    private final int GETDATA = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymsgsysinfolist);
        ButterKnife.bind(this);
        // The right-hand text "编辑" set here is the exact string onRightClick compares tvEdit
        // against to pick the next mode.
        actionbar.setData("我的消息", R.drawable.ic_left_back, "返回", 0, "编辑", this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        StatusTextColorUtils.setStatusTextColor(true, this);
        rySysinfolist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rySysinfolist.setSwipeMenuCreator(swipeMenuCreator);
        rySysinfolist.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // LoadList has to come first: it creates adapter, and LoadData's success callback calls
        // notifyDataSetChanged on it.
        LoadList();
        LoadData();
    }

    /**
     * Requests the message list with an empty page and type 1. re "1" fills datalist with the
     * parsed info. re "-1" means the login has expired, so it opens the login screen and closes
     * this one. Any other re value is ignored.
     */
    protected void LoadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", "");
        params.put("type", 1);
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Member_message", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==系统消息===", result);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    // getString throws JSONException when re is absent, so such a reply ends in
                    // the catch and the list stays as it was.
                    if ("1".equals(json.getString("re"))) {
                        Gson gson = new Gson();
                        shotMessageBean = gson.fromJson(result, ShotMessageBean.class);
                        datalist.addAll(shotMessageBean.getInfo());
                        adapter.notifyDataSetChanged();
                    } else if ("-1".equals(json.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        // finish() closes this screen once login is started, so pressing back from
                        // login does not return to a list that could not load.
                        startActivity(new Intent(MymsgSysinfoActivity.this, GuideLoginActivity.class));
                        finish();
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
     * Read through the field on each bind; LoadData fills it and the adapter holds the same list.
     */
    private List<ShotMessageBean.InfoBean> datalist = new ArrayList<>();


    /**
     * Creates the adapter over datalist, registers the row tap handler, and attaches the adapter
     * last. Everything a row shows is read from datalist and flag at bind time, so after either
     * changes, a notifyDataSetChanged is what brings the rows up to date.
     */
    private void LoadList() {
        adapter = new BaseRVAdapter(this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.img_check);
                // Rows alternate by position: odd ones such as 1 and 3 get gray242, and even ones
                // such as 0 and 2 get white.
                if (position % 2 != 0) {
                    holder.getView(R.id.rl_itemsys_bg).setBackgroundColor(getResources().getColor(R.color.gray242));
                } else
                    holder.getView(R.id.rl_itemsys_bg).setBackgroundColor(getResources().getColor(R.color.white));
                if (flag.equals("1")) {
                    holder.getView(R.id.img_check).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_check).setVisibility(View.GONE);
                }
                holder.setTextView(R.id.tv_sysinfo, datalist.get(position).getContent());
                holder.setTextView(R.id.tv_sysinfotime, datalist.get(position).getAdd_time());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sysinfo;
            }
        };
        // recyclerview-swipe takes the item click listener only before its adapter is set
        rySysinfolist.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(MymsgSysinfoActivity.this, MymsgSysinfoDetailActivity.class);
                // Only the message id travels; the detail screen requests the rest itself and
                // makes no request if this extra is empty.
                intent.putExtra("messageId", datalist.get(position).getMessage_id());
                startActivity(intent);
            }
        });
        rySysinfolist.setAdapter(adapter);

    }

    @OnClick(R.id.tv_sysinfolist_del)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_sysinfolist_del:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Gives every row one right-side item, as tall as the row and dp_70 wide in pixels, so the
     * click handler only needs to check the swipe direction.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem rightItem = new SwipeMenuItem(MymsgSysinfoActivity.this)
                    .setBackground(R.color.yellow)
                    .setText("删除")
                    .setTextColor(Color.BLACK)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightItem);
        }

    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // only the swiped item is deleted, earlier entries are stale
                itemid.clear();
                // adapterPosition indexes datalist directly, both for the id lookup here and for
                // the removal below.
                itemid.put(adapterPosition, datalist.get(adapterPosition).getMessage_id());
                Set<Integer> key = itemid.keySet();
                // With one pair in itemid the loop runs once: message id 42 gives itemids "42,",
                // and the substring below sends "42".
                for (Iterator it = key.iterator(); it.hasNext(); ) {
                    int s = (int) it.next();
                    itemids = itemid.get(s) + ",";
                }
                // The request goes out before the row is removed locally, and the row leaves
                // datalist at once without waiting for the reply.
                deletedata(itemids.substring(0, itemids.length() - 1));

                datalist.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Posts the token and the given id string to the delete service. Each parameter is logged
     * first, with the token's value shown as ***. A re of "1" changes nothing on screen, since the
     * caller has already removed the row; "-1" opens login and closes this screen, as in LoadData.
     */
    private void deletedata(String itemids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("messageId", itemids);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            LogUtils.e("==删除数据===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }

        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Member_systemDel", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==删除数据===    ", result);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    if ("1".equals(json.getString("re"))) {

                    } else if ("-1".equals(json.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(MymsgSysinfoActivity.this, GuideLoginActivity.class));
                        finish();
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

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Picks the mode from tvEdit's current text. "编辑" turns edit mode on: it sets flag to "1",
     * relabels the button "取消" and shows the bottom bar. Any other text sets flag back to "2",
     * restores "编辑" and hides the bar.
     */
    @Override
    public void onRightClick() {
        if (tvEdit.getText().toString().equals("编辑")) {
            for (int i = 0; i < datalist.size(); i++) {

            }
            flag = "1";
            tvEdit.setText("取消");
            // flag is already updated here, so the rebind this triggers shows the check boxes.
            adapter.notifyDataSetChanged();
            rl_sysinfolist_del.setVisibility(View.VISIBLE);
        } else {
            flag = "2";
            tvEdit.setText("编辑");
            adapter.notifyDataSetChanged();
            rl_sysinfolist_del.setVisibility(View.GONE);
        }
    }
}
