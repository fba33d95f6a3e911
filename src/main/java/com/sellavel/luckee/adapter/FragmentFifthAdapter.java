/*
 * Backs the order list requested with type "5". loadData posts the stored token and that type to
 * the order endpoint, turns a "re" of "1" into OrderBean rows with Gson, and hands them to the
 * ITaskFinishListener. bindViewHolder then renders each order: a goods count and total, the order
 * number, and the goods images, drawn both as views inflated into lay_content and through a
 * horizontal RecyclerView. The delete and evaluate buttons carry their row position as a tag and
 * share one click listener, which forwards to whatever MyItemClickLinstener setOnClickListener
 * registered; until one is registered, clicks do nothing. One ProgressDialog is created on the
 * first load and reused for later loads.
 */
package com.sellavel.luckee.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.RecyclerViewHolder;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.OrderInfo;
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

/**
 * 全部订单 适配器
 */
public class FragmentFifthAdapter extends BaseRecyclerAdapter<OrderBean.InfoBean> {

    /**
     * Also passed as the source tag to the listener's onSuccess, so the receiver sees
     * "CollectAdapter" for this adapter.
     */
    static final String TAG = "CollectAdapter";
    private ProgressDialog mProgressDialog;//加载对话框
    /**
     * Holds the list most recently reported to the listener and is replaced on every "1" or "0"
     * response.
     */
    private List<OrderBean.InfoBean> infoList;
    private OrderBean orderBean;
    private Context mContext;

    public FragmentFifthAdapter(Context context, List<OrderBean.InfoBean> datas) {
        super(context, datas, R.layout.item_fifth_layout);
        mContext = context;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnClickListener(MyItemClickLinstener mClickLinstener) {
        ClickLinstener = mClickLinstener;
    }


    /**
     * Each button stores its row position under a tag keyed by its own id. Because bindViewHolder
     * rewrites the tag whenever a holder is reused, the value read here is the position of the row
     * the button currently shows.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                int i1 = v.getId();
                if (i1 == R.id.tv_delete) {
                    // Unboxes the Integer set in bindViewHolder; the tag is only set on the
                    // tv_delete view, so only that id is read here.
                    int position = (int) v.getTag(R.id.tv_delete);
                    LogUtils.e(TAG, "---------------------------------" + position);
                    ClickLinstener.OnDeleteClickListener(FragmentFifthAdapter.this, position, v);

                } else if (i1 == R.id.tv_pingjia_go) {
                    int position = (int) v.getTag(R.id.tv_pingjia_go);
                    LogUtils.e(TAG, "---------------------------------" + position);
                    ClickLinstener.OnPingJiaClickListener(FragmentFifthAdapter.this, position, v);

                }
            }
        }
    };
    //    点击接口
    private MyItemClickLinstener ClickLinstener;

    //    监听接口方法
    public interface MyItemClickLinstener {
        /**
         * position is the adapter position read from the button's tag, not an order id.
         */
        void OnDeleteClickListener(FragmentFifthAdapter homeAdapter, int position, View view);

        void OnPingJiaClickListener(FragmentFifthAdapter homeAdapter, int position, View view);
    }

    @Override
    protected void loadData(int i, final ITaskFinishListener iTaskFinishListener) {
        // Built lazily from the base class's context and kept for later loads, so repeated loads
        // show the same dialog again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage("加载中...");
        // Shown before the request starts; it is closed from the callback by onFinished, onError
        // or the JSON failure path.
        mProgressDialog.show();

        //全部订单
        Map<String, Object> params = new HashMap<>();
        // The token is read on every load, so each request sends whatever token is stored at that
        // moment.
        params.put("token", Prefer.getInstance().getToken());
        params.put("type", "5");
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isok = jsonObject.optString("re");
                    String msg = jsonObject.optString("url");
                    // Only "1" fills infoList. "0" hands back an empty list. Any other value
                    // reports nothing to the listener.
                    if (isok.equals("1")) {
                        Gson gson = new Gson();
                        // Gson maps the whole response body, and getInfo supplies the rows that go
                        // to the listener.
                        orderBean = gson.fromJson(result, OrderBean.class);
                        infoList = orderBean.getInfo();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    } else if (isok.equals("0")) {
                        infoList = new ArrayList<>();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    }

                } catch (JSONException e) {
                    // On a parse failure the listener is not called, so the caller gets neither
                    // success nor failure; only the dialog is closed.
                    e.printStackTrace();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The null check guards against a callback arriving before any dialog exists;
                // dismissing a dialog that is already closed has no effect.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });

    }

    /**
     * Points to the container of the row bound most recently. createItemView inflates against it,
     * so bindViewHolder must set it before calling createItemView.
     */
    private LinearLayout layContent;

    //订单界面
    @Override
    protected void bindViewHolder(int position, RecyclerViewHolder holder) {
        TextView textView6 = holder.getView(R.id.tv_pingjia_go, false);//立即评价
        TextView textViewAmountPrice = holder.getView(R.id.tv_amountprice, false);//合计总价格
        TextView textViewAmount = holder.getView(R.id.tv_amount, false);//合计件数
        TextView textView2 = holder.getView(R.id.tv_delete, false);//删除订单
        MyListView listViewOrder = holder.getView(R.id.my_list_view_order, false);//适配器上的ListView
        TextView tvHaoMa = holder.getView(R.id.tv_order_haoma, false);//订单号码
        final LinearLayout linearLayout = holder.getView(R.id.tv_order_item, false);//单条订单
        RecyclerView recy = holder.getView(R.id.recycler, false);
        layContent = holder.getView(R.id.lay_content, false);
        final OrderBean.InfoBean infoBean = getItem(position);
        final List<OrderBean.InfoBean.GoodsBean> listOrder = infoBean.getGoods();//一条订单信息

        // Throws NumberFormatException if a goods price or count is not numeric, and a null goods
        // list fails here too.
        int size = listOrder.size();
        final List<OrderInfo> listnew = new ArrayList<>();
        listnew.clear();
        for (int i = 0; i < size; i++) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.title = listOrder.get(i).getGoods_name();
            orderInfo.price = Double.parseDouble(listOrder.get(i).getGoods_price());
            orderInfo.num = Integer.parseInt(listOrder.get(i).getGoods_nums());
            orderInfo.img = listOrder.get(i).getGoods_pic();
            orderInfo.goodsId = listOrder.get(i).getGoods_id();
            listnew.add(orderInfo);
        }

        // A reused holder still contains the previous order's item views, so they are cleared
        // before this order's views are added.
        layContent.removeAllViews();
        int totalNum = 0;
        for (OrderInfo orderInfo : listnew) {
            View view = createItemView(orderInfo);
            layContent.addView(view);
            // For two goods with nums "2" and "3", totalNum becomes 5 and the label reads "共5件商品
            // 合计:".
            totalNum += orderInfo.num;
        }

        textViewAmount.setText("共" + totalNum + "件商品" + "  合计:");//共1件商品  合计:
        // The total is the server's copewith_price string as given, not a sum computed from the
        // parsed prices.
        textViewAmountPrice.setText("¥ " + infoBean.getCopewith_price());//小计的钱
        tvHaoMa.setText("订单号:" + infoBean.getOrder_no());//订单号


        // The position is stored under each button's own id, which is the key the shared click
        // listener reads.
        textView6.setTag(R.id.tv_pingjia_go, position);
        textView6.setOnClickListener(itemClickLinstener);
        textView2.setTag(R.id.tv_delete, position);
        textView2.setOnClickListener(itemClickLinstener);

        //显示条目布局
        recy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        // A new inner adapter is built on every bind; onBind's position indexes listOrder, the
        // goods of this order.
        BaseRVAdapter rvAdapter = new BaseRVAdapter(context, listOrder) {


            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                //图片
                Glide.with(FragmentFifthAdapter.this.context).load(listOrder.get(position).getGoods_pic()).into(imageView);
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_one_item_layout;
            }
        };
        recy.setAdapter(rvAdapter);

        //订单item栏
        linearLayout.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                LogUtils.e("-----------点击一条----", "-------------点击一条----");
            }
        });


    }

    private View createItemView(OrderInfo info) {
        // The parent is passed only to supply layout params; attachToRoot is false because
        // bindViewHolder adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_item_layout, layContent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        Glide.with(context).load(info.img).into(imageView);

        return view;
    }

    @Override
    protected void setPageSize(int i) {

    }

}
