/*
 * Shows one page of a shared category list in a grid, where mIndex is the page number and
 * mPargerSize the page size. The count, item, id and view methods all shift the local position by
 * mIndex*mPargerSize, so several instances can show consecutive slices of the same list. Each cell
 * shows the class name and the logo, or the launcher icon when the logo is empty.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.F1QuGoodsListBean;
import com.sellavel.luckee.view.CircleImageView;

import java.util.List;

public class MyGridViewAdpter1 extends BaseAdapter {
    private Context context;
    private List<F1QuGoodsListBean.GoodsCateBean> lists;

    private int mIndex;
    private int mPargerSize;

    public MyGridViewAdpter1(Context context, List<F1QuGoodsListBean.GoodsCateBean> lists, int mIndex, int mPargerSize ) {
        this.context = context;
        this.lists = lists;
        this.mIndex=mIndex;
        this.mPargerSize=mPargerSize;
    }
    @Override
    public int getCount() {
        // With 23 items and a page size of 10, pages 0 and 1 return 10 and page 2 returns 23-20=3;
        // with exactly 20 items, page 1 returns 20-10=10. A page index past the end gives a
        // negative count.
        return lists.size()>(mIndex+1)*mPargerSize?mPargerSize:(lists.size()-mIndex*mPargerSize);
    }

    @Override
    public F1QuGoodsListBean.GoodsCateBean getItem(int position) {
        return lists.get(position+mIndex*mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        return position+mIndex*mPargerSize;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder=new ViewHolder();
            view = View.inflate(context,
                    R.layout.item_layout_storetype, null);
            holder.tv_name= (TextView) view.findViewById(R.id.tv_namesss);
            holder.iv_nul= (CircleImageView) view.findViewById(R.id.iv_title);


            view.setTag(holder);

        } else {
            view=convertView;
            holder= (ViewHolder) convertView.getTag();

        }
        // Converts the page-local position to an index in the whole list, as getItem does.
        int position = pos+mIndex*mPargerSize;

        // String concatenation turns a null class name into the text "null" instead of throwing.
        holder.tv_name.setText(""+lists.get(position).getClassname());
        // An empty logo sets the launcher icon explicitly, so a recycled cell does not keep the
        // previous category's image.
        if (!TextUtils.isEmpty(lists.get(position).getLogo_pic())) {
            Glide.with(context).load(lists.get(position).getLogo_pic()).into(holder.iv_nul);
        }else {
            holder.iv_nul.setImageResource(R.mipmap.ic_launcher);
        }
        return view;
    }

    static class ViewHolder{
        private TextView tv_name;
        private ImageView iv_nul;
    }
}
