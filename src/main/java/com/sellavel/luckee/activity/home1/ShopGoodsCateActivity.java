/*
 * Shows a store's product categories as an expandable two-level list. onCreate binds views and,
 * when the network is available, initData posts the login token and store id. A reply whose "re"
 * is "1" is parsed with Gson into the shared list, and then initList builds the adapter. Tapping a
 * top-level row toggles its is_check flag and redraws, which shows or hides that row's nested
 * sub-category list. Tapping a sub-category opens ShopGoodsListActivity, and the "all" row opens
 * ShopAllGoodsListActivity; both receive the store id. With no saved token, the activity opens
 * GuideLoginActivity and finishes.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShopGoodsCateBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*商品分类*/
public class ShopGoodsCateActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.rl_shopgoodscate_all)
    RelativeLayout rlShopgoodscateAll;
    @BindView(R.id.ry_shopgoodscate)
    RecyclerView ryShopgoodscate;
    /**
     * Created only after a successful response, so it stays null until then.
     */
    private BaseRVAdapter adapter;
    /**
     * Shared by the request callback, which replaces it with the server's categories, and by the
     * adapters, which read it by position and flip its is_check flags.
     */
    private List<ShopGoodsCateBean.InfoBean> list=new ArrayList<>();
    private String storeId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acttivity_shopgoodscate);
        ButterKnife.bind(this);
        actionbar.setData("商品分类",R.drawable.ic_left_back,"返回",0,null,this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar .setStatusBarHeight  (getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        // The id arrives under the extra key "storeId" but is forwarded to the next screens under
        // "store_id"; getStringExtra returns null if the extra is absent.
        storeId=getIntent().getStringExtra("storeId");
        // When offline, only a toast is shown: no request is made, no adapter is set, and this
        // class does not retry.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        }else {
            initData();
        }
        // initData only starts the request; the adapter is attached later in initList, so the
        // layout manager set here is what it uses.
        ryShopgoodscate.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The token check comes before any request, so a logged-out user is redirected and the
        // activity finishes without a network call.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this,GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("store_id", storeId);

        for (String key : params.keySet()) {
            // the login token is masked in the log
            LogUtils.e("==参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        // The list is cleared before the request, and a successful reply then replaces the whole
        // reference.
        list.clear();
        // The progress dialog shown here is hidden again in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Store_storeCate", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("商铺分类",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "re" is missing; the catch below then
                    // leaves the list empty and no adapter is built.
                    String re = jsonObject.getString("re");
                    // Any other "re" value is ignored without a message, so the screen stays
                    // empty.
                    if ("1".equals(re)) {
                        ShopGoodsCateBean mGoodsCateBean = new Gson().fromJson(result,ShopGoodsCateBean.class);
                        // initList must run after this assignment, because the adapters read the
                        // list field as it stands when they bind.
                        list = mGoodsCateBean.getInfo();
                        initList();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void initList() {
        // A new adapter is built on each successful load, and it is the one the toggle listener
        // below refreshes.
        adapter=new BaseRVAdapter(this,list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_goodscate;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_itemgoodscate_name,list.get(position).getClassname());
                RecyclerView recyclerView=(RecyclerView) holder.getView(R.id.rl_fenlei);
                // Each bind gives the nested RecyclerView a fresh layout manager and adapter,
                // because a reused holder may have shown another category's sub-list.
                recyclerView.setLayoutManager(new LinearLayoutManager(ShopGoodsCateActivity.this,LinearLayoutManager.VERTICAL,false));
                // final so the click listener inside the nested adapter can read it.
                final List<ShopGoodsCateBean.InfoBean.TwoBean> twolist=list.get(position).getTwo();
                BaseRVAdapter baseRVAdapter=new BaseRVAdapter(ShopGoodsCateActivity.this,twolist) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_shopfenlei_layout;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder,  final int position) {
                        holder.setTextView(R.id.tv_fenlei,twolist.get(position).getClassname());
                        holder.getView(R.id.ll_fenlei).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShopGoodsCateActivity.this,ShopGoodsListActivity.class);
                                intent.putExtra("cateId",twolist.get(position).getId());
                                intent.putExtra("store_id",storeId);
                                startActivity(intent);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(baseRVAdapter);
                // is_check decides the row's state: true shows the sub-list with a down arrow,
                // false hides it with a right arrow.
                if (list.get(position).is_check()){
                    recyclerView.setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.img_right,R.mipmap.ic_down_next);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    holder.setImageResource(R.id.img_right,R.mipmap.ic_right_next);
                }
                holder.getView(R.id.rl_item_shopgoodscate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping a collapsed row sets is_check to true, and the full
                        // refresh rebinds it expanded; a second tap collapses it. Other rows'
                        // flags are untouched, so several rows can be open at once.
                        list.get(position).setIs_check(!list.get(position).is_check());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        ryShopgoodscate.setAdapter(adapter);

    }

    @OnClick(R.id.rl_shopgoodscate_all)
    void Click(View view){
     switch (view.getId()){
         case R.id.rl_shopgoodscate_all:
             Intent intent = new Intent(ShopGoodsCateActivity.this,ShopAllGoodsListActivity.class);
             intent.putExtra("store_id",storeId);
             startActivity(intent);
             break;
     }
    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
