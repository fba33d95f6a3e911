/*
 * Shows the steps of a shipment in a list, with data fetched by this adapter through
 * BaseRecyclerAdapter's loadData hook. loadData posts the login token, the order id as messageId
 * and type 4 to the backend. When the reply's "re" field is "1", it parses the reply with Gson and
 * passes the step list to the listener under TAG. bindViewHolder then draws each step, marking the
 * first one in green with the selected dot and the rest in grey.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.bean.LogisticsBean;
import com.sellavel.luckee.impl.ITaskFinishListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsAdapter extends BaseRecyclerAdapter<LogisticsBean.InfoBean.DataBean> {

    static final String TAG = "NoticeAdapter";

    /**
     * Sent to the server as the messageId parameter in loadData.
     */
    private String orderId;

    public LogisticsAdapter(Context context, List<LogisticsBean.InfoBean.DataBean> data,String orderId) {
        super(context, data, R.layout.item_logisyics);
        this.orderId=orderId;
    }

    @Override
    protected void setPageSize(int page) {

    }

    @Override
    protected void bindViewHolder(int i, com.sellavel.luckee.base.RecyclerViewHolder holder) {
        ImageView iv_dian=(ImageView) holder.getView(R.id.iv_dian,false);
        TextView tv_name=(TextView) holder.getView(R.id.tv_name,false);
        TextView tv_time=(TextView) holder.getView(R.id.tv_time,false);

        LogisticsBean.InfoBean.DataBean dataBean=getItem(i);

        tv_name.setText(dataBean.getAcceptStation());
        tv_time.setText(dataBean.getAcceptTime());

        // Only the entry at position 0 gets the selected dot and green text; every other position
        // is reset to the normal dot and grey, which also undoes the highlight on recycled
        // holders.
        if (i==0){
            iv_dian.setBackgroundResource(R.drawable.ic_home_logis_selected2x);
            tv_name.setTextColor(context.getResources().getColor(R.color.green));
            tv_time.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            iv_dian.setBackgroundResource(R.drawable.ic_home_logis_normal2x);
            tv_name.setTextColor(context.getResources().getColor(R.color.text153));
            tv_time.setTextColor(context.getResources().getColor(R.color.text153));
        }
    }


    @Override
    protected void loadData(int i, final ITaskFinishListener taskFinishListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("messageId",orderId);
        map.put("type", 4);
        XUtil.Post("https://app-backend.example/Api/Api/Member_systemInfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======商品物流详情========", result);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(result);
                    // optString returns "" when "re" is missing, so a reply without it fails the
                    // check below rather than throwing.
                    String re = object.optString("re");
                    // For any other "re" value the listener is never called, and no error is
                    // reported through it.
                    if (re.equals("1")) {
                        // The reply is parsed twice: first with org.json, only to read the status,
                        // and then with Gson into the full bean.
                        LogisticsBean storeBean = new Gson().fromJson(result, LogisticsBean.class);
                        taskFinishListener.onSuccess(TAG, storeBean.getInfo().getData());

                    }
                } catch (JSONException e) {
                    // Malformed JSON only prints a stack trace, and the listener gets no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

}
