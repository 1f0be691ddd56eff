/*
 * Stand-in backend: the coin wallet: balance, recharge orders, withdrawals, payment accounts, the ledger.
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class WalletEndpoints {

    WalletEndpoints(Backend b) {
        b.on("checkBalances", c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("balance", b.store.balance(c.uid()));
            return Backend.ok(info);
        });
    }
}
