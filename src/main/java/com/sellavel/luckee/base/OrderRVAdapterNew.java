/*
 * Loads a paged list of orders from the server and shows each order as a store header row, one row
 * per goods item, and a footer row with the total and action buttons. loadData posts the page
 * request, parses the reply with Gson and flattens every order into orderListBaseBeen.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then read that list by position. Footer
 * buttons share itemClickListener, which reads the stored position and forwards the order's ids to
 * a MyItemClickLinstener. setOnClickListener must be called before loadData, because every
 * loadData outcome calls loadDataFinish on that listener.
 */
package com.sellavel.luckee.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.LDOrderDetailsActivity;
import com.sellavel.luckee.activity.OrderDetailsActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.OrderListBaseBean;
import com.sellavel.luckee.bean.OrderListContentBean;
import com.sellavel.luckee.bean.OrderListFooterBean;
import com.sellavel.luckee.bean.OrderListHeaderBean;
import com.sellavel.luckee.dialog.SimpleArcDialog;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come only from orderListBaseBeen. The list handed to the constructor goes to the
 * superclass, and getItemCount here does not count it.
 */
public class OrderRVAdapterNew extends BaseRVAdapter {

    /**
     * Flat row list in display order: for each order a head bean, zero or more content beans, then
     * a foot bean, told apart by their tag field. Positions stored on footer buttons index into
     * this list, so it must be re-bound after any change.
     */
    public List<OrderListBaseBean> orderListBaseBeen = new ArrayList<>();
    /**
     * Null until setOnClickListener is called; itemClickListener ignores clicks while it is null.
     */
    private MyItemClickLinstener clickLinstener;
    public Context context;
    /**
     * Order filter: sent to the server as "type" unless it equals "0", and passed on to
     * OrderDetailsActivity when a goods row is tapped.
     */
    private String type;
    /**
     * Created lazily on the first loadData call and reused for later pages.
     */
    private SimpleArcDialog simpleArcDialog;

    public OrderRVAdapterNew(Context context, List<OrderBean.InfoBean> strings, String type) {
        super(context, strings);
        this.context = context;
        this.type = type;
    }

    /**
     * Views are inflated per view type in onCreateViewHolder, not from this id.
     */
    @Override
    public int getLayoutId(int position) {
        return 0;
    }

    // 1 = store header, 2 = order footer, 0 = goods row
    @Override
    public int getItemViewType(int position) {
        // Null-safe because the constant is on the left; any tag other than "head" or "foot", null
        // included, gives a goods row. An order with two goods yields tags head, content, content,
        // foot, which map to types 1, 0, 0, 2.
        if ("head".equals(orderListBaseBeen.get(position).tag))
            return 1;
        else if ("foot".equals(orderListBaseBeen.get(position).tag))
            return 2;
        else
            return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflated layout get the RecyclerView's
        // layout params while leaving the attaching to the RecyclerView.
        if (viewType == 1)
            return new HeaderViewHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_order_header, parent, false));
        else if (viewType == 2)
            return new FooterViewHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_order_footer, parent, false));
        else
            return new ContentViewHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_order_content, parent, false));
    }

    /**
     * Left empty; binding happens in the onBindViewHolder override below, which receives every
     * holder type.
     */
    @Override
    public void onBind(BaseViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type decides which bean class is cast from the row list. The casts hold
        // because loadData builds head rows only as OrderListHeaderBean, foot rows only as
        // OrderListFooterBean, and the rest as OrderListContentBean.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final OrderListHeaderBean orderListHeaderBean = (OrderListHeaderBean) orderListBaseBeen.get(position);
            // An empty or null store_name falls back to a fixed default store name.
            headerViewHolder.tv_storename.setText(TextUtils.isEmpty(orderListHeaderBean.store_name)?"天下乐商城":orderListHeaderBean.store_name);
            Glide.with(MyApplication.getInstance()).load(orderListHeaderBean.store_pic).into(headerViewHolder.img_store);
            headerViewHolder.ll_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Store id "0" opens BrandShopActivity with no extras. Any other id opens
                    // VideoPlayerNewActivity with the id and name passed as the "storeid" and
                    // "storeName" extras.
                    if (orderListHeaderBean.store_id.equals("0"))
                    {
                        context.startActivity(new Intent(context, BrandShopActivity.class));
                    }else {
                        context.startActivity(new Intent(context, VideoPlayerNewActivity.class).putExtra("storeid", orderListHeaderBean.store_id).putExtra("storeName",orderListHeaderBean.store_name));

                    }

                }
            });

            // Cleared first because holders are recycled. When no case below sets a label, the old
            // order's label does not stay visible. Examples are an unlisted status such as "7", or
            // status "6" with is_refund "1".
            headerViewHolder.tv_order_zhuangtai.setText("");
            switch (orderListHeaderBean.order_status) {
                case "0":
                    headerViewHolder.tv_order_zhuangtai.setText("订单已取消");
                    break;
                // For status "1", orders with type_status "3" get a different label than other
                // unpaid orders. These are the orders that the footer and goods rows price with
                // the 乐点 prefix instead of ¥.
                case "1":
                    if (orderListHeaderBean.type_status.equals("3")) {
                        headerViewHolder.tv_order_zhuangtai.setText("未支付邮费");
                    } else {
                        headerViewHolder.tv_order_zhuangtai.setText("待付款");
                    }
                    break;
                // Status "2" splits on classification: "1" gets one label and every other value
                // gets the shipping label. The footer uses the same test to hide tv_remind.
                case "2":
                    if ("1".equals(orderListHeaderBean.classification)) {
                        headerViewHolder.tv_order_zhuangtai.setText("待消费");
                    } else {
                        headerViewHolder.tv_order_zhuangtai.setText("待发货");
                    }
                    break;
                case "3":
                    headerViewHolder.tv_order_zhuangtai.setText("待收货");
                    break;
                // Status "4" labels only evaluate_type "0" or "1". Any other value leaves the
                // label blank from the reset above.
                case "4":
                    if (orderListHeaderBean.evaluate_type.equals("0")) {
                        headerViewHolder.tv_order_zhuangtai.setText("交易完成");
                    } else if (orderListHeaderBean.evaluate_type.equals("1")&&orderListHeaderBean.order_status.equals("4")) {
                        headerViewHolder.tv_order_zhuangtai.setText("已完成");
                    }
                    break;
                case "5":
                    headerViewHolder.tv_order_zhuangtai.setText("订单已完成");
                    break;
                // Statuses "6" and "14" both read is_refund, but accept different values: "0" or
                // "2" for status 6, and "0" or "1" for status 14.
                case "6":
                    if (orderListHeaderBean.is_refund.equals("0")) {
                        headerViewHolder.tv_order_zhuangtai.setText("退款中");
                    } else if (orderListHeaderBean.is_refund.equals("2")) {
                        headerViewHolder.tv_order_zhuangtai.setText("退款失败");
                    }
                    break;
                case "13":
                    headerViewHolder.tv_order_zhuangtai.setText("待成团");
                    break;
                case "14":
                    if (orderListHeaderBean.is_refund.equals("0")) {
                        headerViewHolder.tv_order_zhuangtai.setText("售后完成");
                    } else if (orderListHeaderBean.is_refund.equals("1")) {
                        headerViewHolder.tv_order_zhuangtai.setText("退款完成");
                    }
                    break;

            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            final OrderListFooterBean orderListFooterBean = (OrderListFooterBean) orderListBaseBeen.get(position);

            // Orders with type_status "3" show the total with the 乐点 prefix and add postage only
            // when zk_express_fee is not "0", "0.00" or "". The test matches exact strings, so
            // "0.0" counts as postage. With copewith_price "120" and zk_express_fee "8.00" the
            // text is "合计: 乐点 120 + 邮费 ¥8.00".
            if (orderListFooterBean.type_status.equals("3")) {
                if (orderListFooterBean.zk_express_fee.equals("0")||orderListFooterBean.zk_express_fee.equals("0.00")||orderListFooterBean.zk_express_fee.equals("")) {
                    footerViewHolder.tv_amountprice.setText("合计: 乐点 " + orderListFooterBean.copewith_price);
                } else {
                    footerViewHolder.tv_amountprice.setText("合计: 乐点 " + orderListFooterBean.copewith_price + " + 邮费 ¥" + orderListFooterBean.zk_express_fee);
                }
            } else {
                // Other orders show a ¥ total and append user_lbei with the same zero test. With
                // copewith_price "59.90" and user_lbei "0.00" the text is just "合计: ¥ 59.90".
                if (orderListFooterBean.user_lbei.equals("0")||orderListFooterBean.user_lbei.equals("0.00")||orderListFooterBean.user_lbei.equals("")) {
                    footerViewHolder.tv_amountprice.setText("合计: ¥ " + orderListFooterBean.copewith_price);
                } else {
                    footerViewHolder.tv_amountprice.setText("合计: ¥ " + orderListFooterBean.copewith_price + " + 乐贝" + orderListFooterBean.user_lbei);
                }
            }


            // Each button stores its adapter position under a tag key equal to its own view id.
            // itemClickListener switches on the id and reads the tag back with that same key. The
            // position is the one at bind time.
            footerViewHolder.tv_cancle.setTag(R.id.tv_cancle, position);
            footerViewHolder.tv_cancle.setOnClickListener(itemClickListener);
            footerViewHolder.tv_delete.setTag(R.id.tv_delete, position);
            footerViewHolder.tv_delete.setOnClickListener(itemClickListener);
            footerViewHolder.tv_pay.setTag(R.id.tv_pay, position);
            footerViewHolder.tv_pay.setOnClickListener(itemClickListener);
            footerViewHolder.tv_pingjia_go.setTag(R.id.tv_pingjia_go, position);
            footerViewHolder.tv_pingjia_go.setOnClickListener(itemClickListener);
            footerViewHolder.tv_sure.setTag(R.id.tv_sure, position);
            footerViewHolder.tv_sure.setOnClickListener(itemClickListener);
            footerViewHolder.tv_remind.setTag(R.id.tv_remind, position);
            footerViewHolder.tv_remind.setOnClickListener(itemClickListener);
            footerViewHolder.tv_logistics.setTag(R.id.tv_logistics, position);
            footerViewHolder.tv_logistics.setOnClickListener(itemClickListener);
            footerViewHolder.tv_drawback.setTag(R.id.tv_drawback, position);
            footerViewHolder.tv_drawback.setOnClickListener(itemClickListener);

            // Each status case sets the visibility of the buttons explicitly, because a recycled
            // footer may still show another order's buttons. tv_drawback is set GONE in every
            // listed status.
            switch (orderListFooterBean.order_status) {
                // Status "0" shows only tv_delete. Status "1" shows tv_cancle and tv_pay.
                case "0":
                    footerViewHolder.tv_delete.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                case "1":
                    footerViewHolder.tv_cancle.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_pay.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                // Status "2" shows at most tv_remind, and hides it when classification is "1", the
                // same case the header labels differently.
                case "2":
                    footerViewHolder.tv_remind.setVisibility("1".equals(orderListFooterBean.classification) ? View.GONE : View.VISIBLE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    break;
                // Status "3" shows tv_logistics and tv_sure together.
                case "3":
                    footerViewHolder.tv_logistics.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_sure.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                // Status "4" shows tv_pingjia_go when evaluate_type is "0" and tv_logistics when
                // it is "1". tv_drawback is hidden after either branch.
                case "4":
                    if (orderListFooterBean.evaluate_type.equals("0")) {
                        footerViewHolder.tv_logistics.setVisibility(View.GONE);
                        footerViewHolder.tv_pingjia_go.setVisibility(View.VISIBLE);
                        footerViewHolder.tv_delete.setVisibility(View.GONE);
                        footerViewHolder.tv_cancle.setVisibility(View.GONE);
                        footerViewHolder.tv_pay.setVisibility(View.GONE);
                        footerViewHolder.tv_sure.setVisibility(View.GONE);
                        footerViewHolder.tv_remind.setVisibility(View.GONE);

                    } else if (orderListFooterBean.evaluate_type.equals("1")) {
                        footerViewHolder.tv_logistics.setVisibility(View.VISIBLE);
                        footerViewHolder.tv_cancle.setVisibility(View.GONE);
                        footerViewHolder.tv_pay.setVisibility(View.GONE);
                        footerViewHolder.tv_delete.setVisibility(View.GONE);
                        footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                        footerViewHolder.tv_sure.setVisibility(View.GONE);
                        footerViewHolder.tv_remind.setVisibility(View.GONE);
                    }
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                // Statuses "5", "6", "13" and "14" hide all eight buttons, so their footer shows
                // only the total.
                case "5":
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                case "6":
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                case "13":
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
                case "14":
                    footerViewHolder.tv_cancle.setVisibility(View.GONE);
                    footerViewHolder.tv_pay.setVisibility(View.GONE);
                    footerViewHolder.tv_delete.setVisibility(View.GONE);
                    footerViewHolder.tv_pingjia_go.setVisibility(View.GONE);
                    footerViewHolder.tv_sure.setVisibility(View.GONE);
                    footerViewHolder.tv_remind.setVisibility(View.GONE);
                    footerViewHolder.tv_logistics.setVisibility(View.GONE);
                    footerViewHolder.tv_drawback.setVisibility(View.GONE);
                    break;
            }

        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            final OrderListContentBean orderListContentBean = (OrderListContentBean) orderListBaseBeen.get(position);
            // Unlike the header, which loads through the application instance, the goods image is
            // loaded with the adapter's context.
            Glide.with(context).load(orderListContentBean.goods_pic).into(contentViewHolder.img_goods);
            contentViewHolder.setTextView(R.id.tv_shangpinname, orderListContentBean.goods_name);
            contentViewHolder.setTextView(R.id.tv_guige, orderListContentBean.sku_info);
            // type_status "3" prices the unit with the 乐点 prefix and other orders with ¥, matching
            // the footer's choice of currency.
            if (orderListContentBean.type_status.equals("3")) {
                contentViewHolder.setTextView(R.id.tv_danjia, "乐点 " + orderListContentBean.goods_price);
            } else {
                contentViewHolder.setTextView(R.id.tv_danjia, "¥ " + orderListContentBean.goods_price);
            }
            contentViewHolder.setTextView(R.id.tv_buynumber, "×"+orderListContentBean.goods_nums);
            // Every goods row carries its parent order's o_id and order_no, copied in loadData, so
            // tapping any item opens the whole order. type_status "3" orders open
            // LDOrderDetailsActivity. Others open OrderDetailsActivity, which also gets the
            // adapter's type filter.
            contentViewHolder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderListContentBean.type_status.equals("3")){
                        context.startActivity(LDOrderDetailsActivity.createIntent(context, orderListContentBean.o_id, orderListContentBean.order_no));
                    }else {
                        context.startActivity(OrderDetailsActivity.createIntent(context, orderListContentBean.o_id, type, orderListContentBean.order_no));
                    }
                }
            });

        }
    }

    /**
     * Call before loadData. The network callbacks report through this listener without checking
     * it, and footer clicks are dropped until it is set.
     */
    public void setOnClickListener(MyItemClickLinstener linstener) {
        this.clickLinstener = linstener;
    }

    /**
     * One instance is shared by every footer button in every row. The clicked view's id picks the
     * callback, and its tag gives the row. Each callback receives this adapter, an id from the row
     * bean and the clicked view.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != clickLinstener) {
                switch (view.getId()) {
                    case R.id.tv_cancle:
                        int position = (int) view.getTag(R.id.tv_cancle);
                        clickLinstener.OnCancleClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, view);
                        break;
                    case R.id.tv_delete:
                        position = (int) view.getTag(R.id.tv_delete);
                        clickLinstener.OnDeleteClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, view);
                        break;
                    case R.id.tv_pay:
                        position = (int) view.getTag(R.id.tv_pay);
                        // The cast to OrderListFooterBean holds because only footer buttons carry
                        // these tags, so the position always names a foot row. The pay callback
                        // also gets order_no and the order total copewith_price.
                        clickLinstener.OnPayClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id,orderListBaseBeen.get(position).order_no,
                                ((OrderListFooterBean) orderListBaseBeen.get(position)).copewith_price, view);
                        break;
                    case R.id.tv_pingjia_go:
                        position = (int) view.getTag(R.id.tv_pingjia_go);
                        // Passes the footer's store_pic, copied from the order in loadData, as the
                        // images argument.
                        clickLinstener.OnPingJiaClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, ((OrderListFooterBean) orderListBaseBeen.get(position)).store_pic, view);
                        break;
                    case R.id.tv_sure:
                        position = (int) view.getTag(R.id.tv_sure);
                        clickLinstener.OnSureClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, view);
                        break;
                    case R.id.tv_remind:
                        position = (int) view.getTag(R.id.tv_remind);
                        clickLinstener.OnRemindClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, view);

                        break;
                    case R.id.tv_logistics:
                        position = (int) view.getTag(R.id.tv_logistics);
                        // Passes order_no, not o_id, into the parameter that the interface names
                        // o_id.
                        clickLinstener.OnLogisticsClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).order_no, view);
                        break;
                    case R.id.tv_drawback:
                        position = (int) view.getTag(R.id.tv_drawback);
                        clickLinstener.OnDrawbackClickListener(OrderRVAdapterNew.this, orderListBaseBeen.get(position).o_id, view);
                        break;

                }
            }
        }
    };

    @Override
    public int getItemCount() {
        return orderListBaseBeen.size();
    }

    /**
     * Page 0 replaces the list and other pages append to it, so a refresh must start at 0. A modal
     * progress dialog stays up while the request runs. This method never calls notify on the
     * adapter. The listener learns the outcome through loadDataFinish.
     */
    public void loadData(final int page) {
        if (null == simpleArcDialog) {
            simpleArcDialog = new SimpleArcDialog(context);
        }
        simpleArcDialog.setCancelable(false);
        simpleArcDialog.setCanceledOnTouchOutside(false);
        if (!simpleArcDialog.isShowing())
            simpleArcDialog.show();


        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page);
        // A type of "0" omits the filter. Any other value, null included, is sent as the "type"
        // parameter.
        if (!"0".equals(type)){
            params.put("type", type);
        }

        params.keySet();
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // Only the "re" field is checked before full parsing: "1" means success, "-1"
                    // an expired login, and anything else a failure. Each of these reaches
                    // loadDataFinish exactly once from this method.
                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    obj.optString("url");
                    if (re.equals("1")) {
                        Gson gson = new Gson();
                        OrderBean orderBean = gson.fromJson(result, OrderBean.class);
                        // Stores the reply's is_pwd flag in Prefer on every successful load,
                        // whatever the page.
                        Prefer.getInstance().setJiaoyiPwd(orderBean.getIs_pwd());

                        // Clearing only after a successful reply keeps the old rows on screen when
                        // a refresh fails.
                        if (page == 0)
                            orderListBaseBeen.clear();

                        List<OrderBean.InfoBean> infoBeanList = orderBean.getInfo();

                            // Flattens each order into head, one content row per goods item, and
                            // foot. Orders with 1 and 3 goods give H C F H C C C F, eight rows. An
                            // order with no goods gives just H F.
                            for (OrderBean.InfoBean infoBean : infoBeanList) {
                                OrderListHeaderBean orderListHeaderBean = new OrderListHeaderBean();
                                OrderListFooterBean orderListFooterBean = new OrderListFooterBean();

                                // The head bean gets the status fields the header switch reads
                                // (order_status, type_status, classification, evaluate_type,
                                // is_refund), plus the store fields for the name, picture and
                                // click.
                                orderListHeaderBean.tag = "head";
                                orderListHeaderBean.o_id = infoBean.getO_id();
                                orderListHeaderBean.classification = infoBean.getClassification();
                                orderListHeaderBean.order_no = infoBean.getOrder_no();
                                orderListHeaderBean.store_id = infoBean.getStore_id();
                                orderListHeaderBean.type_status = infoBean.getType_status();

                                orderListHeaderBean.evaluate_type = infoBean.getEvaluate_type();
                                orderListHeaderBean.order_status = infoBean.getOrder_status();
                                orderListHeaderBean.is_refund = infoBean.getIs_refund();
                                orderListHeaderBean.pay_status = infoBean.getPay_status();

                                orderListHeaderBean.store_name = infoBean.getStore_name();
                                orderListHeaderBean.store_pic = infoBean.getStore_pic();

                                orderListBaseBeen.add(orderListHeaderBean);
                                for (OrderBean.InfoBean.GoodsBean goodsBean : infoBean.getGoods()) {

                                    OrderListContentBean orderListContentBean = new OrderListContentBean();
                                    orderListContentBean.tag = "content";
                                    orderListContentBean.o_id = infoBean.getO_id();
                                    orderListContentBean.order_no = infoBean.getOrder_no();
                                    orderListContentBean.type_status = infoBean.getType_status();
                                    orderListContentBean.goods_id = goodsBean.getGoods_id();
                                    orderListContentBean.goods_name = goodsBean.getGoods_name();
                                    orderListContentBean.goods_nums = goodsBean.getGoods_nums();
                                    orderListContentBean.goods_pic = goodsBean.getGoods_pic();
                                    orderListContentBean.goods_price = goodsBean.getGoods_price();
                                    orderListContentBean.sku_info = goodsBean.getSku_info();
                                    orderListContentBean.store_id = goodsBean.getStore_id();
                                    orderListContentBean.store_name = goodsBean.getStore_name();
                                    orderListContentBean.store_pic = goodsBean.getStore_pic();

                                    orderListBaseBeen.add(orderListContentBean);
                                }
                                // The foot bean gets the status fields for the button switch and
                                // the price fields for the total line. The o_id and order_no here
                                // are what the footer callbacks forward.
                                orderListFooterBean.tag = "foot";
                                orderListFooterBean.o_id = infoBean.getO_id();
                                orderListFooterBean.classification = infoBean.getClassification();
                                orderListFooterBean.order_no = infoBean.getOrder_no();
                                orderListFooterBean.order_status = infoBean.getOrder_status();
                                orderListFooterBean.evaluate_type = infoBean.getEvaluate_type();
                                orderListFooterBean.type_status = infoBean.getType_status();
                                orderListFooterBean.copewith_price = infoBean.getCopewith_price();
                                orderListFooterBean.express_fee = infoBean.getExpress_fee();
                                orderListFooterBean.integral_price = infoBean.getIntegral_price();
                                orderListFooterBean.type_status = infoBean.getType_status();
                                orderListFooterBean.user_lbei = infoBean.getUser_lbei();
                                orderListFooterBean.zk_express_fee = infoBean.getZk_express_fee();
                                orderListFooterBean.store_pic = infoBean.getStore_pic();

                                orderListBaseBeen.add(orderListFooterBean);
                            }


                        // Reports success only after every row has been appended.
                        clickLinstener.loadDataFinish(true, page);
                    } else if ("-1".equals(re)) {
                        // Shows a login-expired toast and reports failure. The list is left
                        // unchanged.
                        ToastUtils.showToast(context, "登录过期，请重新登录");
                        clickLinstener.loadDataFinish(false, page);
                    } else {
                        clickLinstener.loadDataFinish(false, page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clickLinstener.loadDataFinish(false, page);
                }

            }

            // Dismisses the progress dialog when the request ends. The null check covers a dialog
            // that was never created.
            @Override
            public void onFinished() {
                super.onFinished();
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }

            // Reports failure for this page and dismisses the dialog. Rows already in the list are
            // kept.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                clickLinstener.loadDataFinish(false, page);
                if (simpleArcDialog != null)
                    simpleArcDialog.dismiss();
            }
        });
    }

    /**
     * Callbacks from footer buttons and from loadData. Each button callback gets this adapter, an
     * id from the tapped row and the tapped view. loadDataFinish gets true only when the server
     * answered "1" and the rows were built, plus the page that was requested.
     */
    public interface MyItemClickLinstener {
        void OnCancleClickListener(OrderRVAdapterNew view, String o_id, View item);

        void OnDeleteClickListener(OrderRVAdapterNew view, String o_id, View item);

        void OnPayClickListener(OrderRVAdapterNew view, String o_id, String order_no, String copewith_price, View item);

        void OnPingJiaClickListener(OrderRVAdapterNew view, String o_id, String images, View item);

        void OnSureClickListener(OrderRVAdapterNew view, String o_id, View item);

        void OnRemindClickListener(OrderRVAdapterNew view, String o_id, View item);

        void OnLogisticsClickListener(OrderRVAdapterNew view, String o_id, View item);

        void OnDrawbackClickListener(OrderRVAdapterNew view, String o_id, View item);

        void loadDataFinish(boolean flag, int page);
    }


    /**
     * Looks up the header views once per holder, so binding only sets text, image and click
     * handler.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        private View ll_store;
        private CircleImageView img_store;
        private TextView tv_storename;
        private TextView tv_order_zhuangtai;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ll_store = itemView.findViewById(R.id.ll_store);
            img_store = (CircleImageView) itemView.findViewById(R.id.img_store);
            tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
            tv_order_zhuangtai = (TextView) itemView.findViewById(R.id.tv_order_zhuangtai);
        }
    }

    /**
     * Holds the goods row views. Binding fills the image directly and sets the text fields through
     * setTextView by id.
     */
    private class ContentViewHolder extends BaseViewHolder {
        private ImageView img_goods;
        private TextView tv_shangpinname;
        private TextView tv_guige;
        private TextView tv_danjia;
        private TextView tv_buynumber;

        public ContentViewHolder(View itemView) {
            super(itemView);

            img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            tv_shangpinname = (TextView) itemView.findViewById(R.id.tv_shangpinname);
            tv_guige = (TextView) itemView.findViewById(R.id.tv_guige);
            tv_danjia = (TextView) itemView.findViewById(R.id.tv_danjia);
            tv_buynumber = (TextView) itemView.findViewById(R.id.tv_buynumber);
        }
    }

    /**
     * Holds the total line and the eight footer buttons. The buttons' visibility depends on order
     * status, and all eight are wired to itemClickListener in every bind.
     */
    private class FooterViewHolder extends BaseViewHolder {
        private TextView tv_amountprice;
        private TextView tv_delete;
        private TextView tv_cancle;
        private TextView tv_pay;
        private TextView tv_pingjia_go;
        private TextView tv_logistics;
        private TextView tv_sure;
        private TextView tv_remind;
        private TextView tv_drawback;

        public FooterViewHolder(View itemView) {
            super(itemView);

            tv_amountprice = (TextView) itemView.findViewById(R.id.tv_amountprice);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_cancle = (TextView) itemView.findViewById(R.id.tv_cancle);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
            tv_pingjia_go = (TextView) itemView.findViewById(R.id.tv_pingjia_go);
            tv_logistics = (TextView) itemView.findViewById(R.id.tv_logistics);
            tv_sure = (TextView) itemView.findViewById(R.id.tv_sure);
            tv_remind = (TextView) itemView.findViewById(R.id.tv_remind);
            tv_drawback = (TextView) itemView.findViewById(R.id.tv_drawback);
        }
    }
}
