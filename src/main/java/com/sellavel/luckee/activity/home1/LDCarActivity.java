/*
 * Shows a shopping cart grouped by store in an expandable list, with check boxes per product and
 * per store, a select-all box, quantity buttons and a running total. A posted cart-list request is
 * parsed by Gson into ShopCarListBean. virtualData copies that into the groups list and the
 * children map keyed by store id, and initEvents builds an adapter over those same two
 * collections. The adapter calls back into checkGroup, checkChild, doIncrease and doDecrease. Each
 * edits the shared beans in place, then calls calculate to redraw the totals. Deleting sends the
 * comma-joined checked cart ids to the server and, on success, removes the checked rows locally,
 * while a cart broadcast reloads everything.
 */
package com.sellavel.luckee.activity.home1;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.adapter.ShopcartExpandableListViewAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.GroupInfoBean;
import com.sellavel.luckee.bean.ProductInfoBean;
import com.sellavel.luckee.bean.ShopCarListBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LDCarActivity extends BaseActivity implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener, ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.all_chekbox)
    CheckBox cb_check_all;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_go_to_pay)
    TextView tv_go_to_pay;
    /**
     * Holds this activity as a BaseActivity so the toast and progress-dialog helpers can be
     * reached from the anonymous callbacks.
     */
    private BaseActivity activity;
    /**
     * Rebuilt by initEvents after each load or delete, and the bottom-bar click listeners are
     * attached there too, so those buttons do nothing before the first successful load.
     */
    private ShopcartExpandableListViewAdapter selva;
    private double totalPrice = 0.00;//商品总价
    private int totalCount = 0;//商品总数量
    /**
     * The adapter is handed these same collections, so edits made here are what it draws after
     * notifyDataSetChanged; every store id in groups must be a key of children, since each loop
     * reads children.get(storeId) and iterates the result directly.
     */
    private List<GroupInfoBean> groups = new ArrayList<>();//组元素数据列表
    private Map<String, List<ProductInfoBean>> children = new HashMap<>();//子元素数据列表
    /**
     * Scratch reference reassigned by several methods to the current store's product list; it
     * carries nothing between calls.
     */
    private List<ProductInfoBean> childs = new ArrayList<>();//子项列表
    private GroupInfoBean group;
    private ShopCarListBean shopCarListBean;
    private List<ShopCarListBean.InfoBean> infoBeanArrayList = new ArrayList<>();
    private BroadcastReceiver broadcastReceiver;
    /**
     * Last result of getCheckedCartId, used only as that method's return value.
     */
    private String bbb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragment3);
        activity = this;
        ButterKnife.bind(this);
        actionbar.setData("购物车", 0, null, 0, null, this);
        // Registers for the cart action so another screen can trigger a reload through onReceive;
        // onDestroy unregisters the same receiver.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.action.CART"}, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // With no network only a toast is shown, and the list stays empty until a cart broadcast
        // calls loadData.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    /**
     * Posts the stored token to the cart-list endpoint; when the response field re equals "1" the
     * whole body is parsed into ShopCarListBean and the list is rebuilt through virtualData,
     * otherwise the server's info text is toasted.
     */
    private void loadData() {
        infoBeanArrayList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        Set<String> keys = params.keySet();
        for (String key : keys) {
            LogUtils.e("==购物车列表参数===", key + ":" + params.get(key));
        }
        XUtil.Post("https://api.shop.example/Api/Api/Cart_cartList", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==购物车列表==", result);
                JSONObject jsonObject;
                try {
                    // A body that is not JSON, or that lacks re, throws JSONException and shows a
                    // parse-failure toast, leaving the current list as it was.
                    jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        Gson gson = new Gson();
                        shopCarListBean = gson.fromJson(result, ShopCarListBean.class);
                        infoBeanArrayList = shopCarListBean.getInfo();
                        virtualData();
                    } else {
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
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Required by the adapter's interface; tapping a product row does nothing here.
     */
    @Override
    public void OnChildItemClickListener(int groupPosition, int childPosition) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The box has already toggled when this runs, and doCheckAll copies that new state to
            // every store and product.
            case R.id.all_chekbox:
                doCheckAll();
                break;
            case R.id.tv_delete:
                // An empty id string is the nothing-selected test.
                if (getCheckedCartId().equals("")) {
                    activity.MyToast("请选择购买商品");
                    return;
                } else {
                    // The ids are read again when the dialog is confirmed, so they reflect the
                    // selection at that moment.
                    new AlertDialog.Builder(activity).setTitle("确认删除这些商品？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String cartid = getCheckedCartId();
                            deieteCart(cartid);
                        }
                    }).setNegativeButton("取消", null).create().show();
                }
                break;
            case R.id.tv_go_to_pay:
                if (getCheckedCartId().equals("")) {
                    activity.MyToast("请选择商品");
                    return;
                }
                break;
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * Walks every store's products in list order and joins the cart ids of checked ones with
     * commas, then drops the trailing comma: for checked ids 12 and 15 the builder holds "12,15,"
     * and the result is "12,15". Returns an empty string when nothing is checked.
     */
    public String getCheckedCartId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean good = groups.get(i);
            childs = children.get(good.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfoBean product = childs.get(j);
                if (product.isChecked()) {
                    stringBuilder.append(product.getCartid());
                    stringBuilder.append(",");
                }
            }
        }
        if (!TextUtils.equals(stringBuilder.toString(), "")) {
            bbb = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            bbb = "";
        }
        LogUtils.e("--------bb------", "--------bb------" + bbb);

        return bbb;
    }

    /**
     * Posts the joined cart ids with the token. The progress dialog shown before the request is
     * hidden in onFinished, whatever the outcome.
     */
    private void deieteCart(String cartID) {
        Map<String, Object> params = new HashMap<>();
        // Without a token the login screen is opened and no request is sent.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken()))
            params.put("token", Prefer.getInstance().getToken());
        else {
            startActivity(new Intent(activity, UserLoginActivity.class));
            return;
        }
        params.put("cartID", cartID);
        activity.showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Cart_delCart", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===点击删除==", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        // Local rows are removed only when the server reports success. The toast
                        // shows the server's info in either case.
                        doDelete();
                    }
                    ToastUtils.showToast(LDCarActivity.this, jsonObject.optString("info"));
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, so no local rows are removed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.HideSimpleDialog();
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared groups and children on every call and expands every
     * store so its products show without tapping the header; the click listeners are set again
     * each time, replacing the previous ones.
     */
    private void initEvents() {
        selva = new ShopcartExpandableListViewAdapter(groups, children, activity);
        selva.setCheckInterface(this);//关键步骤1：设置复选框的接口
        selva.setModifyCountInterface(this); //关键步骤2:设置增加减少的接口
        exListView.setAdapter(selva);
        for (int i = 0; i < selva.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        tv_delete.setOnClickListener(this);
        tv_go_to_pay.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
    }

    /**
     * Turns the parsed response into one GroupInfoBean per store and one ProductInfoBean list per
     * store, all unchecked, so any earlier selection is lost on reload. If two stores share an id,
     * the later product list replaces the earlier one in children while both groups remain.
     */
    private void virtualData() {
        groups.clear();
        children.clear();
        for (int i = 0; i < infoBeanArrayList.size(); i++) {
            groups.add(new GroupInfoBean(infoBeanArrayList.get(i).getStore_id(), infoBeanArrayList.get(i).getStore_name(), infoBeanArrayList.get(i).getStore_logo(), false));
            List<ProductInfoBean> list = new ArrayList<>();
            for (int j = 0; j < infoBeanArrayList.get(i).getGoods().size(); j++) {
                list.add(new ProductInfoBean(
                        infoBeanArrayList.get(i).getGoods().get(j).getCartid(),
                        infoBeanArrayList.get(i).getGoods().get(j).getGoods_name(),
                        infoBeanArrayList.get(i).getGoods().get(j).getPrice(),
                        infoBeanArrayList.get(i).getGoods().get(j).getLogo_pic(),
                        infoBeanArrayList.get(i).getGoods().get(j).getNum(),
                        infoBeanArrayList.get(i).getGoods().get(j).getGoods_id(),
                        infoBeanArrayList.get(i).getGoods().get(j).getSku_id(),
                        infoBeanArrayList.get(i).getGoods().get(j).getStore_id(),
                        infoBeanArrayList.get(i).getGoods().get(j).getStore(),
                        infoBeanArrayList.get(i).getGoods().get(j).getSku_name(), false,
                        infoBeanArrayList.get(i).getGoods().get(j).getGoods_type(),
                        infoBeanArrayList.get(i).getGoods().get(j).getType_status()));

            }
            children.put(groups.get(i).getStoreId(), list);// 将组元素的一个唯一值，这里取Id，作为子元素的List的Key
        }
        initEvents();
    }

    /**
     * 删除操作<br>
     * 1.不要边遍历边删除，容易出现数组越界的情况<br>
     * 2.现将要删除的对象放进相应的列表容器中，待遍历完后，以removeAll的方式进行删除
     */
    protected void doDelete() {
        // Removes checked products from each store's list in place and drops stores whose chosen
        // flag is set; a store that loses all its products but is not marked chosen stays as an
        // empty group.
        List<GroupInfoBean> toBeDeleteGroups = new ArrayList<>();//待删除的组元素列表
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ProductInfoBean> toBeDeleteProducts = new ArrayList<>();//待删除的子元素列表
            List<ProductInfoBean> child = children.get(group.getStoreId());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChecked()) {
                    toBeDeleteProducts.add(child.get(j));
                }
            }
            child.removeAll(toBeDeleteProducts);
            // The list was edited in place, so this put stores the same object again.
            if (children.containsKey(group.getStoreId())) {
                children.put(group.getStoreId(), child);
            }
        }
        groups.removeAll(toBeDeleteGroups);
        //重新设置购物车
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        // A new adapter is built rather than notifying the old one, and the totals then fall to
        // zero because no checked product remains.
        initEvents();

        calculate();
    }

    /**
     * 增加数量
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // Parses the bean's quantity string, adds one and writes it back to both the bean and the
        // shown count view, so "3" becomes "4"; only local state changes and no request is sent,
        // and a non-numeric quantity throws NumberFormatException.
        ProductInfoBean product = (ProductInfoBean) selva.getChild(groupPosition, childPosition);
        int currentCount = Integer.valueOf(product.getNum()).intValue();
        currentCount++;
        product.setNum("" + currentCount);
        ((TextView) showCountView).setText("" + currentCount);
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 删减数量
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ProductInfoBean product = (ProductInfoBean) selva.getChild(groupPosition, childPosition);
        int currentCount = Integer.valueOf(product.getNum());
        // A quantity of 1 is the floor: the call returns unchanged, so "2" becomes "1" and then
        // stays there.
        if (currentCount == 1)
            return;
        currentCount--;
        product.setNum("" + currentCount);
        ((TextView) showCountView).setText("" + currentCount);
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every product of the tapped store to the new state, then derives the select-all box
        // from the stores' chosen flags.
        GroupInfoBean group = groups.get(groupPosition);
        childs = children.get(group.getStoreId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChecked(isChecked);
        }
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // The store's chosen flag takes isChecked only when every product's flag already equals
        // isChecked, otherwise it is set false; for products true, true, false with isChecked
        // true, the store ends unchosen.
        boolean allChildSameState = true;//判断改组下面的所有子元素是否是同一种状态
        GroupInfoBean group = groups.get(groupPosition);
        childs = children.get(group.getStoreId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChecked() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);//如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        } else {
            group.setChoosed(false);
        }

        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void instore(String id, String storeName) {
        // Opens the store page, passing the store id and name as extras.
        startActivity(new Intent(activity, VideoPlayerNewActivity.class).putExtra("storeid", id).putExtra("storeName", storeName));
    }

    /**
     * True only when there is at least one store and every store is marked chosen; an empty cart
     * gives false, so the select-all box clears after the last store is deleted.
     */
    private boolean isAllCheck() {
        if (groups.size() != 0) {
            for (GroupInfoBean group : groups) {
                if (!group.isChoosed())
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the select-all box's state to every store and product, then refreshes the adapter and
     * totals.
     */
    private void doCheckAll() {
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

    /**
     * 统计操作<br>
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calculate() {
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            GroupInfoBean group = groups.get(i);
            childs = children.get(group.getStoreId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfoBean product = childs.get(j);
                if (product.isChecked()) {
                    // An empty quantity adds nothing to the item count.
                    if (TextUtils.isEmpty(product.getNum())) {
                        totalCount += Integer.valueOf("0");
                    } else {
                        totalCount += Integer.valueOf(product.getNum());
                    }

                    // An empty price adds zero, though the quantity is still parsed as a double
                    // here.
                    if (TextUtils.isEmpty(product.getPrice())) {
                        totalPrice += Double.parseDouble("0") * Double.parseDouble(product.getNum());
                    } else {
                        // For price "12.50" and quantity "2" this adds 25.0 to the total.
                        totalPrice += Double.parseDouble(product.getPrice()) * Double.parseDouble(product.getNum());
                    }
                }
            }
        }
        // Shows the total with two decimals, so 25.0 displays as "¥25.00".
        tv_total_price.setText("¥" + String.format(Locale.US, "%.2f", totalPrice));
        // The checkout label shows summed quantities, not distinct products, so two units of one
        // product read as 2.
        tv_go_to_pay.setText("结算(" + totalCount + ")");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any cart broadcast reloads from the server, and virtualData then rebuilds every bean
        // unchecked, clearing the current selection.
        if (intent.getAction().equals("com.leiapp.constants.action.CART")) {
            loadData();
        }
    }
}
