package shopserver;

/** 商品: the browsing lists, search, goods details, specs, comments and coupons. */
final class Goods {
    private final ShopServer s;

    Goods(ShopServer s) {
        this.s = s;
    }
}
