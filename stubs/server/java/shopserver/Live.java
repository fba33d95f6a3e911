package shopserver;

/** 直播: live channels, the player's store live, hosting a show. */
final class Live {
    private final ShopServer s;

    Live(ShopServer s) {
        this.s = s;
    }
}
