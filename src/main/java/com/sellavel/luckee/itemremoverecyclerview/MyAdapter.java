/*
 * Shows a list of bank card beans in a RecyclerView, one item_card row per bean: the card number
 * masked to its last four characters, a type label and the bank name. The list passed to the
 * constructor is kept as the same object, not copied, so removeItem changes the caller's list and
 * then redraws every row. getData returns the bean at a position without a bounds check.
 */
package com.sellavel.luckee.itemremoverecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.BankInfo;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    private List<BankInfo.InfoBean.BankListBean> listBeen;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyAdapter(Context mContext, List<BankInfo.InfoBean.BankListBean> listBeen) {
        this.mContext = mContext;
        this.listBeen = listBeen;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_card, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder= (MyViewHolder) holder;

        // Takes the last four characters of the card number, e.g. "12345678" has length 8 and
        // substring(4, 8) gives "5678"; a number shorter than four characters throws
        // StringIndexOutOfBoundsException.
        int i = listBeen.get(position).getBank_num().toString().length();
        String ka = listBeen.get(position).getBank_num().substring(i - 4, i);

        myHolder.kahao.setText("**** **** **** "+ka);
        // Only type "0" sets the label. For any other type, the label is cleared.
        if (listBeen.get(position).getType().equals("0")){
            myHolder.leixing.setText("储蓄卡");
        } else {
            myHolder.leixing.setText("");
        }
        myHolder.yinhang.setText(listBeen.get(position).getBank_name());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return listBeen != null?listBeen.size():0;
    }
    public void removeItem(int position) {
        listBeen.remove(position);
        // Rebinds all rows without a removal animation, so the remaining rows get their new
        // positions at once.
        notifyDataSetChanged();
    }

    public Object getData(int position) {
        return listBeen.get(position);
    }
}
