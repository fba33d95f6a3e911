/*
 * Shows a two-column grid of goods for the category passed in by the launching screen, loaded page
 * by page from a server. onCreate reads the category from the Intent and makes the first request.
 * getData builds the request from the stored login token, category, sort code and page; on a reply
 * whose "re" field is "1" it appends the parsed items to the shared list and rebuilds the adapter
 * through initList. Pull-up loading raises page and calls getData after a delay, while each sort
 * button sets type and goes through onRefresh, which resets page to 0.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LDcateListBean;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MaterialHeader;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class QCateListAvitivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener {

    @BindView(R.id.img_price)
    ImageView imgPrice;
    private String cateId = "";    // 从上级页面带过来的 分类ID
    private String from = "";      //判断是否是从逛门店里面跳转过来的
    @BindView(R.id.ry_samecity)
    RecyclerView rySamecity;
    @BindView(R.id.tv_paixu_all)
    TextView tvPaixuAll;
    @BindView(R.id.tv_paixu_sale)
    TextView tvPaixuSale;
    @BindView(R.id.tv_paixu_price)
    TextView tvPaixuPrice;
    @BindView(R.id.tv_paixu_distance)
    TextView tvPaixuDistance;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.pulltorefrash)
    PullRefreshLayout pulltorefrash;
    /**
     * Only onRefresh and onLoading read this field. The sort buttons store their code here and
     * load again through onRefresh, from page 0.
     */
    private int type = 1;      // 1 综合    2 销量    3、4 价格排序
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.img_title_back)
    ImageView imgTitleBack;
    @BindView(R.id.tv_title_back)
    TextView tvTitleBack;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.img_title_search)
    ImageView imgTitleSearch;
    @BindView(R.id.tv_searchname)
    TextView tv_searchname;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Zero-based page index sent with each request; onRefresh sets it to 0, and onLoading adds one
     * before its delayed getData.
     */
    private int page = 0;
    /**
     * Null until the first successful reply, so getData checks it before notifying; initList
     * replaces it after every success.
     */
    private BaseRVAdapter adapter;
    /**
     * Shared by getData, which clears and fills it, and by the adapter, which reads it by position
     * when binding rows and on clicks.
     */
    private List<LDcateListBean.InfoBean> list = new ArrayList<>();
    private boolean allflag = true;
    private boolean saleflag = true;
    /**
     * Picks the next price order: true gives code 3 on the next price tap and false gives 4, and
     * each tap flips it.
     */
    private boolean priceflag = true;
    private boolean disflag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcate_list_avitivity);
        ButterKnife.bind(this);
        // The placeholder is resized to the status bar height only on API 19 and up; on older
        // versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) { // 修改占位符的高度
            ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            vStatusbar.setLayoutParams(layoutParams);
        }
        // Both extras are null when absent; an empty or null from gives the goods search hint
        // below rather than the shop hint.
        cateId = getIntent().getStringExtra("cateId");
        from = getIntent().getStringExtra("from");
        rySamecity.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rySamecity.addItemDecoration(new MyDividerGridItemDecoration(this, 2));// item分隔线
        StatusTextColorUtils.setStatusTextColor(true, this);   // 设置状态栏字体为黑色
        // With no network the first page is not requested and nothing retries here; the grid stays
        // empty until a sort tap or a pull-up load calls getData.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("当前网络不可用");
        } else {
            getData(type);
        }
        setpulltorefresh();
        initview();
        if (!TextUtils.isEmpty(from)) {
            tv_searchname.setText("找您喜欢的商铺");
        } else {
            tv_searchname.setText("找您喜欢的商品");
        }
    }

    /**
     * The price sort listens on its enclosing ll_price layout rather than on tvPaixuPrice, and
     * tvPaixuDistance gets no listener here.
     */
    private void initview() {
        rlTitleBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        tvPaixuAll.setOnClickListener(this);
        tvPaixuSale.setOnClickListener(this);
        llPrice.setOnClickListener(this);
    }

    /**
     * The argument is the sort code, but page is read from the field, so callers set page before
     * calling.
     */
    private void getData(int type) {
        Map<String, Object> map = new HashMap<>();
        // An empty stored token sends the user to the login screen and closes this one; otherwise
        // the token goes into the request.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            ToastUtils.showToast(this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("cateId", cateId);
        map.put("type", type);
        map.put("page", page);
        // The loading dialog shown here is hidden in onFinished below.
        showSimpleDialog(true);
        Set<String> set = map.keySet();
        for (String string : set) {
            // 登录凭证不写入日志
            if ("token".equals(string)) {
                continue;
            }
            LogUtils.e("==趣生活分类参数===", string + ":" + map.get(string));
        }
        // The list is emptied before a request for page 0; a later page's items are added to it.
        if (page == 0) {
            list.clear();
        }
        // Notifying right after a page-0 clear shows the grid empty while the request runs,
        // instead of leaving rows bound to items the list no longer holds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        XUtil.Post("https://shop.example/Api/Api/Index_getQcateGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===趣生活分类onSuccess===",result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a "re" of "1" adds items; any other value, a missing field or a reply
                    // that is not JSON leaves the list unchanged, and the JSONException is only
                    // printed.
                    if ("1".equals(object.getString("re"))) {
                        // Gson parses the same text again into LDcateListBean; its info items go
                        // after those that earlier pages put in list.
                        LDcateListBean bean = new Gson().fromJson(result, LDcateListBean.class);
                        list.addAll(bean.getInfo());
                        // initList builds and attaches a fresh adapter over the same list after
                        // each successful page.
                        initList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                Log.e("===趣生活分类onFinished===","onFinished");
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("===趣生活分类onError===",String.valueOf(ex.getMessage()));
            }
        });
    }

    /**
     * Builds the adapter over list, binding each row from item_brand_group, and wires item clicks;
     * getData calls it after each successful reply.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                    // Each row shows the logo, the goods name and the price with a ¥ sign in
                    // front.
                    Glide.with(QCateListAvitivity.this).load(list.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                    holder.setTextView(R.id.tv_title, list.get(position).getGoods_name());
                    holder.setTextView(R.id.tv_price, "¥" + list.get(position).getPrice());
                    // When both amounts are present, each one goes through
                    // Base64Util.decodedString before it is shown. A missing amount does not match "0".
                    if (!TextUtils.isEmpty(list.get(position).getMoney_ldian()) && !TextUtils.isEmpty(list.get(position).getMoney_lbei())) {
                        holder.setTextView(R.id.tv_le, "乐点" + Base64Util.decodedString(list.get(position).getMoney_ldian()) + " 乐贝" + Base64Util.decodedString(list.get(position).getMoney_lbei()));
                    } else if ("0".equals(list.get(position).getMoney_ldian())) {
                        holder.setTextView(R.id.tv_le, "乐点0  乐贝" + Base64Util.decodedString(list.get(position).getMoney_lbei()));
                    } else if ("0".equals(list.get(position).getMoney_lbei())) {
                        holder.setTextView(R.id.tv_le, "乐点" + Base64Util.decodedString(list.get(position).getMoney_ldian()) + " 乐贝0");
                    } else if ("0".equals(list.get(position).getMoney_lbei()) && "0".equals(list.get(position).getMoney_ldian())) {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点0 乐贝0");
                    } else {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点0 乐贝0");
                    }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }
        };
        // A click opens GoodsDetailsActivity for the goods_id at that position, with the same
        // fixed extra arguments every time.
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                startActivity(GoodsDetailsActivity.createIntent(QCateListAvitivity.this,list.get(position).getGoods_id(),"", "1", "0"));
            }
        });
        rySamecity.setAdapter(adapter);
    }

    private void setpulltorefresh() {
        pulltorefrash.setTwinkEnable(true);   //头部是否有弹跳效果
        pulltorefrash.setLoadMoreEnable(true);   //开启上拉加载
        // Pull-down refresh is off, so onRefresh runs only through the sort buttons; pull-up
        // loading, with a trigger distance of 300 and the MaterialHeader footer, drives onLoading.
        pulltorefrash.setRefreshEnable(false);
        pulltorefrash.setAutoLoadingEnable(false);
        pulltorefrash.setRefreshTriggerDistance(300);
        pulltorefrash.setLoadTriggerDistance(300);
        pulltorefrash.setPullDownMaxDistance(500);
        pulltorefrash.setPullUpMaxDistance(500);
        pulltorefrash.setHeaderShowGravity(0);
        pulltorefrash.setHeaderFront(true);
        pulltorefrash.setFooterView(new MaterialHeader(this, pulltorefrash, 5f / 3));
        pulltorefrash.setFooterShowGravity(0);
        pulltorefrash.setFooterFront(true);
        pulltorefrash.setMoveWithContent(false);
        pulltorefrash.setOnRefreshListener(this);
        pulltorefrash.getMoveDistance();
        pulltorefrash.getLoadTriggerDistance();
        pulltorefrash.getPullDownMaxDistance();
        pulltorefrash.getHeaderView();
        pulltorefrash.getFooterView();
        pulltorefrash.getTargetView();
    }

    @Override
    public void onRefresh() {
        page = 0;
        getData(type);
    }

    @Override
    public void onLoading() {
        // page goes up at once, but the request waits 2000 ms; then the footer closes and getData
        // asks for the new page.
        page++;
        pulltorefrash.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed task does not run once the screen is destroyed.
                if (pulltorefrash != null && !isDestroyed()) {
                    pulltorefrash.loadMoreComplete();
                    getData(type);
                }
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:// 返回上级页面
                finish();
                break;
            case R.id.tv_paixu_all:// 综合排序
                tvPaixuAll.setTextColor(getResources().getColor(R.color.black));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                type = 1;
                onRefresh();
                break;
            case R.id.tv_paixu_sale:// 销量排序
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.black));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                type = 2;
                onRefresh();
                break;
            case R.id.ll_price:// 价格排序
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.black));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                // The first tap sorts with code 3 and shows ic_chose_status, the next with code 4
                // and ic_chose_status2, alternating; type is set before onRefresh so the request
                // uses it.
                if (priceflag) {
                    type = 3;
                    onRefresh();
                    priceflag = false;
                    imgPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_chose_status));
                } else {
                    type = 4;
                    onRefresh();
                    priceflag = true;
                    imgPrice.setImageDrawable(getResources().getDrawable(R.drawable.ic_chose_status2));
                }
                break;

            case R.id.rl_search: //搜索
                // The search screen gets the same two extras, "type" and "isstorein" both "2",
                // whatever from held.
                Intent intent = new Intent(QCateListAvitivity.this, SearchActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("isstorein", "2");
                startActivity(intent);
                break;

        }
    }
}
