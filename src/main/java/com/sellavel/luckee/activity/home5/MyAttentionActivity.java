/*
 * Shows the user's followed shops in a swipeable list, each row with a logo, name, goods count,
 * sales and up to three goods previews. onCreate binds the views, sets up the action bar and the
 * right-side swipe menu, then calls getData, which posts the token and the stored location. On
 * success it replaces dianList and attentionBean from the parsed response, and its completion
 * callback switches between the list and the empty layout and rebuilds the adapter through
 * initList. Tapping a row's swipe menu item calls guanZhu for that shop, which refetches the list
 * when the server answers re 1; re -1 in either request opens the login screen and closes this
 * one.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.MyAttentionBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the action bar's click listener and as a broadcast receiver target, but only the
 * left button click does anything.
 */
public class MyAttentionActivity extends BaseActivity implements ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {


    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ry_myattention)
    SwipeMenuRecyclerView ryMyattention;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    /**
     * Shops shown in the list: getData empties it before each request and replaces it on success,
     * and onBind and the swipe handler index into it by adapter position.
     */
    private List<MyAttentionBean.InfoBean> dianList = new ArrayList<>();
    private BaseRVAdapter adapter;

    /**
     * Last parsed response; onBind reads each row's goods through it at the same position as
     * dianList, so both must come from one response.
     */
    private MyAttentionBean attentionBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattention);
        ButterKnife.bind(this);
        actionbar.setData("我的关注", R.drawable.ic_left_back, "返回", 0, "", this);

        // Below API 19 the action bar keeps its default height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //沉浸式状态栏 android 4.4以上
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        ryMyattention.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // The creator adds one menu item on the right of every row, and the listener turns a tap
        // on that item into a guanZhu call for the row's shop.
        ryMyattention.setSwipeMenuCreator(swipeMenuCreator);
        ryMyattention.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The first fetch starts only after the layout manager and swipe menu are set, so the
        // adapter attaches to a fully configured list.
        getData();

    }

    /**
     * Fetches the followed shops for the current token and location. It clears the list and
     * notifies any existing adapter first so stale rows disappear while the dialog shows; a
     * response whose re is not 1, or one that fails to parse, leaves dianList as that empty list,
     * so the completion handler shows the empty message.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        params.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        // page is always sent as an empty string.
        params.put("page", "");

        // Logs each parameter, with the token value masked as ***.
        for (String key : params.keySet()) {
            LogUtils.e("==我的关注店铺参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        dianList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The dialog opened here is closed by HideSimpleDialog in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Ucenter_myFollow", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==我的关注===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // re is the server's status field: 1 and -1 are handled, and any other value
                    // falls through with the list left empty.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        attentionBean = gson.fromJson(result, MyAttentionBean.class);
                        // If the parsed info is null, onFinished treats it the same as an empty
                        // list.
                        dianList = attentionBean.getInfo();

                    } else if ("-1".equals(re)) {  //登录过期
                        // On expired login the toast, login screen and finish run in that order,
                        // and the list stays empty.
                        ToastUtils.showToast(getBaseContext(), "登录过期, 请重新登录");
                        startActivity(new Intent(MyAttentionActivity.this, GuideLoginActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Chooses the view from dianList alone: null or empty shows the empty layout with
                // its message; otherwise the list is shown and a new adapter is built over the
                // fresh rows.
                if (dianList == null || dianList.size() == 0) {
                    ryMyattention.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    tv_msg.setText("还未关注店铺，关注有惊喜");
                } else {
                    ryMyattention.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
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

    /**
     * Builds a new adapter over the current dianList and attaches it, replacing any earlier one;
     * it runs after each fetch that yields at least one shop.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, dianList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home4_shop;
            }


            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                CircleImageView circleImageView = (CircleImageView) holder.getImageView(R.id.item_home4_shopimg);
                holder.setTextView(R.id.item_home4_shopname, dianList.get(position).getName());
                holder.setTextView(R.id.item_home4_goodsnum, "共" + dianList.get(position).getStore() + "件商品");
                holder.setTextView(R.id.item_home4_sales, "销量" + dianList.get(position).getSales());
                Glide.with(MyAttentionActivity.this).load(dianList.get(position).getLogo()).into(circleImageView);
                // Final so the click listeners below can read it after onBind returns.
                final List<MyAttentionBean.InfoBean.GoodsInfoBean> goods_info = attentionBean.getInfo().get(position).getGoods_info();
                // With no goods the preview body is hidden, although the three slots below are
                // still reset.
                if (goods_info.size() == 0) {
                    holder.getView(R.id.ll_body).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_body).setVisibility(View.VISIBLE);
                }
                // Resets all three slots, since the row view may have been bound to another shop.
                int[] imgIds = {R.id.item_home4_goodsimg1, R.id.item_home4_goodsimg2, R.id.item_home4_goodsimg3};
                int[] priceIds = {R.id.item_home4_goodsprice1, R.id.item_home4_goodsprice2, R.id.item_home4_goodsprice3};
                for (int i = 0; i < imgIds.length; i++) {
                    // Loading null through Glide clears the slot's image and cancels any earlier
                    // load into that view, and removing the listener stops a reused slot from
                    // opening another shop's goods.
                    Glide.with(MyAttentionActivity.this).load((String) null).into(holder.getImageView(imgIds[i]));
                    holder.getImageView(imgIds[i]).setOnClickListener(null);
                    holder.getTextView(priceIds[i]).setVisibility(View.VISIBLE);
                }
                //判断要加载的图片
                if (goods_info.size() == 1) {
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(0).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg1));
                    holder.setTextView(R.id.item_home4_goodsprice1, "¥ " + goods_info.get(0).getPrice());
                    holder.getTextView(R.id.item_home4_goodsprice2).setVisibility(View.GONE);
                    holder.getTextView(R.id.item_home4_goodsprice3).setVisibility(View.GONE);
                    holder.getImageView(R.id.item_home4_goodsimg1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the tap with the goods id, then opens that goods' details
                            // screen.
                            ActivityInfoStrings.sendNormalEvent("shop_collect_item", "id", goods_info.get(0).getId());
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(0).getId(), "", "1", "0"));
                        }
                    });

                } else if (goods_info.size() == 2) {
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(0).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg1));
                    holder.setTextView(R.id.item_home4_goodsprice1, "¥ " + goods_info.get(0).getPrice());
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(1).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg2));
                    holder.setTextView(R.id.item_home4_goodsprice2, "¥ " + goods_info.get(1).getPrice());
                    holder.getTextView(R.id.item_home4_goodsprice3).setVisibility(View.GONE);
                    holder.getImageView(R.id.item_home4_goodsimg1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityInfoStrings.sendNormalEvent("shop_collect_item", "id", goods_info.get(0).getId());
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(0).getId(), "", "1", "0"));
                        }
                    });
                    holder.getImageView(R.id.item_home4_goodsimg2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityInfoStrings.sendNormalEvent("shop_collect_item", "id", goods_info.get(1).getId());
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(1).getId(), "", "1", "0"));
                        }
                    });
                } else if (goods_info.size() == 3) {
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(0).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg1));
                    holder.setTextView(R.id.item_home4_goodsprice1, "¥ " + goods_info.get(0).getPrice());
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(1).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg2));
                    holder.setTextView(R.id.item_home4_goodsprice2, "¥ " + goods_info.get(1).getPrice());
                    Glide.with(MyAttentionActivity.this).load(goods_info.get(2).getLogo_pic()).into(holder.getImageView(R.id.item_home4_goodsimg3));
                    holder.setTextView(R.id.item_home4_goodsprice3, "¥ " + goods_info.get(2).getPrice());
                    // In the three-goods case the taps open details without sending the
                    // shop_collect_item event.
                    holder.getImageView(R.id.item_home4_goodsimg1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(0).getId(), "", "1", "0"));
                        }
                    });
                    holder.getImageView(R.id.item_home4_goodsimg2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(1).getId(), "", "1", "0"));
                        }
                    });
                    holder.getImageView(R.id.item_home4_goodsimg3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(GoodsDetailsActivity.createIntent(MyAttentionActivity.this, goods_info.get(2).getId(), "", "1", "0"));
                        }
                    });
                }
                // The shop entry is wired for every row, even one with no goods; its event is sent
                // only when a first goods id exists, and the shop id and name come from dianList
                // at the captured position.
                holder.getTextView(R.id.tv_instore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!goods_info.isEmpty()) {
                            ActivityInfoStrings.sendNormalEvent("shop_collect_shop", "id", goods_info.get(0).getId());
                        }
                        startActivity(new Intent(MyAttentionActivity.this, VideoPlayerNewActivity.class)
                                .putExtra("storeid", dianList.get(position).getStore_id())
                                .putExtra("storeName", dianList.get(position).getName()));
                    }
                });

            }
        };
        ryMyattention.setAdapter(adapter);
    }


    //创建菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Converts the dp_70 dimension to pixels so the item keeps the same physical width on
            // any screen density; its height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem item = new SwipeMenuItem(MyAttentionActivity.this).setBackground(R.color.yellow)
                    .setText("取消关注")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, so only a right-side swipe offers an action.
            rightMenu.addMenuItem(item);
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // Closes the menu before the request so the row slides back whatever the server
            // answers.
            swipeMenuBridge.closeMenu();

            int direction = swipeMenuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = swipeMenuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = swipeMenuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only right-side taps act; the shop is found in dianList by the row's adapter
            // position and passed to guanZhu with type 2.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                //执行关注或取消关注操作
                guanZhu(2, dianList.get(adapterPosition).getStore_id());
            }
        }
    };

    /**
     * Posts a change of the given type for one shop and toasts the server's info text for any
     * parsed response. On re 1 it calls getData, which clears the list and reloads it from the
     * server; on re -1 it opens the login screen and finishes.
     */
    private void guanZhu(int type, String store_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("store_id", store_id);
        params.put("type", type);
        for (String key : params.keySet()) {
            LogUtils.e("==关注店铺参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }

        XUtil.Post("https://shop.example/Api/Api/Store_followStore", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==关注店铺==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // getString throws when info is absent, so such a response shows no toast and
                    // skips the re handling through the catch below.
                    String info = jsonObject.getString("info");
                    MyToast(info);
                    if ("1".equals(re)) {
                        getData();
                    } else if ("-1".equals(re)) {  //登录过期
                        ToastUtils.showToast(getBaseContext(), "登录过期, 请重新登录");
                        startActivity(new Intent(MyAttentionActivity.this, GuideLoginActivity.class));
                        finish();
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
     * The left action bar button closes the screen.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Left empty; nothing on this screen responds to the right button.
     */
    @Override
    public void onRightClick() {

    }

    /**
     * Broadcasts are accepted but ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public String getPageName() {
        return "page_shop_collect";
    }
}
