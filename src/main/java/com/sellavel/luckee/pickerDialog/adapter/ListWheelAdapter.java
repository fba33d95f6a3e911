/*
 * Adapts a List to WheelView by turning each element into a centered single-line TextView that
 * shows its toString, with blank rows for positions outside the list. The wheel registers a
 * DataSetObserver through the two observer methods. Registered observers are kept in a list that
 * is created on the first registration.
 */
package com.sellavel.luckee.pickerDialog.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 把一个列表交给 WheelView 显示: 每项一行文字(toString)。
 */
public class ListWheelAdapter<T> implements WheelViewAdapter {

    /**
     * 文字颜色和大小(sp)
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TEXT_SIZE = 16;

    private Context context;
    private List<T> items;
    private List<DataSetObserver> datasetObservers;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        // The list is held by reference, so the caller's list and the wheel share it.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null, and WheelView then substitutes a plain View.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // convertView is reused only if it is a TextView; otherwise a new styled view is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        T item = items.get(index);
        // Null elements show as empty text.
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        view.setSingleLine(true);
        // This is 10 dp of vertical padding in pixels, for example 20 px at density 2. Together
        // with the text size, it sets the row height that WheelView measures.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
