/*
 * Shows a daily sign-in screen: a header with the user's name, avatar, balance and total sign
 * count, today's sign status, and a month calendar that marks signed days. onCreate reads today's
 * date. getClickYear_month then turns the month offset into a "YYYY-MM" string, and as a side
 * effect sets stepYear and stepMonth, which initView needs to rebuild the CalendarAdapter.
 * initData and initDatas post the token and month to the sign-data endpoint, refill the header and
 * hasSignedInDays, then call initView. signDay posts the sign request and, on success, updates the
 * header locally and reloads the month; the paging arrows change jumpMonth and reload through
 * initData.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.CalendarAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.SignBean;
import com.sellavel.luckee.bean.SignUserBean;
import com.sellavel.luckee.dialog.RulesDialog;
import com.sellavel.luckee.dialog.SigninDialog;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyGridview;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener {
    private String rules = "签到规则";
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    @BindView(R.id.iv_m_zuo)
    ImageView iv_zuo;			//翻页按钮
    @BindView(R.id.iv_m_you)
    ImageView iv_you;			//翻页按钮
    @BindView(R.id.tv_signStatus)
    TextView tv_signStatus;
    @BindView(R.id.signin_num)
    TextView tv_allSignNum;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    /**日历gridview*/
    @BindView(R.id.gridview)
    MyGridview gridView;
    /**自定义的弹出框类*/

    private SigninDialog signinDialog;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_jingyan)
    TextView tv_jingyan;
    @BindView(R.id.rl_sign)
    RelativeLayout rl_sign;
    @BindView(R.id.signin_headimg)
    CircleImageView signin_headimg;
    @BindView(R.id.signin_username)
    TextView signin_username;
    @BindView(R.id.signin_topdate)
    TextView signin_topdate;
    @BindView(R.id.signin_jifennum)
    TextView signin_jifennum;
    /**
     * Offset in months from today's month; getClickYear_month adds it to month_c and carries any
     * overflow into the year.
     */
    private int jumpMonth = 0; // 每次翻页，增加或减去一个月,默认为0（即显示当前月）

    /**
     * Added to year_c in getClickYear_month; the code here never changes it, so year changes come
     * only from the month arithmetic there.
     */
    private int jumpYear = 0;   // 跨越一年，则增加或者减去一年,默认为0(即当前年)

    private int gvFlag = 0;

    /**当前显示的年月*/
    private int stepYear;
    private int stepMonth;

    /**
     * Replaced by a new adapter on every initView call; addTextToTopTextView reads the displayed
     * year and month back from it.
     */
    private CalendarAdapter calV = null;

    private TextView topText = null;
    /**
     * year_c, month_c and day_c hold today's date parsed in onCreate; they stay fixed while
     * paging, so every offset is relative to today.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    /**
     * Kept as "yyyy-MM-dd"; signDay adds it to hasSignedInDays so today shows as signed before the
     * month is reloaded.
     */
    private String currentDate = "";
    private RulesDialog rulesDialog;
    private SignUserBean signUserBean;
    /**
     * Sign times for the displayed month, handed to each new CalendarAdapter; cleared on every
     * successful data reply and refilled only when the reply's "type" is "1".
     */
    private List<String> hasSignedInDays = new ArrayList<>();

    /**
     * Intent for starting this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    /**
     * Sizes the status-bar placeholder, captures today's date, wires the five click targets, then
     * requests the current month. initView runs right after the request starts, so the calendar
     * first draws with an empty sign list and is redrawn when the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        // On API 19 and up the placeholder View takes the status bar's height, so the content
        // below it starts under the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams linearParams = v_statusbar.getLayoutParams(); //取状态栏占位控件当前的布局参数
            linearParams.height = getStatusBarHeight();// 高度设为状态栏高度
            v_statusbar.setLayoutParams(linearParams);
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        //获取当前日期
        Date date=new Date();
        // The formatted string splits on "-" into year, month and day, and parseInt drops the zero
        // padding, so a month "03" becomes 3.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        currentDate =   sdf.format(date);    //当期日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        signin_topdate.setText(year_c+"年"+month_c+"月"+day_c+"日");
        iv_zuo.setOnClickListener(this);
        iv_you.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        initData(getClickYear_month());
        initView();
    }

    /**
     * Fetches sign data for a "YYYY-MM" month with the stored token while a progress dialog shows;
     * onFinished hides the dialog after success or error. Only a "re" of "1" updates the screen;
     * other values and JSON errors leave it unchanged.
     */
    private void initData(String getClickYear_month) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("time",getClickYear_month);
        showSimpleDialog(false);
        XUtil.Post("https://txl.example/Api/Api/Member_signData", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==========签到页数据==============",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if(re.equals("1")){
                        Gson gson = new Gson();
                        signUserBean = gson.fromJson(result, SignUserBean.class);
                        // Header fields come from the user object; the balance goes through
                        // Base64Util.decodedString before display, and sign_num is shown as is.
                        signin_username.setText(signUserBean.getUser().getUsername());
                        Glide.with(SignInActivity.this).load(signUserBean.getUser().getHead_img()).into(signin_headimg);
                        signin_jifennum.setText(Base64Util.decodedString(signUserBean.getUser().getMoney_ldian()));
                        tv_allSignNum.setText(signUserBean.getUser().getSign_num());
                        // Status "0" means not signed today, so the experience line is hidden; any
                        // other status shows the reward, makes the experience line visible and
                        // starts initDatas, a second request for the same month.
                        if(signUserBean.getStatus().equals("0")){
                            tv_signStatus.setText("签到");
                            tv_jifen.setText("今日未签到");
                            tv_jingyan.setVisibility(View.GONE);
                        }else{
                            tv_signStatus.setText("已签到");
                            tv_jifen.setText("今日已签到，获得"+signUserBean.getNum().getMoney_ldian()+"乐点");
                            tv_jingyan.setText(signUserBean.getNum().getGrow_val()+"经验值");
                            tv_jingyan.setVisibility(View.VISIBLE);
                            initDatas(getClickYear_month());
                        }
                        hasSignedInDays.clear();
                        LogUtils.e("===本月签到日期===","-----======="+jsonObject.optString("type"));
                        // Days are copied only when "type" is "1"; otherwise the list stays empty
                        // after the clear above and the calendar marks no days.
                        if(jsonObject.optString("type").equals("1")){
                            for(int i=0;i < signUserBean.getInfo().size();i++){
                                hasSignedInDays.add(signUserBean.getInfo().get(i).getSigntime());
                            }
                            LogUtils.e("===本月签到日期size===","-----"+hasSignedInDays.size());
                        }
                        // Redraws the calendar with the refreshed list; stepYear and stepMonth
                        // were set by the getClickYear_month call that built this request.
                        initView();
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
     * Runs the same request and parsing as initData and is reached from its signed-today branch.
     * It leaves tv_jingyan's visibility as initData set it, and starts no further request, so the
     * chain stops after one repeat.
     */
    private void initDatas(String getClickYear_month) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("time",getClickYear_month);
        showSimpleDialog(false);
        XUtil.Post("https://txl.example/Api/Api/Member_signData", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==========签到页数据==============",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if(re.equals("1")){
                        Gson gson = new Gson();
                        signUserBean = gson.fromJson(result, SignUserBean.class);
                        signin_username.setText(signUserBean.getUser().getUsername());
                        Glide.with(SignInActivity.this).load(signUserBean.getUser().getHead_img()).into(signin_headimg);
                        signin_jifennum.setText(Base64Util.decodedString(signUserBean.getUser().getMoney_ldian()));
                        tv_allSignNum.setText(signUserBean.getUser().getSign_num());
                        if(signUserBean.getStatus().equals("0")){
                            tv_signStatus.setText("签到");
                            tv_jifen.setText("今日未签到");
                            tv_jingyan.setVisibility(View.GONE);
                        }else{
                            tv_signStatus.setText("已签到");
                            tv_jifen.setText("今日已签到，获得"+signUserBean.getNum().getMoney_ldian()+"乐点");
                            tv_jingyan.setText(signUserBean.getNum().getGrow_val()+"经验值");
                        }
                        hasSignedInDays.clear();
                        LogUtils.e("===本月签到日期===","-----======="+jsonObject.optString("type"));
                        if(jsonObject.optString("type").equals("1")){
                            for(int i=0;i < signUserBean.getInfo().size();i++){
                                hasSignedInDays.add(signUserBean.getInfo().get(i).getSigntime());
                            }
                            LogUtils.e("===本月签到日期size===","-----"+hasSignedInDays.size());
                        }
                        initView();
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
    /** 初始化 */
    private void initView()
    {
        // Builds a fresh adapter for stepYear and stepMonth with the current sign list, then sets
        // the title from it; getClickYear_month must have run first, since only it sets the two
        // step fields.
        calV = new CalendarAdapter(this, getResources(), stepMonth, stepYear, hasSignedInDays);
        gridView.setAdapter(calV);
        topText = (TextView) findViewById(R.id.tv_month);
        addTextToTopTextView(topText);
    }


    /**
     * 下一个月
     */
    private void enterNextMonth(int gvFlag)
    {
        // Only the offset changes here; initData's argument recomputes the month string and step
        // fields, and the calendar redraws when the reply arrives.
        jumpMonth++;   // 下一个月
        initData(getClickYear_month());
    }

    /**
     * 上一个月
     * @param gvFlag
     */
    private void enterPrevMonth(int gvFlag)
    {
        // Going back past January is handled by getClickYear_month's non-positive branch, e.g.
        // month_c 1 with jumpMonth -1 gives December of the year before.
        jumpMonth--;  // 上一个月
        initData(getClickYear_month());
    }

    /** 设置标题 */
    public void addTextToTopTextView(TextView view)
    {
        // The title reads the adapter's shown year, then 年, its shown month, then 月 and a tab.
        view.setText(new StringBuffer().append(calV.getShowYear()).append("年").append(calV.getShowMonth()).append("月").append("\t")
        );
        view.setTextColor(getResources().getColor(R.color.black));
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // A new rules dialog is built on each tap; its button callback cancels it, and a
                // touch outside also closes it.
                rulesDialog = new RulesDialog(SignInActivity.this, "每日签到获取乐点、经验升级", new RulesDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        rulesDialog.cancel();
                    }
                });
                rulesDialog.setCanceledOnTouchOutside(true);
                rulesDialog.show();
                break;
            case R.id.iv_m_zuo://上一个月
                enterPrevMonth(gvFlag);
                break;
            case R.id.iv_m_you://下一个月
                enterNextMonth(gvFlag);
                break;
            case R.id.rl_sign://签到
                // signDay is asynchronous, so the initData and initView below start before the
                // sign result arrives; signDay's success path reloads the month once more
                // afterwards.
                ActivityInfoStrings.sendNormalEvent("sign_click", null);
                signDay();
                initData(getClickYear_month());
                initView();
                break;

        }
    }

    /**
     * Posts only the token. A "re" of "1" parses a SignBean, shows the reward dialog centered and
     * updates the header from the bean; "-1" opens the login screen; any other value is shown as a
     * toast with the reply's "info" text.
     */
    private void signDay() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        showSimpleDialog(false);
        XUtil.Post("https://txl.example/Api/Api/Member_sign", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("====点击签到===",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if(re.equals("1")){
                        Gson gson = new Gson();
                        SignBean bean = gson.fromJson(result, SignBean.class);
                        signinDialog = new SigninDialog(SignInActivity.this, bean.getMoney_ldian(), bean.getGrow_val(), new SigninDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                signinDialog.cancel();
                            }
                        });
                        Window dialogWindow = signinDialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        signinDialog.setCanceledOnTouchOutside(true);
                        signinDialog.show();
                        // The total goes up by one locally and needs the current text to parse as
                        // an integer, e.g. "12" becomes "13".
                        tv_allSignNum.setText(String.valueOf(Integer.valueOf(tv_allSignNum.getText().toString())+1));
                        tv_signStatus.setText("已签到");
                        tv_jifen.setText("今日已签到，获得"+bean.getMoney_ldian()+"乐点");
                        tv_jingyan.setText(bean.getGrow_val()+"经验值");
                        // Marks today on the shown calendar at once; the following initData then
                        // reloads the month from the server and replaces the list.
                        hasSignedInDays.add(currentDate);
                        calV.notifyDataSetChanged();
                        initData(getClickYear_month());
                    }else if(re.equals("-1")){
                        ToastUtils.showToast(SignInActivity.this, "登录过期，请重新登录");
                        startActivity(new Intent(SignInActivity.this, UserLoginActivity.class));
                    } else{
                        ToastUtils.showToast(SignInActivity.this, info);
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
     * 计算当前显示的年月，返回格式为 YYYY-MM
     */
    public String getClickYear_month()
    {
        // Normalizes month_c + jumpMonth into 1..12 and carries whole years into stepYear; both
        // step fields are written here and read later by initView.
        stepYear = year_c + jumpYear;				//跨年增加或减去1
        stepMonth = month_c + jumpMonth;				//翻页一个月增加或减去1

        // Positive sums: 13 gives year_c + 1 and month 1, while a multiple of 12 such as 12 gives
        // year_c and month 12 because of the -1.
        if (stepMonth > 0) {
            //往下一个月翻
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {

            //往上一个月翻
            stepYear = year_c - 1 + stepMonth / 12;
            // Java's % keeps the sign, so a sum of 0 gives year_c - 1 and month 12, -1 gives
            // year_c - 1 and month 11, and -12 gives year_c - 2 and month 12.
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {

            }
        }
        //Date:YYYY-MM
        String current_date = "";
        // Months below 10 get a leading zero so the result is always "YYYY-MM", e.g. month 3
        // becomes "-03".
        if (stepMonth < 10){
            current_date = stepYear + "-" + "0" + stepMonth;
        }else
            current_date = stepYear + "-" + stepMonth;
        LogUtils.e("===当前日期===",""+ current_date);
        return current_date;
    }


    /**
     * 返回键关闭页面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the page, and the event is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fixed name this page reports through BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "page_sign";
    }
}
