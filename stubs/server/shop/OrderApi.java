/*
 * Part of the shop server's replacement (see ShopServer): the cart, orders, comments and shipping addresses.
 */
package shop;

public class OrderApi {

    static void register() {
    }
}
