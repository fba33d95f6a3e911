/*
 * Shows shopping cart goods in a RecyclerView with title, price and a quantity field between minus
 * and plus buttons. Each button reads the quantity text, changes it, writes it back to the field
 * and stores it on the row's bean with setNum, so the bean list holds the edited counts. Callbacks
 * are set through setters; setUpPrice calls the checked-change listener directly, so that listener
 * must be set before it runs. removeItem animates a single removal, so click handlers look up
 * their row by current adapter position.
 */
package com.sellavel.luckee.itemremoverecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.ShopCarListBean;
import com.sellavel.luckee.uitls.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopCarAdapter extends RecyclerView.Adapter {
    private List<ShopCarListBean.InfoBean.GoodsBean> listBeen;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Scratch value shared by all rows; each click first parses it again from its own row's text,
     * so nothing carries over between rows.
     */
    private int num;

    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;

    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    OnGoodsNumChangeListener onGoodsNumChangeListener;

    public void setOnGoodsNumChangeListener(OnGoodsNumChangeListener onGoodsNumChangeListener) {
        this.onGoodsNumChangeListener = onGoodsNumChangeListener;
    }

    public ShopCarAdapter(Context mContext, List<ShopCarListBean.InfoBean.GoodsBean> listBeen) {
        this.mContext = mContext;
        this.listBeen = listBeen;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopCarViewHolder holder = new ShopCarViewHolder(mInflater.inflate(R.layout.item_item_shopcar, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShopCarViewHolder viewHolder = (ShopCarViewHolder) holder;
        viewHolder.item_title.setText(listBeen.get(position).getGoods_name());
        viewHolder.item_price.setText("¥ " + listBeen.get(position).getPrice());

        viewHolder.iv_left.setTag(viewHolder.et_number);
        viewHolder.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast, as on the plus button; other non-numeric text
                // makes parseInt throw here.
                if (viewHolder.et_number.getText().toString().equals("")) {
                    ToastUtils.showToast(mContext, "购物数量不得为空");
                } else {
                    num = Integer.parseInt(viewHolder.et_number.getText().toString());
                    num = num - 1;
                    // Clamps the quantity at 1 and shows a toast: text "5" becomes 4, while "2"
                    // becomes 1 and "1" would become 0, and both of those show the toast and
                    // display 1.
                    if (num <= 1) {
                        ToastUtils.showToast(mContext, "就剩一件喽！");
                        num = 1;
                        viewHolder.et_number.setText(String.valueOf(1));
                    } else {
                        viewHolder.et_number.setText(String.valueOf(num));
                    }
                    // The row's current position, so the bean shown in this row is written even
                    // after an earlier row was removed.
                    listBeen.get(viewHolder.getAdapterPosition()).setNum(String.valueOf(num));
                }
            }
        });
        viewHolder.iv_right.setTag(viewHolder.et_number);
        viewHolder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.et_number.getText().toString().equals("")) {
                    ToastUtils.showToast(mContext, "购物数量不得为空");
                } else {
                    num = Integer.parseInt(viewHolder.et_number.getText().toString());
                    // The plus button has no upper limit: "3" becomes 4, and so on.
                    num = num + 1;
                    viewHolder.et_number.setText(String.valueOf(num));
                    listBeen.get(viewHolder.getAdapterPosition()).setNum(String.valueOf(num));
                }
            }
        });
    }
    /**
     * Redraws every row, then reports group 0 with 0.0 to the checked-change listener; a listener
     * that was never set makes this call throw NullPointerException.
     */
    public void setUpPrice() {
        notifyDataSetChanged();
        onGoodsCheckedChangeListener.onGoodsCheckedChange(0, 0.0);
    }

    //始终视为全部选中
    public boolean isCheckAllChild() {
        return true;
    }

    @Override
    public int getItemCount() {
        return listBeen != null ? listBeen.size() : 0;
    }

    /**
     * The list shrinks by one, and the row at position is removed from the view.
     */
    public void removeItem(int position) {
        listBeen.remove(position);
        notifyItemRemoved(position);
    }

    public Object getData(int position) {
        return listBeen.get(position);
    }

    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(int groupPosition, double num);
    }

    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean isAllgroupChecked);
    }

    public interface OnGoodsNumChangeListener {
        void onGoodsNumChangeListener(int currentNumber, EditText view);
    }

    /**
     * Any exception, such as a NullPointerException from a null etText, is caught and dropped, so
     * this call never throws.
     */
    public void closeInputMethod(EditText etText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    etText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void openInputMethod(final EditText editText) {
        // Each call creates a new Timer, whose own thread asks for the keyboard 200 ms later
        // rather than at once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }
}
