/*
 * Fills RecyclerView rows with store comment records (StoreCommentBean.InfoBean), one inflated
 * item_bbs_nine_grid per record, with child views looked up once in the ViewHolder. The data list
 * is either handed in with setList or created empty by getDatas. getItemCount returns zero for a
 * null list. onBindViewHolder sets the picture grid, comment text, name, time and sku info, level,
 * reply and like icon from the record at the bound position. The expand state of comment text is
 * one field for the whole adapter, read on each bind and written by each row's listener.
 */
package com.sellavel.luckee.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.StoreCommentBean;
import com.sellavel.luckee.uitls.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment Adapter For the RecyclerView
 */
public class StoreNineGridAdapter extends RecyclerView.Adapter<StoreNineGridAdapter.ViewHolder> {

    static final String TAG = "NineGridAdapter";
    /**
     * Not per row: whichever row toggled last sets the starting expand state for rows bound
     * afterwards.
     */
    private boolean isexpand=false;
    /**
     * item Inner interface of the click event
     */
    public interface MyItemClickLinstener{

        /**
         * @param adapter  the adapter holding the item
         * @param position index of the item
         * @param v        the clicked view
         */
        void OnCommentClickListener(StoreNineGridAdapter adapter, int position, View v);
        void OnLikesClickListener(StoreNineGridAdapter adapter, int position, View v);
    }

    /**
     *  Item click event listener
     */
    private MyItemClickLinstener ClickLinstener;

    /**
     * Sets the item click listener
     */
    public void setOnClickListener(MyItemClickLinstener linstener) {
        ClickLinstener = linstener;
    }


    private List<StoreCommentBean.InfoBean> mList;

    /**
     * Returns the existing list, or a new empty one when none was set, so callers can add records
     * directly.
     */
    public List<StoreCommentBean.InfoBean> getDatas() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }



    /**
     * The list is kept by reference, not copied, and the adapter must be notified before changes
     * to it are shown.
     */
    public void setList(List<StoreCommentBean.InfoBean> mList) {
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        NineGridCommentLayout layout;
        LinearLayout ll_comment;
        ExpandTextView tv_userComment;
        LinearLayout digCommentBody;
        View digLine;
        ImageView iv_headimg;
        TextView tv_userName;
        ImageView iv_like;
        TextView tv_commentTime;
        TextView tv_home5_level;
        TextView tv_huifu;


        /**
         * The casts hold only if item_bbs_nine_grid defines these ids with these view types.
         */
        public ViewHolder(View view) {

          super (view);
          layout = (NineGridCommentLayout) view.findViewById(R.id.layout_nine_grid);
          tv_userComment= (ExpandTextView) view.findViewById(R.id.tv_userComment);
            iv_headimg =(ImageView)view.findViewById(R.id.iv_headimg);
            iv_like = (ImageView) view.findViewById(R.id.iv_like);
            tv_userName =(TextView) view.findViewById(R.id.tv_userName);
            tv_commentTime =(TextView) view.findViewById(R.id.tv_commentTime);
            tv_home5_level =(TextView) view.findViewById(R.id.tv_home5_level);
            tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
        }


    }
    private Context mContext;

    protected LayoutInflater inflater;


    public StoreNineGridAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must stay false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_bbs_nine_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // getPic() must not return null here. An empty list hides the grid.
        if (mList.get(position).getPic().size() != 0) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.layout.setUrlList(mList.get(position).getPic());
        } else {
            holder.layout.setVisibility(View.GONE);
        }
        // Null or empty content hides the text view and skips both the text and the listener, so a
        // recycled row keeps hidden old text.
        final  String content = mList.get(position).getContent();
        if (!TextUtils.isEmpty(content)) {

            // The adapter-wide flag is applied before the text, and the listener writes any later
            // toggle back to it.
            holder. tv_userComment.setExpand(isexpand);
            holder. tv_userComment.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    isexpand = isExpand;
                }
            });
            holder. tv_userComment.setText(content);
        }
        holder. tv_userComment.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.tv_userName.setText(mList.get(position).getNickname());
        // Time and sku info are joined in one view with spaces and a fixed label; a null part is
        // printed as the word null.
        holder.tv_commentTime.setText(mList.get(position).getCreate_time()+ "    颜色分类："+mList.get(position).getSku_info());
        holder.tv_home5_level.setText(mList.get(position).getLevel());
        // Using the constant as the receiver makes a null reply flag hide the reply instead of
        // throwing.
        if("1".equals(mList.get(position).getIs_reply())){
            holder.tv_huifu.setVisibility(View.VISIBLE);
            holder.tv_huifu.setText("商家回复："+mList.get(position).getReply_content());
        }else {
            holder.tv_huifu.setVisibility(View.GONE);
        }
        MyImageLoader.displayCircleAvatar(mList.get(position).getHeadimg(), holder.iv_headimg);

        // getStatus() must be non-null. Values other than 1 or 0 set nothing, leaving the like
        // background from the row's previous bind.
        if (mList.get(position).getStatus().equals("1")) {

            holder.iv_like.setBackgroundResource(R.drawable.list_praise_seltelced2x);
        } else if (mList.get(position).getStatus().equals("0")) {
            holder.iv_like.setBackgroundResource(R.drawable.list_praise_normal2x);
        }

    }



    @Override
    public int getItemCount() {
        // Zero for a null list, so onBindViewHolder is never called while the list is null.
        return getListSize(mList);
    }

    private int getListSize(List<StoreCommentBean.InfoBean> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();
    }

}
