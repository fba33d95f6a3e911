/*
 * Fetches the user's orders of type "3" from the shop API and binds each order as a list row.
 * loadData posts the saved token, shows a shared progress dialog, and parses the JSON reply into
 * OrderBean. It then hands the order list to the base adapter's ITaskFinishListener.
 * bindViewHolder fills each row with the goods thumbnails, the item count, the total and the order
 * number. It tags the confirm and logistics buttons with their row position, so that the one
 * shared click listener can tell the registered MyItemClickLinstener which row was tapped.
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
 * Each item is one order (OrderBean.InfoBean), and its goods become a row of image views inside
 * it.
 */
public class FragmentThreeAdapter extends BaseRecyclerAdapter<OrderBean.InfoBean> {
    /**
     * Sent as the first argument of every iTaskFinishListener.onSuccess call, to mark which
     * adapter produced the list.
     */
    static final String TAG = "CollectAdapter";
    private OrderBean orderBean;
    /**
     * Holds the list most recently passed to the listener: the server's info list, or a new empty
     * list when re is "0".
     */
    private List<OrderBean.InfoBean> infoList;
    /**
     * Reassigned on every bind to that row's container, and read by createItemView as the inflate
     * parent, so it only refers to the row currently being bound.
     */
    private LinearLayout layContent;

    /**
     * Built on the first load and reused for every later load, so repeated loads never stack
     * several dialogs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The row layout item_three_layout must contain every view id that bindViewHolder looks up.
     */
    public FragmentThreeAdapter(Context context, List<OrderBean.InfoBean> data) {
        super(context, data, R.layout.item_three_layout);
    }

    //定义一个点击回调监听接口
    public  interface MyItemClickLinstener {
        /**
         * Called with the row position stored in the logistics view's tag at bind time.
         */
        public void OnLogisticsClickListener(FragmentThreeAdapter adapter, int position, View v);
        /**
         * Called with the row position stored in the confirm view's tag at bind time.
         */
        public void OnSureClickListener(FragmentThreeAdapter adapter, int position, View v);
    }
    //点击回调监听实现类
    private  MyItemClickLinstener ClickLinstener;
    //通过它设置点击回调
    public void setOnClickListener(MyItemClickLinstener ClickLinstener) {
        // Passing null turns off both callbacks, because itemClickLinstener checks for null before
        // dispatching.
        this.ClickLinstener = ClickLinstener;
    }
    @Override
    protected void loadData(int page, final ITaskFinishListener iTaskFinishListener) {
        // Back press can cancel the dialog but a touch outside cannot, so a stray tap does not
        // hide the loading state.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage("加载中...");
        // The dialog is shown before the request starts and is dismissed in onFinished, in
        // onError, or when the JSON fails to parse.
        mProgressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // The request carries only the token and type "3", so every call asks the server for the
        // same order list.
        params.put("type", "3");
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String url = jsonObject.optString("url");
                    // re "1" means the full reply is parsed again with Gson into OrderBean and its
                    // info list is delivered. Any re other than "1" or "0" reaches neither branch,
                    // so the listener is not called.
                    if (re.equals("1")) {
                        Gson gson = new Gson();
                        orderBean = gson.fromJson(result, OrderBean.class);
                        infoList = orderBean.getInfo();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    } else if (re.equals("0")) {
                        // re "0" delivers an empty list rather than null, so the base adapter
                        // always gets a list it can iterate.
                        infoList = new ArrayList<>();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the listener is not
                    // notified.
                    e.printStackTrace();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Dismisses the dialog after the request ends, however it ended.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network or server error closes the dialog. The listener is not notified, so
                // the list stays as it was.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void setPageSize(int pageSize) {

    }

    @Override
    protected void bindViewHolder(final int position, RecyclerViewHolder holder) {//holder 用来引inflate 出来的布局便于用ID访问


        // The false argument is passed to holder.getView for every lookup in this method.
        TextView mTvSure = holder.getView(R.id.tv_sure, false);
        TextView mTvAmountPrice = holder.getView(R.id.tv_amountprice, false);
        TextView mTvAmount = holder.getView(R.id.tv_amount, false);
        TextView mTvOrderHaoma = holder.getView(R.id.tv_order_haoma, false);
        MyListView mMyListViewOrder = holder.getView(R.id.my_list_view_order, false);
        TextView mTvLogistics = holder.getView(R.id.tv_logistics, false);
        RecyclerView mRecyclerView = holder.getView(R.id.recycler, false);
        // This must be set before the loop below, because createItemView inflates against
        // layContent.
        layContent = holder.getView(R.id.lay_content, false);

        final OrderBean.InfoBean order = getItem(position);
        final List<OrderBean.InfoBean.GoodsBean> listOrder = order.getGoods();

        List<OrderInfo> orderInfos = new ArrayList<>();
        orderInfos.clear();
        // Copies each goods entry into an OrderInfo by parsing its price and count strings. A
        // non-numeric price or count throws NumberFormatException out of this bind.
        for (int i = 0; i < listOrder.size(); i++) {
            OrderInfo model = new OrderInfo();
            model.title = listOrder.get(i).getGoods_name();
            model.price = Double.parseDouble(listOrder.get(i).getGoods_price());
            model.num = Integer.parseInt(listOrder.get(i).getGoods_nums());
            model.img = listOrder.get(i).getGoods_pic();
            model.goodsId = listOrder.get(i).getGoods_id();
            orderInfos.add(model);
        }
        //创建item视图
        int goodsCount = 0;
        // Holders are recycled, so the thumbnails of the order previously shown in this row are
        // cleared before new ones are added.
        layContent.removeAllViews();
        for (OrderInfo dataTime : orderInfos) {
            View view = createItemView(dataTime);
            layContent.addView(view);
            // The total counts pieces, not entries. For example, goods with counts 2 and 3 give
            // goodsCount 5, shown as "共5件商品  合计:".
            goodsCount += dataTime.num;
        }
        mTvAmount.setText("共" + goodsCount + "件商品  合计:");
        mTvAmountPrice.setText("¥ " + order.getCopewith_price());
        mTvOrderHaoma.setText("订单号:" + order.getOrder_no());
        // The tag is stored under the view's own id, which is the same key itemClickLinstener uses
        // to read the position back.
        mTvSure.setTag(R.id.tv_sure, position);
        mTvSure.setOnClickListener(itemClickLinstener);
        mTvLogistics.setTag(R.id.tv_logistics, position);
        mTvLogistics.setOnClickListener(itemClickLinstener);

        //为每一个item设置点击事件监听器
        ((LinearLayout) holder.getView(R.id.tv_order_item, false)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the order body only writes a log line and does not call the registered
                // listener.
                LogUtils.e("-----------点击一条----", "-------------点击一条----");
            }
        });
        // A horizontal strip that shows the same goods pictures through a nested adapter over
        // listOrder.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new BaseRVAdapter(context, listOrder) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView img = (ImageView) holder.getView(R.id.iv_img);
                // The position here is the inner goods index, which shadows the order position of
                // the outer bind.
                Glide.with(context).load(listOrder.get(position).getGoods_pic()).into(img);
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_one_item_layout;
            }
        });

    }

    //给线性布局添加数据
    private View createItemView(OrderInfo model) {
        // The parent is passed only so that the layout params resolve. attachToRoot is false
        // because bindViewHolder adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_item_layout, layContent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        Glide.with(context).load(model.img).into(imageView);
        return view;
    }

    /**
     * One listener is shared by every row, and it routes each click by view id to the matching
     * callback.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                switch (v.getId()) {
                    case R.id.tv_sure:
                        // The position is read back from the tag set in bindViewHolder and unboxed
                        // from Integer to int.
                        int position_sure = (int) v.getTag(R.id.tv_sure);
                        LogUtils.e("CollectAdapter", "---------------------------------" + position_sure);
                        ClickLinstener.OnSureClickListener(FragmentThreeAdapter.this, position_sure, v);
                        break;
                    case R.id.tv_logistics:
                        int position_logistics = (int) v.getTag(R.id.tv_logistics);
                        LogUtils.e("==============CollectAdapter", "---------------------------------" + position_logistics);
                        ClickLinstener.OnLogisticsClickListener(FragmentThreeAdapter.this, position_logistics, v);
                        break;
                }
            }
        }
    };
}
