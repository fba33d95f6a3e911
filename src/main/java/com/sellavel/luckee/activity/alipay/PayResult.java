/*
 * Copies the three known keys out of the map that payV2 returns.
 */
package com.sellavel.luckee.activity.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus 为 "9000" 代表支付成功，
 * result 是同步返回需要验证的信息，memo 是结果说明。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys other than the three are ignored, and a missing key leaves its field null. A null map
     * throws, because the loop reads its key set.
     */
    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            } else if (key.equals("memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
