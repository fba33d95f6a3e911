/*
 * Countdown for a "get verification code" TextView. Each tick disables the view and shows the
 * remaining whole seconds, and onFinish restores the prompt text and makes it clickable again.
 * With hasBg left false, the text colour is also switched to the line colour while counting and
 * back to black when done.
 */
package com.sellavel.luckee.uitls;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private boolean hasBg=false;
    /**
     * @param textView          传入的TextView
     * @param millisInFuture    倒计时的时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每隔countDownInterval毫秒会回调一次onTick()方法
        mTextView.setClickable(false);//设置不可点击
        // Integer division truncates, so 59500 ms left shows as 59.
        mTextView.setText("重新获取(" + millisUntilFinished/1000+")");
        if(!hasBg)
            mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.line));
        // Rebuilds the text just set as spans: the first two characters and the rest each get a
        // foreground colour. For "重新获取(59)" the spans cover 0–2 and 2–8.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮的文字
        ForegroundColorSpan span = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.line));
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.line));
        spannableString.setSpan(span2, 2, mTextView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // The TextView is only clickable again here, so taps are blocked for the whole countdown.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
        // The colour is reset only when hasBg is false, matching the check in onTick.
        if (!hasBg) {
            mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
        }
    }
}
