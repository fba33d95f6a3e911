package shopserver;

/** 账户: sign-up, passwords, third-party login, profile and settings, the merchant application. */
final class Accounts {
    private final ShopServer s;

    Accounts(ShopServer s) {
        this.s = s;
    }
}
