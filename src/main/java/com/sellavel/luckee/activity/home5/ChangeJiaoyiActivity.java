/*
 * Collects a transaction password from a PasswordEditText and handles each step as a numbered
 * message sent through the base activity's handler. When the field reports it is full, the value
 * is stored in newpwd and GETPWD is posted. handleMsg then compares newpwd with falsedata and
 * posts INTENT on a match or SEEPOP otherwise. SEEPOP shows a full-size popup below the action
 * bar: its cancel view and rl_heand dismiss it, and its forget view posts INTENTS, which opens
 * ChangeJiaoyiPwdActivity and dismisses the popup.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.HandlerBaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChangeJiaoyiActivity extends HandlerBaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tvi)
    TextView tvi;
    @BindView(R.id.password_edit_text)
    PasswordEditText passwordEditText;
    private PopupWindow popup;
    private TextView tv_quxiao;
    private TextView tv_forget;
    private RelativeLayout rl_heand;
    /**
     * Message what-codes for handleMsg; the switch picks its branch by these values, so each must
     * be distinct.
     */
    private final int GETPWD = 1;
    private final int SEEPOP = 2;
    private final int INTENT = 3;
    private final int INTENTS = 4;
    //密码字符串
    private String newpwd = "";
    //验证的数据
    private String falsedata = "123456";


    /**
     * Builds an explicit intent for this screen with no extras; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChangeJiaoyiActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_jiaoyi);
        ButterKnife.bind(this);
        // Passes this activity, which implements ActionBarClickListener, so the action bar's
        // button taps reach onLeftClick and onRightClick below.
        actionbar.setData("修改交易密码", R.drawable.ic_left_back, "返回", 0, null, this);
        //获取密码
        passwordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String value) {
                // The handler message carries no payload, so the value is kept in a field for
                // handleMsg to read when GETPWD arrives.
                newpwd = value;
                handler.sendEmptyMessage(GETPWD);
            }
        });


    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case GETPWD:
                // equals is called on falsedata, so a null newpwd cannot throw. Example: entering
                // 123456 posts INTENT, and any other full entry posts SEEPOP.
                if (falsedata.equals(newpwd)) {
                    handler.sendEmptyMessage(INTENT);
                } else {
                    handler.sendEmptyMessage(SEEPOP);
                }
                break;
            case SEEPOP:
                // Every mismatch inflates a new view and builds a new window that replaces the
                // popup field, so later dismiss calls act on the latest popup only.
                View pop = LayoutInflater.from(this).inflate(R.layout.layout_item_jiaoyi_pop, null);
                popup = new PopupWindow(pop);
                // Lets a touch outside the popup window dismiss it, in addition to the explicit
                // dismiss listeners below.
                popup.setOutsideTouchable(true);
                popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                tv_quxiao = pop.findViewById(R.id.tv_quxiao);
                tv_forget = pop.findViewById(R.id.tv_forget);
                rl_heand = pop.findViewById(R.id.rl_heand);
                // On API 24 and above showAsDropDown anchors the popup just below the action bar.
                // On older versions the position is computed by hand: for example, a bar at screen
                // y 72 with height 144 puts the popup's top at 216.
                if (Build.VERSION.SDK_INT >= 24) {//适配7.0
                    popup.showAsDropDown(actionbar);
                } else {
                    int[] location = new int[2];
                    actionbar.getLocationOnScreen(location);
                    popup.showAtLocation(actionbar, Gravity.NO_GRAVITY, 0, location[1] + actionbar.getHeight());
                }

                tv_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                // Forget goes through the handler, so the navigation and the dismiss happen
                // together in the INTENTS case.
                tv_forget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(INTENTS);
                    }
                });
                rl_heand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                break;
            case INTENT:


                break;
            case INTENTS:
                // popup is set here, because within this class INTENTS is posted only from the
                // forget listener created in the SEEPOP case.
                Intent intent = new Intent(this, ChangeJiaoyiPwdActivity.class);
                startActivity(intent);
                popup.dismiss();
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The left action bar button closes the screen without setting a result.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void LoadData() {

    }
}
