/*
 * Shows a bottom-sheet dialog that lists exchange options fetched from the server, then collects a
 * payment password to run an exchange. onCreateDialog sizes the window, reads paynum from Prefer,
 * wires the views in initView and starts LoadData. LoadData's response fills list, and initList
 * binds it to ry_paylist. Picking a row stores that row's getNow_money value in Prefer and slides
 * the list panel out and the password panel in. When PasswordEditText reports a full password,
 * CheckPayPwd verifies it with the server; only if the reply's re is "1" does chargeLB send the
 * exchange with paynum, and on success it broadcasts a wallet refresh and dismisses.
 */
package com.sellavel.luckee.activity.home5;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ExChargeBean;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CustomerKeyboard;
import com.sellavel.luckee.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are assigned in initView during onCreateDialog and stay null until then, so the
 * listeners and network callbacks below rely on the dialog having been built.
 */
public class PayDetailFragment extends DialogFragment {

    private RelativeLayout re_pay_detail;
    private ImageView imageCloseOne;
    private MyRecyclerView ry_paylist;
    /**
     * Replaced wholesale by the list parsed in LoadData; initList's row binding reads this field
     * by index.
     */
    private List<ExChargeBean.ListBean> list = new ArrayList<>();
    private BaseRVAdapter adapter;
    private RelativeLayout re_pay_input;
    private ImageView close_two;
    private CustomerKeyboard pay_keyboard;
    /**
     * Amount sent as num by chargeLB; it is read from Prefer.getLDtoLB once per dialog creation,
     * and nothing else in this class changes it.
     */
    private String paynum;
    private PasswordEditText password_edit_text;

    public PayDetailFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题栏
        dialog.setContentView(R.layout.fragment_pay_detail);//为弹出框设定自定义的布局
        dialog.setCanceledOnTouchOutside(true);//点击布局外面
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom2);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        // Int arithmetic truncates: a 1920-pixel display gives 1920 * 3 / 5 = 1152, and a
        // 1281-pixel one gives 3843 / 5 = 768.
        wl.height = d.getHeight() * 3 / 5;
        window.setAttributes(wl);
        // Read before initView and LoadData, so paynum already holds whatever the preference
        // contained when the dialog was created.
        paynum = Prefer.getInstance().getLDtoLB();
        // initView must run before LoadData, because LoadData's success path calls initList, which
        // uses the ry_paylist found here.
        initView(dialog);
        LoadData();
        return dialog;
    }

    /**
     * Shared by both close buttons, which are told apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation animationLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
            Animation animationInputOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
            Animation animationLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
            Animation animationInputIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
            switch (v.getId()) {
                case R.id.close_one:
                    // Closing from the list panel clears the stored setLBtoLD value before
                    // dismissing; close_two only dismisses, leaving whatever the last row
                    // selection stored.
                    Prefer.getInstance().setLBtoLD("");
                    getDialog().dismiss();
                    break;
                case R.id.close_two:
                    getDialog().dismiss();
                    break;
            }

        }
    };

    private void initView(Dialog dialog) {
        re_pay_detail = (RelativeLayout) dialog.findViewById(R.id.re_pay_detail);
        imageCloseOne = (ImageView) dialog.findViewById(R.id.close_one);
        ry_paylist = (MyRecyclerView) dialog.findViewById(R.id.ry_paylist);
        re_pay_input = (RelativeLayout) dialog.findViewById(R.id.re_pay_input);
        close_two = (ImageView) dialog.findViewById(R.id.close_two);
        close_two.setOnClickListener(listener);
        password_edit_text = (PasswordEditText) dialog.findViewById(R.id.password_edit_text);
        pay_keyboard = (CustomerKeyboard) dialog.findViewById(R.id.pay_keyboard);
        // Keys go into password_edit_text one digit at a time; the field's full-length callback,
        // not this listener, triggers verification.
        pay_keyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {//输入的键盘的输入的数字
                password_edit_text.addPassword(number);
            }

            @Override
            public void delete() {//键盘的删除
                password_edit_text.deleteLastPassword();
            }
        });
        password_edit_text.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {//密码输入完整的回调
                // Starts the two-step server flow: verify the password, then send the exchange.
                CheckPayPwd(password);
            }
        });
        imageCloseOne.setOnClickListener(listener);

        ry_paylist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Requests the option list with the saved token and type 1. Only a reply whose re field equals
     * "1" rebuilds the list. optString yields "" for a missing re, so such replies, and bodies
     * that aren't a JSON object (JSONException), leave the list empty with nothing shown.
     */
    private void LoadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("type", 1);
        XUtil.Post("https://api.example/Api/Api/Ucenter_exchangelist", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("======乐贝兑换乐点==== ", "======乐贝兑换乐点=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        // The same body is parsed again, this time with Gson into ExChargeBean, to
                        // get typed rows.
                        ExChargeBean exChargeBean = new Gson().fromJson(result, ExChargeBean.class);
                        list = exChargeBean.getList();
                        initList();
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
     * Builds a new adapter on each call. Each row shows getOld_money, a fixed label, then
     * getNow_money, so old "50" and now "5" render as "50", the label, "5".
     */
    private void initList() {
        adapter = new BaseRVAdapter(getActivity(), list) {

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_paylist, list.get(position).getOld_money() + "点乐贝兑换" + list.get(position).getNow_money() + "点乐点");
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_paylist;
            }
        };
        ry_paylist.setAdapter(adapter);
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {

            @Override
            public void itemSelect(int position) {
                Animation animationLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
                Animation animationInputOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
                Animation animationLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
                Animation animationInputIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
                // Stores the chosen row's getNow_money via setLBtoLD; this method leaves paynum
                // unchanged.
                Prefer.getInstance().setLBtoLD(list.get(position).getNow_money());
                // Each panel's visibility is switched right after its animation starts: the list
                // panel slides out and is gone, and the password panel slides in and is visible.
                re_pay_detail.startAnimation(animationLeftOut);
                re_pay_detail.setVisibility(View.GONE);
                re_pay_input.startAnimation(animationInputOut);
                re_pay_input.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 检测支付密码的正确性
     */
    private void CheckPayPwd(String password) {
        // Sends the token and the password passed through Base64Util.encodedString. A re of "1"
        // moves on to chargeLB, any other re shows the server's info text as a toast, and an
        // unparsable body only prints a stack trace.
        final Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("password", Base64Util.encodedString(password));

        XUtil.Post("https://api.example/Api/Api/Ucenter_jyExchange", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("======检验交易密码==== ", "======检验交易密码=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        chargeLB();
                    } else {
                        ToastUtils.showToast(getActivity(), info);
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
     * 乐贝兑换乐点
     */
    private void chargeLB() {
        // With no saved token this opens GuideLoginActivity and still posts, without a token
        // entry; otherwise the token is added. type 8 and num = paynum complete the request.
        final Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            startActivity(new Intent(getContext(), GuideLoginActivity.class));
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("type", 8);
        params.put("num", paynum);
        Log.e("兑换的钱数",paynum);
        XUtil.Post("https://api.example/Api/Api/Ucenter_exchange", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply can arrive after the dialog is dismissed or the fragment is detached;
                // returning here avoids toasting or dismissing through a null getActivity() or
                // getDialog().
                if (getActivity() == null || getDialog() == null) {
                    return;
                }
                Log.e("======检验交易密码==== ", "======检验交易密码=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        ToastUtils.showToast(getActivity(), "兑换成功");
                        // Sends the wallet-update action through BroadCastReceiverUtil so any
                        // receiver registered for it can refresh, then closes the dialog.
                        BroadCastReceiverUtil.sendBroadcast(getActivity(), "com.leiapp.constants.update_qianbao");
                        getDialog().dismiss();
                    } else {
                        ToastUtils.showToast(getActivity(), info);
                    }
                } catch (JSONException e) {
                    // A body that isn't a JSON object is reported to the user as a failed
                    // exchange.
                    e.printStackTrace();
                    ToastUtils.showToast(getActivity(), "兑换失败");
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


}
