package shopserver;

/** 消息: messages, invitations, agreements, help pages. */
final class Messages {
    private final ShopServer s;

    Messages(ShopServer s) {
        this.s = s;
    }
}
