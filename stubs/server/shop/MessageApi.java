/*
 * Part of the shop server's replacement (see ShopServer): notices, customer service and the version check.
 */
package shop;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        // The package at NEW_VERSION_DOWNLOAD_URL (/android/pyt.apk): a placeholder, a zip file
        // (as a package is) that names the current version; nothing here can build a real one.
        ShopServer.route("GET", "pyt.apk", req -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(ShopServer.GSON.toJson(current()).getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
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
