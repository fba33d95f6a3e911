/*
 * Shows the signed-in user's shipping addresses in a list and lets each row be made the default,
 * deleted or edited. A row can also be returned to the caller as the chosen address, but only when
 * the screen was opened with from equal to "1". onCreate registers a receiver for the update
 * broadcast and, if the network is up, calls initData, which posts the saved token to the list
 * endpoint. A successful load replaces infoBeanList and builds a fresh adapter in initView. Row
 * actions go through clickMore_delete, which patches infoBeanList and the adapter locally on
 * success instead of reloading. A re value of "-1" from either request opens the login screen and
 * closes this one.
 */
package com.sellavel.luckee.activity.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.AddAddressBean;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_address_null)
    RelativeLayout rl_address_null;
    private BaseActivity activity;
    private BaseRVAdapter adapter;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the delete confirmation so its button callbacks can cancel it; each delete tap
     * replaces it with a new dialog.
     */
    private SimpleDialog simpleDialog;
    /**
     * Read from the "from" intent extra in onCreate, where getStringExtra gives null if the extra
     * is absent; only the value "1" turns row taps into a selection result.
     */
    private String from = "";
    /**
     * Backs the adapter: initData replaces this reference with the parsed list, which is why
     * initView must build a new adapter over it, while clickMore_delete edits entries in place by
     * position.
     */
    private List<AddAddressBean.InfoBean> infoBeanList = new ArrayList<>();
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        activity=this;
        from = getIntent().getStringExtra("from");
        actionbar.setData("我的收货地址", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is passed to the translucent action bar only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        //注册广播接收者// 修改/添加地址
        broadcastReceiver =
                BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{"com.leiapp.constants.update_consignee"}, this);

        // When offline only a toast is shown and no request is made; the receiver is already
        // registered, so a later update broadcast still triggers a load.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            initData();
        }
    }

    /**
     * Shows the progress dialog, which onFinished hides after success or error. The reply's re
     * field picks the outcome: "1" shows the list, "-1" means the login expired, and any other
     * value or unparsable JSON shows the empty-address view.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_addressList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===地址列表===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if (re.equals("1")) {
                        recycler.setVisibility(View.VISIBLE);
                        rl_address_null.setVisibility(View.GONE);
                        // The whole reply is parsed again with Gson; its info array becomes the
                        // new backing list.
                        AddAddressBean addAddressBean = new Gson().fromJson(result, AddAddressBean.class);
                        infoBeanList = addAddressBean.getInfo();
                        // initView runs again after every successful load, replacing both the
                        // layout manager and the adapter.
                        initView();
                    }else if("-1".equals(jsonObject.optString("re"))){
                        ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
                        Intent intent = new Intent(AddressActivity.this,GuideLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }  else {
                        // Any other re value clears the action bar's right item and shows the
                        // server's info text as the toast.
                        actionbar.setRight(null);
                        MyToast(info);
                        recycler.setVisibility(View.GONE);
                        rl_address_null.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recycler.setVisibility(View.GONE);
                    rl_address_null.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }

    /**
     * Builds a vertical list whose adapter binds each item from infoBeanList by position. Each
     * bind installs four click listeners that capture that position, so they act on whatever entry
     * sits at that index when tapped.
     */
    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRVAdapter(this, infoBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_address;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                final TextView tv_name = holder.getTextView(R.id.tv_name);
                final TextView tv_phone = holder.getTextView(R.id.tv_phone);
                final TextView tv_address = holder.getTextView(R.id.tv_address);
                // A moren value of "1" marks the default address with the selected icon and the
                // default label; any other value gets the unselected icon and hides the label.
                if (infoBeanList.get(position).getMoren().equals("1")) {
                    holder.setImageResource(R.id.img_moren, R.drawable.ic_home_selected);
                    holder.getTextView(R.id.tv_ismoren).setVisibility(View.VISIBLE);
                } else {
                    holder.setImageResource(R.id.img_moren, R.drawable.ic_home_unselected);
                    holder.getTextView(R.id.tv_ismoren).setVisibility(View.GONE);
                }
                tv_name.setText(infoBeanList.get(position).getConsignee());
                tv_phone.setText(infoBeanList.get(position).getTelephone());
                // The four parts are joined with no separator, so province "A", city "B", address
                // "C" and place "D" show as "ABCD".
                tv_address.setText(infoBeanList.get(position).getProvince()
                        + infoBeanList.get(position).getCity()
                        + infoBeanList.get(position).getAddress()
                        + infoBeanList.get(position).getPlace());
                holder.getView(R.id.ll_ismoren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already the default only shows a toast, so no
                        // request is sent for it.
                        if (infoBeanList.get(position).getMoren().equals("1")) {
                            MyToast("已是默认地址");
                            return;
                        }
                        // Type "4" asks the server to make this row the default.
                        clickMore_delete("设置中", infoBeanList.get(position).getAid(), "4", position);
                    }
                });
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor is opened with startActivity, not for a result, so the list
                        // refreshes only when the update broadcast arrives.
                        startActivity(AddNewAddressActivity.createIntent(AddressActivity.this, "编辑地址", true, infoBeanList.get(position).getAid(), infoBeanList.get(position)));

                    }
                });
                holder.getTextView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion needs confirmation; the positive button sends type "3" for this
                        // row and then closes the dialog.
                        simpleDialog = new SimpleDialog(AddressActivity.this, "是否要删除该条地址", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }

                            @Override
                            public void onPosBtnClick() {
                                clickMore_delete("删除中", infoBeanList.get(position).getAid(), "3", position);
                                simpleDialog.cancel();
                            }
                        });
                        simpleDialog.show();
                    }
                });
                holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps return a result only when from is "1"; the result Intent
                        // carries the row's bean under "addressBean", and the screen closes.
                        if("1".equals(from)){
                            if (!from.equals("")) {
                                AddAddressBean.InfoBean infoBean = infoBeanList.get(position);
                                Intent handIntent = new Intent();
                                handIntent.putExtra("addressBean",infoBean);
                                setResult(Activity.RESULT_OK,handIntent);
                                finish();
                            }
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate so no reload is triggered after the screen is
        // gone.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    @OnClick(R.id.tv_add)
    void addaddress(View view) {
        // Opens the editor in add mode with an empty aid and no bean.
        startActivity(AddNewAddressActivity.createIntent(this, "新增收货地址", false, ""));
    }

    /**
     * 地址设置默认 删除地址
     * type 3 删除  4 设为默认
     */
    public void clickMore_delete(String title, String aid, String type, final int position) {
        // Sends the token, aid and type to the change endpoint. On re "1" it mirrors the change
        // locally: type "3" removes the row at position through the adapter, and any other type
        // makes position the only entry with moren "1". For example, with three rows and position
        // 1, the loop sets moren to "0", "1", "0".
        Map<String, Object> map = new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        // aid is turned into a string; a null aid becomes the text "null".
        map.put("aid", ("" + aid));
        map.put("type", type);
        Set<String> keySet = map.keySet();
        if (keySet != null) {
            for (String key : keySet) {
                // The token's value is logged as "***"; aid and type are logged as they are.
                Object value = "token".equals(key) ? "***" : map.get(key);
                LogUtils.e("====地址设置默认、删除====" + key, ":" + value + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_changeAddress", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==地址设置默认、删除=--", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if (re.equals("1")) {
                        if (type.equals("3")) {
                            adapter.removeData(position);
                        } else {
                            for (int i = 0; i < infoBeanList.size(); i++) {
                                AddAddressBean.InfoBean infoBean = infoBeanList.get(i);
                                if (position == i) {
                                    infoBean.setMoren("1");
                                } else {
                                    infoBean.setMoren("0");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // If the list has become empty, the screen switches to the empty-address
                        // view.
                        if(infoBeanList.size() == 0){
                            recycler.setVisibility(View.GONE);
                            rl_address_null.setVisibility(View.VISIBLE);
                        }
                        // The server's info text is shown after either action succeeds.
                        MyToast(jsonObject.optString("info"));
                    }else if("-1".equals(jsonObject.optString("re"))){
                        ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
                        Intent intent = new Intent(AddressActivity.this,GuideLoginActivity.class);
                        startActivity(intent);
                        finish();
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
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
            }
        });

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the update action is handled: the list is cleared and then fetched again from the
        // server.
        if (intent.getAction().equals("com.leiapp.constants.update_consignee")) {
            infoBeanList.clear();
            initData();
        }
    }

}
