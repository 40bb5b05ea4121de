/*
 * Part of the shop server's replacement (see ShopServer): the catalogue: categories, goods, ads, comments and favourites.
 */
package shop;

public class CatalogApi {

    static void register() {
    }
}
