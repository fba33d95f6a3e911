/*
 * Loads the user's order list page by page from the server and binds each order into a card
 * showing status text, the action buttons that fit that status, item count and total, a store
 * header, a horizontal strip of goods images, and a tap target that opens the order details.
 * loadData posts the token, the page and, unless type is "0", the type filter; it parses the reply
 * with Gson and hands the order list to the ITaskFinishListener while a non-cancelable progress
 * dialog is shown. bindViewHolder stores the row position on each action button as a tag keyed by
 * that button's own id. The shared itemClickLinstener reads that tag back and forwards the click
 * to the MyItemClickLinstener given to setOnClickListener; until one is set, button clicks do
 * nothing.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.OrderDetailsActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.RecyclerViewHolder;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.OrderInfo;
import com.sellavel.luckee.dialog.SimpleArcDialog;
import com.sellavel.luckee.impl.ITaskFinishListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 全部订单适配器
public class FragmentAllAdapter extends BaseRecyclerAdapter<OrderBean.InfoBean> {


    /**
     * Used as the log prefix and passed as the first argument of listener.onSuccess, so the
     * receiver sees this string for every page.
     */
    static final String TAG = "CollectAdapter";
    /**
     * Holds the order list from the latest successful response; the list given to the constructor
     * goes to the base class and is not stored here.
     */
    private List<OrderBean.InfoBean> infoList;
    private LinearLayout layContent;
    /**
     * Last response parsed by Gson in loadData, replaced on each successful page.
     */
    private OrderBean orderBean;
    /**
     * Created lazily on the first loadData call and reused for later pages.
     */
    private SimpleArcDialog simpleArcDialog;
    /**
     * Order filter: "0" means no type parameter is sent, any other value is posted as-is; it is
     * also passed on to OrderDetailsActivity when a row is tapped.
     */
    private String type;
    /**
     * Overwritten on every bind, so it holds the price of the last bound row, not of a clicked
     * one; the pay click reads the price from getItem instead.
     */
    private String copewith_price;

    /**
     * Each callback gets this adapter, the row position read back from the clicked view's tag, and
     * the view itself; only the pay callback also gets the order's payable price.
     */
    public static interface MyItemClickLinstener {
        public void OnCancleClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnDeleteClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnLogisticsClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnPayClickListener(FragmentAllAdapter adapter, int position, String copewith_price, View v);

        public void OnSureClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnDrawbackClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnRemindClickListener(FragmentAllAdapter adapter, int position, View v);

        public void OnPingJiaClickListener(FragmentAllAdapter adapter, int position, View v);
    }

    /**
     * Null until setOnClickListener is called; the shared click handler checks it first.
     */
    private MyItemClickLinstener ClickLinstener;
    List<OrderInfo> listNew = new ArrayList<>();

    public void setOnClickListener(MyItemClickLinstener myItemClickLinstener) {
        this.ClickLinstener = myItemClickLinstener;
    }


    /**
     * The list and the item layout go to the base adapter; only the type filter is kept here for
     * requests and the details screen.
     */
    public FragmentAllAdapter(Context context, List<OrderBean.InfoBean> infoList, String type) {
        super(context, infoList, R.layout.item_all_layout);
        this.type = type;

    }


    /**
     * Shows a blocking progress dialog, posts one page request and reports the parsed orders
     * through listener; the dialog is dismissed in onFinished, onError and on a JSON parse
     * failure.
     */
    @Override
    protected void loadData(int page, final ITaskFinishListener listener) {
        // The cancel flags are set on every call, so a dialog reused from an earlier page still
        // cannot be dismissed by back or by an outside touch.
        if (simpleArcDialog == null)
            simpleArcDialog = new SimpleArcDialog(context);
        simpleArcDialog.setCancelable(false);//设置返回键无效
        simpleArcDialog.setCanceledOnTouchOutside(false); // 点击其他区域无反应
        // Checking isShowing keeps a second request made while one is pending from calling show
        // again on the same dialog.
        if (!simpleArcDialog.isShowing())
            simpleArcDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page);
        // For type "0" the request has only token and page; for type "2" it also carries type=2.
        if (!"0".equals(type)) {
            params.put("type", type);
        }
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtils.e("====我的订单-全部订单====" + type, json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply's "re" field decides success: only the exact string "1" leads to
                    // parsing the full body.
                    String re = jsonObject.optString("re");
                    jsonObject.optString("url");
                    if (re.equals("1")) {
                        Gson gson = new Gson();
                        // The whole JSON body is mapped onto OrderBean, and its info list is what
                        // the listener receives as this page's data.
                        orderBean = gson.fromJson(json, OrderBean.class);
                        infoList = orderBean.getInfo();
                        listener.onSuccess(TAG, infoList);

                    } else {
                        // When re is not "1", the listener gets an empty list.
                        listener.onSuccess(TAG, new ArrayList<OrderBean.InfoBean>());
                    }
                } catch (JSONException e) {
                    // On a parse failure the listener is never called, so the caller gets neither
                    // data nor an empty list for this page.
                    e.printStackTrace();
                    if (simpleArcDialog != null)
                        simpleArcDialog.dismiss();
                }

            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the dialog closes even when onSuccess handled
                // the reply normally.
                super.onFinished();
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Dismisses here as well, so an error path does not depend on onFinished alone.
                super.onError(ex, isOnCallback);
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }
        });

    }

    /**
     * One listener is shared by all action buttons of all rows; it tells them apart by view id and
     * reads the position tag stored under that same id.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                switch (v.getId()) {
                    case R.id.tv_cancle://取消订单
                        int deposit_pos = (int) v.getTag(R.id.tv_cancle);
                        LogUtils.e("==============" + TAG, "---------------------------------" + deposit_pos);
                        ClickLinstener.OnCancleClickListener(FragmentAllAdapter.this, deposit_pos, v);
                        break;
                    case R.id.tv_pay://支付
                        int withdraw_pos = (int) v.getTag(R.id.tv_pay);
                        LogUtils.e("==============" + TAG, "---------------------------------" + withdraw_pos);
                        // The price comes from the item at the tagged position at click time, so
                        // it matches the clicked row and not the copewith_price field.
                        ClickLinstener.OnPayClickListener(FragmentAllAdapter.this, withdraw_pos, getItem(withdraw_pos).getCopewith_price(), v);
                        break;
                    case R.id.tv_delete://删除订单
                        int recharge_pos = (int) v.getTag(R.id.tv_delete);
                        LogUtils.e("==============" + TAG, "---------------------------------" + recharge_pos);
                        ClickLinstener.OnDeleteClickListener(FragmentAllAdapter.this, recharge_pos, v);
                        break;
                    case R.id.tv_sure://确认收货
                        int prodet_pos = (int) v.getTag(R.id.tv_sure);
                        LogUtils.e("==============" + TAG, "---------------------------------" + prodet_pos);
                        ClickLinstener.OnSureClickListener(FragmentAllAdapter.this, prodet_pos, v);
                        break;
                    case R.id.tv_logistics://查看物流
                        int prodet_logistics = (int) v.getTag(R.id.tv_logistics);
                        LogUtils.e("==============" + TAG, "---------------------------------" + prodet_logistics);
                        ClickLinstener.OnLogisticsClickListener(FragmentAllAdapter.this, prodet_logistics, v);
                        break;
                    case R.id.tv_drawback://退款
                        int prodet_drawback = (int) v.getTag(R.id.tv_drawback);
                        LogUtils.e("==============" + TAG, "---------------------------------" + prodet_drawback);
                        ClickLinstener.OnDrawbackClickListener(FragmentAllAdapter.this, prodet_drawback, v);
                        break;
                    case R.id.tv_remind://提醒卖家发货
                        int prodet_remind = (int) v.getTag(R.id.tv_remind);
                        LogUtils.e("==============" + TAG, "---------------------------------" + prodet_remind);
                        ClickLinstener.OnRemindClickListener(FragmentAllAdapter.this, prodet_remind, v);
                        break;
                    case R.id.tv_pingjia_go://评价
                        int prodet_pingjia = (int) v.getTag(R.id.tv_pingjia_go);
                        LogUtils.e("==============" + TAG, "---------------------------------" + prodet_pingjia);
                        ClickLinstener.OnPingJiaClickListener(FragmentAllAdapter.this, prodet_pingjia, v);
                        break;

                }
            }
        }
    };

    /**
     * Fills one order card: status and buttons from order_status, totals from the goods list, the
     * store header from the first goods entry, and click handlers for buttons, goods images and
     * the card.
     */
    @Override
    protected void bindViewHolder(final int position, RecyclerViewHolder holder) {
        final TextView tv_cancle = (TextView) holder.getView(R.id.tv_cancle, false);
        final TextView tv_pay = (TextView) holder.getView(R.id.tv_pay, false);
        final TextView tv_sure = (TextView) holder.getView(R.id.tv_sure, false);
        final TextView tv_pingjia_go = (TextView) holder.getView(R.id.tv_pingjia_go, false);
        final TextView tv_delete = (TextView) holder.getView(R.id.tv_delete, false);
        final TextView tv_remind = (TextView) holder.getView(R.id.tv_remind, false);
        final TextView tv_logistics = (TextView) holder.getView(R.id.tv_logistics, false);
        final TextView tv_drawback = (TextView) holder.getView(R.id.tv_drawback, false);

        final CheckBox item_cb = (CheckBox) holder.getView(R.id.item_cb, false);
        final TextView tv_order_haoma = (TextView) holder.getView(R.id.tv_order_haoma, false);
        final TextView tv_storename = (TextView) holder.getView(R.id.tv_storename, false);
        final ImageView img_store = (ImageView) holder.getView(R.id.img_store, false);
        layContent = (LinearLayout) holder.getView(R.id.lay_content, false);
        TextView tv_amountprice = (TextView) holder.getView(R.id.tv_amountprice, false);
        TextView tv_amount = (TextView) holder.getView(R.id.tv_amount, false);
        final TextView tv_order_zhuangtai = (TextView) holder.getView(R.id.tv_order_zhuangtai, false);
        final RecyclerView recycler= (RecyclerView) holder.getView(R.id.recycler, false);//商品列表
        final MyListView my_list_view_order = (MyListView) holder.getView(R.id.my_list_view_order, false);//商品列表
        final LinearLayout tv_order_item = (LinearLayout) holder.getView(R.id.tv_order_item, false);//点击一条进入详情

        // getGoods must not return null, since its size is read below without a check.
        final OrderBean.InfoBean item = getItem(position);
        final List<OrderBean.InfoBean.GoodsBean> listOrder = item.getGoods();

        /**
         * 判断订单状态给控件赋值
         * * 订单状态 0:已取消 1：待付款  待付款-取消-支付  2:待发货  待发货-提醒卖家发货-申请退款  3:待收货  待收货-确认收货-查看物流
         * 4:待评价 5:已完成 6:退款中 14:退款完成
         */
        if (item.getOrder_status().equals("0")) {//0:已取消
            tv_order_zhuangtai.setText("订单已取消");
            tv_delete.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
             item_cb.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("1")) {//1：待付款  待付款-取消-支付
            tv_order_zhuangtai.setText("等待买家付款");
            tv_cancle.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_remind.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("2")) {//2:待发货  待发货-提醒卖家发货-申请退款
            tv_order_zhuangtai.setText("待发货");
            tv_remind.setVisibility(View.VISIBLE);
            tv_drawback.setVisibility(View.VISIBLE);
            tv_logistics.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("3")) {//待收货  待收货-确认收货-查看物流
            tv_order_zhuangtai.setText("待收货");
            tv_logistics.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("4")) {//4:待评价
            // With evaluate_type "0" only the review button shows; with "1" the text reads
            // completed and only logistics shows; any other value changes nothing for this row.
            if (item.getEvaluate_type().equals("0")) {//0是待评价  1是已评价
                tv_order_zhuangtai.setText("未评价");
                tv_logistics.setVisibility(View.GONE);
                tv_pingjia_go.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_sure.setVisibility(View.GONE);
                item_cb.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_drawback.setVisibility(View.GONE);
            } else if (item.getEvaluate_type().equals("1") && item.getOrder_status().equals("4")) {
                tv_order_zhuangtai.setText("已完成");
                tv_logistics.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_pingjia_go.setVisibility(View.GONE);
                tv_sure.setVisibility(View.GONE);
                item_cb.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_drawback.setVisibility(View.GONE);
            }

        } else if (item.getOrder_status().equals("5")) {
            tv_order_zhuangtai.setText("订单已完成");
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("6")) {
            tv_order_zhuangtai.setText("退款中");
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        } else if (item.getOrder_status().equals("14")) {
            tv_order_zhuangtai.setText("退款完成");
            tv_cancle.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_pingjia_go.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            item_cb.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_drawback.setVisibility(View.GONE);
        }

        //加起来的总数量
        int sum_goods_num = 0;
        // Empty goods_nums entries are skipped; e.g. counts "2", "" and "3" give 5 and the text
        // "共5件商品  合计:". A non-numeric count throws NumberFormatException from parseInt.
        for (int i = 0; i < listOrder.size(); i++) {
            if (!TextUtils.isEmpty(listOrder.get(i).getGoods_nums()))
                sum_goods_num += Integer.parseInt(listOrder.get(i).getGoods_nums());
        }
        tv_amount.setText("共" + sum_goods_num + "件商品  合计:");
        // The price string is shown exactly as the server sent it, with no formatting.
        tv_amountprice.setText("¥ " + item.getCopewith_price());
        tv_order_haoma.setText("订单号:" + item.getOrder_no());
        // The store header comes from the first goods entry; with an empty goods list the name,
        // image and click handler are not set on this row.
        if (listOrder.size() > 0) {
            tv_storename.setText(listOrder.get(0).getStore_name());
            tv_storename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("=======全部订单  FragmentAllAdapter==========", listOrder.get(0).getStore_id()+"==="+listOrder.get(0).getStore_name());
                    // The order's own store_id picks the target: "0" opens BrandShopActivity,
                    // anything else opens VideoPlayerNewActivity with the first goods entry's
                    // store id and name as extras.
                    if (item.getStore_id().equals("0")) {
                        context.startActivity(new Intent(context, BrandShopActivity.class));
                    } else {
                        context.startActivity(new Intent(context, VideoPlayerNewActivity.class).putExtra("storeid", listOrder.get(0).getStore_id()).putExtra("storeName", listOrder.get(0).getStore_name()));
                    }
                }
            });

            // Glide loads the first goods entry's store picture into the header image.
            Glide.with(context).load(listOrder.get(0).getStore_pic()).into(img_store);


        }

        copewith_price=item.getCopewith_price();
        // Each tag is keyed by the button's own id, the same key the shared listener uses to read
        // the position back; it is set on every bind so a reused view reports its current row.
        tv_cancle.setTag(R.id.tv_cancle, position);//取消订单
        tv_cancle.setOnClickListener(itemClickLinstener);
        tv_delete.setTag(R.id.tv_delete, position);//删除订单
        tv_delete.setOnClickListener(itemClickLinstener);
        tv_pay.setTag(R.id.tv_pay, position);//支付订单
        tv_pay.setOnClickListener(itemClickLinstener);
        tv_pingjia_go.setTag(R.id.tv_pingjia_go, position);//评价
        tv_pingjia_go.setOnClickListener(itemClickLinstener);
        tv_sure.setTag(R.id.tv_sure, position);//确认收货
        tv_sure.setOnClickListener(itemClickLinstener);
        tv_remind.setTag(R.id.tv_remind, position);//提醒卖家发货
        tv_remind.setOnClickListener(itemClickLinstener);
        tv_logistics.setTag(R.id.tv_logistics, position);//查看物流
        tv_logistics.setOnClickListener(itemClickLinstener);
        tv_drawback.setTag(R.id.tv_drawback, position);//申请退款
        tv_drawback.setOnClickListener(itemClickLinstener);

        // A new horizontal layout manager and adapter are made on every bind, so the goods strip
        // always shows this order's listOrder.
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new BaseRVAdapter(context, listOrder) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_one_item_layout;
            }

            // Here position is the index within listOrder, not the order row; tapping an image
            // opens goods details for that entry's goods_id with the fixed arguments "", "1" and
            // "0".
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                Glide.with(FragmentAllAdapter.this.context).load(listOrder.get(position).getGoods_pic()).into(iv_img);
                holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentAllAdapter.this.context.startActivity(GoodsDetailsActivity.createIntent(FragmentAllAdapter.this.context, listOrder.get(position).getGoods_id(), "","1","0"));
                    }
                });
            }
        });

        // Tapping the card opens order details with the order's o_id, this adapter's type filter
        // and the order number.
        tv_order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("-----------点击一条----", "-------------点击一条----");
                context.startActivity(OrderDetailsActivity.createIntent(context,item.getO_id(),type,item.getOrder_no()));
            }
        });

    }

    /**
     * The page size reported by the base class is not stored or used.
     */
    @Override
    protected void setPageSize(int responsePageSize) {

    }


    /**
     * Inflates one goods image layout using layContent, the content container of the last bound
     * row, only for layout parameters, since attachToRoot is false; the view is returned without
     * any data bound to it.
     */
    private View createItemView(OrderBean.InfoBean.GoodsBean infoBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_item_layout, layContent, false);


        return view;
    }

}
