package shopserver;

/** 钱包: amounts, recharge, exchanges, records, level, daily sign-in, coupons, favourites and follows lists. */
final class Wallet {
    private final ShopServer s;

    Wallet(ShopServer s) {
        this.s = s;
    }
}
