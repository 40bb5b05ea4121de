/*
 * Part of the shop server's replacement (see ShopServer): group buys, pick-up, vouchers and points.
 */
package shop;

public class CollageApi {

    static void register() {
    }
}
