// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (payment is a billing service that can't be
// had here). The served SDK (alipaysdk-android 15.8.12) is on the class path too, but its PayTask
// would reach Alipay's servers when there is a network and, under Robolectric, answers by the fake
// clock; so PaymentTask hands the order to this class, which has another package and no clash.
// It answers as the SDK does when the order is not paid: resultStatus 6001, memo "支付未完成".
// It never answers paid.
package standin.alipay;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's call: pays orderInfo and answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("PayTask", "[Alipay stand-in] order not paid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
