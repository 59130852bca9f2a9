/*
 * Copies the three string entries of a payment result map into fields that are read through
 * getters.
 */
package com.welveza.app;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {
    // 结果状态码，9000 支付成功，6001 用户取消
    private String resultStatus = "";
    // 同步返回的结果
    private String result;
    // 描述信息
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus as the empty string and result and memo as null.
        if (rawResult == null) {
            return;
        }
        // A missing status keeps the empty-string default, so getResultStatus() never returns
        // null.
        if (rawResult.get("resultStatus") != null) {
            resultStatus = rawResult.get("resultStatus");
        }
        result = rawResult.get("result");
        memo = rawResult.get("memo");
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
