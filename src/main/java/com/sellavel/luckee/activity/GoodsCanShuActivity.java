/*
 * Shows a product's parameter list. onCreate reads the goodsId extra, and loadData posts it with
 * the stored token. On a reply with re "1", the Gson-parsed info and its can_detail list are
 * stored. The RecyclerView is built in onFinished rather than onSuccess, and only once infoBean is
 * set, so an error or a non-success reply leaves the list empty. Both bottom buttons close the
 * screen.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.GoodsCanShuBean;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:产品参数
 */

public class GoodsCanShuActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rl_canshu)
    RecyclerView rlCanshu;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_out)
    TextView tvOut;

    /**
     * Non-null only after a successful reply; onFinished uses it as the sign that data arrived.
     */
    private GoodsCanShuBean.InfoBean infoBean;
    private List<GoodsCanShuBean.InfoBean.CanDetailBean> datalist = new ArrayList<>();
    /**
     * Taken from the goodsId Intent extra; it is null if the caller did not supply one.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_canshu);
        ButterKnife.bind(this);

        goodsId = getIntent().getStringExtra("goodsId");
        initView();
        loadData();
    }

    private void loadData() {
        Map<String,Object> map = new HashMap<>();
        // Without a token the user is sent to GuideLoginActivity and this screen finishes, so
        // returning from login does not come back here.
        if(TextUtils.isEmpty(Prefer.getInstance().getToken())){
            ToastUtils.showToast(this,"请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }else{
            map.put("token",Prefer.getInstance().getToken());
        }
        map.put("goodsId",goodsId);
        Set<String> set = map.keySet();
        Iterator<String> it = set.iterator();
        // Logs each request parameter, replacing the token's value with "***".
        while (it.hasNext()){
            String s = it.next();
            LogUtils.e("==产品参数参数===",s+":"+("token".equals(s) ? "***" : map.get(s)));
        }
        XUtil.Post("https://api.example/Api/Api/Goods_getCpcanshu",map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==产品参数==",result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    // getString throws JSONException when re is absent; the catch below only
                    // prints the trace, so the screen stays empty.
                    String re = jObject.getString("re");
                    if("1".equals(re)){
                        Gson gson = new Gson();
                        GoodsCanShuBean bean = gson.fromJson(result,GoodsCanShuBean.class);
                        infoBean = bean.getInfo();
                        datalist = bean.getInfo().getCan_detail();
                    } else{
                        String info = jObject.optString("info");
                        ToastUtils.showToast(GoodsCanShuActivity.this,info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs at the end of the request whatever its outcome, but builds the list only
                // when a success reply has set infoBean.
                if(infoBean != null){
                    srtdata();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

    /**
     * Installs a vertical list with one item_layout_canshu row per parameter, each showing its
     * title and detail read from the datalist field by position.
     */
    private void srtdata() {
        rlCanshu.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rlCanshu.setAdapter(new BaseRVAdapter(this,datalist) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_canshu_type,datalist.get(position).getCan_title());
                holder.setTextView(R.id.tv_canshu_num,datalist.get(position).getCan_detail());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_layout_canshu;
            }
        });
    }

    private void initView() {
        tvOut.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_out and tv_next both just finish the activity.
        switch (v.getId()){
            case R.id.tv_out:
                finish();
                break;
            case R.id.tv_next:
                finish();
                break;
        }
    }
}
