package shopserver;

/** 店铺: shop pages, their goods and comments, following a shop. */
final class Shops {
    private final ShopServer s;

    Shops(ShopServer s) {
        this.s = s;
    }
}
