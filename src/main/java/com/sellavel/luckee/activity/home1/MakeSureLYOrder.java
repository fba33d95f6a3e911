/*
 * Lets a signed-in user book a ticket. The user picks a travel date, chooses travellers from a
 * server list, sets the ticket count and may apply a deduction, then places the order and pays.
 * onCreate copies the launching Intent's extras into fields, and loaddata and getDeductMoney then
 * fill the traveller list and the deduction amount. The submit button checks the selection and
 * calls signOrder; a successful order stores its numbers and opens the payment popup. That popup's
 * button routes by payType to the Alipay, WeChat or password-confirmed path, and results come back
 * through mHandler, onReceive or onActivityResult, each of which can close the screen. State is
 * held in fields shared by the popups, their adapters and the network callbacks, so each of these
 * reads and changes the same lists and strings.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.CalendarAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.bean.TravelPeopleBean;
import com.sellavel.luckee.bean.TravelPeopleCBean;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyGridview;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.TimeUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Acts as its own listener for the action bar, every click in the layout and its popups, WeChat
 * SDK callbacks and a broadcast. onClick therefore dispatches on view id across views that come
 * from several separately inflated popups.
 */
public class MakeSureLYOrder extends BaseActivity implements ActionBarClickListener, View.OnClickListener, IWXAPIEventHandler, BroadCastReceiverUtil.OnReceiveBroadcast{
    /**
     * Starts from the Intent extra num and is changed only by the plus and minus buttons. It must
     * equal the number of selected travellers before tv_order_gopay will place an order.
     */
    private int num = 1;//选票数
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_people)
    MyRecyclerView recyclerPeople;
    private TextView tvNum;
    @BindView(R.id.tv_order_date1)
    TextView tvOrderDate1;
    @BindView(R.id.tv_order_date2)
    TextView tvOrderDate2;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_types)
    TextView tvOrderTypes;
    @BindView(R.id.tv_order_youxiao)
    TextView tvOrderYouxiao;
    @BindView(R.id.tv_order_project)
    TextView tvOrderProject;
    @BindView(R.id.tv_order_more)
    TextView tvOrderMore;
    @BindView(R.id.ll_ticket)
    LinearLayout llTicket;
    @BindView(R.id.tv_order_addperple)
    TextView tvOrderAddperple;
    @BindView(R.id.tv_order_gopay)
    TextView tvOrderGopay;
    @BindView(R.id.tv_reduce)
    ImageView tvReduce;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    private PopupWindow popup;
    /**
     * Holds every traveller from the server's reply. The picker's checkboxes write each entry's
     * check flag directly, and each successful loaddata replaces the whole list.
     */
    private List<TravelPeopleBean.InfoBean> datalist = new ArrayList<>();
    /**
     * Holds new copies of only the checked travellers, rebuilt by setdatas. Its size is compared
     * with num before ordering, and its ids build pedid.
     */
    private List<TravelPeopleCBean.InfoBean> datalistcopy = new ArrayList<>();
    private PopupWindow pop;
    private PopupWindow popdata;
    private TextView tv_popp_diss, tv_popp_ok, tv_popp_add, tv_pay_pop;
    private RecyclerView recycler_dada;
    private RelativeLayout ll_head,ll_heads;
    private String skuId = "";
    private String price = "";
    private String nums = "";
    private String type_status = "";
    private String skuinfo = "";
    private String ticktname = "";
    private String youxiaotime = "";
    private String goodsId = "";
    private String store_id = "";
    private String comment = "";
    /**
     * Comma-separated traveller ids that always end in a comma, e.g. ids 3 and 7 give "3,7,".
     * signOrder cuts off the last character before sending.
     */
    private String pedid = "";
    /**
     * Starts as the first quick-date chip's text. It changes when either chip is tapped or a
     * calendar day is picked.
     */
    private String traveldate = "";
    /**
     * order_no, copewith_price, order_id and zf_order_id are filled only by a successful signOrder
     * reply. tv_pay_pop refuses to pay while order_no is still empty.
     */
    private String order_no = "";
    private String copewith_price = "";
    private String order_id = "";
    private String zf_order_id = "";
    private LinearLayout ll_zhifubao, ll_weixin, ll_yue;
    /**
     * Records which row of the payment popup is chosen: 1 Alipay, 2 WeChat, 3 the
     * password-confirmed option. seepops sets it back to 1 every time the popup is built.
     */
    private int payType = 1;
    private TravelPeopleBean travelpeplebean;
    private ImageView iv_zhifubao, iv_weixin, iv_yue;
    private ImageView iv_close;
    private PayReq req;
    private TextView tv_tv;
    private IWXAPI msgApi;
    /**
     * gopay_type is the type code sent to the pay endpoint; onClick sets it to 2 for Alipay, 1 for
     * WeChat and 4 for the password option. store is the upper bound for num, read from the Intent
     * with a default of 1.
     */
    private int gopay_type = 1, store;
    private EnterPwdDialog enterCodeDialog;
    @BindView(R.id.tv_dsd)
    TextView tvDsd;
    @BindView(R.id.et_order_liuyan)
    EditText etOrderLiuyan;
    @BindView(R.id.travel_tv_deduct)
    TextView tvDeduct;
    @BindView(R.id.travel_radio_deduct)
    CheckBox deductRadio;
    @BindView(R.id.lldsds)
    RelativeLayout lldsds;
    @BindView(R.id.tv_order_date0)
    TextView tv_order_date0;
    @BindView(R.id.tv_buy_typetickt)
    TextView tv_buy_typetickt;
    @BindView(R.id.tv_tickt_price)
    TextView tv_tickt_price;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private MyGridview gridView;
    private ImageView iv_m_zuo;
    private TextView tv_month;
    private ImageView iv_m_you;
    private CalendarAdapter calV = null;
    private List<String> hasSignedInDays = new ArrayList<>();
    /**
     * Because this offset is static, every instance of the screen shares it. This is why initview
     * resets both jumpMonth and jumpYear to 0.
     */
    private static int jumpMonth = 0;      // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0;       // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private int gvFlag = 0;        // 每次点击ImageView的标识
    /**
     * stepYear and stepMonth hold the month the calendar shows, recomputed by getClickYear_month.
     * They stay set between openings, so reopening the date popup shows the month last browsed.
     */
    private int stepYear = 0;
    private String monthStr = "";
    /**
     * For every month, yearMonth is the year, a dash and a two-digit month, e.g. month 3 gives a
     * value ending in "-03". The calendar click adds the day to it to form traveldate.
     */
    private String yearMonth = "";
    private int stepMonth = 0;
    /**
     * Set to true only after loaddata gets a successful reply. Until then, tapping the
     * add-traveller text does nothing.
     */
    private boolean choose = false;
    /**
     * Formats totals with at least one integer digit and exactly two decimals, e.g. 90 becomes
     * "90.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Holds the raw reply body from gotoPayZFB, which payV2 passes unchanged to the Alipay SDK as
     * its order string.
     */
    private String orderinfo = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int TOALIPAY = 3;
    private String classifiCation = "";
    /**
     * Holds the amount from the last successful deduction reply. It is subtracted from price times
     * num only while deductRadio is ticked.
     */
    private double deductMoney = 0;
    private WXPayData wxPayData;

    /**
     * Created on the main thread, so it hands the result from payV2's worker thread back to the
     * thread that may touch toasts, pop and finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2 got from PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("hhhh:" + resultInfo+"---"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(MakeSureLYOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // pop is already built here, because the Alipay path can only start from
                        // the pay popup's button.
                        pop.dismiss();
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(MakeSureLYOrder.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case TOALIPAY: {
                    ALiBean.InfoBean infoBean=(ALiBean.InfoBean)msg.obj;
                    payV2();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reads the booking extras, sets up the views and starts loading. When offline, the traveller
     * list and the WeChat setup are skipped, but the deduction request is sent either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_lyorder);
        ButterKnife.bind(this);
        actionbar.setData("确认预定", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // All extras are read as strings except store and num. price must parse as a number,
        // because every total calls Double.valueOf on it.
        skuId = getIntent().getStringExtra("skuId");
        skuinfo = getIntent().getStringExtra("skuinfo");
        price = getIntent().getStringExtra("price");
        // setdata later replaces this with the count of selected travellers.
        nums = "1";
        store = getIntent().getIntExtra("store", 1);
        num = getIntent().getIntExtra("num", 1);
        type_status = getIntent().getStringExtra("type_status");
        youxiaotime = getIntent().getStringExtra("youxiaotime");
        ticktname = getIntent().getStringExtra("ticktname");
        goodsId = getIntent().getStringExtra("goodsId");
        store_id = getIntent().getStringExtra("store_id");
        classifiCation = getIntent().getStringExtra("classifiCation");

        // initview reads price, skuinfo, ticktname and num, so the extras above must be set before
        // it runs.
        initview();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loaddata();
            initWXAPI();
        }

        getDeductMoney();

        // Ticking or unticking recomputes the total from price and num. For example, price "50",
        // num 2 and deductMoney 10 show "90.00" when ticked and "100.00" when not.
        deductRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    tvOrderMoney.setText(df.format(Double.valueOf(price) * num-deductMoney));
                }else {
                    tvOrderMoney.setText(df.format(Double.valueOf(price) * num));
                }
            }
        });
    }


    /**
     * Creates the WeChat API with APP_ID, passes it this Activity's Intent and creates the PayReq.
     * sendWXPayReq later replaces msgApi with one built from the server's app id but keeps using
     * this req, so this method must have run before a WeChat payment.
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        msgApi.handleIntent(getIntent(), this);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * Fetches the user's saved travellers. Only a reply with re "1" replaces datalist and enables
     * the picker; other replies and errors leave the earlier list and flag as they were.
     */
    private void loaddata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        for (String s : map.keySet()) {
            LogUtils.e("==\u00a0出行人列表===", s + ":" + map.get(s));
        }
        XUtil.Post("https://shop.example/Api/Api/goods_pedestrianss", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==\u00a0出行人列表===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        travelpeplebean = gson.fromJson(result, TravelPeopleBean.class);
                        datalist = travelpeplebean.getInfo();
                        choose = true;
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

    /**
     * Fills the order summary from the Intent fields, works out today's year, month and day for
     * the calendar, and hooks up the click listeners.
     */
    private void initview() {
        tvOrderDate1.setText(TimeUtils.getNowTimes());
        tvOrderDate2.setText(TimeUtils.getNowTimess());
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvOrderDate1.setOnClickListener(this);
        tvOrderDate2.setOnClickListener(this);
        // The first quick-date chip is the default, so an order can be placed without opening the
        // calendar.
        traveldate = tvOrderDate1.getText().toString();

        Date date = new Date();
        SimpleDateFormat fomat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = fomat.format(date);
        // currentDate is formatted yyyy-MM-dd, so the three parts after splitting are year, month
        // and day.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        // Resetting the static offsets stops a previous screen's browsing from shifting this
        // calendar's starting month.
        jumpMonth = 0;
        jumpYear = 0;
        getClickYear_month();
        tv_tickt_price.setText(price);

        tvOrderTypes.setText(skuinfo);
        tv_buy_typetickt.setText(skuinfo);
        tvOrderName.setText(ticktname);
        tvOrderProject.setText("收费项目：" + skuinfo);
        tvNum.setText(String.valueOf(num));
        tvOrderNumber.setText("添加" + String.valueOf(num) + "位出行人");
        // Sets the first total before any deduction is known; getDeductMoney's reply may overwrite
        // it.
        tvOrderMoney.setText(df.format(Double.valueOf(price) * num));
        tvOrderMore.setOnClickListener(this);
        tvOrderAddperple.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvReduce.setOnClickListener(this);
        tvOrderGopay.setOnClickListener(this);
        recyclerPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // signOrder reads etOrderLiuyan again when it sends the order, so the value stored here is
        // not what gets sent.
        comment = etOrderLiuyan.getText().toString();
        tvOrderDate1.setVisibility(View.VISIBLE);

    }


    /**
     * Builds a new full-screen calendar popup on each call, showing stepYear and stepMonth. It
     * makes this Activity the click listener for the arrows, the title and the header.
     */
    private void seepopdata() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_data, null);
        popdata = new PopupWindow(view);
        popdata.setOutsideTouchable(true);
        popdata.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popdata.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridView = (MyGridview) view.findViewById(R.id.gridview);
        iv_m_zuo = (ImageView) view.findViewById(R.id.iv_m_zuo);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        iv_m_you = (ImageView) view.findViewById(R.id.iv_m_you);
        ll_heads = (RelativeLayout) view.findViewById(R.id.ll_heads);


        // CalendarAdapter is built for one fixed month; changing months means building a new
        // adapter, as the arrow cases in onClick do.
        calV = new CalendarAdapter(this, getResources(), stepMonth, stepYear, hasSignedInDays);
        gridView.setAdapter(calV);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                // A tapped day becomes the travel date. The two chips are hidden, tv_order_date0
                // is shown, and traveldate is set to yearMonth, a dash and whatever
                // calV.getDateByClickItem returns for that cell.
                tvOrderDate1.setText(monthStr + "-" + calV.getDateByClickItem(arg2));
                tvOrderDate1.setVisibility(View.GONE);
                tvOrderDate2.setVisibility(View.GONE);
                tv_order_date0.setVisibility(View.VISIBLE);
                tvOrderTime.setText("入园日期：" + yearMonth + "-" + calV.getDateByClickItem(arg2));
                tvOrderYouxiao.setText("有效期：" + yearMonth + "-" + calV.getDateByClickItem(arg2));
                traveldate = yearMonth + "-" + calV.getDateByClickItem(arg2);
                tv_order_date0.setText(yearMonth + "-" + calV.getDateByClickItem(arg2));
                popdata.dismiss();

            }
        });
        iv_m_zuo.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        iv_m_you.setOnClickListener(this);
        ll_heads.setOnClickListener(this);
        // The title is filled only after calV exists, because addTextToTopTextView reads the year
        // and month from it.
        addTextToTopTextView(tv_month);

        popdata.showAsDropDown(actionbar, 0, 0, Gravity.TOP);


    }

    /**
     * Moves one month forward by raising jumpMonth; getClickYear_month then carries any overflow
     * into the year.
     */
    private void enterNextMonth(int gvFlag) {
        jumpMonth++;
        getClickYear_month();
    }

    /**
     * Moves one month back; getClickYear_month handles dropping below January by moving into
     * earlier years.
     */
    private void enterPrevMonth(int gvFlag) {
        jumpMonth--;
        getClickYear_month();
    }

    /**
     * Shows the adapter's displayed year and month as the popup title. Call it after calV is
     * replaced, or the title will show the old month.
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(calV.getShowYear()).append("年")
                .append(calV.getShowMonth()).append("月").append("\t");

        view.setText(textDate);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Turns today's month plus jumpMonth into a year and a month from 1 to 12. jumpYear is only
     * reset to 0 in this class, so only jumpMonth moves the result.
     */
    public String getClickYear_month() {
        stepYear = year_c + jumpYear;
        stepMonth = month_c + jumpMonth;
        // For a positive sum, exact multiples of 12 map to December of the year before the
        // quotient. For example, 24 gives year_c+1 and month 12, and 14 gives year_c+1 and month
        // 2.
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // For zero or negative sums, Java's truncating division and signed remainder are
            // shifted by one year and twelve months. For example, 0 gives year_c-1 and month 12,
            // and -13 gives year_c-2 and month 11.
            stepYear = year_c - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {

            }
        }
        // Months below 10 get a leading zero, and both strings then include the year. For months
        // 10 to 12, monthStr holds only the month number, while yearMonth still includes the year.
        if (stepMonth < 10) {
            monthStr = stepYear + "-0" + stepMonth;
            yearMonth = stepYear + "-0" + stepMonth;
        } else {
            monthStr = "" + stepMonth;
            yearMonth = stepYear + "-" + stepMonth;
        }

        LogUtils.e("===当前日期===", monthStr);
        return monthStr;
    }


    /**
     * Rebuilds datalistcopy from the checked entries of datalist, in list order, copying each
     * field into a new bean. It then refreshes the selection UI through setdata.
     */
    private void setdatas() {
        datalistcopy.clear();
        for (int i = 0; i < datalist.size(); i++) {
            TravelPeopleCBean.InfoBean infoBean = new TravelPeopleCBean.InfoBean();
            if (datalist.get(i).ischeck()) {
                infoBean.setName(datalist.get(i).getName());
                infoBean.setType_name(datalist.get(i).getType_name());
                infoBean.setIdcard(datalist.get(i).getIdcard());
                infoBean.setIsdel(datalist.get(i).getIsdel());
                infoBean.setTel(datalist.get(i).getTel());
                infoBean.setId(datalist.get(i).getId());
                infoBean.setUser_id(datalist.get(i).getUser_id());
                infoBean.setIscheck(datalist.get(i).ischeck());
                datalistcopy.add(infoBean);

            }
        }
        setdata();
    }

    /**
     * Brings the counter, pedid and the traveller list view in line with datalistcopy, and also
     * refreshes them after a row is deleted. tvNum shows the selection count, but num itself is
     * left unchanged; the submit button compares the two.
     */
    private void setdata() {
        // With no travellers selected, nums becomes "0" and pedid becomes empty, which stops the
        // submit button from ordering.
        nums = datalistcopy.size() + "";
        tvNum.setText(nums);
        tvAdd.setVisibility(View.VISIBLE);
        tvReduce.setVisibility(View.VISIBLE);
        StringBuilder ids = new StringBuilder();
        for (TravelPeopleCBean.InfoBean bean : datalistcopy) {
            ids.append(bean.getId()).append(",");
        }
        pedid = ids.toString();
        // Sets a fresh adapter on each call instead of updating the old one, so every row's
        // position is bound again.
        recyclerPeople.setAdapter(new BaseRVAdapter(this, datalistcopy) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.tv_peo_num, "出游人" + (position + 1));
                holder.setTextView(R.id.tv_peo_name, datalistcopy.get(position).getName());
                holder.setTextView(R.id.tv_peo_id, datalistcopy.get(position).getType_name() + " " + datalistcopy.get(position).getIdcard());
                holder.setTextView(R.id.tv_peo_mobil, datalistcopy.get(position).getTel());
                holder.getImageView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unticks the matching traveller in datalist, found by id, so the picker
                        // shows it unticked the next time it opens.
                        for (int i=0; i<datalist.size(); i++){
                            if (datalistcopy.get(position).getId().equals(datalist.get(i).getId())){
                                datalist.get(i).setIscheck(false);
                            }
                        }
                        // After the row is removed, setdata rebuilds pedid and sets a new adapter
                        // on the shorter list.
                        datalistcopy.remove(position);
                        notifyDataSetChanged();
                        setdata();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_people;
            }
        });
    }

    /**
     * Opens a full-screen picker over datalist. The checkboxes write straight into each entry's
     * flag, and nothing is copied into the selection until the confirm button calls setdatas.
     */
    private void seepop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_item_people, null);
        popup = new PopupWindow(view);
        popup.setOutsideTouchable(true);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tv_popp_diss = (TextView) view.findViewById(R.id.tv_popp_diss);
        tv_popp_ok = (TextView) view.findViewById(R.id.tv_popp_ok);
        tv_popp_add = (TextView) view.findViewById(R.id.tv_popp_add);
        recycler_dada = (RecyclerView) view.findViewById(R.id.recycler_dada);
        ll_head = (RelativeLayout) view.findViewById(R.id.ll_head);
        recycler_dada.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_popp_diss.setOnClickListener(this);
        tv_popp_ok.setOnClickListener(this);
        tv_popp_add.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        recycler_dada.setAdapter(new BaseRVAdapter(this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.tv_item_name, datalist.get(position).getName());
                holder.setTextView(R.id.tv_item_id, datalist.get(position).getType_name() + " " + datalist.get(position).getIdcard());
                holder.setTextView(R.id.tv_item_mobil, datalist.get(position).getTel());
                ((CheckBox) holder.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
                if (datalist.get(position).ischeck()) {
                    ((CheckBox) holder.getView(R.id.checkbox)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.checkbox)).setChecked(false);

                }
                ((CheckBox) holder.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        datalist.get(position).setIscheck(isChecked);

                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {

                return R.layout.item_perple;
            }
        });
        popup.showAtLocation(actionbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the payment-method popup and sets payType back to 1, so Alipay is used unless the
     * user taps another row. It is opened only from a successful signOrder reply.
     */
    private void seepops() {
        payType = 1;
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) view.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) view.findViewById(R.id.ll_lebao);
        tv_pay_pop = (TextView) view.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) view.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        pop.showAsDropDown(actionbar, 0, 0, Gravity.TOP);

    }

    /**
     * WeChat path, used with gopay_type 1. The prepay data goes to sendWXPayReq only when both the
     * outer reply and the parsed WXPayData report re "1"; any other reply makes no visible change.
     */
    private void gotoPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", order_no);
        map.put("is_cart", "0");
        map.put("type", gopay_type);
        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String s : strings) {
                Object o = map.get(s);
                LogUtil.e("--支付参数--" + s + "--" + o + "\n");
            }
        }
        // The loading dialog opened here is closed in this request's onFinished callback.
        showSimpleDialog(false);
        LogUtil.e("==支付===https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type==1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  MAKE  SURE ORDER = 3 ==", "微信支付进来了");

                                    sendWXPayReq();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

        });
    }

    /**
     * Checks the typed transaction password with the server, sending it Base64-encoded. Only on re
     * "1" does it go on to gotoPay with the same encoded value; otherwise it shows the server's
     * info message.
     */
    private void getYzChangePwd(final  String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", Base64Util.encodedString(password));
        XUtil.Post("https://shop.example/Api/Api/Ucenter_jyExchange", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        gotoPay(Base64Util.encodedString(password));
                    } else {
                        ToastUtils.showToast(MakeSureLYOrder.this, info);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Shared pay request for WeChat (gopay_type 1) and the password option (gopay_type 4). The
     * password is added to the request only for type 4 and only when it is not empty.
     */
    private void gotoPay(final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        if ("4".equals(gopay_type)) {
            map.put("order_no", zf_order_id);
            map.put("is_cart", "1");
        } else {
            map.put("order_no", order_no);
            map.put("is_cart", "0");
        }
        map.put("type", gopay_type);
        if (gopay_type == 4 && !password.equals("")) {
            map.put("password", password);
        }
        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String s : strings) {
                // 交易密码不写入日志
                Object o = "password".equals(s) ? "***" : map.get(s);
                LogUtil.e("--乐宝、微信支付参数--" + s + "--" + o + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type==1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");

                                    sendWXPayReq();
                                    // Stores "CMS" in preferences as the source of the WeChat
                                    // payment, right after the request is sent.
                                    Prefer.getInstance().setWxSUCfrom("CMS");

                                }
                            }
                        }else if (gopay_type==4){
                            // For type 4 this reply already means the payment is done, so the
                            // success screen opens with request code 1. onActivityResult closes
                            // this screen when that screen returns RESULT_OK.
                            LeBaoPaySucBean leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivityForResult(PaySuccresssActivity.creatIntent(MakeSureLYOrder.this, leBaoPaySucBean.getInfo().getOrder_id(), "1"), 1); //乐宝支付
                        }
                    } else if ("0".equals(re)) {
                        // Only re "0" shows the server's info message; any other code besides "1"
                        // changes nothing visible.
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

        });
    }

    /**
     * Alipay path, used with gopay_type 2. The whole reply body from PAY_TOPAY is stored as
     * orderinfo and handed to payV2.
     */
    private void gotoPayZFB() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", order_no);
        map.put("is_cart", "0");
        map.put("type", gopay_type);
        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String s : strings) {
                Object o = map.get(s);
                LogUtil.e("--支付参数--" + s + "--" + o + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==支付===https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);
                orderinfo = result;
                payV2();

            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

        });
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is sent to mHandler under SDK_PAY_FLAG.
     */
    public void payV2() {
        Log.e("支付参数s","payV2: orderinfo-----"+orderinfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MakeSureLYOrder.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 余额支付
     *
     * @param password
     */
    private void yuePay(final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", Base64Util.encodedString(order_no));
        map.put("password", Base64Util.encodedString(password));
        map.put("type", 4);
        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String s : strings) {
                // 交易密码不写入日志
                Object o = "password".equals(s) ? "***" : map.get(s);
                LogUtil.e("--余额支付参数--" + s + o + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==余额支付===https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==余额支付===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        MyToast(info);
                        startActivity(AllOrderActivity.createIntent(MakeSureLYOrder.this, "2"));
                        enterCodeDialog.dismiss();
                        finish();
                    } else if ("您还没有设置交易密码".equals(info)) {
                        MyToast(info);
                        startActivity(new Intent(MakeSureLYOrder.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码"));
                    } else {
                        MyToast(info);
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

        });
    }


    /**
     * Copies the server's prepay fields into req and sends it through a WeChat API registered with
     * the app id from that same reply.
     */
    private void sendWXPayReq() {
        LogUtils.e("==微信支付===", wxPayData.toString());

        msgApi = WXAPIFactory.createWXAPI(this, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());
        req.appId = wxPayData.getInfo().getAppid();
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        // PayReq takes the timestamp as a string, so the number from WXPayData is converted here.
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();
        msgApi.sendReq(req);
    }

    /**
     * Places the order using the selected travellers, date, count, note and deduction choice. re
     * "1" stores the order numbers and opens the payment popup, re "3" opens the success screen
     * with the order id from info, and any other code shows info.
     */
    private void signOrder() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsId", goodsId);
        map.put("store_id", store_id);
        map.put("sku_id", skuId);
        map.put("num", num);
        map.put("comment", etOrderLiuyan.getText().toString());
        map.put("type_status", type_status);
        // Cuts off the trailing comma added by setdata, e.g. "3,7," is sent as "3,7".
        map.put("pedid", pedid.substring(0, pedid.length() - 1));
        map.put("traveldate", traveldate);
        // Sends "1" only while the deduction box is ticked, so the server applies the same
        // deduction the total showed.
        map.put("use_lbei", deductRadio.isChecked() ? "1" : "0");
        map.put("type", 3);
        for (String s : map.keySet()) {
            LogUtils.e("==旅游下单===", s + ":" + map.get(s));
        }
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Goods_makeNotice", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==旅游下单===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {
                        // copewith_price is kept in Base64 form, while the three order identifiers
                        // are stored as returned.
                        copewith_price = Base64Util.encodedString(jsonObject.getString("copewith_price"));
                        order_id = jsonObject.getString("order_id");
                        order_no = jsonObject.getString("order_no");
                        zf_order_id = jsonObject.getString("zf_order_id");
                        seepops();
                    } else if ("3".equals(re)) {
                        JSONObject infoObj = jsonObject.getJSONObject("info");
                        startActivityForResult(PaySuccresssActivity.creatIntent(MakeSureLYOrder.this, infoObj.getString("order_id"), "1"),1);
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Asks how much can be deducted for goodsId, skuId and the current num. It runs at start-up
     * and again after each change to num.
     */
    private void getDeductMoney() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsid", goodsId);
        map.put("skuid", skuId);
        map.put("nums", num);
        map.put("use_lbei", 1);
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Goods_dikouMoney", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {

                        // The info field doubles as the deduction amount; it goes into the label
                        // and is parsed into deductMoney.
                        tvDeduct.setText("乐贝抵扣    " + "可抵扣" + jsonObject.optString("info") + "乐贝");
                        deductMoney=Double.valueOf(jsonObject.optString("info"));

                        // Applies the new amount only when the box is ticked, so the total matches
                        // what the checkbox listener would show.
                        if (deductRadio.isChecked()){
                            tvOrderMoney.setText(df.format(Double.valueOf(price) * num - deductMoney));
                        }else {
                            tvOrderMoney.setText(df.format(Double.valueOf(price) * num));
                        }

                    } else if (!"2".equals(re)) {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Single click handler for the main layout and all three popups. A popup's views exist only
     * after that popup has been built, so their cases run only once it has been opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_pop:
                // An order must exist before paying, because every pay request sends order_no.
                if (TextUtils.isEmpty(order_no)) {
                    MyToast("请先下单");
                    return;
                }

                // Turns the popup's choice into the server's type code before calling the matching
                // request path.
                if (payType == 1) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {
                    // msgApi comes from initWXAPI, so a WeChat payment relies on the network
                    // having been available in onCreate.
                    boolean b = msgApi.isWXAppInstalled();
                    if (b) {
                        gopay_type = 1;
                        gotoPay();
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                } else if (payType == 3) {
                    // 乐宝支付：先输入交易密码
                    gopay_type = 4;
                    // When the dialog is completed it passes the typed password to getYzChangePwd,
                    // and the payment runs only if that check succeeds.
                    enterCodeDialog = new EnterPwdDialog(MakeSureLYOrder.this, new EnterPwdDialog.OnEnterCompleted() {
                        @Override
                        public void OnEnterCompleted(final String password) {

                            getYzChangePwd(password);

                        }
                    }, new EnterPwdDialog.OnButtonClick() {
                        @Override
                        public void onCancleBtnClick() {
                            enterCodeDialog.dismiss();
                        }

                    });
                    enterCodeDialog.show();
                    // The dialog is stretched to the full display size after show, once its window
                    // attributes exist.
                    WindowManager m = MakeSureLYOrder.this.getWindowManager();
                    Display d = m.getDefaultDisplay();
                    WindowManager.LayoutParams p = enterCodeDialog.getWindow().getAttributes();

                    p.width = d.getWidth();
                    p.height = d.getHeight();
                    enterCodeDialog.getWindow().setAttributes(p);

                }
                break;
            case R.id.ll_head:
                popup.dismiss();
                break;
            case R.id.ll_heads:
                popdata.dismiss();
                break;
            case R.id.tv_tv:
                pop.dismiss();
                break;
            case R.id.iv_close:
                pop.dismiss();
                break;
            // The three payment rows only switch the selection icons and payType; nothing is
            // charged until tv_pay_pop is tapped.
            case R.id.ll_zhifubao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 1;
                break;
            case R.id.ll_weixin:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 2;
                break;
            case R.id.ll_lebao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                payType = 3;
                break;
            case R.id.tv_add:
                // The count can only change once at least one traveller is selected.
                if (datalistcopy.size() == 0) {
                    ToastUtils.showToast(this, "请先选择出行人");
                    return;
                }
                // num stops at store, e.g. with store 3 it can reach 3, and the next tap shows the
                // limit message.
                if (num < store) {
                    num++;
                    // getDeductMoney replies later, so the total without deduction set below is
                    // shown first. It is replaced if that reply comes back with re "1".
                    getDeductMoney();
                    tvNum.setText(String.valueOf(num));
                    tvOrderNumber.setText("添加" + String.valueOf(num) + "位出行人");
                    tvOrderMoney.setText(df.format(Double.valueOf(price) * num));
                } else {
                    MyToast("最多可选择" + store + "位");
                }
                break;
            case R.id.tv_reduce:
                if (datalistcopy.size() == 0) {
                    ToastUtils.showToast(this, "请先选择出行人");
                    return;
                }

                // Keeps num at least 1 and asks for the deduction again only when num actually
                // changed.
                if (num <= 1) {
                    num = 1;
                } else {
                    num--;
                    getDeductMoney();
                }
                tvNum.setText(String.valueOf(num));
                tvOrderNumber.setText("添加" + String.valueOf(num) + "位出行人");
                tvOrderMoney.setText(df.format(Double.valueOf(price) * num));
                break;
            case R.id.tv_popp_diss:
                popup.dismiss();
                break;
            case R.id.tv_popp_ok:
                popup.dismiss();
                // Closes the picker, then copies the ticked travellers into the selection.
                setdatas();
                break;
            case R.id.tv_popp_add:
                // Request code 0 makes onActivityResult reload the traveller list once a new
                // traveller has been saved.
                startActivityForResult(new Intent(this, AddNewPeople.class),0);
                popup.dismiss();
                break;
            case R.id.tv_order_more:
                seepopdata();
                break;
            case R.id.iv_m_zuo:
                // Moves the month, then rebuilds the adapter and the title, because each
                // CalendarAdapter is fixed to one month.
                enterPrevMonth(gvFlag);
                calV = new CalendarAdapter(this, getResources(), stepMonth, stepYear,
                        hasSignedInDays);
                gridView.setAdapter(calV);
                addTextToTopTextView(tv_month);
                break;
            case R.id.iv_m_you:
                enterNextMonth(gvFlag);
                calV = new CalendarAdapter(this, getResources(), stepMonth, stepYear,
                        hasSignedInDays);
                gridView.setAdapter(calV);
                addTextToTopTextView(tv_month);
                break;
            case R.id.tv_order_addperple:
                // The picker needs datalist, so it opens only after loaddata has succeeded.
                if (choose) {
                    seepop();
                }
                break;
            case R.id.tv_order_date1:
                // Highlights the tapped chip, greys the other and takes the tapped chip's text as
                // the travel date.
                tvOrderDate1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_yellow2));
                tvOrderDate2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_gray220));
                traveldate = tvOrderDate1.getText().toString();
                tvOrderTime.setText("入园日期：" + traveldate);
                tvOrderYouxiao.setText("有效期：" + traveldate);
                break;
            case R.id.tv_order_date2:
                tvOrderDate2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_yellow2));
                tvOrderDate1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_gray220));
                traveldate = tvOrderDate2.getText().toString();
                tvOrderTime.setText("入园日期：" + traveldate);
                tvOrderYouxiao.setText("有效期：" + traveldate);
                break;
            case R.id.tv_order_gopay:
                // Ordering needs travellers, a date and exactly one traveller per ticket.
                // Otherwise the first failed condition is reported, e.g. 3 travellers with num 2
                // gives the message that tickets are fewer than travellers.
                if (!TextUtils.isEmpty(pedid) && !TextUtils.isEmpty(traveldate)&& datalistcopy.size()==num) {
                    signOrder();
                } else {
                    if (TextUtils.isEmpty(pedid)) {
                        MyToast("请选择出行人");
                    } else if (TextUtils.isEmpty(traveldate)) {
                        MyToast("请选择出行日期");
                    } else if (datalistcopy.size()<num){
                        MyToast("票数高于出行人");
                    }else if (datalistcopy.size()>num){
                        MyToast("票数低于出行人");
                    }


                }

                break;
        }
    }




    /**
     * Any broadcast delivered here closes the payment popup and finishes the screen, so pop must
     * have been built before it arrives.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("===微信回调==333=3");
        pop.dismiss();
        finish();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Request 0, from adding a traveller, reloads the list on RESULT_OK. Request 1, from the
     * success screen, finishes this screen on RESULT_OK. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0) {
            if (resultCode==RESULT_OK) {
                loaddata();
            }

        }else if (requestCode==1){
            if (resultCode==RESULT_OK) {
                finish();
            }
        }
    }
}
