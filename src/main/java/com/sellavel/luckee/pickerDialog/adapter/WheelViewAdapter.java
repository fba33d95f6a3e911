/*
 * Contract for feeding a wheel with views: an item count, a view for each index or an empty filler
 * view, and registration of data-change observers.
 */
package com.sellavel.luckee.pickerDialog.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getEmptyItem(View convertView, ViewGroup parent);


    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();


    void registerDataSetObserver(DataSetObserver observer);


    void unregisterDataSetObserver(DataSetObserver observer);
}
