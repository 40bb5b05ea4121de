/*
 * Part of the shop server's replacement (see ShopServer): one request as the handlers read it.
 */
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

    public final String method;
    /** The path after the first segment, e.g. "user/VC". */
    public final String path;
    public final String body;
    /** The envelope's message on success; a handler may set its own. */
    public String message = "操作成功";
    /** Values of the route's {name} segments. */
    public Map<String, String> vars = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private final String token;
    private JsonElement json;

    Req(HttpExchange exchange, String path) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        this.token = exchange.getRequestHeaders().getFirst("token");
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body);
        }
    }

    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** A query or form param, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int otherwise) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The body parsed as JSON (an object or an array). */
    public JsonElement json() throws ShopServer.Refusal {
        if (json == null) {
            try {
                json = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new ShopServer.Refusal(400, "请求格式有误");
            }
        }
        return json;
    }

    public JsonObject object() throws ShopServer.Refusal {
        JsonElement element = json();
        if (!element.isJsonObject()) {
            throw new ShopServer.Refusal(400, "请求格式有误");
        }
        return element.getAsJsonObject();
    }

    /** A field of the JSON body as a string, or null. */
    public String field(String name) throws ShopServer.Refusal {
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The user whose token came in the header; 401 when it is missing or unknown. */
    public User user() throws ShopServer.Refusal {
        User user = token == null ? null : ShopServer.usersByToken.get(token);
        if (user == null) {
            throw new ShopServer.Refusal(401, "登录过期，请重新登陆");
        }
        return user;
    }
}
