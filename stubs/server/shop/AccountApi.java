/*
 * Part of the shop server's replacement (see ShopServer): the user's profile and account.
 */
package shop;

import java.math.BigDecimal;
import java.util.Collections;

public class AccountApi {

    static void register() {
        ShopServer.route("GET|POST", "user/getUserInfo", req -> req.user());
        ShopServer.route("GET|POST", "user/isRelName", req ->
                Collections.singletonMap("isRelName", req.user().relName == null ? 0 : 1));
        // The billing stand-in's confirmation that a recharge was paid: no screen calls it, only
        // a test's own call (http://<any shop host>/stub/billing/paid?mobile=...&amount=...).
        ShopServer.route("POST", "billing/paid", req -> {
            User user = ShopServer.usersByPhone.get(req.param("mobile"));
            if (user == null) {
                throw new ShopServer.Refusal(300, "没有这个用户");
            }
            user.amount = user.amount.add(new BigDecimal(req.param("amount")));
            return user;
        });
    }
}
