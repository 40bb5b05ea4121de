/*
 * Part of the shop server's replacement (see ShopServer): notices, customer service and the version check.
 */
package shop;

public class MessageApi {

    static void register() {
    }
}
