/* Stand-in for the Alipay SDK (not served by any registry here): a billing service that takes no
   payment. payV2 always answers as a user who cancelled: resultStatus "6001", memo "用户取消", result "".
   The one exception is the field `answer`, which ONLY TEST CODE may set (nothing in src/main sets it):
   set to "9000" it makes payV2 answer paid, with the orderInfo as the result. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test-only switch: the resultStatus to answer; "9000" means paid. Reset it to "6001" after the test. */
    public static volatile String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if ("9000".equals(answer)) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
