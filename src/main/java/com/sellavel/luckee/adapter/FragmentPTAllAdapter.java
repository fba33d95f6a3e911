/*
 * Shows a list of orders, one row per order, and loads pages of them from the server, always
 * sending group_type 2. onBind reads each order's status codes to pick a status label and the
 * action buttons to show. It also sums the goods count and fills a nested list of the order's
 * goods, whose rows open an order-details screen. Action buttons carry their row position as a tag
 * and share one click handler, which forwards the click to a MyItemClickLinstener set through
 * setOnClickListener. loadData fills the same infoList that onBind reads, clearing it for page 0
 * and appending otherwise, and reports the outcome through loadDataFinish on that listener.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

// 拼团全部订单的适配器
public class FragmentPTAllAdapter extends BaseRVAdapter {
    /**
     * Orders shown by the rows. The constructor points this at the caller's own list object, so
     * when loadData clears it or appends to it, the caller's list changes too.
     */
    private List<OrderBean.InfoBean> infoList = new ArrayList<>();
    /**
     * Receives button clicks and load results, and stays null until setOnClickListener is called.
     * The click handler drops clicks while it is null, but loadData calls it without a null check.
     */
    private MyItemClickLinstener ClickLinstener;
    /**
     * type is sent as the order filter in loadData unless it is "0", and it is passed on to
     * OrderDetailsActivity.
     */
    private String type, copewith_price;
    private LinearLayout layContent;
    static final String TAG = "CollectAdapter";
    /**
     * One handler serves all eight action buttons. It tells them apart by view id, reads the row
     * position that onBind stored using that same id as the tag key, and calls the matching
     * listener method. Nothing happens when no listener is set.
     */
    private View.OnClickListener itemClickLinstener = new View.OnClickListener() {
        @Override
        public void onClick( View view ) {

            if ( ClickLinstener != null ) {
                switch ( view.getId() ) {
                    case R.id.tv_cancle:
                        int position = (int) view.getTag( R.id.tv_cancle );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position );
                        ClickLinstener.OnCancleClickListener( FragmentPTAllAdapter.this, position, view );
                        break;
                    case R.id.tv_pay:
                        int position1 = (int) view.getTag( R.id.tv_pay );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position1 );
                        // The pay callback also receives the price of the clicked order.
                        ClickLinstener.OnPayClickListener( FragmentPTAllAdapter.this, position1, infoList.get( position1 ).getCopewith_price(), view );
                        break;
                    case R.id.tv_sure:
                        int position2 = (int) view.getTag( R.id.tv_sure );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position2 );
                        ClickLinstener.OnSureClickListener( FragmentPTAllAdapter.this, position2, view );
                        break;
                    case R.id.tv_pingjia_go:
                        int position3 = (int) view.getTag( R.id.tv_pingjia_go );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position3 );
                        ClickLinstener.OnPingJiaClickListener( FragmentPTAllAdapter.this, position3, view );
                        break;
                    case R.id.tv_delete:
                        int position4 = (int) view.getTag( R.id.tv_delete );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position4 );
                        ClickLinstener.OnDeleteClickListener( FragmentPTAllAdapter.this, position4, view );
                        break;
                    case R.id.tv_remind:
                        int position5 = (int) view.getTag( R.id.tv_remind );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position5 );
                        ClickLinstener.OnRemindClickListener( FragmentPTAllAdapter.this, position5, view );
                        break;
                    case R.id.tv_logistics:
                        int position6 = (int) view.getTag( R.id.tv_logistics );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position6 );
                        ClickLinstener.OnLogisticsClickListener( FragmentPTAllAdapter.this, position6, view );
                        break;
                    case R.id.tv_drawback:
                        int position7 = (int) view.getTag( R.id.tv_drawback );
                        LogUtils.e( "==============" + TAG, "---------------------------------" + position7 );
                        ClickLinstener.OnDrawbackClickListener( FragmentPTAllAdapter.this, position7, view );
                        break;
                }
            }
        }
    };
    /**
     * Progress dialog for loadData, created on first use and reused by later loads.
     */
    private SimpleArcDialog simpleArcDialog;
    private Context context;

    /**
     * Keeps the list reference that is also given to the base class, the filter type, and the
     * context used to start activities and load images.
     */
    public FragmentPTAllAdapter( Context context, List<OrderBean.InfoBean> data, String type ) {
        super( context, data );
        infoList = data;
        this.type = type;
        this.context = context;
    }

    @Override
    public int getLayoutId( int viewType ) {
        return R.layout.item_all_layout;
    }

    /**
     * Binds one order row. It sets the status label and button visibility from the order's codes,
     * then fills the totals and the store header, tags the buttons with the position, and builds a
     * new nested adapter for the goods. Each status branch that matches sets all eight buttons and
     * the checkbox, because rows are recycled and would otherwise keep the buttons of the order
     * shown before.
     */
    @Override
    public void onBind( BaseViewHolder holder, final int position ) {
        TextView tv_cancle = (TextView) holder.getView( R.id.tv_cancle );
        TextView tv_pay = (TextView) holder.getView( R.id.tv_pay );
        TextView tv_sure = (TextView) holder.getView( R.id.tv_sure );
        TextView tv_pingjia_go = (TextView) holder.getView( R.id.tv_pingjia_go );
        TextView tv_delete = (TextView) holder.getView( R.id.tv_delete );
        TextView tv_remind = (TextView) holder.getView( R.id.tv_remind );
        TextView tv_logistics = (TextView) holder.getView( R.id.tv_logistics );
        TextView tv_drawback = (TextView) holder.getView( R.id.tv_drawback );
        RelativeLayout ll_store = (RelativeLayout) holder.getView( R.id.ll_store );
        CheckBox item_cb = (CheckBox) holder.getView( R.id.item_cb );
        TextView tv_order_haoma = (TextView) holder.getView( R.id.tv_order_haoma );
        TextView tv_storename = (TextView) holder.getView( R.id.tv_storename );
        ImageView img_store = (ImageView) holder.getView( R.id.img_store );
        layContent = (LinearLayout) holder.getView( R.id.lay_content );
        TextView tv_amountprice = (TextView) holder.getView( R.id.tv_amountprice );
        TextView tv_amount = (TextView) holder.getView( R.id.tv_amount );
        //订单状态
        TextView tv_order_zhuangtai = (TextView) holder.getView( R.id.tv_order_zhuangtai );
        RecyclerView recycler = (RecyclerView) holder.getView( R.id.recycler );
        MyListView listView = (MyListView) holder.getView( R.id.my_list_view_order );
        LinearLayout tv_order_item = (LinearLayout) holder.getView( R.id.tv_order_item );
        // order_status must be non-null, because each status test calls equals on it. type_status
        // is read the same way in several branches and in the goods rows.
        final OrderBean.InfoBean item = infoList.get( position );
        final List<OrderBean.InfoBean.GoodsBean> list = item.getGoods() == null ? null : item.getGoods();
        // The label is made visible on every bind because status "6" with type_status "3" hides
        // it, and a recycled row would otherwise stay hidden.
        tv_order_zhuangtai.setVisibility( View.VISIBLE );
        // Status "0" is a cancelled order, and delete is the only action offered.
        if ( item.getOrder_status().equals( "0" ) ) {
            tv_order_zhuangtai.setText( "订单已取消" );
            tv_delete.setVisibility( View.VISIBLE );
            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            tv_remind.setVisibility( View.GONE );
            tv_logistics.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "1" ) ) {
            if ( item.getType_status().equals( "3" ) ) {
                tv_order_zhuangtai.setText( "未支付邮费" );
            } else {
                tv_order_zhuangtai.setText( "待付款" );
            }

            tv_cancle.setVisibility( View.VISIBLE );
            tv_pay.setVisibility( View.VISIBLE );
            tv_remind.setVisibility( View.GONE );
            tv_logistics.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "2" ) ) {
            tv_order_zhuangtai.setText( "待发货" );
            tv_remind.setVisibility( View.VISIBLE );
            if ( !item.getType_status().equals( "3" ) ) {
                tv_drawback.setVisibility( View.VISIBLE );
            } else {
                tv_drawback.setVisibility( View.GONE );
            }
            tv_logistics.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "3" ) ) {
            tv_order_zhuangtai.setText( "待收货" );
            tv_logistics.setVisibility( View.VISIBLE );
            tv_sure.setVisibility( View.VISIBLE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_remind.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "4" ) ) {
            if ( item.getEvaluate_type().equals( "0" ) ) {
                tv_order_zhuangtai.setText( "交易完成" );
                tv_logistics.setVisibility( View.GONE );
                tv_pingjia_go.setVisibility( View.VISIBLE );
                tv_delete.setVisibility( View.GONE );
                tv_cancle.setVisibility( View.GONE );
                tv_pay.setVisibility( View.GONE );
                tv_sure.setVisibility( View.GONE );
                item_cb.setVisibility( View.GONE );
                tv_remind.setVisibility( View.GONE );
                tv_drawback.setVisibility( View.GONE );
            } else if ( item.getEvaluate_type().equals( "1" ) && item.getOrder_status().equals( "4" ) ) {
                tv_order_zhuangtai.setText( "已完成" );
                tv_logistics.setVisibility( View.VISIBLE );
                tv_cancle.setVisibility( View.GONE );
                tv_pay.setVisibility( View.GONE );
                tv_delete.setVisibility( View.GONE );
                tv_pingjia_go.setVisibility( View.GONE );
                tv_sure.setVisibility( View.GONE );
                item_cb.setVisibility( View.GONE );
                tv_remind.setVisibility( View.GONE );
                tv_drawback.setVisibility( View.GONE );
            }
        } else if ( item.getOrder_status().equals( "5" ) ) {
            tv_order_zhuangtai.setText( "订单已完成" );
            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_remind.setVisibility( View.GONE );
            tv_logistics.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "6" ) ) {
            // When type_status is "3", the label is hidden instead of showing the refund text.
            if ( item.getType_status().equals( "3" ) ) {
                tv_order_zhuangtai.setVisibility( View.GONE );
            } else {
                tv_order_zhuangtai.setText( "退款中" );
            }

            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_remind.setVisibility( View.GONE );
            tv_logistics.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        } else if ( item.getOrder_status().equals( "13" ) ) {
            tv_order_zhuangtai.setText( "待成团" );
            tv_cancle.setVisibility( View.GONE );
            tv_pay.setVisibility( View.GONE );
            tv_delete.setVisibility( View.GONE );
            tv_pingjia_go.setVisibility( View.GONE );
            tv_sure.setVisibility( View.GONE );
            item_cb.setVisibility( View.GONE );
            tv_remind.setVisibility( View.GONE );
            tv_logistics.setVisibility( View.GONE );
            tv_drawback.setVisibility( View.GONE );
        }

        // The total, the price and the store header are filled only when the order has a goods
        // list.
        if ( list != null ) {    // 总数
            int allcount = 0;
            // Sums goods_nums over all goods and skips null or empty counts. For example, counts
            // "2", "" and "3" give 5 and the text "共5件商品  合计:". A count that is not numeric makes
            // parseInt throw NumberFormatException.
            for ( int i = 0; i < list.size(); i++ ) {
                if ( !TextUtils.isEmpty( list.get( i ).getGoods_nums() ) )
                    allcount = allcount + Integer.parseInt( list.get( i ).getGoods_nums() );
            }
            tv_amount.setText( "共" + allcount + "件商品  合计:" );

            // type_status "3" shows amounts in 乐点 points instead of yuan, both here and in the
            // goods rows below.
            if ( item.getType_status().equals( "3" ) ) {
                tv_amountprice.setText( "乐点 " + item.getCopewith_price() );
            } else {
                tv_amountprice.setText( "¥ " + item.getCopewith_price() );
            }

            tv_order_haoma.setText( "订单号:" + item.getOrder_no() );
            // The store header uses only the first goods entry. If that entry's store_name is
            // empty, a fixed shop name is shown instead.
            if ( list.size() > 0 ) {
                if ( TextUtils.isEmpty( list.get( 0 ).getStore_name() ) ) {
                    tv_storename.setText( "天下乐商城" );
                } else {
                    tv_storename.setText( list.get( 0 ).getStore_name() );
                }

                // A store_id of "0" opens BrandShopActivity. Any other id opens
                // VideoPlayerNewActivity with the id and the store name as extras. store_id must
                // be non-null for the equals call.
                ll_store.setOnClickListener( new View.OnClickListener() {    // 跳转商家
                    @Override
                    public void onClick( View view ) {
                        if ( list.get( 0 ).getStore_id().equals( "0" ) ) {
                            context.startActivity( new Intent( context, BrandShopActivity.class ) );
                        } else {
                            context.startActivity( new Intent( context, VideoPlayerNewActivity.class ).putExtra( "storeid", list.get( 0 ).getStore_id() ).putExtra( "storeName", list.get( 0 ).getStore_name() ) );
                        }
                    }
                } );

                Glide.with( context ).load( list.get( 0 ).getStore_pic() ).into( img_store );
            }
        }

        // The shared handler has no position of its own, so each bind stores the current position
        // on every button. Tagging again on each bind keeps a recycled view pointing at its new
        // row.
        tv_cancle.setTag( R.id.tv_cancle, position );
        tv_cancle.setOnClickListener( itemClickLinstener );
        tv_delete.setTag( R.id.tv_delete, position );
        tv_delete.setOnClickListener( itemClickLinstener );
        tv_pay.setTag( R.id.tv_pay, position );
        tv_pay.setOnClickListener( itemClickLinstener );
        tv_pingjia_go.setTag( R.id.tv_pingjia_go, position );
        tv_pingjia_go.setOnClickListener( itemClickLinstener );
        tv_sure.setTag( R.id.tv_sure, position );
        tv_sure.setOnClickListener( itemClickLinstener );
        tv_remind.setTag( R.id.tv_remind, position );
        tv_remind.setOnClickListener( itemClickLinstener );
        tv_logistics.setTag( R.id.tv_logistics, position );
        tv_logistics.setOnClickListener( itemClickLinstener );
        tv_drawback.setTag( R.id.tv_drawback, position );
        tv_drawback.setOnClickListener( itemClickLinstener );

        // A new nested adapter is built on every bind over this order's goods list, so the goods
        // rows always belong to the order now in this row.
        BaseRVAdapter adapter = new BaseRVAdapter( context, list ) {
            // Fills one goods row. The two branches differ only in the price prefix, which is 乐点
            // for type_status "3" and ¥ otherwise.
            @Override
            public void onBind( BaseViewHolder holder1, final int position1 ) {
                ImageView img_goods = (ImageView) holder1.getView( R.id.img_goods );

                Log.e( "商品名称", "" + list.get( position1 ).getGoods_name() );
                Log.e( "商品信息", "" + list.get( position1 ).getSku_info() );
                Log.e( "商品价格", "" + list.get( position1 ).getGoods_price() );
                Log.e( "商品数量", "" + list.get( position1 ).getGoods_nums() );

                if ( !item.getType_status().equals( "3" ) ) {
                    Glide.with( context ).load( list.get( position1 ).getGoods_pic() ).into( img_goods );
                    holder1.setTextView( R.id.tv_shangpinname, list.get( position1 ).getGoods_name() );
                    holder1.setTextView( R.id.tv_guige, list.get( position1 ).getSku_info() );
                    holder1.setTextView( R.id.tv_danjia, "¥ " + list.get( position1 ).getGoods_price() );
                    holder1.setTextView( R.id.tv_buynumber, "×" + list.get( position1 ).getGoods_nums() );
                } else {
                    Glide.with( context ).load( list.get( position1 ).getGoods_pic() ).into( img_goods );
                    holder1.setTextView( R.id.tv_shangpinname, list.get( position1 ).getGoods_name() );
                    holder1.setTextView( R.id.tv_guige, list.get( position1 ).getSku_info() );
                    holder1.setTextView( R.id.tv_danjia, "乐点 " + list.get( position1 ).getGoods_price() );
                    holder1.setTextView( R.id.tv_buynumber, "×" + list.get( position1 ).getGoods_nums() );
                }

                // A goods row opens the details of the whole order, using its o_id and order_no.
                // Orders with type_status "3" go to LDOrderDetailsActivity, which gets no type;
                // all others go to OrderDetailsActivity with this adapter's type.
                holder1.getView( R.id.item_layout ).setOnClickListener( new View.OnClickListener() {    // 跳转详情
                    @Override
                    public void onClick( View view ) {
                        LogUtils.e( "-----------点击一条----", "-------------点击一条----" );

                        if ( !item.getType_status().equals( "3" ) ) {
                            context.startActivity( OrderDetailsActivity.createIntent( context, item.getO_id(), type, item.getOrder_no() ) );
                        } else {
                            context.startActivity( LDOrderDetailsActivity.createIntent( context, item.getO_id(), item.getOrder_no() ) );
                        }
                    }
                } );
            }

            @Override
            public int getLayoutId( int viewType1 ) {
                return R.layout.item_one_item_layout2;
            }
        };

        recycler.setLayoutManager( new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false ) );
        recycler.setAdapter( adapter );

        // An empty listener still makes the view clickable, so taps on this area are taken here
        // and do nothing.
        tv_order_item.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
            }
        } );

    }

    /**
     * Registers the receiver for button clicks and load results. It must be set before a loadData
     * response arrives, because loadDataFinish is called on it directly.
     */
    public void setOnClickListener( MyItemClickLinstener listener ) {
        ClickLinstener = listener;
    }

    /**
     * Requests page refersh of this adapter's order type from the server and shows a
     * non-cancelable progress dialog until the request ends. Page 0 replaces the list and any
     * other page appends to it, so loadData(0) followed by loadData(1) leaves both pages in that
     * order. This method does not notify the adapter of changes; it only reports the page and its
     * success through loadDataFinish.
     */
    public void loadData( final int refersh ) {
        if ( simpleArcDialog == null ) {
            simpleArcDialog = new SimpleArcDialog( context );
        }

        simpleArcDialog.setCancelable( false );
        simpleArcDialog.setCanceledOnTouchOutside( false );

        // show is skipped when the dialog is already showing, so loads that overlap share one
        // dialog.
        if ( !simpleArcDialog.isShowing() ) {
            simpleArcDialog.show();
        }


        Map<String, Object> map = new HashMap<>();
        map.put( "token", Prefer.getInstance().getToken() );
        map.put( "page", refersh );
        // A type of "0" sends no type field at all.
        if ( !"0".equals( type ) ) {
            map.put( "type", type );
        }
        map.put( "group_type", 2 );
        LogUtils.e( "======订单type=====", type );
        XUtil.Post( "https://shop.example/Api/Api/Order_myOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess( String result ) {
                super.onSuccess( result );
                LogUtils.e( "====我的订单-全部订单====" + type, result );
                try {
                    JSONObject jsonObject = new JSONObject( result );
                    String re = jsonObject.optString( "re" );
                    jsonObject.optString( "url" );
                    // re "1" means success. re "-1" means the login has expired; it only shows a
                    // toast and does not call loadDataFinish. Any other value is reported as a
                    // failure.
                    if ( re.equals( "1" ) ) {
                        OrderBean ptDingdanBean = new Gson().fromJson( result, OrderBean.class );
                        // On every successful page, the is_pwd flag from the response is stored
                        // through Prefer.
                        Prefer.getInstance().setJiaoyiPwd( ptDingdanBean.getIs_pwd() );
                        // The list is cleared only for page 0, which is what makes every later
                        // page append.
                        if ( refersh == 0 ) {
                            infoList.clear();
                        }
                        infoList.addAll( ptDingdanBean.getInfo() );
                        ClickLinstener.loadDataFinish( true, refersh );
                    } else if ( "-1".equals( re ) ) {
                        ToastUtils.showToast( context, "登录过期，请重新登录" );
                    } else {
                        ClickLinstener.loadDataFinish( false, refersh );
                    }


                } catch ( JSONException e ) {
                    // A response that is not valid JSON only prints the stack trace, and
                    // loadDataFinish is not called.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError( Throwable ex, boolean isOnCallback ) {
                super.onError( ex, isOnCallback );

                // The dialog is dismissed here on error and again in onFinished.
                if ( simpleArcDialog != null )
                    simpleArcDialog.dismiss();


            }

            @Override
            public void onFinished() {
                super.onFinished();
                if ( simpleArcDialog != null )
                    simpleArcDialog.dismiss();
            }
        } );

    }

    /**
     * Callbacks for the eight row action buttons, each given this adapter, the row position and
     * the clicked view. loadDataFinish gets the success flag and the page that was requested. Only
     * the pay callback also receives the order's copewith_price.
     */
    public interface MyItemClickLinstener {
        void OnSureClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnDeleteClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnPayClickListener( FragmentPTAllAdapter adapter, int position, String price, View v );

        void OnCancleClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnPingJiaClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnRemindClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnLogisticsClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void OnDrawbackClickListener( FragmentPTAllAdapter adapter, int position, View v );

        void loadDataFinish( boolean success, int page );
    }


}
