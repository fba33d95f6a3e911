package com.sellavel.luckee.pickerDialog;

public interface OnWheelClickedListener {
	/**
	 * 滚轮视图中的项目被单击时回调。
	 * @param wheel 滚轮视图
	 * @param itemIndex 被单击项的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
