/*
 * Shows a bottom popup holding a WheelView over a list of strings and passes the chosen string to
 * a PickListener. The constructor reads the first list item, inflates the layout, makes the popup
 * full width and 40% of the display height, and then wires the listeners and the adapter.
 * Scrolling calls onChanged, which stores the chosen item in pickValue; the confirm button hands
 * pickValue to the listener and dismisses, while the close button only dismisses.
 */
package com.sellavel.luckee.pickerDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellavel.luckee.R;
import com.sellavel.luckee.pickerDialog.adapter.ListWheelAdapter;

import java.util.List;

public class PickerPopWindow extends PopupWindow implements OnWheelChangedListener{

    static final String TAG = "PickerPopWindow";




    public Button closePopWindow, showValue;
    public WheelView mView;
    public Context mContext;

    public String mCurrentName;

    //预设值
    public String DEFAULT_PICKVALUE = "请选择";
    /**
     * Starts as the placeholder text and changes only when onChanged is called.
     */
    public String pickValue = DEFAULT_PICKVALUE;

    public List<String> mDatas;

    //接口
    public interface PickListener{
        void pickValue(String name);//回调选中的值
    }

    public PickListener pickListner;//接口变量


    public PickerPopWindow(Activity context, List<String> mDatas) {

        super(context);

        this.mContext = context;
        this.mDatas = mDatas;//数据集合

        // Runs before any view exists; with an empty list mDatas.get(0) throws
        // IndexOutOfBoundsException, so callers must pass at least one item.
        initProvinceDatas();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pickerView = inflater.inflate(R.layout.item_popwindow, null);
        closePopWindow = (Button) pickerView.findViewById(R.id.btn_closePop);//关闭弹窗
        showValue = (Button) pickerView.findViewById(R.id.btn_showValue);//显示选择结果
        mView = (WheelView) pickerView.findViewById(R.id.id_wheel);


        // 设置弹窗的View
        this.setContentView(pickerView);

        //获取屏幕参数
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        // 设置弹窗的高
        this.setHeight((int) (display.getHeight()*0.4));//底部
        // 设置弹窗可点击
        this.setFocusable(true);
        this.setTouchable(true);

        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // PopupWindow needs a background drawable set for outside touches to dismiss it, which the
        // next line enables.
        this.setBackgroundDrawable(dw);//通过有色的Drawable对象填充资源

        this.setOutsideTouchable(true);
        // Listeners are attached before setUpData, so the wheel already has this popup as its
        // change listener when the first item is selected.
        setUpListener();
        setUpData();

    }



    //设置弹窗位置 parent为父布局
    public void showPopupWindow(View parent){

        // Acts as a toggle, so calling it while the popup is showing hides it.
        if(!this.isShowing())
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置弹窗位置
        else
            this.dismiss();
    }

    public LayoutInflater inflater;
    public final View pickerView;
    public WindowManager windowManager;

    public Display display;

    public void setUpListener() {

        // 添加改变监听
        mView.addChangingListener(this);
        showValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional; the popup dismisses whether or not one is set.
                if(pickListner != null){
                    pickListner.pickValue(pickValue);
                }
                dismiss();
            }


        });
        closePopWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setUpData() {
        //传入的参数为上下文和一个列表
        ListWheelAdapter adapter = new ListWheelAdapter<String>(mContext, mDatas);

        mView.setViewAdapter(adapter);

        // Index 0 matches the item that initProvinceDatas placed in mCurrentName.
        mView.setCurrentItem(0);

        //设置可以显示几条
        mView.setVisibleItems(6);
    }


    public void initProvinceDatas() {

         mCurrentName = mDatas.get(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Uses the wheel index directly as the list index, which assumes the adapter keeps the
        // same order as mDatas.
        if (wheel == mView) {
            mCurrentName = mDatas.get(newValue);
        } else {
            mCurrentName = mDatas.get(oldValue);
        }
        pickValue = mCurrentName;
    }

    //对外接口
    public void setPickListener(PickListener listener){
        this.pickListner = listener;
    }
}
