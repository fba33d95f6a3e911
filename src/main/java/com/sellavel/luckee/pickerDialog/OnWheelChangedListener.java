package com.sellavel.luckee.pickerDialog;

public interface OnWheelChangedListener {
    /**
     * 滚轮当前值改变时回调
     *
     * @param wheel  滚轮视图，其值已更改
     * @param oldValue 以前的值
     * @param newValue  新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
