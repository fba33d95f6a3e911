/*
 * Drives a shopping-cart ExpandableListView in which each group is a store and its children are
 * that store's products. Children are looked up in the map by the group's store id, so the groups
 * list and the map must stay in step. A check-box tap writes the new state onto the bean, then
 * tells the CheckInterface. Quantity buttons, product taps and store-name taps only forward to the
 * ModifyCountInterface. Both listeners are optional, and each click checks for null.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.GroupInfoBean;
import com.sellavel.luckee.bean.ProductInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 购物车：组为店铺，子项为该店铺下的商品（以店铺id为key取子项列表）。
 * 勾选、加减数量、点击商品、进店都交给页面处理，选中状态保存在bean上。
 */
public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Stores in display order; group positions index this list.
     */
    private List<GroupInfoBean> groups;
    /**
     * Products keyed by store id; a store with no entry shows no children.
     */
    private Map<String, List<ProductInfoBean>> children;
    private Context context;
    /**
     * Set after construction through setCheckInterface; while null, a check-box tap only updates
     * the bean.
     */
    private CheckInterface checkInterface;
    /**
     * Receives quantity, product and store taps; while null those taps do nothing.
     */
    private ModifyCountInterface modifyCountInterface;

    public ShopcartExpandableListViewAdapter(List<GroupInfoBean> groups, Map<String, List<ProductInfoBean>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // Every store is a group, even one with no products in the map.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the products by the group's store id; a missing key counts as zero children.
        List<ProductInfoBean> childs = children.get(groups.get(groupPosition).getStoreId());
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list asks only for positions below getChildrenCount, so the store id has an entry in
        // the map when this runs.
        return children.get(groups.get(groupPosition).getStoreId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and are declared unstable, so the list does not track rows
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sc_cart_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Captured so each listener set below acts on the store bound now; a recycled row gets
        // fresh listeners on its next bind.
        final GroupInfoBean group = groups.get(groupPosition);
        holder.tv_store_name.setText(group.getStoreName());
        Glide.with(context).load(group.getStoreLogo()).into(holder.iv_store_logo);
        // Set from the bean on each bind because a recycled row keeps the previous store's check
        // state.
        holder.cb_check.setChecked(group.isChoosed());
        // A click listener rather than a checked-change listener: setChecked above would fire a
        // change listener while binding, but a click comes only from the user.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so this is the new
                // state.
                boolean isChecked = ((CheckBox) v).isChecked();
                // The bean is updated before the callback, so the page reads the new state from
                // the bean during checkGroup.
                group.setChoosed(isChecked);
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, isChecked);
                }
            }
        });
        // Tapping the store name passes the store's id and name to instore.
        holder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.instore(group.getStoreId(), group.getStoreName());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final because the quantity listeners below read tv_count and cb_check from this holder.
        final ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sc_cart_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Goes through getChild, so the product comes from the map entry for this group's store
        // id.
        final ProductInfoBean product = (ProductInfoBean) getChild(groupPosition, childPosition);
        Glide.with(context).load(product.getLogo_pic()).into(holder.iv_goods);
        holder.tv_name.setText(product.getGoods_name());
        holder.tv_sku.setText(product.getSku_name());
        holder.tv_price.setText("¥ " + product.getPrice());
        // This count view is the one handed to the quantity callbacks below, which may change its
        // text directly.
        holder.tv_count.setText(product.getNum());
        holder.cb_check.setChecked(product.isChecked());
        // Same order as the group box: bean first, then checkChild with the positions captured at
        // bind time.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                product.setChecked(isChecked);
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, isChecked);
                }
            }
        });
        // The count view and the box's current state go with the request, so the page can update
        // the shown number and knows whether this product is selected.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.doIncrease(groupPosition, childPosition, holder.tv_count, holder.cb_check.isChecked());
                }
            }
        });
        // Decreasing mirrors increasing; any lower limit on the count is left to the page.
        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, holder.tv_count, holder.cb_check.isChecked());
                }
            }
        });
        // Tapping the product area reports its group and child positions.
        holder.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.OnChildItemClickListener(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child-click handling does not fire and
        // taps go only through the listeners set in getChildView.
        return false;
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 改变数量、点击商品、进入店铺的接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加数量
         *
         * @param showCountView 显示数量的控件
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 减少数量
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 点击商品
         */
        void OnChildItemClickListener(int groupPosition, int childPosition);

        /**
         * 进入店铺
         */
        void instore(String id, String name);
    }

    /**
     * Holds the store row's views so lookups run once per inflated row.
     */
    private static class GroupHolder {
        CheckBox cb_check;
        ImageView iv_store_logo;
        TextView tv_store_name;

        GroupHolder(View view) {
            cb_check = (CheckBox) view.findViewById(R.id.cb_sc_group_check);
            iv_store_logo = (ImageView) view.findViewById(R.id.iv_sc_group_logo);
            tv_store_name = (TextView) view.findViewById(R.id.tv_sc_group_name);
        }
    }

    /**
     * Holds the product row's views; tv_count is also handed to the quantity callbacks.
     */
    private static class ChildHolder {
        CheckBox cb_check;
        View ll_goods;
        ImageView iv_goods;
        TextView tv_name;
        TextView tv_sku;
        TextView tv_price;
        TextView tv_reduce;
        TextView tv_count;
        TextView tv_add;

        ChildHolder(View view) {
            cb_check = (CheckBox) view.findViewById(R.id.cb_sc_child_check);
            ll_goods = view.findViewById(R.id.ll_sc_child_goods);
            iv_goods = (ImageView) view.findViewById(R.id.iv_sc_child_img);
            tv_name = (TextView) view.findViewById(R.id.tv_sc_child_name);
            tv_sku = (TextView) view.findViewById(R.id.tv_sc_child_sku);
            tv_price = (TextView) view.findViewById(R.id.tv_sc_child_price);
            tv_reduce = (TextView) view.findViewById(R.id.tv_sc_child_reduce);
            tv_count = (TextView) view.findViewById(R.id.tv_sc_child_count);
            tv_add = (TextView) view.findViewById(R.id.tv_sc_child_add);
        }
    }
}
