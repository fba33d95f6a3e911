/*
 * Runs account flows against an in-process ShopServer started fresh for each test. Each test calls
 * named actions through AppHost.call and checks the "re" code in each reply. The tests also read
 * and write the server's smsCodes and usersByMobile maps directly, to learn issued codes and to
 * check stored state. They cover verification-code reuse and scope, trade-password rules and token
 * expiry, mobile ownership, and one-time third-party binding.
 */
package com.sellavel.luckee;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The server's account rules that the jobs rest on: codes, passwords, tokens, bindings. */
public class AccountRulesTest {
    private static final String SEEDED = AppHost.SEEDED_MOBILE;
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so codes and users changed in one test don't carry into
        // the next.
        server = ShopServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCodeServesOneChangeAndOnlyItsOwnMobile() throws Exception {
        String token = re1(call(server, "User_loginin", "mobile", b64(SEEDED), "password", b64("123456"), "type", "1")).get("token").getAsString();
        call(server, "User_getMessage", "mobile", b64(SEEDED), "type", "5");
        // The code is read from the server's map instead of an SMS; type 5 is the same kind that
        // Ucenter_changePass is given below.
        String code = server.smsCodes.get(SEEDED);
        // A check leaves it valid; the change uses it up.
        re1(call(server, "User_verification", "mobile", b64(SEEDED), "type", "5", "code", code, "token", token));
        re1(call(server, "Ucenter_changePass", "token", token, "type", "5", "code", code, "password", b64("112233"), "repassword", b64("112233")));
        assertEquals("0", re(call(server, "Ucenter_changePass", "token", token, "type", "5", "code", code, "password", b64("445566"), "repassword", b64("445566"))));
        assertEquals("112233", server.usersByMobile.get(SEEDED).tradePassword);
        // Another mobile's code doesn't sign this one in.
        call(server, "User_getMessage", "mobile", b64("13300133000"), "type", "2");
        // The code was issued for a different mobile, so the login is refused and, as the next
        // assertion checks, no account appears for the mobile that tried to sign in.
        assertEquals("0", re(call(server, "User_loginin", "mobile", b64("13200132000"), "code", server.smsCodes.get("13300133000"), "type", "2")));
        assertNull(server.usersByMobile.get("13200132000"));
    }

    @Test
    public void tradePasswordIsSixDigitsAndEqualTwiceAndLoggingOutEndsTheToken() throws Exception {
        String token = re1(call(server, "User_loginin", "mobile", b64(SEEDED), "password", b64("123456"), "type", "1")).get("token").getAsString();
        call(server, "User_getMessage", "mobile", b64(SEEDED), "type", "5");
        String code = server.smsCodes.get(SEEDED);
        // Both rejections reuse the same still-valid code, so the only thing failing each one is
        // the password: letters in the first, a mismatch in the second.
        assertEquals("0", re(call(server, "Ucenter_changePass", "token", token, "type", "5", "code", code, "password", b64("12ab56"), "repassword", b64("12ab56"))));
        assertEquals("0", re(call(server, "Ucenter_changePass", "token", token, "type", "5", "code", code, "password", b64("123457"), "repassword", b64("123458"))));
        // 666666 is the seeded user's trade password, left unchanged by both rejected attempts.
        assertEquals("666666", server.usersByMobile.get(SEEDED).tradePassword);
        assertEquals("1", re1(call(server, "Ucenter_userInfo", "token", token)).getAsJsonObject("info").get("status").getAsString());

        // A User_loginin carrying only the token succeeds, and afterwards the same token gets re
        // -1 from both user calls below.
        re1(call(server, "User_loginin", "token", token));
        assertEquals("-1", re(call(server, "Ucenter_userInfo", "token", token)));
        assertEquals("-1", re(call(server, "Ucenter_changePass", "token", token, "type", "5", "code", code, "password", b64("123457"), "repassword", b64("123457"))));
    }

    @Test
    public void aMobileBelongsToOneUserAndAnAccountBindsOnce() throws Exception {
        String other = "13100131000";
        call(server, "User_getMessage", "mobile", b64(other), "type", "1");
        String token = re1(call(server, "User_register", "mobile", b64(other), "code", server.smsCodes.get(other), "password", b64("pw1234"), "type", "1")).get("token").getAsString();
        // The seeded user's mobile can't be taken over, nor registered again.
        assertEquals("0", re(call(server, "User_getMessage", "mobile", b64(SEEDED), "type", "4")));
        // Planting the code directly makes the two calls below fail because of the mobile being
        // taken, not because of a wrong code.
        server.smsCodes.put(SEEDED, "424242");
        assertEquals("0", re(call(server, "Ucenter_changeMobile", "token", token, "mobile", b64(SEEDED), "code", "424242", "password", b64("pw1234"))));
        assertEquals("0", re(call(server, "User_register", "mobile", b64(SEEDED), "code", "424242", "password", b64("pw1234"), "type", "1")));
        assertEquals(other, server.usersByMobile.get(other).mobile);

        // A QQ account: unknown (re 2), a new mobile asks for a password (re 2, code kept), bound once.
        assertEquals("2", re(call(server, "User_threeRartyLanding", "openid", "qq_x", "type", "3")));
        call(server, "User_getMessage", "mobile", b64("13000130000"), "type", "7");
        String code = server.smsCodes.get("13000130000");
        // The check leaves the code valid, which is why User_register can reuse it on the next
        // line.
        assertEquals("2", re(call(server, "User_threeRartyCheckCode", "mobile", b64("13000130000"), "code", code, "openid", "qq_x", "type", "3")));
        re1(call(server, "User_register", "mobile", b64("13000130000"), "code", code, "password", b64("pw5678"), "type", "3", "openid", "qq_x"));
        assertEquals("1", re(call(server, "User_threeRartyLanding", "openid", "qq_x", "type", "3")));
        call(server, "User_getMessage", "mobile", b64(other), "type", "7");
        // The openid is already bound, so binding it to a second mobile is refused; the same
        // openid with type 2 is still unbound, showing that bindings are kept per type.
        assertEquals("0", re(call(server, "User_threeRartyCheckCode", "mobile", b64(other), "code", server.smsCodes.get(other), "openid", "qq_x", "type", "3")));
        assertEquals("2", re(call(server, "User_threeRartyLanding", "openid", "qq_x", "type", "2")));
    }

    /**
     * Returns the "re" field as a string; Gson's get returns null when the field is missing, so
     * the call then throws.
     */
    private static String re(JsonObject o) {
        return o.get("re").getAsString();
    }

    private static JsonObject re1(JsonObject o) {
        // Puts the whole reply into the failure message so an unexpected code shows the server's
        // full answer.
        assertEquals(o.toString(), "1", re(o));
        return o;
    }
}
