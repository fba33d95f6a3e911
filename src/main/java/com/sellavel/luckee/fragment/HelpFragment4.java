/*
 * Shows a help screen that lists questions fetched from a help-center endpoint and can open a
 * private chat. When the view is created, it binds the views, sets up the action bar and starts an
 * asynchronous POST. If the JSON reply has "re" equal to "1", the reply is parsed into helpbean,
 * its info list is copied into helpbena, and a vertical list is filled from it. Tapping a row
 * opens HelpWebActivity with that entry's URL. The action bar's right button checks connectivity,
 * starts a private chat with the fixed id "A1" and registers a user-info provider for that id.
 */
package com.sellavel.luckee.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.HelpWebActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.HelpBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐小二  帮助页
 */
public class HelpFragment4 extends BaseFragment implements ActionBarClickListener {
	@BindView(R.id.actionbar)
	TranslucentActionBar actionbar;
	private View view;
	private BaseActivity activity;
	@BindView(R.id.recycler)
	RecyclerView recycler;

	/**
	 * Starts empty and is replaced by the parsed list on a successful load; the adapter reads from
	 * it by position.
	 */
	private List<HelpBean.InfoBean> helpbena = new ArrayList<>();
	private HelpBean helpbean;

	public static HelpFragment4 newInstance() {
		return new HelpFragment4();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_help, container, false);
		this.view = view;
		ButterKnife.bind(this, view);
		activity = (BaseActivity) getActivity();
		// Passing this as the listener routes the bar's clicks to onLeftClick and onRightClick.
		actionbar.setData("乐小二", 0, null, 0, null, this);
		if (Build.VERSION.SDK_INT >= 19) {
			//沉浸式状态栏
			actionbar.setStatusBarHeight(getStatusBarHeight());
		}


		// Only the layout manager is set here, because the adapter is attached later when
		// loaddata's callback succeeds.
		recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		loaddata();
		return view;
	}

	private void loaddata() {
		// Sends an empty parameter map, and the reply is handled on the callback rather than
		// returned.
		XUtil.Post("https://api.example/Api/Api/Index_helpcenter", new HashMap(), new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtils.e("==乐小二===", result);
				try {
					JSONObject json = new JSONObject(result);

					// getString throws JSONException when "re" is absent; the catch below then
					// leaves the list and adapter untouched.
					String code = json.getString("re");

					Log.e("xkff", "code4===" + code);

					// Any other code, for example "0", leaves the list empty and sets no adapter.
					if ("1".equals(code)) {
						Gson gson = new Gson();
						// The whole reply is parsed a second time by Gson, so HelpBean mirrors the
						// top-level JSON.
						helpbean = gson.fromJson(result, HelpBean.class);

						helpbena = helpbean.getInfo();
						// Each successful load installs a fresh adapter over the new list.
						initRecycler();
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

	private void initRecycler() {
		recycler.setAdapter(new BaseRVAdapter(activity, helpbena) {
			@Override
			public void onBind(BaseViewHolder holder, int position) {
				holder.setTextView(R.id.tv_title, helpbena.get(position).getQuestion());
				holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the URL through helpbean.getInfo(), which is the same list
						// helpbena was assigned from; the page gets the URL as "h5" and a fixed
						// title.
						Intent intent1 = new Intent(activity, HelpWebActivity.class).putExtra("h5", helpbean.getInfo().get(position).getUrl()).putExtra("title", "帮助中心");
						startActivity(intent1);
					}
				});
			}

			@Override
			public int getLayoutId(int i) {
				return R.layout.item_help;
			}
		});
	}


	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.MyToast("网络不可用");
		} else {
			//单聊
			//乐小二ID写死A1，融云ID
			RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, "A1", "乐小二");
			// Registers the display info for "A1" right after opening the chat with that id; pic
			// is null, so no portrait is given.
			setUserInfoProvider("A1", "乐小二", null);
		}
	}

	/**
	 * Registers a provider that returns the given userId, name and picture when that id is asked
	 * for, and null for any other id.
	 */
	private void setUserInfoProvider(String userId, String name, String pic) {

		// Asks RongIM to attach the sender's user info to messages it sends.
		RongIM.getInstance().setMessageAttachedUserInfo(true);
		// The second argument true lets RongIM cache what the provider returns.
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userid) {
				Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + userid);
				if (!userId.equals(userid)) {
					return null;
				}
				// A null pic yields a null portrait Uri instead of parsing.
				return new UserInfo(userId, name, pic == null ? null : Uri.parse(pic));
			}
		}, true);
	}
}
