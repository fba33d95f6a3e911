/*
 * Shows the signed-in user's shopping cart as an expandable list grouped by store, and lets the
 * user check items, change quantities, delete items and go to checkout. onResume and the cart
 * broadcast both call loadData, which posts the token, parses the reply with Gson and hands the
 * store list to virtualData. virtualData rebuilds the shared groups list and the children map
 * keyed by store id, then initEvents attaches a fresh adapter. The adapter calls back into
 * checkGroup, checkChild, doIncrease, doDecrease and the other callbacks, which update check flags
 * or counts and then call calculate to refresh the total and the checkout label. When the cart
 * comes back empty, a two-column recommendation grid is filled from the application's shared goods
 * list instead.
 */
package com.sellavel.luckee.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.CartMakeSureActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.activity.home1.LDOrderConfirmActivity;
import com.sellavel.luckee.activity.home1.SameCityAvitivity;
import com.sellavel.luckee.activity.home5.MyCollectActivity;
import com.sellavel.luckee.adapter.ShopcartExpandableListViewAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.GroupInfoBean;
import com.sellavel.luckee.bean.ProductInfoBean;
import com.sellavel.luckee.bean.ShopCarListBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's check, count and item callbacks, the bottom-bar button clicks, the action
 * bar clicks and the cart broadcast, so all cart state changes pass through this one fragment.
 */
public class HomeFragment3 extends BaseFragment
        implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener,
        ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {

    @BindView(R.id.exListView)
    ExpandableListView exListView;

    @BindView(R.id.all_chekbox)
    CheckBox cb_check_all;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_go_to_pay)
    TextView tv_go_to_pay;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_sc)
    TextView tv_sc;

    @BindView(R.id.tv_clo)
    TextView tv_clo;

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;

    //猜你喜欢
    @BindView(R.id.recy_group)
    MyRecyclerView recy_group;


    private View view;
    /**
     * Set in onCreateView and used for intents, dialogs, toasts and receiver registration;
     * onCreateView must run before any of these.
     */
    private BaseActivity activity;

    /**
     * Rebuilt from zero on every calculate call rather than adjusted incrementally, so it always
     * matches the currently checked products.
     */
    private double totalPrice = 0.00;
    private int totalCount = 0;
    private boolean isShowed = true;
    /**
     * Replaced by a new instance on each initEvents call; callbacks read rows back through it, so
     * the cart must have loaded before any callback or select-all click arrives.
     */
    private ShopcartExpandableListViewAdapter selva;
    /**
     * Must stay in step with children: every group's store id needs a list in the map, because the
     * loops below call children.get(storeId) and iterate without a null check.
     */
    private List<GroupInfoBean> groups = new ArrayList<GroupInfoBean>();    //组元素数据列表
    private Map<String, List<ProductInfoBean>> children = new HashMap<String, List<ProductInfoBean>>();   // 子元素数据列表
    /**
     * Scratch reference shared by several methods; each one reassigns it from children before
     * reading it.
     */
    private List<ProductInfoBean> childs = new ArrayList<ProductInfoBean>();

    /**
     * Always prints two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Cleared at the start of loadData and replaced by the parsed list on success.
     */
    private List<ShopCarListBean.InfoBean> infoBeanArrayList = new ArrayList<>();
    private ShopCarListBean shopCarListBean;

    /**
     * Kept so the receiver can be unregistered when the view is recreated and in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;


    @BindView(R.id.lay)
    LinearLayout lay;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Holds the recommendation adapter that initLife builds when the cart is empty.
     */
    private BaseRVAdapter showAdapter;

    /**
     * Creates the fragment without an arguments bundle; all data comes from the network and
     * preferences.
     */
    public static HomeFragment3 newInstance() {
        HomeFragment3 fragment = new HomeFragment3();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_fragment3, container, false);
        ButterKnife.bind(this, view);
        // If the view is recreated, the receiver from the previous pass is unregistered first,
        // using the previous activity reference, so only one receiver stays registered.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        actionbar.setData("购物车", 0, null, 0, null, this);
        // Listens for the cart action; onReceive reloads the cart whenever it is broadcast.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.action.CART"}, this);
        // The status bar height is applied to the action bar only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // Two-column vertical grid used only for the recommendation list.
        recy_group.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recy_group.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));

        // All five buttons route to this fragment's onClick, which switches on the view id.
        tv_delete.setOnClickListener(this);
        tv_go_to_pay.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        tv_clo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        // The cart loads only for a signed-in user with a non-empty token; the totals reset
        // because reloaded products start unchecked.
        if (!Prefer.getInstance().getToken().equals("")){
            loadData();
            cb_check_all.setChecked(false);
            tv_go_to_pay.setText("结算(0)");
            tv_total_price.setText("¥ 0.00");
        }
        super.onResume();
    }

    private void loadData() {
        // Cleared before the request, so a failed or non-"1" reply leaves it empty.
        infoBeanArrayList.clear();

        Map<String, Object> RequestParams = new HashMap<>();
        // The token is added only when present; otherwise the request is sent with no parameters.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            RequestParams.put("token", Prefer.getInstance().getToken());
        }

        Set<String> set = RequestParams.keySet();
        for (String s1 : set)
            LogUtils.e("==购物车列表参数==", s1 + ":" + RequestParams.get(s1));

        XUtil.Post("https://shop.example/Api/Api/Cart_cartList", RequestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==购物车列表==", result);
                try {
                    JSONObject js = new JSONObject(result);
                    // getString throws JSONException when "re" is missing, and that is caught
                    // below without changing the views.
                    String code = js.getString("re");
                    Log.e("xkff", "code3===" + code);
                    // "1" means items were returned and "0" means an empty cart; any other code
                    // leaves the screen as it was.
                    if ("1".equals(code)) {
                        Gson gson = new Gson();
                        shopCarListBean = gson.fromJson(result, ShopCarListBean.class);
                        infoBeanArrayList = shopCarListBean.getInfo();

                        // The list and bottom bar are shown only when at least one store came
                        // back; virtualData still runs for an empty list and clears the groups.
                        if (infoBeanArrayList.size() > 0) {
                            exListView.setVisibility(View.VISIBLE);
                            empty_layout.setVisibility(View.GONE);
                            lay.setVisibility(View.VISIBLE);
                        }
                        // Rebuilds groups and children from the new list and attaches a fresh
                        // adapter, dropping any earlier check state.
                        virtualData();
                        isShowed = true;
                    } else if ("0".equals(code)) {
                        // Empty cart: the list and bottom bar are hidden, the empty layout is
                        // shown and the recommendation grid is filled.
                        exListView.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                        lay.setVisibility(View.GONE);
                        initLife();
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

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_sc:
                intent = new Intent(activity, SameCityAvitivity.class);
                startActivity(intent);
                break;
            case R.id.tv_clo:  //我的收藏
                startActivity(MyCollectActivity.createIntent(activity));
                break;
            case R.id.all_chekbox:    //全选
                doCheckAll();
                break;
            case R.id.tv_delete:      //删除
                // An empty string from getCheckedCartId means nothing is checked; the call also
                // refreshes bbb.
                if (getCheckedCartId().equals("")) {
                    activity.MyToast("请选择商品");
                } else {
                    // The checked ids are read again when the user confirms, so the request uses
                    // the state at confirmation time.
                    new AlertDialog.Builder(activity).setTitle("确认删除这些商品？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    deieteCart(getCheckedCartId());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }
                break;

            case R.id.tv_go_to_pay:   //下单
                if (getCheckedCartId().equals("")) {
                    activity.MyToast("请选择商品");
                } else {
                    // Sets is_LDgoods and is_SALEgoods from the type_status of the checked
                    // products; the branches below choose the order screen from them.
                    checkStatus();

                    Log.e("选择状态",is_LDgoods+"-----"+is_SALEgoods);
                    // Only one kind of goods may be checked out at a time: type "3" alone goes to
                    // LDOrderConfirmActivity, types "0"–"2" alone go to CartMakeSureActivity, and
                    // any other combination shows the "cannot pay together" toast.
                    if (is_LDgoods == 1 && is_SALEgoods == 0) {
                        if (isAllCheck()) {
                            cb_check_all.setChecked(true);
                        } else {
                            cb_check_all.setChecked(false);
                        }
                        // Rebuilding the adapter keeps the check flags because they live on the
                        // beans; calculate refreshes totalCount before it is passed on.
                        initEvents();
                        calculate();
                        LogUtils.e("==购物车下单的传值1==", totalCount + "==" + bbb);
                        // bbb holds the comma-separated cart ids from the getCheckedCartId call at
                        // the start of this case.
                        startActivity(LDOrderConfirmActivity.createIntent(activity, totalCount, bbb, "", "", "", "", "4"));
                    } else if (is_LDgoods == 0 && is_SALEgoods == 1) {
                        if (isAllCheck()) {
                            cb_check_all.setChecked(true);
                        } else {
                            cb_check_all.setChecked(false);
                        }
                        initEvents();
                        calculate();
                        // The stored Istutechan flag decides the last argument: "1" when it equals
                        // "1", otherwise "0".
                        if ("1".equals(Prefer.getInstance().getIstutechan())){
                            LogUtils.e("==购物车下单的传值2==", totalCount + "==" + bbb);
                            startActivity(CartMakeSureActivity.createIntent(activity, totalCount, bbb, "", "", "", "", "4",  "1"));
                        }else {
                            LogUtils.e("==购物车下单的传值3==", totalCount + "==" + bbb);
                            startActivity(CartMakeSureActivity.createIntent(activity, totalCount, bbb, "", "", "", "", "4","0"));
                        }
                    } else {
                        activity.MyToast("乐商城商品与普通商品不能同时支付");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * Holds the latest result of getCheckedCartId; the checkout branches read it after that call.
     */
    private String bbb;

    /**
     * 获取选中商品的cartId
     *
     * @return cartId，以，隔开
     */
    public String getCheckedCartId() {
        // Collects the cart id of every checked product with a trailing comma, e.g. checked ids 12
        // and 15 give "12,15,", trimmed below to "12,15".
        StringBuilder tempBuf = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            childs = children.get(group.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfoBean product = childs.get(j);
                if (product.isChecked()) {
                    tempBuf.append(product.getCartid());
                    tempBuf.append(",");
                }
            }
        }

        if (!TextUtils.equals(tempBuf.toString(), "")) {
            Log.e("cartId", "" + bbb);
            // Drops the final comma; reached only when at least one id was appended.
            bbb = tempBuf.toString().substring(0, tempBuf.toString().length() - 1);
        } else {
            bbb = "";
        }
        LogUtils.e("--------bb------", "--------bb------" + bbb);
        return bbb;
    }


    //删除选中商品
    private void deieteCart(String cartid) {
        // Sends the joined cart ids in one request so several products are deleted at once.
        Map<String, Object> RequestParams = new HashMap<>();
        RequestParams.put("token", Prefer.getInstance().getToken());
        RequestParams.put("cartID", cartid);

        activity.showSimpleDialog(true);
        XUtil.Post("https://shop.example/Api/Api/Cart_delCart", RequestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===点击删除==", result);
                try {
                    JSONObject js = new JSONObject(result);
                    String re = js.optString("re");
                    String info = js.optString("info");
                    // The local list is changed only when the server replies "1"; any other reply
                    // leaves the cart as shown.
                    if ("1".equals(re)) {
                        ToastUtils.showToast(getActivity(), info);
                        // Removes locally whatever is checked at the time the reply arrives.
                        doDelete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and failure, so the progress dialog is always dismissed.
                activity.HideSimpleDialog();
            }

        });
    }

    /**
     * A new adapter is built over the same groups and children each time, and every group is
     * expanded so all products show without tapping the store headers.
     */
    private void initEvents() {
        selva = new ShopcartExpandableListViewAdapter(groups, children, activity);
        selva.setCheckInterface(this);
        selva.setModifyCountInterface(this);
        exListView.setAdapter(selva);
        for (int i = 0; i < selva.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
    }

    /***
     * 将购物车数据转换为店铺分组和商品列表
     */
    private void virtualData() {
        // Cleared first so a reload never keeps stores or products from the previous response.
        groups.clear();
        children.clear();
        for (int i = 0; i < infoBeanArrayList.size(); i++) {
            // Each store becomes a group that starts unchecked.
            groups.add(new GroupInfoBean(infoBeanArrayList.get(i).getStore_id(), infoBeanArrayList.get(i).getStore_name(), infoBeanArrayList.get(i).getStore_logo(), false));
            List<ProductInfoBean> childList = new ArrayList<ProductInfoBean>();

            for (int j = 0; j < infoBeanArrayList.get(i).getGoods().size(); j++) {
                // Each product starts unchecked (the false argument), with its count and price
                // kept as strings and parsed later in calculate.
                childList.add(new ProductInfoBean(
                        infoBeanArrayList.get(i).getGoods().get(j).getCartid(),
                        infoBeanArrayList.get(i).getGoods().get(j).getGoods_name(),
                        infoBeanArrayList.get(i).getGoods().get(j).getPrice(),
                        infoBeanArrayList.get(i).getGoods().get(j).getLogo_pic(),
                        infoBeanArrayList.get(i).getGoods().get(j).getNum(),
                        infoBeanArrayList.get(i).getGoods().get(j).getGoods_id(),
                        infoBeanArrayList.get(i).getGoods().get(j).getSku_id(),
                        infoBeanArrayList.get(i).getGoods().get(j).getStore_id(),//存产品所对应的品牌的id
                        infoBeanArrayList.get(i).getGoods().get(j).getStore(),//存产品的品牌名称
                        infoBeanArrayList.get(i).getGoods().get(j).getSku_name(), false, infoBeanArrayList.get(i).getGoods().get(j).getGoods_type(), infoBeanArrayList.get(i).getGoods().get(j).getType_status()));
            }
            // The list is keyed by store id; if two stores in the reply share an id, the later
            // list replaces the earlier one for both groups.
            children.put(groups.get(i).getStoreId(), childList);
        }
        initEvents();
    }


    /**
     * 删除操作<br>
     * 1.不要边遍历边删除，容易出现数组越界的情况<br>
     * 2.现将要删除的对象放进相应的列表容器中，待遍历完，用removeAll的方式进行删除
     */
    protected void doDelete() {
        // Items are gathered first and removed after the loops, so the indexes being iterated
        // never shift mid-loop.
        List<GroupInfoBean> toBeDeleteGroups = new ArrayList<GroupInfoBean>(); // 待删除的组元素列表
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            // A group is removed only when its own chosen flag is set; products are removed one by
            // one by their checked flags.
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ProductInfoBean> toBeDeleteProducts = new ArrayList<ProductInfoBean>(); // 待删除的子元素列表
            List<ProductInfoBean> child = children.get(group.getStoreId());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChecked()) {
                    toBeDeleteProducts.add(child.get(j));
                }
            }
            // removeAll changes the same list object that the map holds, so the put below stores
            // that same list again.
            child.removeAll(toBeDeleteProducts);

            if (children.containsKey(group.getStoreId())) {
                children.put(group.getStoreId(), child);
            }
        }
        groups.removeAll(toBeDeleteGroups);
        // Keeps the select-all box in step with the groups that remain; an empty cart gives false.
        if (isAllCheck()) {
            cb_check_all.setChecked(true);
        } else {
            cb_check_all.setChecked(false);
        }
        // Rebuilds the adapter and the totals from the trimmed data.
        initEvents();
        calculate();


        // Once every store is gone, the screen switches to the empty state with recommendations.
        if (groups.size() == 0) {
            exListView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            lay.setVisibility(View.GONE);
            initLife();
        }
    }


    @Override
    public void doIncrease(int groupPosition, int childPosition, View
            showCountView, boolean isChecked) {
        ProductInfoBean product = (ProductInfoBean) selva.getChild(groupPosition, childPosition);
        // The count is stored as a string; a non-integer value throws NumberFormatException here.
        int converNum = Integer.valueOf(product.getNum());
        // Keeps the count before the change; that earlier value is what is sent to the server,
        // with type "2" for increase.
        int gopnum = Integer.valueOf(product.getNum());
        converNum++;
        // The bean and the visible count change at once, without waiting for the server reply.
        product.setNum(converNum + "");
        ((TextView) showCountView).setText(converNum + "");
        addjiannum(product.getCartid(), gopnum, "2");
        selva.notifyDataSetChanged();
        calculate();
    }


    @Override
    public void doDecrease(int groupPosition, int childPosition, View
            showCountView, boolean isChecked) {
        ProductInfoBean product = (ProductInfoBean) selva.getChild(groupPosition, childPosition);
        int converNum = Integer.valueOf(product.getNum());
        int gopnum = Integer.valueOf(product.getNum());
        // The lower bound is 1: at 1 a decrease does nothing and no request is sent.
        if (converNum == 1) {
            return;
        }
        converNum--;
        product.setNum(converNum + "");
        ((TextView) showCountView).setText(converNum + "");
        // Sends the count before the change, with type "1" for decrease.
        addjiannum(product.getCartid(), gopnum, "1");
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void OnChildItemClickListener(int groupPosition, int childPosition) {
        GroupInfoBean group = (GroupInfoBean) selva.getGroup(groupPosition);
        ProductInfoBean product = (ProductInfoBean) selva.getChild(groupPosition, childPosition);
        // Products under store id "0" open the LD goods detail screen; all other stores open the
        // ordinary goods detail.
        if ("0".equals(group.getStoreId())) {                  //乐品商品
            startActivity(LDGoodsDetailsActivity.createIntent(activity, product.getGoods_id(), "", "1"));

        } else {                                             //普通商品
            startActivity(GoodsDetailsActivity.createIntent(activity, product.getGoods_id(), "", "1", "0"));
        }
    }


    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Applies the group's new state to every product in it; isAllCheck then reads the group
        // flags.
        GroupInfoBean group = groups.get(groupPosition);
        childs = children.get(group.getStoreId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChecked(isChecked);
        }

        if (isAllCheck()) {
            cb_check_all.setChecked(true);
        } else {
            cb_check_all.setChecked(false);
        }
        selva.notifyDataSetChanged();
        calculate();
    }


    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // isChecked is the product's new state. The group becomes chosen only if every product now
        // matches it, e.g. checking the last unchecked of three products chooses the group, while
        // unchecking one of three clears it.
        boolean allChildSameState = true; // 判断该组下面的所有子元素是否处于同一状态
        GroupInfoBean group = groups.get(groupPosition);
        childs = children.get(group.getStoreId());
        for (int i = 0; i < childs.size(); i++) {
            // 不选全中
            if (childs.get(i).isChecked() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        // 如果子元素状态相同，那么对对应的组元素做相应的设置
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果子元素状态相同，那么对应的组元素也设置成这一种的同一状态
        } else {
            group.setChoosed(false);// 否则一律视为未选中
        }

        if (isAllCheck()) {
            cb_check_all.setChecked(true);// 全选
        } else {
            cb_check_all.setChecked(false);// 反选
        }

        selva.notifyDataSetChanged();
        calculate();
    }


    @Override
    public void instore(String id, String name) {

        // Store id "0" opens the brand shop screen; any other id opens the store's video page with
        // its id and name as extras.
        if (id.equals("0")) {
            activity.startActivity(new Intent(activity, BrandShopActivity.class));
        } else {
            activity.startActivity(new Intent(activity, VideoPlayerNewActivity.class).putExtra("storeid", id).putExtra("storeName", name));
        }
    }

    /**
     * Returns true only when the cart has at least one group and every group is chosen, so an
     * empty cart leaves the select-all box unchecked.
     */
    private boolean isAllCheck() {
        if (groups.size() != 0) {
            for (GroupInfoBean group : groups) {
                if (!group.isChoosed()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 全选与反选
     */
    private void doCheckAll() {
        // Reads the checkbox after its click has toggled it and copies that state to every group
        // and every product.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChoosed(cb_check_all.isChecked());
            GroupInfoBean group = groups.get(i);
            childs = children.get(group.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChecked(cb_check_all.isChecked());
            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }


    private int is_LDgoods = 0;
    private int is_SALEgoods = 0;

    /**
     * 统计操作<br>
     * 1.先清空全局计数<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给textView赋值显示
     */
    private void calculate() {
        // Both totals restart at zero so repeated calls never double-count.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            childs = children.get(group.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfoBean product = childs.get(j);
                if (product.isChecked()) {
                    // An empty count adds 0 to the item total.
                    if (TextUtils.isEmpty(product.getNum())) {
                        totalCount += Integer.valueOf("0");
                    } else {
                        totalCount += Integer.valueOf(product.getNum());
                    }
                    // Price times count is added only for checked products, e.g. price "19.90"
                    // with count "2" adds 39.8 and shows "¥ 39.80"; an empty price adds 0.
                    if (TextUtils.isEmpty(product.getPrice())) {
                        totalPrice += Double.parseDouble("0") * Double.parseDouble(product.getNum());
                    } else {
                        totalPrice += Double.parseDouble(product.getPrice()) * Double.parseDouble(product.getNum());
                    }
                }
            }
        }
        tv_total_price.setText("¥ " + df.format(totalPrice));
        tv_go_to_pay.setText("结算(" + totalCount + ")");
    }


    /**
     * 商品状态
     */
    private void checkStatus() {
        // Flags reset on each call. The break ends only the current store's product loop at its
        // first checked product with a known status, so later stores are still scanned: a checked
        // "3" in one store and a checked "0" in another set both flags.
        is_LDgoods = 0;
        is_SALEgoods = 0;
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            childs = children.get(group.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfoBean product = childs.get(j);
                if (product.isChecked()) {
                    if (product.getType_status().equals("3")) {
                        is_LDgoods = 1;
                        break;
                    }
                    if (product.getType_status().equals("2")) {
                        is_SALEgoods = 1;
                        break;
                    }
                    if (product.getType_status().equals("1")) {
                        is_SALEgoods = 1;
                        break;
                    }
                    if (product.getType_status().equals("0")) {
                        is_SALEgoods = 1;
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads the cart and resets the shown totals whenever the cart action is broadcast.
        if (intent.getAction().equals("com.leiapp.constants.action.CART")) {
            loadData();
            cb_check_all.setChecked(false);
            tv_total_price.setText("¥ 0.00");
            tv_go_to_pay.setText("结算(0)");
        }
    }

    /**
     * 加减
     */
    private void addjiannum(String cartid, int num, String type) {
        Map<String, Object> RequestParams = new HashMap<>();
        RequestParams.put("token", Prefer.getInstance().getToken());
        // The cart id must parse as an integer, or NumberFormatException is thrown before the
        // request is sent.
        RequestParams.put("cartID", Integer.valueOf(cartid));
        RequestParams.put("num", num);
        RequestParams.put("type", type);

        XUtil.Post("https://shop.example/Api/Api/Cart_subtraction", RequestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("-数量", "--------数量------" + result);

                try {
                    JSONObject js = new JSONObject(result);
                    // The reply is parsed and logged but does not change local state; the count
                    // already shown stays as it is.
                    String re = js.getString("re");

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
     * The action bar has no button actions on this screen.
     */
    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * 猜你喜欢
     */
    private void initLife() {

        // The adapter reads the application-wide showGoodlist at bind time, so rows reflect that
        // list's current contents.
        recy_group.setAdapter(showAdapter = new BaseRVAdapter(activity, MyApplication.getInstance().showGoodlist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(MyApplication.getInstance().showGoodlist.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(MyApplication.getInstance().showGoodlist.get(position).getGoods_name());
                holder.getTextView(R.id.tv_le).setText("乐贝" + MyApplication.getInstance().showGoodlist.get(position).getMoney_lbei() + " " + "乐点" + MyApplication.getInstance().showGoodlist.get(position).getMoney_ldian());
                // An empty price is shown as "¥ 0.00".
                if (TextUtils.isEmpty(MyApplication.getInstance().showGoodlist.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else {
                    holder.getTextView(R.id.tv_price).setText("¥ " + MyApplication.getInstance().showGoodlist.get(position).getPrice());
                }

                // A collection flag of "1" shows the red heart; any other value shows the hollow
                // one.
                if (TextUtils.equals(MyApplication.getInstance().showGoodlist.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);
                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }

                // position is final so the click handler opens the detail screen for the goods in
                // the row it was bound to.
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(GoodsDetailsActivity.createIntent(activity, MyApplication.getInstance().showGoodlist.get(position).getShowgoods_id(), "", "1", "0"));

                    }
                });


            }
        });

    }
}
