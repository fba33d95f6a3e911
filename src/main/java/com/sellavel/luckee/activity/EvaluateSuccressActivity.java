/*
 * Shown after a review is accepted. It posts the saved token to the recommendation endpoint and,
 * when the reply carries re "1", parses it with Gson into a list of recommended goods. Once the
 * request finishes, the recommendation section appears as a two-column grid if that list is
 * non-empty and is hidden otherwise. An expired login ("-1") sends the user to the login screen.
 * The shop button returns to MainActivity at tab 0.
 */
package com.sellavel.luckee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.TuiJianGoodBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateSuccressActivity extends BaseActivity implements ActionBarClickListener , View.OnClickListener {


    /**
     * Filled only from a reply with re "1". It stays null otherwise, and onFinished treats null
     * the same as an empty list. The field shares its name with the bean class, so the class is
     * written fully qualified where the reply is parsed.
     */
    private List<TuiJianGoodBean.InfoBean> TuiJianGoodBean;

    TranslucentActionBar actionbar;
     RecyclerView recycler ;
    TextView tv_goshop;
    LinearLayout ll_tuijian ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_succress);
        // initView must run before the action bar is configured, because it assigns actionbar and
        // the other view fields via findViewById.
        initView();
        actionbar.setData("评价成功", R.drawable.ic_left_back, "返回",0, null,this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        loadData();

        tv_goshop.setOnClickListener(this);
    }

    private void initView() {
        actionbar = (TranslucentActionBar) findViewById(R.id.actionbar);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tv_goshop = (TextView) findViewById(R.id.tv_goshop);
        ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
    }

    private void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Goods_tuiGoods", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======推荐商品=======", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    if (re.equals("1")){
                        Gson gson = new Gson();
                        TuiJianGoodBean = gson.fromJson(result, com.sellavel.luckee.bean.TuiJianGoodBean.class).getInfo();
                    }else if ("-1".equals(object.optString("re"))) {

                        MyToast("登录过期，请重新登录");
                        startActivity(new Intent(EvaluateSuccressActivity.this, GuideLoginActivity.class));
                        finish();
                       
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Deciding visibility here covers success, login expiry and errors alike, since
                // the list is set only on re "1". The grid adapter is created only when there are
                // items to show.
                if (TuiJianGoodBean != null && TuiJianGoodBean.size() > 0){
                    ll_tuijian.setVisibility(View.VISIBLE);
                    initRecycler();
                }else{
                    ll_tuijian.setVisibility(View.GONE);
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Each cell shows the item's name, its price prefixed with the yuan sign, and its logo. Items
     * are read from the field list by position at bind time.
     */
    private void initRecycler() {
         recycler.setLayoutManager(new GridLayoutManager(EvaluateSuccressActivity.this,2, GridLayoutManager.VERTICAL,false));
        recycler.setAdapter(new BaseRVAdapter(this,TuiJianGoodBean) {
            @Override
            public void onBind(BaseViewHolder baseViewHolder, final int position) {
                baseViewHolder.setTextView(R.id.tv_name, TuiJianGoodBean.get(position).getGoodsName() );
                baseViewHolder.setTextView(R.id.tv_price, "￥"+TuiJianGoodBean.get(position).getPrice() );

                Glide.with(EvaluateSuccressActivity.this).load(TuiJianGoodBean.get(position).getLogoPic()).into(baseViewHolder.getImageView(R.id.pic));
                baseViewHolder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens GoodsDetailsActivity for the id of the item bound to this cell;
                        // position is final so the listener can capture it.
                        startActivity(GoodsDetailsActivity.createIntent(EvaluateSuccressActivity.this,TuiJianGoodBean.get(position).getGooodsId(),"","1","0"));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_tuijiangoods;
            }
        });
    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.tv_goshop:
                // CURRENT_INDEX 0 selects the first tab of MainActivity; this screen then closes.
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("CURRENT_INDEX", 0);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
