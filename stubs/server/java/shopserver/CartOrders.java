package shopserver;

/** 购物车和订单: cart, addresses, checkout, payment, orders and their states, bookings and group-buy orders. */
final class CartOrders {
    private final ShopServer s;

    CartOrders(ShopServer s) {
        this.s = s;
    }
}
