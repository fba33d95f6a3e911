/*
 * Shows a user's order list in a RecyclerView and loads its pages from the server. loadData posts
 * the token, the page and, unless type is "0", the type to the order endpoint. On success it
 * parses the body with Gson and appends the orders to infoList, the list the constructor received;
 * page 0 clears that list first. It also builds a flattened header/goods/footer list, then reports
 * the outcome through loadDataFinish. onBind uses an order's status fields to set its status text,
 * its action buttons and its totals, and binds a nested goods list. Every action button shares one
 * click handler, which reads the row position from a view tag and forwards it to the registered
 * MyItemClickLinstener. That listener must be set before a load completes, because the network
 * callbacks call it without a null check.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.LDOrderDetailsActivity;
import com.sellavel.luckee.activity.OrderDetailsActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.OrderListBaseBean;
import com.sellavel.luckee.bean.OrderListContentBean;
import com.sellavel.luckee.bean.OrderListFooterBean;
import com.sellavel.luckee.bean.OrderListHeaderBean;
import com.sellavel.luckee.dialog.SimpleArcDialog;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each adapter position is one order in infoList. One bound row holds the store header, the goods
 * sub-list, the totals and the action buttons for that order.
 */
public class FragmentAllAdapter2 extends BaseRVAdapter {
    /**
     * Order category for this list. "0" sends no type parameter to the server; any other value is
     * sent as-is. The same value is also passed on to OrderDetailsActivity when a goods row is
     * tapped.
     */
    private String type;
    private Context context;
    /**
     * Receives load results and button clicks. loadData's callbacks call it directly, so
     * setOnClickListener has to run before the first response arrives.
     */
    private MyItemClickLinstener ClickLinstener;
    static final String TAG = "CollectAdapter";
    /**
     * Result code from the last response. "1" is parsed as data, "-1" shows a login-expired toast,
     * and any other value is reported as a failed load.
     */
    private String re;
    /**
     * Created on the first load and reused by later loads, so repeated paging does not stack
     * dialogs.
     */
    private SimpleArcDialog simpleArcDialog;

    //定义一个集合装取数据,存放到适配器
    private List<OrderBean.InfoBean> infoList = new ArrayList<>();

    //订单布局
    private LinearLayout layContent;
    private String copewith_price;

    /**
     * Keeps a reference to the caller's list rather than a new one. loadData clears and appends to
     * this same list, so the caller sees the changes without any hand-off.
     */
    public FragmentAllAdapter2(Context context, List<OrderBean.InfoBean> infoList, String type) {
        super(context,infoList);
        this.infoList = infoList;
        this.type = type;
        this.context = context;
    }

    /**
     * Register before calling loadData, because the response callbacks use this listener
     * unconditionally.
     */
    public void setOnClickListener(MyItemClickLinstener linstener) {
        this.ClickLinstener = linstener;
    }
    /**
     * Flattened view of the loaded orders: for each order, one header, then one content entry per
     * goods item, then one footer. An order with 2 goods adds 4 entries. It is public, so outside
     * code can read it after loadData succeeds.
     */
    public List<OrderListBaseBean> orderListBaseBeen = new ArrayList<>();
    //网络加载数据
    public void loadData(final int page) {
        // Lazy creation ties the dialog to the adapter's context the first time data is requested.
        if (simpleArcDialog == null)
            simpleArcDialog = new SimpleArcDialog(context);
        // The dialog cannot be cancelled by the user while a request is running. Only onFinished
        // or onError dismiss it.
        simpleArcDialog.setCancelable(false);
        simpleArcDialog.setCanceledOnTouchOutside(false);
        // A second loadData call made before the first one finishes reuses the dialog that is
        // already showing instead of calling show again.
        if (!simpleArcDialog.isShowing())
            simpleArcDialog.show();
        //请求服务器网络数据---1.网络解析框架请求数据---jsonBean
        Map<String, Object> params = new HashMap<>();
        // The login token from Prefer goes with every page request, and the server signals an
        // expired token with re "-1".
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page);
        //这里需要进行一次判断,如果是"全部订单"则不进行请求参数的设置,如果是其他类型
        //的则需要请求type的值,为了让其他页面请求数据成功
        if (!"0".equals(type)) {
            params.put("type", type);
        }
        LogUtils.e("======订单type=====", type);
        for (String key :
                params.keySet()) {
            LogUtils.e("==订单 参数===", key + ":" + params.get(key));
        }
        // The request runs asynchronously. Results come back in onSuccess or onError, and
        // onFinished then closes the dialog.
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("====我的订单-全部订单====" + type, result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns an empty string when "re" is missing, so re is never null
                    // and the equals call below cannot throw for a missing key.
                    re = obj.optString("re");
                    obj.optString("url");
                    if (re.equals("1")) {
                        // The whole body is parsed once more with Gson into OrderBean. The
                        // JSONObject above is only used to read the result code.
                        OrderBean bean = new Gson().fromJson(result, OrderBean.class);
                        // Stores the is_pwd flag from this response in Prefer, so it is refreshed
                        // on every successful load.
                        Prefer.getInstance().setJiaoyiPwd(bean.getIs_pwd());
                        //首先判断当前是否是第一页,如果是,则不管是上拉还是下拉刷新都需要去进行
                        //清空集合,如果不是第一页,则不进行清空,直接用list集合进行存储
                        if (page == 0) {
                            infoList.clear();
                            orderListBaseBeen.clear();
                        }
                        // Entries are added in a fixed order per order: header, then each goods
                        // item, then footer. Anything that walks orderListBaseBeen can rely on a
                        // header opening each order and a footer closing it.
                        for (OrderBean.InfoBean bean1 : bean.getInfo()) {
                            OrderListHeaderBean header = new OrderListHeaderBean();
                            OrderListFooterBean footer = new OrderListFooterBean();
                            // The tag string tells entry kinds apart: "head", "content" and
                            // "foot".
                            header.tag = "head";
                            header.o_id = bean1.getO_id();
                            header.order_no = bean1.getOrder_no();
                            header.store_id = bean1.getStore_id();
                            header.type_status = bean1.getType_status();
                            header.evaluate_type = bean1.getEvaluate_type();
                            header.order_status = bean1.getOrder_status();
                            header.is_refund = bean1.getIs_refund();
                            header.pay_status = bean1.getPay_status();
                            header.store_name = bean1.getStore_name();
                            header.store_pic = bean1.getStore_pic();
                            orderListBaseBeen.add(header);
                            // Each goods entry takes its order id and number from the parent order
                            // and its store fields from the goods item itself, so the two can name
                            // different stores.
                            for (OrderBean.InfoBean.GoodsBean bean2 : bean1.getGoods()) {
                                OrderListContentBean content = new OrderListContentBean();
                                content.tag = "content";
                                content.o_id = bean1.getO_id();
                                content.order_no = bean1.getOrder_no();
                                content.goods_id = bean2.getGoods_id();
                                content.goods_name = bean2.getGoods_name();
                                content.goods_nums = bean2.getGoods_nums();
                                content.goods_pic = bean2.getGoods_pic();
                                content.goods_price = bean2.getGoods_price();
                                content.sku_info = bean2.getSku_info();
                                content.store_id = bean2.getStore_id();
                                content.store_name = bean2.getStore_name();
                                content.store_pic = bean2.getStore_pic();
                                orderListBaseBeen.add(content);
                            }


                            // The footer carries the order's payment fields: the amount payable,
                            // shipping, integral price, the user_lbei value and the discounted
                            // shipping fee.
                            footer.tag = "foot";
                            footer.o_id = bean1.getO_id();
                            footer.order_no = bean1.getOrder_no();
                            footer.order_status = bean1.getOrder_status();
                            footer.evaluate_type = bean1.getEvaluate_type();
                            footer.type_status = bean1.getType_status();
                            footer.copewith_price = bean1.getCopewith_price();
                            footer.express_fee = bean1.getExpress_fee();
                            footer.integral_price = bean1.getIntegral_price();
                            footer.type_status = bean1.getType_status();
                            footer.user_lbei = bean1.getUser_lbei();
                            footer.zk_express_fee = bean1.getZk_express_fee();
                            orderListBaseBeen.add(footer);

                        }
                        // Appended after flattening, so the position of an order in infoList is
                        // the adapter position that onBind and the click handler use.
                        infoList.addAll(bean.getInfo());
                        // The page number is passed back so the caller knows which refresh or
                        // load-more request has ended.
                        ClickLinstener.loadDataFinish(true, page);
                    } else if ("-1".equals(re)) {
                        // re "-1" shows a login-expired message and reports failure. Nothing is
                        // cleared, so the rows already loaded stay.
                        ToastUtils.showToast(context, "登录过期，请重新登录");
                        ClickLinstener.loadDataFinish(false, page);
                    } else {
                        ClickLinstener.loadDataFinish(false, page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ClickLinstener.loadDataFinish(false, page);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ClickLinstener.loadDataFinish(false, page);
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }
        });

    }

    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        TextView tvCancle = (TextView) holder.getView(R.id.tv_cancle);
        TextView tvPay = (TextView) holder.getView(R.id.tv_pay);
        TextView tvSure = (TextView) holder.getView(R.id.tv_sure);
        TextView tvPingjiaGo = (TextView) holder.getView(R.id.tv_pingjia_go);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        TextView tvRemind = (TextView) holder.getView(R.id.tv_remind);
        TextView tvLogistics = (TextView) holder.getView(R.id.tv_logistics);
        TextView tvDrawback = (TextView) holder.getView(R.id.tv_drawback);
        CheckBox itemCb = (CheckBox) holder.getView(R.id.item_cb);
        TextView tvOrderHaoma = (TextView) holder.getView(R.id.tv_order_haoma);
        TextView tvStorename = (TextView) holder.getView(R.id.tv_storename);
        ImageView imgStore = (ImageView) holder.getView(R.id.img_store);
        RelativeLayout llStore = (RelativeLayout) holder.getView(R.id.ll_store);
        // Stored in a field, so it always holds the layout of the most recently bound row.
        layContent = (LinearLayout) holder.getView(R.id.lay_content);
        TextView tvAmountprice = (TextView) holder.getView(R.id.tv_amountprice);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvOrderZhuangtai = (TextView) holder.getView(R.id.tv_order_zhuangtai);
        RecyclerView recycler = (RecyclerView) holder.getView(R.id.recycler);
        MyListView myListView = (MyListView) holder.getView(R.id.my_list_view_order);
        LinearLayout tvOrderItem = (LinearLayout) holder.getView(R.id.tv_order_item);
        //根据订单状态设置状态文字和按钮的显示
        final List<OrderBean.InfoBean.GoodsBean> listOrder = infoList.get(position).getGoods();
        final OrderBean.InfoBean item = infoList.get(position);
        // The branches test order_status. Status "0" leaves only the delete button and shows the
        // action bar.
        if (item.getOrder_status().equals("0")) {
            tvOrderZhuangtai.setText("订单已取消");
            tvDelete.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("1")) {
            if (item.getType_status().equals("3")) {
                tvOrderZhuangtai.setText("未支付邮费");
            } else {
                tvOrderZhuangtai.setText("待付款");
            }
            tvCancle.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("2")) {
            tvOrderZhuangtai.setText("待发货");
            tvRemind.setVisibility(View.VISIBLE);
            if (!item.getType_status().equals("3")) {
                tvDrawback.setVisibility(View.VISIBLE);
            } else {
                tvDrawback.setVisibility(View.GONE);
            }
            tvLogistics.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("3")) {
            tvOrderZhuangtai.setText("待收货");
            tvLogistics.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("4")) {
            if (item.getEvaluate_type().equals("0")) {
                tvOrderZhuangtai.setText("交易完成");
                tvLogistics.setVisibility(View.GONE);
                tvPingjiaGo.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
                itemCb.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvDrawback.setVisibility(View.VISIBLE);
                tvOrderItem.setVisibility(View.VISIBLE);
            } else if (item.getEvaluate_type().equals("1") && item.getOrder_status().equals("4")) {
                tvOrderZhuangtai.setText("已完成");
                tvLogistics.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingjiaGo.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
                itemCb.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvDrawback.setVisibility(View.VISIBLE);
                tvOrderItem.setVisibility(View.VISIBLE);
            }
        } else if (item.getOrder_status().equals("5")) {
            tvOrderZhuangtai.setText("订单已完成");
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("6")) {
            if (item.getIs_refund().equals("0")) {
                tvOrderZhuangtai.setText("退款中");
            } else if (item.getIs_refund().equals("2")) {
                tvOrderZhuangtai.setText("退款失败");
            }
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status().equals("13")) {
            tvOrderZhuangtai.setText("待成团");
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("14")) {

            if (item.getIs_refund().equals("0")) {
                tvOrderZhuangtai.setText("售后完成");
            } else if (item.getIs_refund().equals("1")) {
                tvOrderZhuangtai.setText("退款完成");
            }
            tvCancle.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvPingjiaGo.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            itemCb.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            tvLogistics.setVisibility(View.GONE);
            tvDrawback.setVisibility(View.GONE);
            tvOrderItem.setVisibility(View.VISIBLE);
        }
        // The totals and store header are skipped when the order has no goods list.
        if (listOrder != null) {
            //累加商品数量
            int strNumber = 0;
            // Sums goods_nums across the goods and skips empty values. For example, "2", "" and
            // "3" give 5. Any value that is not empty must parse as an int.
            for (int i = 0; i < listOrder.size(); i++) {
                if (!TextUtils.isEmpty(listOrder.get(i).getGoods_nums())) {
                    strNumber = strNumber + Integer.parseInt(listOrder.get(i).getGoods_nums());
                }
            }
            tvAmount.setText("共" + strNumber + "件商品" + "  合计:");
            // For type_status "3" the total is shown with a non-currency label. The shipping fee
            // in ¥ is added only when zk_express_fee is not "0", "0.00" or empty. For example,
            // price "120" with fee "8.00" shows 120 plus ¥8.00.
            if (item.getType_status().equals("3")) {
                if (item.getZk_express_fee().equals("0") || item.getZk_express_fee().equals("0.00") || item.getZk_express_fee().equals("")) {
                    tvAmountprice.setText("合计: 乐点 " + item.getCopewith_price());

                } else {
                    tvAmountprice.setText("合计: 乐点 " + item.getCopewith_price() + " + 邮费 ¥" + item.getZk_express_fee());

                }
            } else {
                // Other orders show the total in ¥. The user_lbei amount is added only when it is
                // not "0", "0.00" or empty.
                if (item.getUser_lbei().equals("0") || item.getUser_lbei().equals("0.00") || item.getUser_lbei().equals("")) {
                    tvAmountprice.setText("合计: ¥ " + item.getCopewith_price() );
                } else {
                    tvAmountprice.setText("合计: ¥ " + item.getCopewith_price() + " + 乐贝" + item.getUser_lbei());

                }
            }
            tvOrderHaoma.setText("订单号:" + item.getOrder_no());
            // The store header is taken from the first goods item. An empty store name falls back
            // to a fixed default label.
            if (listOrder.size() > 0) {
                if (TextUtils.isEmpty(listOrder.get(0).getStore_name())) {
                    tvStorename.setText("天下乐商城");
                } else {
                    tvStorename.setText(listOrder.get(0).getStore_name() + "");
                }
                // Tapping the store header checks the order's store_id. "0" opens
                // BrandShopActivity. Any other value opens VideoPlayerNewActivity with the first
                // goods item's store id and name.
                llStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e("=======全部订单  FragmentAllAdapter 2==========", listOrder.get(0).getStore_id() + "===" + listOrder.get(0).getStore_name());
                        if (item.getStore_id().equals("0")) {
                            context.startActivity(new Intent(context, BrandShopActivity.class));
                        } else {
                            context.startActivity(new Intent(context, VideoPlayerNewActivity.class)
                                    .putExtra("storeid", listOrder.get(0).getStore_id())
                                    .putExtra("storeName", listOrder.get(0).getStore_name())
                            );
                        }
                    }
                });
                // Glide loads the first goods item's store picture into the header icon.
                Glide.with(context).load(listOrder.get(0).getStore_pic()).into(imgStore);
            }
        }

        //点击取消订单
        tvCancle.setTag(R.id.tv_cancle, position);
        // Each button stores its row position under a tag keyed by its own view id, and the shared
        // listener reads it back with the same key. The position is the one recorded at bind time.
        tvCancle.setOnClickListener(itemClickLinstener);
        //点击删除订单
        tvDelete.setTag(R.id.tv_delete, position);
        tvDelete.setOnClickListener(itemClickLinstener);
        //点击付款去
        tvPay.setTag(R.id.tv_pay, position);
        tvPay.setOnClickListener(itemClickLinstener);
        //点击评价
        tvPingjiaGo.setTag(R.id.tv_pingjia_go, position);
        tvPingjiaGo.setOnClickListener(itemClickLinstener);
        //点击收货
        tvSure.setTag(R.id.tv_sure, position);
        tvSure.setOnClickListener(itemClickLinstener);
        /* 点击提醒发货*/
        tvRemind.setTag(R.id.tv_remind, position);
        tvRemind.setOnClickListener(itemClickLinstener);
        /*联系物流*/
        tvLogistics.setTag(R.id.tv_logistics, position);
        tvLogistics.setOnClickListener(itemClickLinstener);
        /*退款*/
        tvDrawback.setTag(R.id.tv_drawback, position);
        tvDrawback.setOnClickListener(itemClickLinstener);
        // A new layout manager and adapter are attached to the nested list on every bind, so a
        // recycled row never shows the goods of another order.
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The inner adapter shows one row per goods item of this order. It captures item and
        // listOrder from the enclosing bind.
        recycler.setAdapter(new BaseRVAdapter(context, listOrder) {
            @Override
            public void onBind(BaseViewHolder holder, final int pos) {
                ImageView imgGoods = (ImageView) holder.getView(R.id.img_goods);
                // Both branches bind the same fields. Only the unit-price prefix differs: a
                // non-currency label for type_status "3" and ¥ for everything else.
                if (item.getType_status().equals("3")) {
                    Glide.with(context).load(listOrder.get(pos).getGoods_pic()).into(imgGoods);
                    holder.setTextView(R.id.tv_shangpinname, listOrder.get(pos).getGoods_name());
                    holder.setTextView(R.id.tv_guige, listOrder.get(pos).getSku_info());
                    holder.setTextView(R.id.tv_danjia, "乐点 " + listOrder.get(pos).getGoods_price());
                    holder.setTextView(R.id.tv_buynumber, "×" + listOrder.get(pos).getGoods_nums());
                } else {
                    Glide.with(context).load(listOrder.get(pos).getGoods_pic()).into(imgGoods);
                    holder.setTextView(R.id.tv_shangpinname, listOrder.get(pos).getGoods_name());
                    holder.setTextView(R.id.tv_guige, listOrder.get(pos).getSku_info());
                    holder.setTextView(R.id.tv_danjia, "¥ " + listOrder.get(pos).getGoods_price());
                    holder.setTextView(R.id.tv_buynumber, "×" + listOrder.get(pos).getGoods_nums());
                }
                // Tapping any goods row opens the whole order's details, not a single item's.
                holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e("-----------点击一条----", "-------------点击一条----");
                        // Orders with type_status "3" open LDOrderDetailsActivity with the order
                        // id and number. Others open OrderDetailsActivity, which also gets this
                        // adapter's type.
                        if (item.getType_status().equals("3")) {
                            context.startActivity(LDOrderDetailsActivity.createIntent(context, item.getO_id(), item.getOrder_no()));
                        } else {
                            context.startActivity(OrderDetailsActivity.createIntent(context, item.getO_id(), type, item.getOrder_no()));
                        }

                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                // Layout for one goods row inside an order.
                return R.layout.item_one_item_layout2;
            }
        });
    }

    /**
     * One listener serves all eight action buttons and dispatches on the clicked view's id. Clicks
     * do nothing while no MyItemClickLinstener is registered.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                int position;
                switch (v.getId()) {
                    case R.id.tv_cancle://bottom 点击取消订单
                        // The tag holds the Integer position stored in onBind, and the cast
                        // unboxes it. It must be read with the same key it was stored under.
                        position = (int) v.getTag(R.id.tv_cancle);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnCancleClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_delete://bottom 删除订单
                        position = (int) v.getTag(R.id.tv_delete);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnDeleteClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_pay://bottom 点击付款去
                        position = (int) v.getTag(R.id.tv_pay);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        // Pay is the only action that also sends a value from the data: the
                        // order's copewith_price at that position in infoList.
                        ClickLinstener.OnPayClickListener(FragmentAllAdapter2.this, position, infoList.get(position).getCopewith_price(), v);
                        break;
                    case R.id.tv_pingjia_go://bottom 评价
                        position = (int) v.getTag(R.id.tv_pingjia_go);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnPingJiaClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_sure://点击收货
                        position = (int) v.getTag(R.id.tv_sure);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnSureClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_remind://点击提醒发货
                        position = (int) v.getTag(R.id.tv_remind);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnRemindClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_logistics://点击联系物流
                        position = (int) v.getTag(R.id.tv_logistics);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnLogisticsClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                    case R.id.tv_drawback://退款
                        position = (int) v.getTag(R.id.tv_drawback);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position);
                        ClickLinstener.OnDrawbackClickListener(FragmentAllAdapter2.this, position, v);
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId(int viewType) {
        // Layout for a whole order row: the store header, the goods list, the totals and the
        // action buttons.
        return R.layout.item_all_layout;
    }

    /**
     * 定义一个接口，用来实现点击事件
     */
    public interface MyItemClickLinstener {

        /**
         * 点击取消订单
         */
        void OnCancleClickListener(FragmentAllAdapter2 adapter, int position, View view);

        /**
         * 点击删除订单
         */
        void OnDeleteClickListener(FragmentAllAdapter2 adapter, int position, View view);

        /**
         * 点击继续支付，传递支付金额
         */
        void OnPayClickListener(FragmentAllAdapter2 adapter, int position, String price, View view);

        /**
         * 点击评价
         */
        void OnPingJiaClickListener(FragmentAllAdapter2 adapter, int position, View view);
        /**
         * 点击确认收货
         */
        void OnSureClickListener(FragmentAllAdapter2 adapter, int position, View view);

        /**
         * 加载数据完成,接口回调
         */
        void loadDataFinish(boolean isSuccess, int page);

        //点击提醒发货
        void OnRemindClickListener(FragmentAllAdapter2 adapter, int position, View v);

        //联系物流
        void OnLogisticsClickListener(FragmentAllAdapter2 adapter, int position, View v);

        //退款
        void OnDrawbackClickListener(FragmentAllAdapter2 adapter, int position, View v);
    }

}
