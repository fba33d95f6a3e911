/*
 * Shows a paged list of nearby stores for the current city, filtered by district, store category
 * and one of four tab types. On create, if the network is up, loadTopData fetches the city's
 * districts and store categories, picks the first district and asks loadData for page 0. The
 * category grid, the district popup and the four tabs each reset page to 0 and call loadData with
 * the shared filter fields types, classid, districtId and city_id. The load-more footer raises
 * page and appends the next page to dianList, which backs adapter_p.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.QuTopBean;
import com.sellavel.luckee.bean.F2FaXianListBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.FitPopupUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城
 */

public class SameCityAvitivity extends BaseActivity implements ActionBarClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_type)
    RecyclerView rl_type;

    @BindView(R.id.tv_home2_disctr)
    TextView tvHomeDisctr;
    @BindView(R.id.ll_home2_chosedisc)
    LinearLayout llHomeChosedisc;
    // 底部列表
    @BindView(R.id.recycler_product)
    RecyclerView recycler_product;
    /**
     * Backing list of adapter_p; its contents are replaced on page 0 and appended to on later
     * pages, so the adapter always reads this same list instance.
     */
    private List<F2FaXianListBean.InfoBean.DianListBean> dianList = new ArrayList<>();       // 存储列表数据
    /**
     * Filled from the first response; the district popup and the "no district data" check in
     * onViewClicked both read this list.
     */
    private List<QuTopBean.DistrictListBean> districtList = new ArrayList<>();
    private List<QuTopBean.StoreclassBean> storeclassBeen = new ArrayList<>();
    /**
     * adapter_p is built in initView only after a successful page-0 response, so later pages call
     * notifyDataSetChanged on that existing adapter.
     */
    private BaseRVAdapter adapter_p, storeAdapter;                      // 商品适配器
    /**
     * Zero-based page index sent to the server; every filter change sets it back to 0 before
     * reloading.
     */
    private int page = 0;                       // 分页

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.item1)
    TextView item1;
    @BindView(R.id.item2)
    TextView item2;
    @BindView(R.id.item3)
    TextView item3;
    @BindView(R.id.item4)
    TextView item4;
    @BindView(R.id.tv_state)
    View tv_state;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Tab type 0 to 3, set by item1 to item4 and sent as the "type" parameter.
     */
    private int types = 0;

    /**
     * Empty means no category filter, because loadData only adds "classid" when the string is
     * non-empty.
     */
    private String classid = "";
    /**
     * Taken from the first district on load or from the popup choice; left empty, they are omitted
     * from the request.
     */
    private String districtId = "", city_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_samecity);
        ButterKnife.bind(this);
        // On KITKAT and above the tv_state view is sized to the status bar height, so the content
        // below it starts under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams linearParams;
            linearParams = tv_state.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = getStatusBarHeight();// 控件的高强制设
            tv_state.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Pull-to-refresh is off and onRefresh is empty; only load-more paging is used.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Store categories are laid out as a vertical grid with four columns.
        rl_type.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        recycler_product.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Without a network only a toast is shown, so neither request runs and both lists stay
        // empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadTopData();
        }


    }

    /**
     * Posts the located city and province, then stores the returned districts and categories. Only
     * when "re" is "1" and at least one district exists does it start the store list with the
     * first district.
     */
    private void loadTopData() {
        Map map = new HashMap<String, Object>();
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        XUtil.Post("https://api.shop.example/Api/Api/goods_areaclassify", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==趣生活-店铺和区数据==", result);

                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.getString("re"))) {
                        QuTopBean bean = new Gson().fromJson(result, QuTopBean.class);
                        districtList = bean.getDistrict_list();
                        storeclassBeen = bean.getStoreclass();
                        if (districtList.size() > 0) {
                            tvHomeDisctr.setText(districtList.get(0).getRegion_name());
                            districtId = districtList.get(0).getDistrict_id();
                            city_id = districtList.get(0).getCity_id();
                            // Uses the current field values, so the first request has type 0, page
                            // 0 and no category.
                            loadData(types, page, districtId, classid, city_id);

                        } else {
                            tvHomeDisctr.setText("暂无地区");
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs in onFinished, so the category grid is built after success or failure; it
                // then shows whatever storeclassBeen holds at that point.
                setDatas();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
            }

        });

    }

    /**
     * The page parameter shadows the field, and the callbacks below capture this value. A reply is
     * therefore handled as the page that was requested, even if the field changes before it
     * arrives.
     */
    private void loadData(int type, final int page, String districtId, String classid, String city_id) {
        Map map = new HashMap();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("page", page);
        // Real coordinates are sent only when longitude, latitude and city are all non-empty.
        // Otherwise the fixed coordinates below are sent instead.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getLocationBean().getLongitude()) && !TextUtils.isEmpty(MyApplication.getInstance().getLocationBean().getLatitude()) && !TextUtils.isEmpty(MyApplication.getInstance().getLocationBean().getCity())) {
            map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
            map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());

        } else {
            map.put("starJ", "120.13131831305905");
            map.put("starW", "30.283130219603294");
        }
        if (!TextUtils.isEmpty(districtId)) {
            map.put("district_id", districtId);
        }
        if (!TextUtils.isEmpty(city_id)) {
            map.put("city_id", city_id);
        }
        if (!TextUtils.isEmpty(classid)) {
            map.put("classid", classid);
        }

        // Logs every request parameter except the login token.
        Set<String> params = map.keySet();
        for (String param : params) {
            // 不输出登录凭证
            if ("token".equals(param)) {
                continue;
            }
            LogUtils.e("==趣生活-参数===", param + ":" + map.get(param));
        }
        // A first-page request clears any earlier "no more data" state, re-enables load-more and
        // shows a blocking dialog. onFinished hides the dialog again for page 0.
        if (page == 0) {
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadmore(true);
            showSimpleDialog(false);
        }
        XUtil.Post("https://api.shop.example/Api/Api/goods_storeList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==趣生活 - 底部列表数据==", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("re");
                    if ("1".equals(flag)) {
                        F2FaXianListBean dianBean = new Gson().fromJson(result, F2FaXianListBean.class);
                        // For pages after 0 this append is what adds the new rows. For page 0 the
                        // list is cleared and refilled just below, so it ends up holding only that
                        // page.
                        dianList.addAll(dianBean.getInfo().getDian_list());
                        if (page == 0) {
                            dianList.clear();
                            dianList.addAll(dianBean.getInfo().getDian_list());
                            // Rebuilds adapter_p on each page-0 reply, for example after a tab,
                            // category or district change.
                            initView();
                        } else {
                            adapter_p.notifyDataSetChanged();
                            mRefreshLayout.finishLoadmore();
                        }
                        recycler_product.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else if ("-1".equals(flag)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(SameCityAvitivity.this, GuideLoginActivity.class));
                        SameCityAvitivity.this.finish();
                    } else {
                        mRefreshLayout.finishLoadmoreWithNoMoreData();
                        mRefreshLayout.finishLoadmore();
                        if (page != 0) {
                            ToastUtils.showToast(SameCityAvitivity.this, "没有更多数据了");
                        } else {
                            ViewGroup.LayoutParams linearParams = emptyLayout.getLayoutParams(); //取控件当前的布局参数
                            linearParams.height = 800;// 控件的高强制设
                            emptyLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


                            emptyLayout.setVisibility(View.VISIBLE);
                            tv_msg.setText("没有相关店铺");
                            recycler_product.setVisibility(View.GONE);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Each page-0 request ends with the dialog hidden. Later pages instead end the
                // footer's loading state, whatever the outcome.
                if (page == 0) {
                    HideSimpleDialog();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
            }
        });

    }


    /**
     * Binds storeclassBeen to the four-column grid; tapping a category stores its id in classid
     * and reloads from page 0 with the current type and district.
     */
    private void setDatas() {
        storeAdapter = new BaseRVAdapter(this, storeclassBeen) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.tv_namesss, storeclassBeen.get(position).getName());
                Glide.with(SameCityAvitivity.this).load(storeclassBeen.get(position).getPic()).into(holder.getImageView(R.id.iv_title));
                holder.getView(R.id.ll_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classid = storeclassBeen.get(position).getId();
                        page = 0;
                        loadData(types, page, districtId, classid, city_id);
                    }
                });


            }

            @Override
            public int getLayoutId(int viewType) {

                return R.layout.item_layout_storetypes;
            }
        };
        rl_type.setAdapter(storeAdapter);


    }


    /**
     * Opens the district picker anchored to the given view. A pick resets page to 0, reloads
     * through RefeshData with that district and city, and shows the district name.
     */
    private void initPopup(View view) {

        FitPopupUtil popup = new FitPopupUtil(this, districtList);
        popup.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
            @Override
            public void onClick(int pos) {
                page = 0;
                RefeshData(districtList.get(pos).getDistrict_id(), districtList.get(pos).getCity_id());
                tvHomeDisctr.setText(districtList.get(pos).getRegion_name());
            }
        });

        popup.showPopup(view);

    }

    /**
     * Binds each store row with logo, name, score, per-person value and distance; tapping a row
     * opens VideoPlayerNewActivity with that store's id and name.
     */
    private void initView() {
        adapter_p = new BaseRVAdapter(SameCityAvitivity.this, dianList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(SameCityAvitivity.this).load(dianList.get(position).getLogo()).into(holder.getImageView(R.id.img_logo));
                holder.setTextView(R.id.tv_name, dianList.get(position).getName());
                holder.setTextView(R.id.tv_pingfen, dianList.get(position).getPinjun());
                holder.setTextView(R.id.tv_link, "人均：" + dianList.get(position).getLink());
                RatingBar mRatingBar = (RatingBar) holder.getView(R.id.star);
                // The score string from getPinjun must parse as a number, because it drives the
                // star bar as a float.
                float star = (float) Double.parseDouble(dianList.get(position).getPinjun());
                mRatingBar.setStar(star);
                mRatingBar.setClickable(false);
                holder.setTextView(R.id.tv_jili, dianList.get(position).getJuli());
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SameCityAvitivity.this, VideoPlayerNewActivity.class).putExtra("storeid", dianList.get(position).getStore_id()).putExtra("storeName", dianList.get(position).getName()));
                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home2_product;
            }
        };
        recycler_product.setAdapter(adapter_p);
    }


    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Handles back, the district chooser, search and the four tabs. Each tab turns its own label
     * black and the others grey, sets types to 0 to 3, and reloads from page 0 with the current
     * district and category.
     */
    @OnClick({R.id.ll_back, R.id.ll_home2_chosedisc, R.id.tv_search, R.id.item1, R.id.item2, R.id.item3, R.id.item4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_home2_chosedisc:
                // The popup needs district data, so an empty list only shows a toast.
                if (districtList == null || districtList.size() == 0) {
                    MyToast("暂无地区数据");
                } else {
                    initPopup(tvHomeDisctr);
                }

                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // The search screen is opened with type "1" as an extra.
                intent.putExtra("type", "1");
                startActivity(intent);

                break;
            case R.id.item1:
                item1.setTextColor(getResources().getColor(R.color.black));
                item2.setTextColor(getResources().getColor(R.color.text153));
                item3.setTextColor(getResources().getColor(R.color.text153));
                item4.setTextColor(getResources().getColor(R.color.text153));
                types = 0;
                page = 0;
                loadData(types, page, districtId, classid, city_id);
                break;
            case R.id.item2:
                item1.setTextColor(getResources().getColor(R.color.text153));
                item2.setTextColor(getResources().getColor(R.color.black));
                item3.setTextColor(getResources().getColor(R.color.text153));
                item4.setTextColor(getResources().getColor(R.color.text153));
                types = 1;
                page = 0;
                loadData(types, page, districtId, classid, city_id);
                break;
            case R.id.item3:
                item1.setTextColor(getResources().getColor(R.color.text153));
                item2.setTextColor(getResources().getColor(R.color.text153));
                item3.setTextColor(getResources().getColor(R.color.black));
                item4.setTextColor(getResources().getColor(R.color.text153));
                types = 2;
                page = 0;
                loadData(types, page, districtId, classid, city_id);
                break;
            case R.id.item4:
                item1.setTextColor(getResources().getColor(R.color.text153));
                item2.setTextColor(getResources().getColor(R.color.text153));
                item3.setTextColor(getResources().getColor(R.color.text153));
                item4.setTextColor(getResources().getColor(R.color.black));
                types = 3;
                page = 0;
                loadData(types, page, districtId, classid, city_id);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Saves the chosen district and city into the shared fields, so later tab, category and paging
     * requests keep this filter.
     */
    private void RefeshData(String id, String city) {
        districtId = id;
        city_id = city;
        loadData(types, page, districtId, classid, city_id);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Waits 2000 ms before raising page and requesting the next page with the current filters; the
     * footer is finished in loadData's callbacks.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {


            @Override
            public void run() {
                page++;
                loadData(types, page, districtId, classid, city_id);
            }
        }, 2000);
    }

}
