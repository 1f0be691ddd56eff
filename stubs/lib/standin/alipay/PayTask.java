// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (payment is a billing service that can't be
// had here). The served SDK (alipaysdk-android 15.8.12) is on the class path too, but its PayTask
// would reach Alipay's servers when there is a network and, under Robolectric, answers by the fake
// clock; so PaymentTask hands the order to this class, which has another package and no clash.
// Nobody pays here: the answer is the SDK's for an unpaid order, resultStatus 6001, memo "支付未完成".
package standin.alipay;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers an order as the payer and the provider would. */
    public interface Provider {
        Map<String, String> pay(String orderInfo);
    }

    /** Nobody pays: every order stays unpaid. Only test code puts another provider in. */
    public static Provider provider = orderInfo -> {
        Log.i("PayTask", "[Alipay stand-in] order not paid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    };

    public PayTask(Activity activity) {
    }

    /** The SDK's call: pays orderInfo and answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return provider.pay(orderInfo);
    }
}
