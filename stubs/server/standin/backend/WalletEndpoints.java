/*
 * Stand-in backend: the coin wallet: balance, recharge orders, withdrawals, payment accounts, the ledger.
 */
package standin.backend;

class WalletEndpoints {

    WalletEndpoints(Backend b) {
    }
}
