/*
 * An EditText that hides its own text and draws a six-cell box with one filled dot per entered
 * character. The length filter caps the text at six characters. Every change, whether typed or
 * made through addPassword, deleteLastPassword or deleteAllPassword, passes through onTextChanged.
 * That method fires the listener whenever a change leaves six characters, then requests a redraw.
 * onDraw works out cell positions from the view size alone, so the number of dots follows the text
 * length.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6 位交易密码输入框: 6 个格子, 每输入一位显示一个圆点。
 * 可以用系统键盘输入, 也可以由自定义键盘调用 addPassword / deleteLastPassword;
 * 输满 6 位时回调 PasswordFullListener。
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * 密码位数。
     */
    private static final int PASSWORD_NUMBER = 6;

    private Paint mBgPaint;
    private Paint mDotPaint;
    private final RectF mRect = new RectF();
    /**
     * Stroke width of the box and cell lines (1 dp); it is also used to inset them.
     */
    private float mBgSize;
    private float mBgCorner;
    private float mDotRadius;

    private PasswordFullListener mListener;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Example at density 3: a 3 px stroke, 9 px corners and a 15 px dot radius.
        mBgSize = density;
        mBgCorner = 3 * density;
        mDotRadius = 5 * density;

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#d1d2d6"));
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mBgSize);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(Color.parseColor("#333333"));
        mDotPaint.setStyle(Paint.Style.FILL);

        // Numeric password input brings up a digit keyboard, and the LengthFilter trims typed,
        // pasted or set text to six characters.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_NUMBER)});
        // With no background, a hidden cursor and long-click disabled, the drawn box is the only
        // visible part and the long-press selection menu never appears.
        setBackgroundDrawable(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字, 只画格子和圆点
        float half = mBgSize / 2;
        // Insetting by half the stroke keeps the whole stroke inside the view, since a stroke is
        // centred on its path.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(mRect, mBgCorner, mBgCorner, mBgPaint);

        // Example: a 600 px view with a 3 px stroke gives (600 - 3) / 6 = 99.5 px per cell, so
        // separators sit at 1.5 + 99.5·i for i = 1 to 5.
        float itemWidth = (getWidth() - mBgSize) / PASSWORD_NUMBER;
        for (int i = 1; i < PASSWORD_NUMBER; i++) {
            float x = half + itemWidth * i;
            canvas.drawLine(x, mBgSize, x, getHeight() - mBgSize, mBgPaint);
        }

        // The LengthFilter keeps the length at six or less, so the dots never run past the last
        // cell.
        int length = getText() == null ? 0 : getText().length();
        float cy = getHeight() / 2f;
        for (int i = 0; i < length; i++) {
            // Dot i is centred in cell i; for example, dot 0 sits at 1.5 + 49.75 = 51.25 px.
            float cx = half + itemWidth * i + itemWidth / 2;
            canvas.drawCircle(cx, cy, mDotRadius, mDotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造时父类也会调到这里, 那时还没有监听
        if (mListener != null && text.length() >= PASSWORD_NUMBER) {
            // Fires on every change that leaves six characters, so a deleteLastPassword followed
            // by an addPassword fires again with the new password.
            mListener.passwordFull(text.toString());
        }
        // Redraws on every change, since the dots depend only on the text length.
        invalidate();
    }

    /**
     * 追加一位(自定义键盘输入), 已满 6 位时不再追加。
     */
    public void addPassword(String number) {
        // For example, "12345" + "6" is kept, while a seventh digit makes the length 7 and is
        // ignored. number may hold several characters, and they are appended only if the total
        // stays within six.
        String password = getText().toString() + number;
        if (password.length() > PASSWORD_NUMBER) {
            return;
        }
        setText(password);
    }

    /**
     * 删除最后一位。
     */
    public void deleteLastPassword() {
        String password = getText().toString();
        if (password.length() == 0) {
            return;
        }
        // setText goes through onTextChanged, so the dots redraw; a shorter password never fires
        // the full listener.
        setText(password.substring(0, password.length() - 1));
    }

    /**
     * 清空。
     */
    public void deleteAllPassword() {
        setText("");
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.mListener = listener;
    }

    /**
     * 输满 6 位时回调。
     */
    public interface PasswordFullListener {
        /**
         * Receives the complete six-character text.
         */
        void passwordFull(String password);
    }
}
