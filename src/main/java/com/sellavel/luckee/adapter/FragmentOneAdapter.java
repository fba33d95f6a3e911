/*
 * Backs the order list requested with type "1". loadData posts the stored token and that type,
 * turns a "re" of "1" into OrderBean rows, reports any other "re" as an empty list, and reports
 * malformed JSON through onFail. bindViewHolder shows each order's goods count, payable total and
 * order number, and draws the goods images in a horizontal RecyclerView. The cancel, pay and
 * checkbox views store their row position under their own id and share one listener that
 * dispatches by view id to the registered MyItemClickLinstener. For a pay click, the listener also
 * looks up that row's copewith_price.
 */
package com.sellavel.luckee.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
 * 待付款 适配器
 */
public class FragmentOneAdapter extends BaseRecyclerAdapter<OrderBean.InfoBean> {

    /**
     * Passed to the listener with each result so the receiver can tell this adapter's data apart.
     */
    static final String TAG = "FragmentOneAdapter";
    private ProgressDialog mProgressDialog;//加载对话框
    private List<OrderBean.InfoBean> infoList;
    private OrderBean orderBean;

    public FragmentOneAdapter(Context context, List<OrderBean.InfoBean> datas) {
        super(context, datas, R.layout.item_one_layout);
    }

    /**
     * Replaces any listener set earlier; with none set, the shared click handler returns without
     * acting.
     */
    public void setOnClickListener(MyItemClickLinstener mClickLinstener) {
        ClickLinstener = mClickLinstener;
    }


    /**
     * Dispatches by view id. Each view's tag is keyed by that same id and holds the position
     * written at its last bind, so reused holders report the row they currently show.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickLinstener != null) {
                int i1 = v.getId();
                if (i1 == R.id.tv_pay) {
                    int position = (int) v.getTag(R.id.tv_pay);
                    LogUtils.e("==============FragmentOneAdapter", "---------------------------------" + position);
                    // 取被点击订单自己的应付金额
                    ClickLinstener.OnPayClickListener(FragmentOneAdapter.this, position, getItem(position).getCopewith_price(), v);

                }else if (i1 == R.id.tv_cancle) {
                    int position = (int) v.getTag(R.id.tv_cancle);
                    LogUtils.e("==============FragmentOneAdapter", "---------------------------------" + position);
                    ClickLinstener.OnCancleClickListener(FragmentOneAdapter.this, position, v);

                }else if (i1 == R.id.item_cb) {
                    int position = (int) v.getTag(R.id.item_cb);
                    LogUtils.e("==============FragmentOneAdapter", "---------------------------------" + position);
                    ClickLinstener.OnPayCkeckClickListener(FragmentOneAdapter.this, position, v);

                }
            }
        }
    };
    //    点击接口
    private MyItemClickLinstener ClickLinstener;

    //    监听接口方法
    public interface MyItemClickLinstener {
        /**
         * copewith_price is read from getItem(position) at click time, so it belongs to the
         * clicked row and not to the last bound row.
         */
        void OnPayClickListener(FragmentOneAdapter homeAdapter, int position, String copewith_price, View view);

        void OnCancleClickListener(FragmentOneAdapter homeAdapter, int position, View view);

        /**
         * Fired on a checkbox click with the row position; whether the box is checked is left to
         * the receiver, which can read it from the view.
         */
        void OnPayCkeckClickListener(FragmentOneAdapter homeAdapter, int position, View view);
    }

    @Override
    protected void loadData(int i, final ITaskFinishListener iTaskFinishListener) {
        // Built on the first load from the base class context and reused for every later load.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();

        //代付款
        Map<String, Object> params = new HashMap<>();
        // Read at each call, so every request carries the token stored at that time.
        params.put("token", Prefer.getInstance().getToken());
        params.put("type", "1");
        XUtil.Post("https://shop.example/Api/Api/Order_myOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the raw body before parsing, so it appears even when parsing then fails.
                LogUtils.e("----------代付款-----",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isok = jsonObject.optString("re");
                    String msg = jsonObject.optString("url");
                    // Only "1" fills infoList. Any other value hands back an empty list.
                    if (isok.equals("1")) {
                        Gson gson = new Gson();
                        // Gson maps the full body; getInfo gives the orders shown as rows.
                        orderBean = gson.fromJson(result, OrderBean.class);
                        infoList = orderBean.getInfo();
                        iTaskFinishListener.onSuccess(TAG, infoList);
                    } else {
                        // Any "re" other than "1", including an empty string when the key is
                        // absent, yields an empty list rather than a failure.
                        iTaskFinishListener.onSuccess(TAG, new ArrayList<OrderBean.InfoBean>());
                    }

                } catch (JSONException e) {
                    // Malformed JSON is reported as a failure. The dialog is closed here
                    // and again in onFinished, and a second dismiss has no effect.
                    e.printStackTrace();
                    iTaskFinishListener.onFail(TAG, result);
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Null-checked because the dialog field starts as null; dismissing a dialog that
                // is already closed has no effect.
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

    private String copewith_price;
    private List<OrderInfo> listNew;
    private LinearLayout layContent;

    //订单界面
    @Override
    protected void bindViewHolder(int position, RecyclerViewHolder holder) {
        TextView textView2 = holder.getView(R.id.tv_cancle, false);//取消订单
        TextView textViewAmountPrice = holder.getView(R.id.tv_amountprice, false);//合计总价格
        TextView textViewAmount = holder.getView(R.id.tv_amount, false);//共几件商品
        TextView tvHaoMa = holder.getView(R.id.tv_order_haoma, false);//订单号码
        TextView buy = holder.getView(R.id.tv_pay, false);//立即购买按钮
        MyListView listViewOrder = holder.getView(R.id.my_list_view_order, false);//适配器上的ListView
        CheckBox cb = holder.getView(R.id.item_cb, false);//checkBox按钮
        RecyclerView recyclerView=holder.getView(R.id.recycler, false);
        layContent=holder.getView(R.id.lay_content, false);
        final LinearLayout linearLayout = holder.getView(R.id.tv_order_item, false);//单条订单
        final OrderBean.InfoBean infoBean = getItem(position);
        final List<OrderBean.InfoBean.GoodsBean> listOrder = infoBean.getGoods();//一条订单信息

        listNew = new ArrayList<>();

        // Sums the parsed counts: goods with nums "2" and "1" give "共3件商品  合计: ". A non-numeric
        // count throws NumberFormatException.
        int goodsCount = 0;
        for (OrderBean.InfoBean.GoodsBean goods : listOrder) {
            goodsCount += Integer.parseInt(goods.getGoods_nums());
        }
        textViewAmount.setText("共" + goodsCount + "件商品"+"  合计: ");
        // Shows the server's total string unchanged; no total is computed on the client.
        textViewAmountPrice.setText("¥ " + infoBean.getCopewith_price());//小计的钱
        tvHaoMa.setText("订单号:" + infoBean.getOrder_no());//订单号

        // Reads the bound row's own item. The field keeps only the price of the row bound last.
        copewith_price = infoBean.getCopewith_price();

        // Each view's position is stored under its own id, which is the key the shared listener
        // uses for that view.
        textView2.setTag(R.id.tv_cancle, position);
        textView2.setOnClickListener(itemClickLinstener);
        buy.setTag(R.id.tv_pay, position);
        buy.setOnClickListener(itemClickLinstener);
        cb.setTag(R.id.item_cb,position);
        cb.setOnClickListener(itemClickLinstener);
        //订单item栏
        linearLayout.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                LogUtils.e("-----------点击待付款----", "-------------订单详情----");
            }
        });

        //显示条目布局
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // A fresh inner adapter is created per bind; onBind's position indexes the goods of this
        // order.
        BaseRVAdapter rvAdapter = new BaseRVAdapter(context,listOrder) {


            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView imageView=holder.getView(R.id.iv_img);
                //图片
                Glide.with(FragmentOneAdapter.this.context).load(listOrder.get(position).getGoods_pic()).into(imageView);
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_one_item_layout;
            }
        };
        recyclerView.setAdapter(rvAdapter);

    }

    /**
     * Inflates against layContent, which holds the container of the row bound most recently, so
     * layContent must be set before this is called.
     */
    private View createItemView(OrderInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_item_layout, layContent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        Glide.with(context).load(info.img).into(imageView);

        return view;
    }

    @Override
    protected void setPageSize(int i) {

    }
}
