/*
 * A city picker. onCreate runs four steps in order: show the located city, parse and sort the city
 * list, render the grouped list, and build the letter index. initIndex depends on the indexList
 * that initData fills. Tapping the located city or a listed city calls chooseCity. chooseCity
 * writes the city and province into the app-wide location bean, saves it, and returns RESULT_OK
 * with the "city" extra.
 */
package com.sellavel.luckee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.IndexBar.bean.BaseIndexPinyinBean;
import com.sellavel.luckee.IndexBar.helper.IIndexBarDataHelper;
import com.sellavel.luckee.IndexBar.helper.IndexBarDataHelperImpl;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：按拼音首字母分组的城市列表，右侧字母索引；选中后保存为当前城市并返回给首页（extra "city"）
 */
public class SelectCityActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tv_sc_city_current)
    TextView tv_current;
    @BindView(R.id.rv_sc_city)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sc_city_index)
    LinearLayout ll_index;

    /**
     * Sorted in initData, then shared by the adapter and the index click scan, so positions in it
     * are list positions.
     */
    private List<CityBean> cityList = new ArrayList<>();
    /**
     * Index tags collected by the helper in initData; each tag becomes one letter view.
     */
    private List<String> indexList = new ArrayList<>();
    /**
     * Kept so that index clicks can scroll with scrollToPositionWithOffset.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_select_city);
        ButterKnife.bind(this);
        actionbar.setData("选择城市", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        initCurrent();
        initData();
        initList();
        initIndex();
    }

    /**
     * 当前定位的城市
     */
    private void initCurrent() {
        final String city = MyApplication.getInstance().getLocationBean().getCity();
        // While the city is null or empty, no click listener is set, so tapping the text does
        // nothing until the screen is opened again.
        if (TextUtils.isEmpty(city)) {
            tv_current.setText("当前定位城市：定位中");
            return;
        }
        tv_current.setText("当前定位城市：" + city);
        tv_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city is captured when the screen is built, but the province is read when the
                // user taps.
                chooseCity(city, MyApplication.getInstance().getLocationBean().getProvice());
            }
        });
    }

    /**
     * 城市数据，每项 "城市|省份|拼音"
     */
    private void initData() {
        // split takes a regex, so the pipe is escaped; an item such as "A|B|c" gives three parts.
        // An item with fewer than three parts throws ArrayIndexOutOfBoundsException.
        for (String item : getResources().getStringArray(R.array.sc_cities)) {
            String[] parts = item.split("\\|");
            CityBean bean = new CityBean(parts[0], parts[1]);
            // The pinyin is taken from the third field of the item, not worked out from the city
            // name.
            bean.setBaseIndexPinyin(parts[2]);
            cityList.add(bean);
        }
        IIndexBarDataHelper helper = new IndexBarDataHelperImpl();
        // Calls the helper on cityList for sorting and then collects index tags into indexList.
        // The chained call needs sortSourceDatas to return the helper.
        helper.sortSourceDatas(cityList).getSortedIndexDatas(cityList, indexList);
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BaseRVAdapter<CityBean>(this, cityList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sc_city;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final CityBean bean = cityList.get(position);
                // 每组第一项显示索引字母
                boolean showTag = bean.isShowSuspension() && (position == 0
                        || !bean.getSuspensionTag().equals(cityList.get(position - 1).getSuspensionTag()));
                // With tags A, A, B at positions 0 to 2, the header shows at 0 and 2 only; a bean
                // whose isShowSuspension is false never shows it.
                holder.getView(R.id.tv_sc_city_tag).setVisibility(showTag ? View.VISIBLE : View.GONE);
                // The tag text is set even when the tag is hidden, so a recycled row never keeps
                // another row's letter.
                holder.setTextView(R.id.tv_sc_city_tag, bean.getSuspensionTag());
                holder.setTextView(R.id.tv_sc_city_name, bean.getCity());
                // The listener is replaced on every bind, so a recycled row selects the bean at
                // its current position.
                holder.getView(R.id.tv_sc_city_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseCity(bean.getCity(), bean.getProvince());
                    }
                });
            }
        });
    }

    /**
     * 右侧字母索引，点击滚到该字母的第一个城市
     */
    private void initIndex() {
        // Adds one letter view for each tag, in the order of indexList.
        for (final String tag : indexList) {
            TextView textView = new TextView(this);
            textView.setText(tag);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.text102));
            // setPadding takes pixels, while setTextSize(12) is in sp.
            textView.setPadding(8, 2, 8, 2);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scans from the top for the first city whose getBaseIndexTag equals this
                    // letter and places it at the top with offset 0; if none matches, the list
                    // does not move.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (tag.equals(cityList.get(i).getBaseIndexTag())) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            });
            ll_index.addView(textView);
        }
    }

    /**
     * 保存为当前城市（首页按它加载数据）并返回
     */
    private void chooseCity(String city, String province) {
        // Changes the shared location bean, so other screens that read it see the new city;
        // saveLocation then stores it.
        MyApplication.getInstance().getLocationBean().setCity(city);
        MyApplication.getInstance().getLocationBean().setProvice(province);
        MyApplication.getInstance().saveLocation();
        // Only the city name goes back in the result; the province is available only through the
        // location bean.
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLeftClick() {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 城市，按城市名的拼音排序
     */
    public static class CityBean extends BaseIndexPinyinBean {
        private String city;
        private String province;

        public CityBean(String city, String province) {
            this.city = city;
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        /**
         * Returns the city name as the target text for the index base class.
         */
        @Override
        public String getTarget() {
            return city;
        }
    }
}
