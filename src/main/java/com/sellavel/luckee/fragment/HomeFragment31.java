/*
 * Shows the shopping cart as a list of stores, each holding a swipeable inner list of goods, with
 * a footer that shows the total price and count of the checked goods. The list comes from a
 * cart-list request, made when the view is created and again on each cart broadcast. A good's plus
 * button posts a quantity change and reloads the list only if the server does not answer re "1".
 * Checked state lives in the beans, and every checkbox tap changes it and then rebuilds both
 * adapter levels. The shared itemchaeck flag sets the direction of that sync: "1" lets the goods
 * decide their store's box, and "2" lets the store's box overwrite its goods and recount the
 * footer.
 */
package com.sellavel.luckee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home1.ShopActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShopCarListBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment31 extends BaseFragment implements View.OnClickListener, ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    private View view;
    private BaseActivity activity;
    private TranslucentActionBar actionbar;
    private RecyclerView rlBuycars;
    private CheckBox allChekbox;
    private LinearLayout llAll;
    private TextView tvTotalPrice, tvDelete, tvGoToPay;
    private BaseRVAdapter adapters, adapterss;
    /**
     * The pattern gives exactly two decimals and at least one integer digit, so 0.5 shows as
     * "0.50" and 28 as "28.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Both totals are zeroed and rebuilt from every store on each recount, never adjusted step by
     * step.
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    private BroadcastReceiver broadcastReceiver;
    public static HomeFragment31 newInstance() {
        return new HomeFragment31();
    }

    private ShopCarListBean shopCarListBean;
    private List<ShopCarListBean.InfoBean> infoBeanArrayList = new ArrayList<>();
    /**
     * Written during each store bind, so it ends up holding the id of whichever store row was
     * bound last.
     */
    private String storeid = "";
    /**
     * Sync mode: "1" derives each store's box from its goods, and "2" pushes each store's box down
     * to its goods and recounts the footer during the inner binds. It starts as "1", and each
     * checkbox handler sets it before calling setData.
     */
    private String itemchaeck = "1";
    /**
     * Written during each good bind, so it holds the num of whichever good row was bound last.
     */
    private String shopnum = "";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to extend BaseActivity, or this line throws
        // ClassCastException.
        activity = (BaseActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_home_fragment31, container, false);
        initview();
        actionbar.setData("购物车", 0, null, 0, null, this);
        // onCreateView can run again for the same fragment when its view is recreated. Dropping
        // the old receiver first keeps a single receiver, so one broadcast causes a single reload.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.action.CART"}, this);
        // The translucent bar is padded by the status bar height only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        LoadDate();
        return view;
    }

    private void initview() {
        actionbar = view.findViewById(R.id.actionbar);
        rlBuycars = view.findViewById(R.id.rl_buycars);
        allChekbox = view.findViewById(R.id.all_chekbox);
        llAll = view.findViewById(R.id.ll_all);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        tvGoToPay = view.findViewById(R.id.tv_go_to_pay);
        rlBuycars.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        allChekbox.setOnClickListener(this);
        tvGoToPay.setOnClickListener(this);
    }

    private void LoadDate() {
        // Clearing before the request empties the visible rows while it runs. If the reply is not
        // re "1" or cannot be parsed, the list stays empty.
        infoBeanArrayList.clear();
        if (adapters != null) {
            adapters.notifyDataSetChanged();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // Each parameter is logged, but the token's value is masked.
        for (String key : params.keySet()) {
            LogUtils.e("==购物车列表参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        XUtil.Post("https://api.shop.example/Api/Api/Cart_cartList", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==购物车列表==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Only re "1" replaces the list. The new list object is then wrapped by a
                    // fresh adapter in setData.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        shopCarListBean = gson.fromJson(result, ShopCarListBean.class);
                        infoBeanArrayList = shopCarListBean.getInfo();
                        setData();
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
            }
        });
    }

    /**
     * Builds a new outer adapter, and inside each store bind a new inner adapter, every time it is
     * called. It runs after each load and after every checkbox tap, so the views always redraw
     * from the bean flags.
     */
    private void setData() {
        adapters = new BaseRVAdapter(activity, infoBeanArrayList) {
            @Override
            public int getLayoutId(int i) {
                return R.layout.item_buycars;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.tv_source_name, infoBeanArrayList.get(position).getStore_name());
               ((CheckBox)holder.getView(R.id.determine_chekbox)).setChecked(infoBeanArrayList.get(position).isChoosed());
                Glide.with(activity).load(infoBeanArrayList.get(position).getStore_logo()).into(holder.getImageView(R.id.ic_store_img));
                // storeid is overwritten on every bind and is not read by this class.
                storeid = infoBeanArrayList.get(position).getStore_id();

                final List<ShopCarListBean.InfoBean.GoodsBean> goods = infoBeanArrayList.get(position).getGoods();

                // Outside mode "2", the store is checked only when every good is checked. For
                // example, goods checked [true, false] give false. An empty goods list gives true,
                // because the loop never clears the flag.
                if (!itemchaeck.equals("2")){
                    boolean choose = true;
                    //通过for循环遍历list中的所有对象是否为true 和 false
                    for (int i = 0; i < goods.size(); i++) {
                        if (!goods.get(i).isChecked()) {
                            choose = false;
                        }
                    }
                    if (choose) {
                        infoBeanArrayList.get(position).setChoosed(true);

                    }else {
                        infoBeanArrayList.get(position).setChoosed(false);

                    }
                    if (infoBeanArrayList.get(position).isChoosed()){
                        ((CheckBox) (holder.getView(R.id.determine_chekbox))).setChecked(infoBeanArrayList.get(position).isChoosed());
                    }else {
                        ((CheckBox) (holder.getView(R.id.determine_chekbox))).setChecked(infoBeanArrayList.get(position).isChoosed());
                    }
                }
                // Each store row gets its own inner list and layout manager, but all rows share
                // the one menu creator and click listener.
                SwipeMenuRecyclerView sysinfo_listview = (SwipeMenuRecyclerView) holder.getView(R.id.ry_sysinfolist);
                sysinfo_listview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                sysinfo_listview.setSwipeMenuCreator(swipeMenuCreator);
                sysinfo_listview.setSwipeMenuItemClickListener(mMenuItemClickListener);
                // 实例化数据；
                adapterss = new BaseRVAdapter(activity, goods) {
                    @Override
                    public int getLayoutId(int i) {
                        return R.layout.item_item_shopcar;
                    }

                    // Binds one good. In mode "2" the same bind also rewrites the good's check and
                    // recounts the whole footer, so a store toggle recounts once for each good
                    // bound.
                    @Override
                    public void onBind(final BaseViewHolder holder, final  int positions) {
                        holder.setTextView(R.id.item_title, goods.get(positions).getGoods_name());
                        Glide.with(activity).load(goods.get(positions).getLogo_pic()).into(holder.getImageView(R.id.item_img));
                        holder.setTextView(R.id.item_sku, goods.get(positions).getSku_name());
                        holder.setTextView(R.id.tv_num, goods.get(positions).getNum()+"");
                        ((CheckBox) (holder.getView(R.id.check_box))).setChecked(goods.get(positions).isChecked());
                        shopnum =  goods.get(positions).getNum();
                        // A type_status of "3" puts a different label in front of the price in
                        // place of the "¥" sign.
                        if ("3".equals(goods.get(positions).getType_status())){
                            holder.setTextView(R.id.tv_price, "乐点"+ goods.get(positions).getPrice());
                        }else {
                            holder.setTextView(R.id.tv_price, "¥" + goods.get(positions).getPrice() );
                        }
                        // Outside mode "1", each good's check copies its store's state. The footer
                        // is then recomputed over the checked goods of every store.
                        if (!"1".equals(itemchaeck)){
                            if (infoBeanArrayList.get(position).isChoosed()){
                                goods.get(positions).setChecked(true);
                                ((CheckBox) (holder.getView(R.id.check_box))).setChecked(goods.get(positions).isChecked());
                            }else {
                                goods.get(positions).setChecked(false);
                                ((CheckBox) (holder.getView(R.id.check_box))).setChecked(goods.get(positions).isChecked());
                            }
                            // Example: two checked goods, one with price "12.5" and num "2" and
                            // one with price "3" and num "1", give totalCount 3 and totalPrice
                            // 28.0, shown as "¥ 28.00" and "结算(3)". An empty num counts as 0, and
                            // an empty price adds 0. Integer.valueOf and Double.parseDouble throw
                            // NumberFormatException on other text that is not a number.
                            totalCount = 0;
                            totalPrice = 0;
                            for (ShopCarListBean.InfoBean store : infoBeanArrayList) {
                            List<ShopCarListBean.InfoBean.GoodsBean> goods = store.getGoods();
                            for (int i = 0; i < goods.size(); i++) {
                                if (goods.get(i).isChecked()) {
                                    if (TextUtils.isEmpty(goods.get(i).getNum())){
                                        totalCount += Integer.valueOf("0");
                                    }else {
                                        totalCount += Integer.valueOf(goods.get(i).getNum());
                                    }
                                    if (TextUtils.isEmpty(goods.get(i).getPrice() )){
                                        totalPrice += Double.parseDouble("0") * Double.parseDouble(goods.get(i).getNum());
                                    }else {
                                        totalPrice += Double.parseDouble(goods.get(i).getPrice()) * Double.parseDouble(goods.get(i).getNum());
                                    }
                                } else {
                                    // The zero text set for an unchecked good is replaced by the
                                    // final setText calls once the loops end.
                                    tvTotalPrice.setText("¥ 0.00");
                                    tvGoToPay.setText("结算(0)");
                                }
                            }
                            }
                            tvTotalPrice.setText("¥ " + df.format(totalPrice));
                            tvGoToPay.setText("结算(" + totalCount + ")");
                        }

                        ((CheckBox) (holder.getView(R.id.check_box))).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips only this good, then switches to mode "1" so that the
                                // rebuild derives the store box from the goods and does not push
                                // the store state back onto them.
                                boolean isChoosed = goods.get(positions).isChecked();
                                goods.get(positions).setChecked(!isChoosed);
                                itemchaeck = "1";
                                totalCount = 0;
                                totalPrice = 0;
                                for (ShopCarListBean.InfoBean store : infoBeanArrayList) {
                                List<ShopCarListBean.InfoBean.GoodsBean> goods = store.getGoods();
                                for (int i = 0; i < goods.size(); i++) {
                                    if (goods.get(i).isChecked()) {
                                        if (TextUtils.isEmpty(goods.get(i).getNum())){
                                            totalCount += Integer.valueOf("0");
                                        }else {
                                            totalCount += Integer.valueOf(goods.get(i).getNum());
                                        }

                                        if (TextUtils.isEmpty(goods.get(i).getPrice() )){
                                            totalPrice += Double.parseDouble("0") * Double.parseDouble(goods.get(i).getNum());
                                        }else {
                                            totalPrice += Double.parseDouble(goods.get(i).getPrice()) * Double.parseDouble(goods.get(i).getNum());
                                        }
                                    } else {
                                        tvTotalPrice.setText("¥ 0.00");
                                        tvGoToPay.setText("结算(0)");
                                    }
                                }
                                }
                                tvTotalPrice.setText("¥ " + df.format(totalPrice));
                                tvGoToPay.setText("结算(" + totalCount + ")");

                                // Rebuilding is what updates the store checkbox and any select-all
                                // effect, because the views read only the bean flags.
                                setData();
                            }
                        });

                        // The request sends the num held before the tap, with type "2". The bean
                        // is then raised by one without waiting for the reply, so a quick second
                        // tap sends the raised value.
                        holder.getImageView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                     
                                // Integer.valueOf throws NumberFormatException if num is empty or
                                // not a number.
                                addjiannum(goods.get(positions).getCartid(),Integer.valueOf(goods.get(positions).getNum()),  "2");
                                // The bean takes the new num at once, so the next tap and the
                                // footer's next recount start from it.
                                goods.get(positions).setNum(String.valueOf(Integer.valueOf(goods.get(positions).getNum())+1));
                                holder.setTextView(R.id.tv_num, goods.get(positions).getNum());
                            }
                        });

                    }
                };
                sysinfo_listview.setAdapter(adapterss);

                // Opens the store page only when the store id is non-empty. It passes an empty
                // islive extra.
                holder.getView(R.id.ll_instore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String storeId = infoBeanArrayList.get(position).getStore_id();
                        if (!TextUtils.isEmpty(storeId)){
                            startActivity(new Intent(activity, ShopActivity.class).putExtra("storeId", storeId).putExtra("islive",""));
                        }

                    }
                });
                // Flips the store and switches to mode "2". The rebuild then skips the goods-based
                // check in the outer bind, and each inner bind copies this flag onto its good and
                // recounts the footer.
                holder.getView(R.id.ll_determine_chekbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChoosed = infoBeanArrayList.get(position).isChoosed();
                        infoBeanArrayList.get(position).setChoosed(!isChoosed);
                        itemchaeck = "2";
                        setData();

                    }
                });

            }
        };
        // Attaching the new adapter replaces any earlier one, so the views from the previous build
        // are dropped.
        rlBuycars.setAdapter(adapters);
    }

    /**
     * Posts a quantity change for one cart entry. The reply is parsed and logged, and a reply
     * other than re "1" reloads the list.
     */
    private void addjiannum(String cartId, int type, String type_status ) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // cartID is sent as an integer, so a cart id that is not a number throws
        // NumberFormatException here, before any request is made.
        params.put("cartID", Integer.valueOf(cartId));
        params.put("num", type);
        params.put("type", type_status);

        XUtil.Post("https://api.shop.example/Api/Api/Cart_subtraction", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("-数量" ,"--------数量------"+ result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // The plus handler has already raised the local num. Reloading on a reply
                    // other than "1" replaces that guess with the server's list.
                    if (!"1".equals(re)) {
                        LoadDate();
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
            }
        });
    }

    /**
     * Adds one delete item on the right of every good row. Its width comes from the dp_70
     * dimension, and it fills the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 文字和尺寸属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setBackground(R.color.yellow)
                    .setText("删除")
                    .setTextColor(Color.BLACK)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu first, so the row slides back whatever the menu does.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // 菜单在RecyclerView的Item中的Position。

            int menuPosition = menuBridge.getPosition(); // 菜单的索引。

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * Neither action bar button has an action here.
     */
    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Only the select-all box id is handled. The pay button is routed here too, but this method
     * runs no branch for it.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.all_chekbox){
            // Each store takes the select-all box's current state, and setData runs once per
            // store. With an empty list nothing runs, and the footer stays as it was.
            for (int i = 0; i < infoBeanArrayList.size(); i++) {
                infoBeanArrayList.get(i).setChoosed(allChekbox.isChecked());
                itemchaeck = "2";
                setData();
            }

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A cart broadcast reloads the list and zeroes the footer at once. The footer stays at
        // zero until a mode "2" bind or a good tap recounts it.
        if (intent.getAction().equals("com.leiapp.constants.action.CART")) {
            LoadDate();
            tvTotalPrice.setText("¥ 0.00");
            tvGoToPay.setText("结算(0)");
        }
    }
}
