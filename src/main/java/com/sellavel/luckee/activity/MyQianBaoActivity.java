/*
 * Shows the user's wallet: three balances and one help entry loaded from the server, plus buttons
 * for recharge, records and two balance exchanges. onCreate binds the views, routes their clicks
 * through initView, and then, if the network is available, posts loadRulesdata and LoadData; each
 * shows a loading dialog that its own onFinished hides. A broadcast receiver registered in
 * onCreate calls LoadData again whenever the wallet-update action arrives, and onDestroy
 * unregisters it. Each exchange checks a trade-password flag first. With the flag set, a popup
 * collects an amount, stores it in Prefer and opens a payment-detail fragment; without it, a
 * dialog offers to set the password.
 */
package com.sellavel.luckee.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.activity.home5.JiFenJiLuActivity;
import com.sellavel.luckee.activity.home5.PayDetailFragment;
import com.sellavel.luckee.activity.home5.PayDetailFragment2;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.HelpBean;
import com.sellavel.luckee.bean.MyWalletBean;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包页面
 */
public class MyQianBaoActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    /**
     * Balance labels for the three currencies. LoadData fills them, and the exchange popups copy
     * their current text into the input hint, so before a successful load the hint shows whatever
     * the layout holds.
     */
    @BindView(R.id.tv_wallet_lbao)
    TextView tvWalletLbao;
    @BindView(R.id.tv_wallet_lbei)
    TextView tvWalletLbei;
    @BindView(R.id.tv_wallet_ldian)
    TextView tvWalletLdian;
    @BindView(R.id.ll_chargelb)
    LinearLayout llChargelb;
    @BindView(R.id.ll_chargeld)
    LinearLayout llChargeld;
    @BindView(R.id.tv_jilu)
    TextView tv_jilu;
    /**
     * tv_title and tv_content receive the question and the answer of one help-center entry from
     * loadRulesdata.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Sized to the status bar height in onCreate, and also used as the anchor view for both
     * exchange popups.
     */
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_chongzhi)
    TextView tv_chongzhi;
    @BindView(R.id.ll_rules)
    LinearLayout ll_rules;

    /**
     * Builds a plain intent with no extras. A page opened this way has no passStatus extra, so the
     * exchange buttons depend on the stored trade-password flag alone.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MyQianBaoActivity.class);
    }

    private BroadcastReceiver broadcastReceiver;

    /**
     * Kept so the three recharge-type click cases can close the dialog after opening the payment
     * screen. It stays null until showDialogChongZhiType runs, which is why those cases check for
     * null.
     */
    private AlertDialog chongZhiTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_bao);
        // Must run before statusview or any other bound field is used below.
        ButterKnife.bind(this);
        // On API 19 and above, the spacer view takes the status bar's height so the content starts
        // below it.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = statusview.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            statusview.setLayoutParams(layoutParams);
        }
        //状态栏字体颜色黑色
        StatusTextColorUtils.setStatusTextColor(true, this);
        initView();
        // Without a network neither request is sent, so the balances and help text keep their
        // layout defaults until a refresh broadcast triggers LoadData.
        if (!NetworkUtils.isNetworkAvailable(MyQianBaoActivity.this)) {
            MyToast("网络不可用");
        } else {
            loadRulesdata();
            LoadData();
        }

        // Every broadcast with this action reaches onReceive, which reloads the balances. The
        // returned receiver is kept so onDestroy can unregister it.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{"com.leiapp.constants.update_qianbao"}, this);
    }

    /**
     * Parsed help-center response, assigned only when the server returns re "1".
     */
    private HelpBean helpbean;


    /**
     * An empty token stops this request: the page shows a toast, opens the login guide and sends
     * nothing, so no loading dialog appears for this call. On success the question and answer come
     * from index 4 of the info list, the fifth entry.
     */
    private void loadRulesdata() {
        HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(MyQianBaoActivity.this, GuideLoginActivity.class));
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Index_helpcenter", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐小二===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Only re "1" is parsed. getString throws JSONException when re is missing;
                    // the catch absorbs it and the labels stay unchanged.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        helpbean = gson.fromJson(result, HelpBean.class);
                        tv_title.setText(helpbean.getInfo().get(4).getQuestion());
                        tv_content.setText(helpbean.getInfo().get(4).getAnswer());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the loading dialog that was shown before the request was posted.
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is released together with the
        // page.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    /***
     * 拉取当前钱包余额
     */
    private void LoadData() {
        // Posts the stored token. onCreate calls this even after loadRulesdata has redirected to
        // login, so the token may be empty here. A "1" response shows the three balances, each
        // passed through Base64Util.decodedString first. A "-1" response means the login has
        // expired: the page shows a toast, opens the login guide and finishes. Any other code
        // changes nothing on screen.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        showSimpleDialog(true);
        XUtil.Post("https://api.example/Api/Api/Ucenter_withdrawalsData", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("======我的钱包==== ", "======我的钱包=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when re is absent, so a missing code
                    // matches neither branch and raises no exception.
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        MyWalletBean myWalletBean = gson.fromJson(result, MyWalletBean.class);
                        tvWalletLbao.setText(Base64Util.decodedString(myWalletBean.getData().getMoney_lbao()));
                        tvWalletLbei.setText(Base64Util.decodedString(myWalletBean.getData().getMoney_lbei()));
                        tvWalletLdian.setText(Base64Util.decodedString(myWalletBean.getData().getMoney_ldian()));
                        // When the server sets is_tips to "1", the alert container is shown with
                        // the tip text, and its buy button is routed to onClick.
                        if ("1".equals(myWalletBean.getData().getIs_tips())) {
                            findViewById(R.id.mine_wallet_alert_container).setVisibility(View.VISIBLE);
                            findViewById(R.id.mine_wallet_buy_tv).setOnClickListener(MyQianBaoActivity.this);
                            TextView alert = (TextView) findViewById(R.id.mine_wallet_alert_tv);
                            alert.setText(myWalletBean.getData().getTips_info());
                        }
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期， 请重新登录");
                        startActivity(new Intent(MyQianBaoActivity.this, GuideLoginActivity.class));
                        finish();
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
     * 初始化View
     */
    private void initView() {
        // Every listener is this activity, so all taps go to onClick, which switches on the view
        // id.
        ll_back.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);
        llChargelb.setOnClickListener(this);
        llChargeld.setOnClickListener(this);
        tv_jilu.setOnClickListener(this);
        ll_rules.setOnClickListener(this);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回按钮
                finish();
                break;
                // Only shows a toast; no rules page is opened.
                case R.id.ll_rules://兑换规则
                MyToast("兑换规则");
                break;
            case R.id.tv_jilu:
                ActivityInfoStrings.sendNormalEvent("wallet_trade_record", null);
                startActivity(new Intent(MyQianBaoActivity.this, JiFenJiLuActivity.class));//兑换记录
                break;
            // The three recharge-type ids exist only in the dialog view built by
            // showDialogChongZhiType. Each one opens the same payment-way screen and then closes
            // that dialog.
            case R.id.ll_lebao://乐宝充值
                startActivity(new Intent(MyQianBaoActivity.this, ChosePayWayActivity.class));
                if (chongZhiTypeDialog != null) {
                    chongZhiTypeDialog.dismiss();
                }
                break;

            case R.id.ll_lebei://金豆充值
                startActivity(new Intent(MyQianBaoActivity.this, ChosePayWayActivity.class));
                if (chongZhiTypeDialog != null) {
                    chongZhiTypeDialog.dismiss();
                }
                break;
            case R.id.ll_ledian://乐点充值
                startActivity(new Intent(MyQianBaoActivity.this, ChosePayWayActivity.class));
                if (chongZhiTypeDialog != null) {
                    chongZhiTypeDialog.dismiss();
                }
                break;
            case R.id.tv_chongzhi://充值
                ActivityInfoStrings.sendNormalEvent("wallet_recharge", null);
                startActivity(new Intent(MyQianBaoActivity.this, ChosePayWayActivity.class));
                break;
            // Exchange goes ahead when the launching intent carries passStatus "1" or the stored
            // trade-password flag is "1". For example, if the page was opened through createIntent
            // and the stored flag is "0", the set-password dialog appears instead.
            case R.id.ll_chargelb://兑换乐宝
                if ("1".equals(getIntent().getStringExtra("passStatus")) ||
                        Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                    seepop();
                } else {
                    showSetPassDialog();
                }
                break;
            case R.id.ll_chargeld://兑换乐点
                if ("1".equals(getIntent().getStringExtra("passStatus")) ||
                        Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                    seepops();
                } else {
                    showSetPassDialog();
                }
                break;
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is brought
            // forward and the activities above it are closed. It receives the intent in
            // onNewIntent instead of being recreated, with CURRENT_INDEX set to 0.
            case R.id.mine_wallet_buy_tv:
                final Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("CURRENT_INDEX", 0);
                startActivity(intent);
                break;
        }
    }

    private SimpleDialog simpleDialog;

    /**
     * Creates the dialog once and reuses it on later calls. The positive button opens the
     * trade-password screen with a title and the stored phone, then dismisses the dialog. The
     * negative callback does nothing itself.
     */
    private void showSetPassDialog() {
        if (simpleDialog == null) {
            simpleDialog = new SimpleDialog(this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                @Override
                public void onPosBtnClick() {
                    Intent intent = new Intent(MyQianBaoActivity.this, ChangeJiaoyiPwdActivity.class)
                            .putExtra("title", "设置交易密码")
                            .putExtra("phone", Prefer.getInstance().getPhone());
                    startActivity(intent);
                    simpleDialog.dismiss();
                }

                @Override
                public void onNegBtnClick() {

                }
            });
        }
        simpleDialog.show();
    }


    private PopupWindow pop;

    /**
     * Builds a fresh full-screen popup on every call and stores it in pop, replacing any earlier
     * reference. The listeners below therefore dismiss the newest popup.
     */
    private void seepop() {
        View popView = LayoutInflater.from(MyQianBaoActivity.this).inflate(R.layout.item_pop_huihuan, null);//加载布局
        pop = new PopupWindow(popView);//开始加载自定义的pop
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//自定义宽度
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//自定义高度
        pop.setOutsideTouchable(true);//允许点击空白处  取消当前窗口
        // Focusable so the EditText inside the popup can receive keyboard input.
        pop.setFocusable(true);
        TextView confirm = (TextView) popView.findViewById(R.id.submit);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        final EditText et_duihuannum = (EditText) popView.findViewById(R.id.et_duihuannum);
        RelativeLayout rl_root = (RelativeLayout) popView.findViewById(R.id.rl_root);
        // The hint quotes the balance currently shown in tvWalletLbei as the most that can be
        // exchanged.
        et_duihuannum.setHint("请输入兑换数量(最多可兑换" + tvWalletLbei.getText().toString() + ")");
        pop.showAtLocation(statusview, Gravity.CENTER, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, and the typed text is stored as it is. The
                // amount reaches PayDetailFragment2 through Prefer rather than through fragment
                // arguments, and the paired value is cleared first.
                if (!TextUtils.isEmpty(et_duihuannum.getText().toString())) {
                    Prefer.getInstance().setLBtoLB("");
                    Prefer.getInstance().setLBtoLBA(et_duihuannum.getText().toString());
                    PayDetailFragment2 payDetailFragment2 = new PayDetailFragment2();
                    payDetailFragment2.show(getSupportFragmentManager(), "payDetailFragment2");
                    pop.dismiss();
                } else {
                    MyToast("请输入兑换数量");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Tapping the root layout closes the popup, just as cancel does.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * Same flow as seepop for the other exchange, with four differences. It uses another layout,
     * puts tvWalletLdian in the hint, stores the amount with setLDtoLB after clearing setLBtoLD,
     * and shows PayDetailFragment on confirm.
     */
    private void seepops() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_pop_huihuan1, null);//加载布局
        pop = new PopupWindow(popView);//开始加载自定义的pop
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//自定义宽度
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//自定义高度
        pop.setOutsideTouchable(true);//允许点击空白处  取消当前窗口
        pop.setFocusable(true);
        TextView confirm = (TextView) popView.findViewById(R.id.submit);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        final EditText et_duihuannum = (EditText) popView.findViewById(R.id.et_duihuannum);
        RelativeLayout rl_root = (RelativeLayout) popView.findViewById(R.id.rl_root);
        et_duihuannum.setHint("请输入兑换数量(最多可兑换" + tvWalletLdian.getText().toString() + ")");
        pop.showAtLocation(statusview, Gravity.CENTER, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_duihuannum.getText().toString())) {
                    Prefer.getInstance().setLDtoLB(et_duihuannum.getText().toString());
                    Prefer.getInstance().setLBtoLD("");
                    PayDetailFragment payDetailFragment = new PayDetailFragment();
                    payDetailFragment.show(getSupportFragmentManager(), "payDetailFragment");
                    pop.dismiss();
                } else {
                    MyToast("请输入兑换数量");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * Routes the three rows to onClick and keeps the dialog in chongZhiTypeDialog so those click
     * cases can close it.
     */
    private void showDialogChongZhiType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_chongzhi_type, null);
        view.findViewById(R.id.ll_lebao).setOnClickListener(this);
        view.findViewById(R.id.ll_lebei).setOnClickListener(this);
        view.findViewById(R.id.ll_ledian).setOnClickListener(this);
        builder.setView(view);
        chongZhiTypeDialog = builder.create();
        chongZhiTypeDialog.show();
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the wallet-update action is handled. It re-runs LoadData, which shows the loading
        // dialog again and refreshes the balances.
        final String action = intent.getAction();
        switch (action) {
            case "com.leiapp.constants.update_qianbao":
                LogUtils.e(" === 刷新 钱包  ====", "我来了");
                LoadData();
                break;
        }
    }

    @Override
    public String getPageName() {
        return "page_wallet";
    }
}
