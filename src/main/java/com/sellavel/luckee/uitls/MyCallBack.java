package com.sellavel.luckee.uitls;

import org.xutils.common.Callback;

/**
 * XUtil.Post 的回调。各页面按需覆盖 onSuccess / onError / onFinished;
 * 返回结果里的 re (1 成功, -1 登录过期, 其它失败) 由各页面自己判断。
 *
 * @param <ResultType> 结果类型, 应用里都是 String (服务器返回的 JSON)
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
