/*
 * Runs a search screen for either stores or goods, chosen by the "type" extra. It shows hot
 * keywords as tappable tags and the user's search history, and puts results in one of two lists.
 * onCreate reads the extras, sizes the status-bar spacer and, when the network is up, loads
 * history and hot words. Every search trigger (the search button, a hot tag or a history row)
 * first writes the keyword into the shared field search and then calls searchGoodsStore or
 * searchGoods. Each of those posts the keyword with location fields, and its onFinished switches
 * between the ll_search_top panel and the matching result list. A store search reloads the history
 * afterwards, and the clear button empties the history on the server and on screen.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.F2SearchStoreBean;
import com.sellavel.luckee.bean.F3SearchListBean;
import com.sellavel.luckee.bean.SeachGoods;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.FluidLayout;
import com.sellavel.luckee.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SearchActivity extends BaseActivity {

    /**
     * Holds this activity, set in onCreate after binding; the adapters use it as their context and
     * the callbacks use it for MyToast.
     */
    private BaseActivity activity;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler_remen)
    RecyclerView recycler_remen;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.fluid_layout)
    FluidLayout fluid_layout;
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.recycler3)
    RecyclerView recycler3;
    @BindView(R.id.ll_search_top)
    LinearLayout ll_search_top;
    @BindView(R.id.ll_searchlist)
    LinearLayout ll_searchlist;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Overwritten in onCreate from the intent, so this default only lasts until then. A null type
     * makes the search button and hot tags run the goods search, but a history row runs the store
     * search because that branch tests for "2".
     */
    private String type = "1";//1:搜索店铺 2：搜索商品
    /**
     * Replaced from the intent and may become null; only the exact value "1" limits the goods
     * search to store_id.
     */
    private String isstorein = "";//1:本店
    private String store_id = "";//isstorein为1时才有的值
    /**
     * Assigned only in initRecycle1; clearSearchList calls notifyDataSetChanged on it.
     */
    private BaseRVAdapter historyAdapter;
    /**
     * These lists are replaced wholesale by parsed responses, so an adapter built earlier keeps
     * the old list object; that is why the adapters are rebuilt after each load.
     */
    private List<F3SearchListBean.HotBean> hotBeanList = new ArrayList<>();
    private List<F3SearchListBean.HistoryBean> historylist = new ArrayList<>();
    private List<F2SearchStoreBean.InfoBean> dianList = new ArrayList<>();
    private List<SeachGoods.InfoBean> goodslist = new ArrayList<>();

    /**
     * Lets genTag run only on the first successful history load; the history reloads after every
     * store search, and running genTag again would add a second copy of each hot label.
     */
    private boolean isFirst = true;
    private SeachGoods seachgoods;
    /**
     * Defaults to 0 when the extra is missing and is forwarded to the history, goods-search and
     * clear requests.
     */
    private int type_status = 0;


    /**
     * Set in onCreate before super.onCreate, so getPageName already returns it while the base
     * class runs its own onCreate.
     */
    private String pageName = null;//统计Activity或帧片名字


    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; it is null when the caller passes no "type" extra.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {

        }
        pageName = "page_shop_search";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // the views used below would be null otherwise.
        ButterKnife.bind(this);
        activity = this;
        type_status = getIntent().getIntExtra("type_status", 0);
        isstorein = getIntent().getStringExtra("isstorein");
        store_id = getIntent().getStringExtra("store_id");
        if ("1".equals(type)) {
            et_search.setHint("请输入店铺名");
        } else {
            et_search.setHint("请输入商品名");
        }
        // The spacer view is resized to getStatusBarHeight only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = statusview.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            statusview.setLayoutParams(layoutParams);
        }
        // Runs before the network check, so the goods grid is configured even when offline.
        initview();

        // 判断网络是否可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline, only a toast is shown; no history is loaded and nothing here retries later.
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            loadSearchListData();
            // Attaches an adapter over the still-empty dianList so recycler2 has one before any
            // store search.
            initRecycle2();
        }
    }


    private void initview() {
        // Goods results show in a two-column vertical grid; initRecycle3 only swaps the adapter
        // and relies on this layout manager.
        recycler3.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recycler3.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
    }

    /**
     * Adds one TextView per hot keyword. Each label stores its index as its tag, and the click
     * reads the keyword back by that index. For example, the third label has tag 2, so tapping it
     * sets search to hotBeanList.get(2).getContent().
     */
    private void genTag(final List<F3SearchListBean.HotBean> hotBeanList) {
        fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < hotBeanList.size(); i++) {
            final TextView label = new TextView(this);
            label.setTag(i);
            label.setText(hotBeanList.get(i).getContent());
            label.setTextSize(13f);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("==点击了是==", hotBeanList.get((int) v.getTag()).getContent());
                    // The shared search field must be set before the call because both search
                    // methods read it instead of taking a parameter.
                    search = hotBeanList.get((int) v.getTag()).getContent();
                    if ("1".equals(type)) {
                        ActivityInfoStrings.sendNormalEvent("shop_search_hot_click", "keyword", search);
                        searchGoodsStore();
                    } else {
                        ActivityInfoStrings.sendNormalEvent("goods_search_hot_click", "keyword", search);
                        searchGoods();
                    }
                }
            });
            label.setBackgroundResource(R.drawable.text_bg);
            label.setTextColor(getResources().getColor(R.color.text666));
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 12 px gap is not scaled to screen density.
            params.setMargins(12, 12, 12, 12);
            fluid_layout.addView(label, params);
        }
    }


    /**
     * 加载历史搜索数据
     */
    private void loadSearchListData() {

        // Unlike the search methods, this request does not check for a login first; an empty token
        // is sent as it is.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        map.put("type_status", type_status);

        Set<String> keys = map.keySet();

        // Logs every request parameter except the token.
        for (String str : keys) {
            if ("token".equals(str)) {
                continue;
            }
            LogUtil.e("==搜索历史参数==：" + str + ":" + map.get(str));
        }

        // Cleared before the request, so if the reply fails or cannot be parsed, onFinished sees
        // an empty list and shows the empty hint.
        historylist.clear();
        String path = "https://api.shop.example/Api/Api/Index_searchList";
        XUtil.Post(path, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==搜索历史=：" + result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);

                    // getString throws JSONException when "re" is absent; the catch below then
                    // leaves the lists as they are.
                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        F3SearchListBean infobean = new Gson().fromJson(result, F3SearchListBean.class);

                        // Both lists are replaced by the response's lists rather than copied into
                        // the existing ones.
                        hotBeanList = infobean.getHot();

                        historylist = infobean.getHistory();
                        if (isFirst) {
                            //设置热门搜索
                            genTag(hotBeanList);
                            isFirst = false;
                        }

                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(SearchActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        // Any other code shows the server's "info" message.
                        activity.MyToast(object.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Picks the history layout. An empty list hides the list and the clean button and
                // shows tv_empty; otherwise the adapter is rebuilt over the current historylist.
                if (historylist.size() == 0) {
                    ll_searchlist.setVisibility(View.GONE);
                    img_clean.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_searchlist.setVisibility(View.VISIBLE);
                    img_clean.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // A new adapter is needed because historylist may now be a different object
                    // from the one the old adapter holds.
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
     * 搜索历史适配器
     */
    private void initRecycle1() {

        // Each history row is a vertical list item; its click reads historylist at tap time using
        // the captured position.
        recycler1.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new BaseRVAdapter(activity, historylist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_search2;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_text).setText(historylist.get(position).getContent());
                holder.getTextView(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the shared keyword before dispatching, the same as the hot tags and
                        // the search button.
                        search = historylist.get(position).getContent();
                        if ("2".equals(type)) {
                            searchGoods();
                            ActivityInfoStrings.sendNormalEvent("goods_search_history_click", "keyword", search);
                        } else {
                            ActivityInfoStrings.sendNormalEvent("shop_search_history_click", "keyword", search);
                            searchGoodsStore();
                        }
                    }
                });
            }
        };
        recycler1.setAdapter(historyAdapter);
    }

    /**
     * The single keyword shared by all triggers and both search requests; it keeps its last value
     * between searches.
     */
    private String search = "";

    /**
     * 搜索店铺
     */
    private void searchGoodsStore() {

        Map<String, Object> map = new HashMap<String, Object>();
        // With no token, the user is sent to the login screen and this screen closes without any
        // request.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }

        map.put("keyword", search);
        // starJ carries the longitude and starW the latitude from the application's location bean.
        map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        // Sends the page field, which starts at 0.
        map.put("page", page);

        Set<String> keys = map.keySet();

        for (String str : keys) {
            if ("token".equals(str)) {
                continue;
            }
            LogUtil.e("==搜索参数==：" + str + ":" + map.get(str));
        }
        // The dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        String path = "https://api.shop.example/Api/Api/Faxian_sousuo";
        XUtil.Post(path, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Cleared first, so a non-"1" code or a parse failure leaves the list empty and
                // onFinished shows the top panel.
                dianList.clear();
                LogUtil.e("==搜索=：" + result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);

                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        F2SearchStoreBean infobean = new Gson().fromJson(result, F2SearchStoreBean.class);
                        dianList = infobean.getInfo();


                    } else {
                        activity.MyToast("找不到相关店铺");
                    }
                    // Reloads the history after both a hit and a miss, so the new keyword appears;
                    // it is skipped only when the JSON fails to parse.
                    loadSearchListData(); //加载历史搜索记录
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // With results, the top panel is hidden and recycler2 gets a fresh adapter,
                // because dianList now points at the response's list; without results the top
                // panel returns.
                if (dianList.size() > 0) {
                    ll_search_top.setVisibility(View.GONE);
                    recycler2.setVisibility(View.VISIBLE);
                    initRecycle2();
                } else {
                    ll_search_top.setVisibility(View.VISIBLE);
                    recycler2.setVisibility(View.GONE);
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }


    private int page = 0;

    /**
     * Builds the store result list. Each row shows the logo, name, rating, average spend and
     * distance, and a click opens VideoPlayerNewActivity with the store's id and name.
     */
    private void initRecycle2() {

        recycler2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        BaseRVAdapter adapter = new BaseRVAdapter(activity, dianList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home2_product;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(dianList.get(position).getLogo()).into(holder.getImageView(R.id.img_logo));
                //设置店铺名
                holder.setTextView(R.id.tv_name, dianList.get(position).getName());
                //评分
                holder.setTextView(R.id.tv_pingfen, dianList.get(position).getPinjun());
                //人均
                holder.setTextView(R.id.tv_link, "人均:" + dianList.get(position).getLink());

                //评分
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.star);
                // pinjun must be a numeric string, because Double.parseDouble throws
                // NumberFormatException otherwise; for example "4.5" gives 4.5 stars.
                ratingBar.setStar((float) Double.parseDouble(dianList.get(position).getPinjun()));
                //距离
                if (!"米".equals(dianList.get(position).getJuli())) {
                    holder.setTextView(R.id.tv_jili, dianList.get(position).getJuli());
                }
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, VideoPlayerNewActivity.class)
                                .putExtra("storeid", dianList.get(position).getStore_id())
                                .putExtra("storeName", dianList.get(position).getName())
                        );
                    }
                });

            }
        };
        recycler2.setAdapter(adapter);

    }


    /**
     * 搜索商品
     */
    private void searchGoods() {
        Map<String, Object> map = new HashMap<String, Object>();

        // Same login rule as the store search: with no token, open the login screen, close this
        // one and send nothing.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }

        // Sort 1 and goods_type 3 are fixed for every goods search.
        map.put("sort", 1);
        map.put("search", search);
        // When isstorein is "1", the request uses type 2 with the caller's store_id; otherwise it
        // uses type 1 with store_id 0. This request "type" is separate from the activity's type
        // field.
        if ("1".equals(isstorein)) {
            map.put("type", 2);
            map.put("store_id", store_id);
        } else {
            map.put("type", 1);
            map.put("store_id", 0);
        }
        map.put("type_status", type_status);
        map.put("goods_type", 3);
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());

        showSimpleDialog(false);
        String path = "https://api.shop.example/Api/Api/Goods_searchAll";
        XUtil.Post(path, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==搜索普通商品结果==", result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // On a hit, goodslist is replaced and a new adapter is attached at once inside
                    // onSuccess.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        seachgoods = gson.fromJson(result, SeachGoods.class);
                        goodslist = seachgoods.getInfo();
                        initRecycle3();
                    } else {
                        MyToast("找不到相关商品");
                        // Clearing the list leaves goodslist empty, so onFinished shows the top
                        // panel and hides the grid.
                        goodslist.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                super.onFinished();
                // Shows the grid only when at least one goods item came back.
                if (goodslist.size() > 0) {
                    ll_search_top.setVisibility(View.GONE);
                    recycler3.setVisibility(View.VISIBLE);
                } else {
                    ll_search_top.setVisibility(View.VISIBLE);
                    recycler3.setVisibility(View.GONE);
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Hides the loading dialog here as well as in onFinished.
                HideSimpleDialog();
            }
        });

    }

    /**
     * Builds a goods adapter over the current goodslist; recycler3's grid layout comes from
     * initview.
     */
    private void initRecycle3() {


        BaseRVAdapter adapter = new BaseRVAdapter(this, goodslist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_seachshopgoods;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {


                holder.setTextView(R.id.tv_goodslist_name, goodslist.get(position).getGoods_name());
                // The price is shown with a "¥ " prefix.
                holder.setTextView(R.id.tv_goodslist_price, "¥ " + goodslist.get(position).getPrice());
                // An empty or null amount is shown as 0; for example money_lbei "5" shows "乐贝5"
                // and "" shows "乐贝0".
                if (!TextUtils.isEmpty(goodslist.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + goodslist.get(position).getMoney_lbei());
                } else {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                }
                if (!TextUtils.isEmpty(goodslist.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点" + goodslist.get(position).getMoney_ldian());
                } else {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                }
                Glide.with(SearchActivity.this).load(goodslist.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.getView(R.id.rl_item_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail screen for this goods_id, with the remaining
                        // arguments fixed.
                        startActivity(GoodsDetailsActivity.createIntent(activity, goodslist.get(position).getGoods_id(), "", "1", "0"));
                    }
                });
            }
        };
        recycler3.setAdapter(adapter);

    }


    @OnClick(R.id.img_back)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.tv_search)
    void search(View view) {
        // Whitespace-only input such as "   " trims to empty, so only a toast is shown.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            MyToast("请输入搜索内容");
        } else {
            search = et_search.getText().toString().trim();
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method manager reports it is active.
            if (im.isActive()) {
                // 隐藏键盘
                closrKeyboard();
            }
            // Sends an analytics event with the keyword, then runs the store search for type "1"
            // and the goods search for anything else.
            if ("1".equals(type)) {
                ActivityInfoStrings.sendNormalEvent("shop_search_search", "keyword", search);
                searchGoodsStore();
            } else {
                ActivityInfoStrings.sendNormalEvent("goods_search_search", "keyword", search);
                searchGoods();
            }
        }

    }

    @OnClick(R.id.img_clean)
    void clean(View view) {
        clearSearchList();
    }

    /**
     * 清空搜索历史
     */
    private void clearSearchList() {

        Map<String, Object> map = new HashMap<String, Object>();
        // Clearing also needs a token and goes to the login screen without one.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // Sends the same type and type_status as the history load, so the server clears that same
        // history.
        map.put("type", type);
        map.put("type_status", type_status);

        Set<String> keys = map.keySet();

        for (String str : keys) {
            if ("token".equals(str)) {
                continue;
            }
            LogUtil.e("==清空搜索历史参数==：" + str + ":" + map.get(str));
        }

        String path = "https://api.shop.example/Api/Api/Index_emptySearch";
        XUtil.Post(path, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==清空搜索历史=：" + result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    String re = object.getString("re");
                    // On success, the server message is shown, the local list is emptied and the
                    // empty state is shown. This relies on historyAdapter having been built by
                    // initRecycle1.
                    if ("1".equals(re)) {
                        activity.MyToast(object.getString("info"));
                        historylist.clear();
                        historyAdapter.notifyDataSetChanged();
                        ll_searchlist.setVisibility(View.GONE);
                        img_clean.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);

                    } else {
                        // On failure, only the server message is shown and the visible history
                        // stays.
                        activity.MyToast(object.getString("info"));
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
