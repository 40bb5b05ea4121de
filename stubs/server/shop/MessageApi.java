/*
 * Part of the shop server's replacement (see ShopServer): notices, customer service and the version check.
 */
package shop;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {

    /** The notices, in the shape of the app's ModelNotice (id, userId, title, content). */
    static final List<JsonObject> notices = ShopServer.list("notices");
    /** The customer-service accounts, in the shape of the app's QQListInfo (id, number, type). */
    static final List<JsonObject> customers = ShopServer.list("customers");
    /** The current version of the app (versionCode, versionName, content) and whether to offer it (isShow). */
    static final JsonObject version = ShopServer.data.getAsJsonObject("version");

    static void register() {
        ShopServer.route("GET", "notice/getNotice", req -> notices);
        ShopServer.route("GET", "customerService/getCustomer", req -> {
            req.user();
            return customers;
        });
        ShopServer.route("GET", "version/isShow", req -> version.get("isShow").getAsInt());
        ShopServer.route("GET", "version/getVersion", req -> current());
        // The package at NEW_VERSION_DOWNLOAD_URL (/android/pyt.apk). The core answers every route
        // in the JSON envelope, so what is downloaded is a description of the current version's
        // package, not an installable one.
        ShopServer.route("GET", "pyt.apk", req -> {
            Map<String, Object> apk = current();
            apk.put("packageName", "com.branoza.pyt");
            return apk;
        });
    }

    /** The current version as version/getVersion gives it. */
    private static Map<String, Object> current() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("versionCode", version.get("versionCode").getAsInt());
        result.put("versionName", version.get("versionName").getAsString());
        result.put("content", version.get("content").getAsString());
        return result;
    }
}
