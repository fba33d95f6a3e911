/*
 * Shows a points-goods search screen: keyword chips and a history list come from the server, and a
 * two-column grid shows the matching goods. onCreate loads the history and hot keywords, which
 * feed the chip row and the history list. Tapping a chip, a history row or a hot item, or pressing
 * the search button, stores the keyword in the search field and calls searchGoods. searchGoods
 * replaces goodslist and rebuilds the grid adapter. Each of the three network calls first needs a
 * stored token; without one the screen opens the login screen and closes itself. The clean button
 * empties the history on the server and then hides the history list.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.F2SearchStoreBean;
import com.sellavel.luckee.bean.F3SearchListBean;
import com.sellavel.luckee.bean.SeachGoods;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.FluidLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SearchLdActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.recycler_remen)
    RecyclerView recyclerRemen;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.ll_searchlist)
    LinearLayout llSearchlist;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_search_top)
    LinearLayout llSearchTop;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.fluid_layout)
    FluidLayout fluid_layout;

    /**
     * Assigned only in initRecycle1, and used later by clearSearchList to refresh the emptied
     * history list.
     */
    private BaseRVAdapter historyAdapter;
    /**
     * Replaced in onCreate by the launching intent's "type" extra. It is sent to the history and
     * clear-history endpoints, but not to the goods search.
     */
    private String type = "1";
    private List<F3SearchListBean.HotBean> hotBeanList = new ArrayList<>();
    private List<F3SearchListBean.HistoryBean> historylist = new ArrayList<>();
    private List<F2SearchStoreBean.InfoBean> dianList = new ArrayList<>();
    private List<SeachGoods.InfoBean> goodslist = new ArrayList<>();
    /**
     * The keyword that searchGoods sends. Each entry point writes it immediately before calling
     * searchGoods.
     */
    private String search = "";
    private int page = 0;
    /**
     * Makes the hot-keyword chips get built only once. genTag only adds views and never clears
     * fluid_layout, so a second build would duplicate every chip.
     */
    private boolean isFirst = true;
    private SeachGoods seachgoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ld);
        ButterKnife.bind(this);
        // getStringExtra returns null when the intent has no "type" extra, so the default "1" is
        // lost in that case.
        type = getIntent().getStringExtra("type");
        etSearch.setHint("输入商品名");
        // Sizes the spacer view to the status bar's height, so the layout below it starts under
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = statusview.getLayoutParams();
            params.height = getStatusBarHeight();
            statusview.setLayoutParams(params);
        }
        // When offline, no request is made and the screen stays empty. initview still runs, so
        // both lists get their layout managers either way.
        if (!NetworkUtils.isNetworkAvailable(this)) Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        else {
            loadSearchListData();//调用搜索历史接口
            // Binds the grid to the empty goodslist so it has an adapter before any search.
            initRecycle2();
        }
        initview();
    }

    /**
     * Adds one clickable TextView to fluid_layout for each hot keyword. Each chip starts a goods
     * search for its keyword.
     */
    private void genTag(final List<F3SearchListBean.HotBean> hotBeanList) {
        fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < hotBeanList.size(); i++) {
            TextView textView = new TextView(this);
            // The chip's index is stored as a boxed Integer. The click handler unboxes it to find
            // its keyword in the list captured here.
            textView.setTag(i);
            textView.setText(hotBeanList.get(i).getContent());
            textView.setTextSize(13);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("==点击了是==", hotBeanList.get((int) view.getTag()).getContent());
                    search = hotBeanList.get((int) view.getTag()).getContent();
                    searchGoods();
                }
            });
            textView.setBackgroundResource(R.drawable.text_bg);
            textView.setTextColor(getResources().getColor(R.color.text666));
            // setMargins takes pixels, so each chip gets 12 px on every side. setTextSize(13)
            // above is in sp.
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = 12;
            params.setMargins(margin, margin, margin, margin);
            fluid_layout.addView(textView, params);
        }
    }

    /**
     * Sets the layout managers for the history list and the goods grid. It also routes the search
     * and back buttons to onClick.
     */
    private void initview() {
        tvSearch.setOnClickListener(this);
        llBack.setOnClickListener(this);
        recycler1.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // Shows results as a two-column grid. The divider decoration is given the same column
        // count.
        recycler2.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        MyDividerGridItemDecoration myDividerGridItemDecoration = new MyDividerGridItemDecoration(this, 2);
        recycler2.addItemDecoration(myDividerGridItemDecoration);
    }

    /**
     * Requests the hot keywords and search history. On success it stores both lists and builds the
     * chips on the first load. onFinished then decides whether to show the history list or the
     * empty view.
     */
    private void loadSearchListData() {
        Map<String, Object> map = new HashMap<>();
        // The same token check opens searchGoods and clearSearchList too: the login screen is
        // launched and this screen is closed before any request is sent.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("type", type);
        map.put("type_status", 3);
        // Logs each request parameter, but masks the token's value as "***".
        for (String key : map.keySet()) {
            LogUtil.e("==搜索历史参数==：" + key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        XUtil.Post("https://shop-api.example/Api/Api/Index_searchList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==搜索历史=：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A "re" value of "1" marks success. Any other value shows the server's "info"
                    // message and leaves both lists unchanged.
                    if ("1".equals(jsonObject.getString("re"))) {
                        Gson gson = new Gson();
                        F3SearchListBean searchListBean = gson.fromJson(result, F3SearchListBean.class);
                        hotBeanList = searchListBean.getHot();
                        historylist = searchListBean.getHistory();
                        if (isFirst) {
                            genTag(hotBeanList);
                            isFirst = false;
                        }
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished also runs after a failed request, and historylist then still holds
                // its previous contents. Before any successful load that is the empty initial
                // list, so the empty view is shown. With 3 history entries, the list and the clean
                // button are shown and the adapter is built.
                if (historylist.size() == 0) {
                    llSearchlist.setVisibility(View.GONE);
                    img_clean.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    llSearchlist.setVisibility(View.VISIBLE);
                    img_clean.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    initRecycle1();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Builds the history adapter over the current historylist. Tapping a row searches for that
     * row's content.
     */
    private void initRecycle1() {
        historyAdapter = new BaseRVAdapter(this, historylist) {

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_text).setText(historylist.get(position).getContent());
                holder.getTextView(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search = historylist.get(position).getContent();
                        searchGoods();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_search2;
            }
        };
        recycler1.setAdapter(historyAdapter);
    }

    /**
     * Builds the adapter for the hot-keyword list. Labels longer than 6 characters are cut down to
     * their first 6 characters, so "abcdefgh" shows as "abcdef". A tap still searches for the full
     * text.
     */
    private void initRecycle_hot() {
        BaseRVAdapter hotAdapter = new BaseRVAdapter(this, hotBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                if (hotBeanList.get(position).getContent().length() > 6) {
                    holder.setTextView(R.id.tv_name, hotBeanList.get(position).getContent().substring(0, 6));
                } else {
                    holder.setTextView(R.id.tv_name, hotBeanList.get(position).getContent());
                }
                holder.getTextView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search = hotBeanList.get(position).getContent();
                        searchGoods();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_search1;
            }
        };
        recyclerRemen.setAdapter(hotAdapter);
    }


    /**
     * Posts the current keyword to the goods search endpoint. On success it swaps in the result
     * list and rebuilds the grid. onFinished then shows either the grid or the keyword panel.
     */
    private void searchGoods() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // Sort order, type and type_status are fixed here. Unlike loadSearchListData, the "type"
        // field from the intent is not used.
        map.put("sort", 1);
        map.put("search", search);
        map.put("type", 1);
        map.put("type_status", 3);
        // The progress dialog is hidden again in onFinished and in onError.
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Goods_searchAll", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        Gson gson = new Gson();
                        seachgoods = gson.fromJson(result, SeachGoods.class);
                        // goodslist now points to a new list object, so a new adapter is built
                        // over it instead of reusing the earlier one.
                        goodslist = seachgoods.getInfo();
                        initRecycle2();
                    } else {
                        // Clearing the list makes onFinished hide the grid and show the keyword
                        // panel again.
                        MyToast("暂无该商品");
                        goodslist.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A non-empty result hides the keyword and history panel and shows the grid. An
                // empty result does the opposite.
                if (goodslist.size() > 0) {
                    llSearchTop.setVisibility(View.GONE);
                    recycler2.setVisibility(View.VISIBLE);
                } else {
                    llSearchTop.setVisibility(View.VISIBLE);
                    recycler2.setVisibility(View.GONE);
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                HideSimpleDialog();
            }
        });
    }

    /**
     * Builds the grid adapter over the current goodslist. Each cell hides three badge views and
     * shows the name, the price with a fixed prefix, and the logo image.
     */
    private void initRecycle2() {
        BaseRVAdapter baseRVAdapter = new BaseRVAdapter(this, goodslist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_goodslist_activity).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_goodslist_lb).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_goodslist_ld).setVisibility(View.GONE);
                holder.setTextView(R.id.tv_goodslist_name, goodslist.get(position).getGoods_name());
                holder.setTextView(R.id.tv_goodslist_price, "乐点" + goodslist.get(position).getPrice());
                Glide.with(SearchLdActivity.this).load(goodslist.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.getView(R.id.rl_item_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the goods detail screen for the tapped item's goods id, with an
                        // empty string and "1" as the last two arguments.
                        startActivity(LDGoodsDetailsActivity.createIntent(SearchLdActivity.this, goodslist.get(position).getGoods_id(), "", "1"));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_seachshopgoods;
            }
        };
        recycler2.setAdapter(baseRVAdapter);

    }

    /**
     * Handles only the back button and the search button, both registered in initview.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // The input is trimmed before the check, so text made only of spaces counts as
                // empty and just shows a toast.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    MyToast("请输入搜索内容");
                } else {
                    search = etSearch.getText().toString().trim();
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed before searching whenever the input method manager
                    // reports it active.
                    if (inputMethodManager.isActive()) {
                        closrKeyboard();
                    }
                    searchGoods();
                }
                break;
        }
    }

    /**
     * Runs through the click binding on img_clean. Clearing is handled entirely by
     * clearSearchList.
     */
    @OnClick(R.id.img_clean)
    void clean(View view) {
        clearSearchList();
    }

    /**
     * Asks the server to empty the search history, then clears the local list and switches the
     * panel to its empty view.
     */
    private void clearSearchList() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // Sends the city and province from the application's stored location along with the type
        // values.
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        map.put("type_status", 3);
        map.put("type", type);
        for (String key : map.keySet()) {
            LogUtil.e("==清空搜索历史参数==：" + key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        XUtil.Post("https://shop-api.example/Api/Api/Index_emptySearch", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==清空搜索历史=：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        MyToast(jsonObject.getString("info"));
                        // historyAdapter is assigned in initRecycle1, and that runs in the same
                        // branch of loadSearchListData that makes img_clean visible.
                        historylist.clear();
                        historyAdapter.notifyDataSetChanged();
                        llSearchlist.setVisibility(View.GONE);
                        img_clean.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
