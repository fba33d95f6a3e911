/*
 * Backs the order list requested with type "4". loadData posts the stored token and that type,
 * parses a "re" of "1" into OrderBean rows with Gson, and passes them to the ITaskFinishListener.
 * bindViewHolder shows each order's goods count, payable total and order number. It tags the
 * tv_pay button with the order's o_id under the tv_cancle key, which the shared click listener
 * reads before calling OnCancleClickListener. The ProgressDialog is built on the first load and
 * reused afterwards.
 */
package com.sellavel.luckee.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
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
 * 待评价 适配器
 */
public class FragmentFourAdapter extends BaseRecyclerAdapter<OrderBean.InfoBean> {

    /**
     * Sent as the source tag with each result passed to the listener.
     */
    static final String TAG = "CollectAdapter";
    private ProgressDialog mProgressDialog;//加载对话框
    private List<OrderBean.InfoBean> infoList;
    private OrderBean orderBean;

    public FragmentFourAdapter(Context context, List<OrderBean.InfoBean> datas) {
        super(context, datas, R.layout.item_four_layout);
    }

    /**
     * Only one listener is held; setting another replaces it, and with none set, button clicks are
     * ignored.
     */
    public void setOnClickListener(MyItemClickLinstener mClickLinstener) {
        ClickLinstener = mClickLinstener;
    }


    /**
     * One listener serves all rows. It dispatches only for views whose id is tv_cancle or tv_pay,
     * and it reads the value stored under the tv_cancle key.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                int i1 = v.getId();
                if (i1 == R.id.tv_cancle || i1 == R.id.tv_pay) {
                    int position = (int) v.getTag(R.id.tv_cancle);
                    LogUtils.e(TAG, "---------------------------------" + position);
                    ClickLinstener.OnCancleClickListener(FragmentFourAdapter.this, position, v);

                }
            }
        }
    };
    //    点击接口
    private MyItemClickLinstener ClickLinstener;

    //    监听接口方法
    public interface MyItemClickLinstener {
        /**
         * The position argument is the Integer stored under the tv_cancle tag of the clicked view.
         */
        void OnCancleClickListener(FragmentFourAdapter homeAdapter, int position, View view);
    }

    @Override
    protected void loadData(int i, final ITaskFinishListener iTaskFinishListener) {
        // Created once from the base class context, then shown again on later loads.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();

        Map<String, Object> params = new HashMap<>();
        // The token is fetched at request time, so the current login is used for each load.
        params.put("token", Prefer.getInstance().getToken());
        params.put("type", "4");
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isok = jsonObject.optString("re");
                    String msg = jsonObject.optString("url");
                    // Only "1" fills infoList. "0" hands back an empty list. Any other value
                    // reports nothing.
                    if (isok.equals("1")) {
                        Gson gson = new Gson();
                        // The whole JSON body maps onto OrderBean; its info list becomes the rows.
                        orderBean = gson.fromJson(result, OrderBean.class);
                        infoList = orderBean.getInfo();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    } else if (isok.equals("0")) {
                        infoList = new ArrayList<>();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    }

                } catch (JSONException e) {
                    // A parse failure closes the dialog but reports nothing to the listener.
                    e.printStackTrace();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Guarded by a null check; a second dismiss on a closed dialog does nothing.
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

    //订单界面
    @Override
    protected void bindViewHolder(int position, RecyclerViewHolder holder) {
        TextView textView6 = holder.getView(R.id.tv_pay, false);//评价
        TextView textViewAmountPrice = holder.getView(R.id.tv_amountprice, false);//合计总价格
        TextView textViewAmount = holder.getView(R.id.tv_amount, false);//合计件数
        MyListView listViewOrder = holder.getView(R.id.my_list_view_order, false);//适配器上的ListView
        TextView tvHaoMa = holder.getView(R.id.tv_order_haoma, false);//订单号码
        final LinearLayout linearLayout = holder.getView(R.id.tv_order_item, false);//单条订单
        final OrderBean.InfoBean infoBean = getItem(position);
        final List<OrderBean.InfoBean.GoodsBean> listOrder = infoBean.getGoods();//一条订单信息
        // A null goods list fails here, and parseInt or parseDouble throws on non-numeric counts
        // or prices.
        int size = listOrder.size();
        List<OrderInfo> listnew = new ArrayList<>();
        int totalNum = 0;
        for (int i = 0; i < size; i++) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.title = listOrder.get(i).getGoods_name();
            orderInfo.price = Double.parseDouble(listOrder.get(i).getGoods_price());
            orderInfo.num = Integer.parseInt(listOrder.get(i).getGoods_nums());
            orderInfo.img = listOrder.get(i).getGoods_pic();
            orderInfo.goodsId = listOrder.get(i).getGoods_id();
            listnew.add(orderInfo);
            // The count is summed in the same pass that builds the items: nums "1" and "4" give
            // "共5件商品  合计:".
            totalNum += orderInfo.num;
        }

        textViewAmount.setText("共" + totalNum + "件商品" + "  合计:");//共1件商品  合计:
        // Displays the server's copewith_price string directly; the parsed per-item prices are not
        // summed.
        textViewAmountPrice.setText("¥ " + infoBean.getCopewith_price());//小计的钱
        tvHaoMa.setText("订单号:" + infoBean.getOrder_no());//订单号


        // The tag holds the order's o_id converted to an Integer, which throws if o_id is not
        // numeric, and it is keyed by tv_cancle because that is the key the click listener reads.
        textView6.setTag(R.id.tv_cancle, Integer.valueOf(infoBean.getO_id()));
        textView6.setOnClickListener(itemClickLinstener);

        linearLayout.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                LogUtils.e("-----------点击一条----", "-------------点击一条----");
            }
        });


    }

    @Override
    protected void setPageSize(int i) {

    }

}
