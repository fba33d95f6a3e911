/*
 * Generic item click and long-click callbacks receiving the parent, view, item and position.
 */
package com.sellavel.luckee.city;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

	void onItemClick(ViewGroup parent, View view, T t, int position);

	boolean onItemLongClick(ViewGroup parent, View view, T t, int position);

}
