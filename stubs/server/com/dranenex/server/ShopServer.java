// Stand-in for the shop's server: serves the app's API from shop.json on this machine.
package com.dranenex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

/**
 * Starts an HTTP server on a free loopback port, loads shop.json with every {base} replaced by
 * that server's own address, and answers requests until stop is called. A GET returns only app.apk
 * or a file from img by its bare name, and otherwise gives 404. Any other method reads a
 * URL-encoded form whose key field picks the logged-in member and whose data field holds JSON
 * parameters. The request path chooses a branch in api, which reads, filters, pages and joins the
 * tables held in data. The reply is HTTP 200 with a code, message and data envelope, where a Fail
 * becomes its code and message with null data. Collecting vouchers and converting cards change
 * data in memory only, so later requests see those changes while shop.json stays as it was.
 */
public class ShopServer {
    private static final Path DIR = Paths.get("stubs/server");
    public final JSONObject data;
    private final HttpServer http;
    private final String base;

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("shop.json")), UTF_8).replace("{base}", base));
    }

    public static ShopServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ShopServer s = new ShopServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return base + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("GET".equals(ex.getRequestMethod())) {
            Path file = path.equals("download/app.apk") ? DIR.resolve("app.apk")
                    : path.startsWith("img/") ? DIR.resolve("img").resolve(Paths.get(path).getFileName()) : null;
            if (file == null || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            body = Files.readAllBytes(file);
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            String d = form.get("data");
            JSONObject env = obj("code", 200, "message", "ok");
            try {
                env.put("data", api(path, form.getOrDefault("key", ""), d == null || d.isEmpty() ? new JSONObject() : JSON.parseObject(d)));
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("message", f.getMessage());
                env.put("data", null);
            }
            body = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object api(String path, String key, JSONObject p) {
        JSONObject member = find("members", "key", key);
        switch (path) {
            case "login/index": {
                JSONObject m = find("members", "member_mobile", p.getString("mobile"));
                if (m == null) throw new Fail(400, "账号不存在");
                if (!m.getString("password").equals(p.getString("password"))) throw new Fail(400, "密码错误");
                return pick(m, "key", "username", "storeid", "cashcard", "member_mobile");
            }
            case "member_index/member_store":
                return pick(login(member), "storeid", "cashcard");
            case "index/index":
                return obj("banner", data.get("banner"));
            case "index/app_version":
                return data.get("app_version");
            case "goods/goods_list":
                return page(filter("goods", g -> !p.containsKey("ex") || g.getIntValue("ex") == p.getIntValue("ex")), p);
            case "goods/goods_detail": {
                JSONObject g = find("goods", "goods_id", p.getString("goods_id"));
                if (g == null || !any(p.getString("store_id"), g.get("store_id"))) throw new Fail(404, "商品不存在");
                return g;
            }
            case "coupon/dealUrl": {
                String u = p.getString("url");
                if (u == null || u.isEmpty()) throw new Fail(400, "缺少链接");
                return obj("url", base + "/deal?to=" + URLEncoder.encode(u, UTF_8));
            }
            case "store/store_info": {
                JSONObject s = store(p);
                return obj("store_info", pick(s, "store_id", "store_name", "store_hot", "store_new", "store_sale"), "mb_sliders", s.get("mb_sliders"),
                        "goods_rocommoned", storeGoods(s, g -> true), "store_class", s.get("store_class"));
            }
            case "store/store_hot_goods": {
                List<JSONObject> list = storeGoods(store(p), g -> g.getJSONArray("tags").contains(p.getIntValue("key")));
                return obj("count", list.size(), "goods_list", list);
            }
            case "store/store_goods":
                return obj("goods_list", storeGoods(store(p), g -> any(p.getString("stc_id"), g.get("stc_id"))));
            case "store/store_voucher": {
                String sid = store(p).getString("store_id");
                return obj("voucher_list", filter("vouchers", v -> sid.equals(v.getString("store_id"))).stream()
                        .map(v -> voucher(v, member != null && held(member).contains(v.getString("voucher_t_id")))).collect(toList()));
            }
            case "store/store_optimal":
                return obj("goods_list", store(p).getJSONArray("optimal").stream().map(o -> {
                    JSONObject g = find("goods", "goods_id", ((JSONObject) o).getString("goods_id")).clone();
                    g.putAll((JSONObject) o);
                    return g;
                }).collect(toList()));
            case "member_voucher/collect": {
                JSONArray held = held(login(member));
                String id = p.getString("voucher_t_id");
                if (find("vouchers", "voucher_t_id", id) == null) throw new Fail(404, "优惠券不存在");
                if (held.contains(id)) throw new Fail(400, "已领取");
                held.add(id);
                return new JSONObject();
            }
            case "member_voucher/voucher_list":
                return obj("voucher_list", held(login(member)).stream().map(id -> voucher(find("vouchers", "voucher_t_id", (String) id), true)).collect(toList()));
            case "card/convert": {
                JSONArray held = held(login(member));
                JSONObject c = find("cards", "card_id", p.getString("card_id"));
                if (c == null) throw new Fail(404, "兑换卡不存在");
                if (c.getBooleanValue("used")) throw new Fail(400, "兑换卡已使用");
                c.put("used", true);
                String id = c.getString("voucher_t_id");
                if (!held.contains(id)) held.add(id);
                return obj("voucher_t_id", id);
            }
            case "fund/index":
                return data.get("fund");
            case "fund/search": {
                String word = p.getString("keyword");
                return page(filter("find_goods", g -> any(p.getString("class_id"), g.get("class_id")) && (word == null || g.getString("goods_name").contains(word))), p);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static JSONObject login(JSONObject member) {
        if (member == null) throw new Fail(401, "请先登录");
        return member;
    }

    private static JSONArray held(JSONObject member) {
        return member.getJSONArray("vouchers");
    }

    private static JSONObject voucher(JSONObject v, boolean state) {
        JSONObject r = v.clone();
        r.put("voucher_state", state);
        return r;
    }

    private JSONObject store(JSONObject p) {
        String id = p.getString("store_id");
        JSONObject s = id == null || id.isEmpty() ? data.getJSONArray("stores").getJSONObject(0) : find("stores", "store_id", id);
        if (s == null) throw new Fail(404, "店铺不存在");
        return s;
    }

    private List<JSONObject> storeGoods(JSONObject s, Predicate<JSONObject> test) {
        String id = s.getString("store_id");
        return filter("goods", g -> id.equals(g.getString("store_id")) && test.test(g));
    }

    private List<JSONObject> filter(String table, Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray(table)) {
            if (test.test((JSONObject) o)) list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject find(String table, String field, String value) {
        List<JSONObject> list = filter(table, o -> value != null && value.equals(o.getString(field)));
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject page(List<JSONObject> list, JSONObject p) {
        int size = p.getIntValue("page");
        int from = Math.max(1, p.getIntValue("curpage")) * size - size;
        return obj("goods_list", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), "page_total", (list.size() + size - 1) / size);
    }

    private static JSONObject pick(JSONObject from, String... fields) {
        JSONObject r = new JSONObject(true);
        for (String f : fields) r.put(f, from.get(f));
        return r;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static boolean any(String want, Object have) {
        return want == null || want.isEmpty() || want.equals(have);
    }
}
