// Stand-in for the app's HTTP backend (package stubserver): every path the client requests under api/user,
// the multipart upload, the pages and files it loads back. State lives in memory, seeded from
// stubserver/seed.json. Payment is billing and is never confirmed: pay/order only answers a payment config.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final BigDecimal ZERO = new BigDecimal("0.00");

    private final HttpServer server;
    private final JSONObject st;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Api> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final LocalDate day0 = LocalDate.now();
    private final Path uploadDir;
    private int seq = 1000;

    interface Api {
        JSONObject call(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        JSONObject u;
        byte[] file;
        String fileName = "";

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl());
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json")) {
            st = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String k : new String[]{"orders", "pointlogs", "earnings", "withdrawals", "leaves", "liuyan", "chats",
                "uploads", "subs", "pingjias", "huigupjs", "joins", "helps", "attendees", "answers", "evaluations"}) {
            st.put(k, new JSONArray());
        }
        for (JSONObject z : all("zuoye")) {
            z.put("endtime", day0.plusDays(z.getIntValue("days")).toString());
        }
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String mobile) {
        String c = codes.get(mobile);
        return c == null ? null : c.split(":")[0];
    }

    // ------------------------------------------------------------------ transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r);
            if ("POST".equals(ex.getRequestMethod())) {
                parseBody(ex, r);
            }
            if (path.startsWith("api/user/")) {
                Api api = routes.get(path.substring(9));
                JSONObject reply;
                try {
                    if (api == null) {
                        throw new Fail(404, "接口不存在");
                    }
                    r.u = users.get(tokens.get(r.get("token")));
                    reply = api.call(r);
                } catch (Fail f) {
                    reply = env(f.code, f.getMessage(), null);
                } catch (NumberFormatException e) {
                    reply = env(400, "参数格式错误", null);
                }
                send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().replace("{base}", base));
            } else {
                serveGet(ex, path, r, base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", "error");
        } finally {
            ex.close();
        }
    }

    private void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(Pattern.quote(boundary))) {
                int cut = part.indexOf("\r\n\r\n");
                if (cut < 0) {
                    continue;
                }
                String head = part.substring(0, cut);
                String value = part.substring(cut + 4, Math.max(cut + 4, part.length() - 2));
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    r.file = value.getBytes(StandardCharsets.ISO_8859_1);
                    r.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else if (name != null) {
                    r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0 && (type.contains("json") || body[0] == '{')) {
            JSONObject j = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            j.forEach((k, v) -> r.p.put(k, v == null ? "" : String.valueOf(v)));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void parseForm(String s, Req r) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject env(int code, String msg, Object data) {
        JSONObject j = new JSONObject(true);
        j.put("errcode", code);
        j.put("errmsg", msg);
        j.put("content", msg);
        j.put("data", data);
        return j;
    }

    private static JSONObject ok(Object data) {
        return env(200, "成功", data);
    }

    private static JSONObject ok(Object data, String text) {
        return env(200, text, data);
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    private static JSONObject need(Req r) {
        if (r.u == null) {
            throw new Fail(100, "请先登录");
        }
        return r.u;
    }

    private static String require(Req r, String k, String msg) {
        if (r.get(k).isEmpty()) {
            throw fail(msg);
        }
        return r.get(k);
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> all(String key) {
        return (List<JSONObject>) (List<?>) st.getJSONArray(key);
    }

    private List<JSONObject> where(String key, Predicate<JSONObject> f) {
        return all(key).stream().filter(f).collect(Collectors.toList());
    }

    private JSONObject find(String key, String field, String value) {
        return all(key).stream().filter(j -> value.equals(j.getString(field))).findFirst().orElse(null);
    }

    private JSONObject get(String key, String field, String value, String missing) {
        JSONObject j = find(key, field, value);
        if (j == null) {
            throw fail(missing);
        }
        return j;
    }

    private static <T> List<T> page(List<T> list, Req r) {
        if (r.get("page").isEmpty()) {
            return list;
        }
        int page = Math.max(1, Integer.parseInt(r.get("page")));
        int size = r.get("pagesize").isEmpty() ? 20 : Math.max(1, Integer.parseInt(r.get("pagesize")));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static BigDecimal money(String s) {
        return s == null || s.isEmpty() ? ZERO : new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    private static JSONObject pic(String url) {
        return o("picurl", url, "type", "pic");
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject teacher(String uid) {
        JSONObject t = find("teachers", "uid", uid);
        return t != null ? t : users.getOrDefault(uid, o("uid", uid, "name", "", "touxiang", "", "jpushappkey", ""));
    }

    private void notice(JSONObject u, String title) {
        all("tongzhi").add(o("id", id(), "uid", u.getString("uid"), "title", title, "addtime", now(), "content", "<p>" + title + "</p>"));
    }

    private void points(JSONObject u, int delta, String remark) {
        u.put("points", String.valueOf(u.getIntValue("points") + delta));
        all("pointlogs").add(o("uid", u.getString("uid"), "remark", remark, "addtime", now(), "points", (delta > 0 ? "+" : "") + delta));
    }

    private void addMoney(JSONObject u, BigDecimal delta) {
        u.put("money", money(u.getString("money")).add(delta).toPlainString());
    }

    // ------------------------------------------------------------------ courses

    private boolean owns(JSONObject u, String key) {
        return u != null && u.getJSONArray("owned").contains(key);
    }

    private String buyprice(JSONObject c, JSONObject u) {
        return owns(u, c.getString("kid")) || money(c.getString("price")).signum() == 0 ? "0" : c.getString("price");
    }

    private JSONObject banjiOf(String kid, JSONObject u) {
        String mine = u == null ? null : u.getJSONObject("banji").getString(kid);
        JSONObject b = mine == null ? null : find("banji", "banjiid", mine);
        return b != null ? b : find("banji", "kid", kid);
    }

    private List<JSONObject> kslist(JSONObject b) {
        List<JSONObject> list = new ArrayList<>();
        LocalDate d = day0.with(TemporalAdjusters.nextOrSame(DayOfWeek.of(b.getIntValue("weekday"))));
        JSONObject c = find("courses", "kid", b.getString("kid"));
        for (int i = 0; i < b.getIntValue("count"); i++) {
            list.add(o("id", b.getString("banjiid") + String.format("%02d", i + 1), "date", d.plusWeeks(i).toString(),
                    "kechengname", c.getString("name"), "laoshiname", teacher(b.getString("laoshi")).getString("name"),
                    "jiaoshiname", b.getString("jiaoshi"), "kstime", b.getString("kstime"),
                    "starttime", d.plusWeeks(i) + " " + b.getString("kstime").split("-")[0]));
        }
        return list;
    }

    private String pingfen(JSONObject c) {
        List<JSONObject> ps = where("pingjias", p -> p.getString("kid").equals(c.getString("kid")));
        if (ps.isEmpty()) {
            return c.getString("pingfen");
        }
        double avg = ps.stream().mapToDouble(p -> Double.parseDouble(p.getString("pingfen"))).average().orElse(0);
        return String.valueOf(Math.round(avg * 20));
    }

    private JSONObject course(JSONObject c, JSONObject u) {
        String kid = c.getString("kid");
        JSONObject t = teacher(c.getString("laoshi"));
        JSONObject b = banjiOf(kid, u);
        JSONObject school = find("schools", "xid", c.getString("xid"));
        long buyers = users.values().stream().filter(x -> owns(x, kid)).count();
        return o("kid", kid, "name", c.getString("name"), "type", c.getString("type"), "cid", c.getString("cid"),
                "shiyong", c.getString("shiyong"), "nums", String.valueOf(c.getIntValue("nums") + buyers),
                "keshi", c.getString("keshi"), "pingfen", pingfen(c), "price", c.getString("price"),
                "oldprice", c.getString("oldprice"), "kprice", buyprice(c, u), "buyprice", buyprice(c, u),
                "content", c.getString("content"), "ksurl", u == null || !u.getJSONObject("banji").containsKey(kid) ? "" : "{base}pages/kebiao/" + u.getJSONObject("banji").getString(kid),
                "autoplay", c.getIntValue("autoplay"), "isnew", c.getIntValue("isnew"), "status", "1",
                "statusname", owns(u, kid) ? "已购买" : "报名中", "addtime", c.getString("addtime"),
                "points", c.getString("points"), "xid", c.getString("xid"),
                "picinfo", pic("{base}statics/images/kc" + kid + ".png"),
                "mediainfo", o("url", c.getString("media"), "type", c.getString("mediatype"), "name", c.getString("name")),
                "cidinfo", find("cates", "cid", c.getString("cid")), "xuexiao", o("name", school == null ? "" : school.getString("name")),
                "banji", o("banjiname", b == null ? "" : b.getString("banjiname"), "laoshiname", t.getString("name"),
                        "touxiang", t.getString("touxiang"), "luid", t.getString("uid"),
                        "jiaoshi", b == null ? "" : b.getString("jiaoshi"),
                        "laoshiinfo", o("jpushappkey", t.getString("jpushappkey"), "name", t.getString("name"))));
    }

    private JSONObject row(JSONObject c, JSONObject u) {
        JSONObject full = course(c, u);
        return o("kid", full.get("kid"), "type", full.get("type"), "name", full.get("name"), "shiyong", full.get("shiyong"),
                "nums", full.get("nums"), "kprice", full.get("kprice"), "buyprice", full.get("buyprice"),
                "statusname", full.get("statusname"), "keshi", full.get("keshi"), "picinfo", full.get("picinfo"));
    }

    private JSONObject sub(String zid, JSONObject u) {
        return all("subs").stream().filter(s -> s.getString("zid").equals(zid) && s.getString("uid").equals(u.getString("uid")))
                .findFirst().orElse(null);
    }

    // the teacher's marking of a homework, held in the seed for one class: it holds for the users in that class
    private JSONObject marked(JSONObject z, JSONObject u) {
        JSONObject m = z.getJSONObject("dianping");
        return m != null && m.getString("banjiid").equals(u.getJSONObject("banji").getString(z.getString("kid"))) ? m : null;
    }

    private JSONObject zuoyeRow(JSONObject z, JSONObject u) {
        JSONObject s = sub(z.getString("id"), u), m = marked(z, u);
        boolean done = m != null || s != null && "1".equals(s.getString("status"));
        boolean late = !done && LocalDate.parse(z.getString("endtime")).isBefore(LocalDate.now());
        JSONObject c = find("courses", "kid", z.getString("kid"));
        return o("id", z.getString("id"), "kid", z.getString("kid"), "type", z.getString("type"), "title", z.getString("title"),
                "addtime", z.getString("addtime"), "endtime", z.getString("endtime"),
                "status", m != null ? "2" : done ? "1" : "0", "statusname", m != null ? "已点评" : done ? "已完成" : late ? "已逾期" : "未提交", "isovertime", late ? 2 : 0,
                "picinfo", pic("{base}statics/images/kc" + z.getString("kid") + ".png"),
                "laoshiinfo", o("name", teacher(c.getString("laoshi")).getString("name")));
    }

    private JSONObject media(String mid) {
        JSONObject m = find("uploads", "id", mid);
        return m == null ? null : o("id", mid, "url", m.getString("url"), "type", m.getString("type"), "file", m.getString("name"), "name", m.getString("name"));
    }

    // ------------------------------------------------------------------ orders

    private List<JSONObject> coupons(JSONObject u, BigDecimal amount) {
        List<JSONObject> list = new ArrayList<>();
        for (Object x : u.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) x;
            boolean expired = LocalDate.parse(c.getString("endtime")).isBefore(LocalDate.now());
            boolean usable = !expired && c.getString("used").isEmpty() && (amount == null || amount.compareTo(money(c.getString("man"))) >= 0);
            list.add(o("coupons_id", c.getString("coupons_id"), "price", c.getString("price"),
                    "mantext", money(c.getString("man")).signum() == 0 ? "无门槛" : "满" + c.getString("man") + "可用",
                    "name", c.getString("name"), "fanwei", c.getString("fanwei"), "endtimetext", c.getString("endtime") + "前有效",
                    "status", expired ? "-1" : usable ? "1" : "0"));
        }
        return list;
    }

    // goods and the price breakdown shared by order/cart and order/add
    private JSONObject price(Req r, JSONObject u) {
        String type = r.get("type"), hid = require(r, "id", "缺少商品");
        JSONObject goods;
        BigDecimal amount;
        String grant;
        switch (type) {
            case "kecheng": {
                JSONObject c = get("courses", "kid", hid, "课程不存在");
                if (owns(u, hid)) {
                    throw fail("您已购买该课程");
                }
                if ("xianxia".equals(c.getString("type"))) {
                    JSONObject b = get("banji", "banjiid", r.get("banjiid"), "请选择班级");
                    if (!b.getString("kid").equals(hid)) {
                        throw fail("班级不属于该课程");
                    }
                }
                goods = o("picurl", "{base}statics/images/kc" + hid + ".png", "title", c.getString("name"), "price", c.getString("price"), "kid", hid, "keshiid", "", "gid", "");
                amount = money(c.getString("price"));
                grant = hid;
                break;
            }
            case "keshi": {
                JSONObject k = get("lessons", "id", hid, "课时不存在");
                if (owns(u, k.getString("kid")) || owns(u, "ks" + hid)) {
                    throw fail("您已购买该课时");
                }
                goods = o("picurl", "{base}statics/images/kc" + k.getString("kid") + ".png", "title", k.getString("name"), "price", k.getString("price"), "kid", k.getString("kid"), "keshiid", hid, "gid", "");
                amount = money(k.getString("price"));
                grant = "ks" + hid;
                break;
            }
            case "kanjia":
            case "pin":
            case "jifen": {
                JSONObject a = get("activities", "hid", hid, "活动不存在");
                if (!a.getString("type").equals(type)) {
                    throw fail("活动类型不符");
                }
                JSONObject p = progress(a, u);
                if (!"jifen".equals(type) && !"1".equals(p.getString("status"))) {
                    throw fail("请在分享活动后再参加");
                }
                if ("pin".equals(type) && !"0".equals(p.getString("leftzan"))) {
                    throw fail("还差" + p.getString("leftzan") + "赞");
                }
                goods = o("picurl", a.getString("picurl"), "title", a.getString("title"), "price", a.getString("price"), "kid", a.getString("kid"), "keshiid", "", "gid", hid);
                amount = "kanjia".equals(type) ? money(p.getString("leftprice")) : "jifen".equals(type) ? new BigDecimal(a.getString("price")) : money(a.getString("price"));
                grant = a.getString("kid");
                break;
            }
            default:
                throw fail("商品类型错误");
        }
        List<JSONObject> cl = "jifen".equals(type) ? new ArrayList<>() : coupons(u, amount);
        List<JSONObject> usable = cl.stream().filter(c -> "1".equals(c.getString("status"))).collect(Collectors.toList());
        BigDecimal coupon = ZERO;
        if (!r.get("coupons_id").isEmpty()) {
            JSONObject c = usable.stream().filter(x -> x.getString("coupons_id").equals(r.get("coupons_id"))).findFirst()
                    .orElseThrow(() -> fail("优惠券不可用"));
            coupon = money(c.getString("price")).min(amount);
        }
        BigDecimal rest = amount.subtract(coupon);
        BigDecimal balance = money(u.getString("money"));
        BigDecimal cash = "1".equals(r.get("money")) && !"jifen".equals(type) ? balance.min(rest) : ZERO;
        return o("goods", goods, "grant", grant, "amount", amount, "coupon", coupon, "cash", cash,
                "payment", rest.subtract(cash), "couponslist", cl, "couponsuse", String.valueOf(usable.size()), "balance", balance);
    }

    private void paid(JSONObject order, JSONObject u) {
        order.put("status", "1");
        String g = order.getString("grant");
        if (g != null && !g.isEmpty() && !owns(u, g)) {
            u.getJSONArray("owned").add(g);
            if (!order.getString("banjiid").isEmpty()) {
                u.getJSONObject("banji").put(g, order.getString("banjiid"));
            }
            JSONObject c = find("courses", "kid", g);
            if (c != null && c.getIntValue("points") > 0) {
                points(u, c.getIntValue("points"), "购买课程奖励");
            }
        }
        JSONObject a = "kanjia".equals(order.getString("type")) || "pin".equals(order.getString("type")) ? joined(order.getString("hid"), u) : null;
        if (a != null) {
            a.put("status", "2");
        }
        notice(u, "订单" + order.getString("tid") + "已完成");
    }

    // ------------------------------------------------------------------ activities

    private JSONObject joined(String hid, JSONObject u) {
        return u == null ? null : all("joins").stream().filter(j -> j.getString("hid").equals(hid) && j.getString("uid").equals(u.getString("uid")))
                .findFirst().orElse(null);
    }

    private JSONObject progress(JSONObject a, JSONObject u) {
        JSONObject j = joined(a.getString("hid"), u);
        String owner = u == null ? "" : u.getString("uid");
        List<JSONObject> helps = where("helps", h -> h.getString("hid").equals(a.getString("hid")) && h.getString("owner").equals(owner));
        BigDecimal cut = helps.stream().map(h -> money(h.getString("price"))).reduce(ZERO, BigDecimal::add);
        int zan = (int) helps.stream().filter(h -> "1".equals(h.getString("zan"))).count();
        int need = a.getIntValue("zan");
        return o("price", cut.toPlainString(), "leftprice", money(a.getString("price")).subtract(cut).toPlainString(),
                "zan", String.valueOf(zan), "leftzan", String.valueOf(Math.max(0, need - zan)),
                "status", j == null ? "0" : j.getString("status"));
    }

    private void join(JSONObject a, JSONObject u) {
        if (joined(a.getString("hid"), u) == null) {
            all("joins").add(o("hid", a.getString("hid"), "uid", u.getString("uid"), "status", "1", "addtime", now()));
        }
    }

    // ------------------------------------------------------------------ users

    private JSONObject user(JSONObject u) {
        JSONObject school = find("schools", "xid", u.getString("xid"));
        long kc = u.getJSONArray("owned").stream().filter(k -> find("courses", "kid", String.valueOf(k)) != null).count();
        return o("uid", u.getString("uid"), "token", u.getString("token"), "name", u.getString("name"), "mobile", u.getString("mobile"),
                "touxiang", u.getString("touxiang"), "points", u.getString("points"), "money", u.getString("money"), "type", "0",
                "xid", u.getString("xid"), "unionid", u.getString("unionid"),
                "typeinfo", o("kcnums", String.valueOf(kc), "name", u.getString("pname"), "cname", u.getString("cname"),
                        "cage", u.getString("cage"), "csex", u.getString("csex")),
                "xuexiao", school == null ? null : o("name", school.getString("name")));
    }

    private JSONObject newUser(String mobile) {
        JSONObject seed = st.getJSONObject("newuser");
        String uid = id();
        JSONObject u = o("uid", uid, "mobile", mobile, "token", "", "name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "touxiang", "{base}statics/images/avatar" + uid + ".png", "points", "0", "money", "0.00", "unionid", "",
                "xid", "", "pname", "", "cname", "", "cage", "", "csex", "",
                "owned", new JSONArray(new ArrayList<>(seed.getJSONArray("owned"))), "banji", new JSONObject(new HashMap<>(seed.getJSONObject("banji"))),
                "coupons", new JSONArray(), "livepass", new JSONArray());
        for (JSONObject c : all("coupons")) {
            u.getJSONArray("coupons").add(o("coupons_id", id(), "name", c.getString("name"), "price", c.getString("price"),
                    "man", c.getString("man"), "fanwei", c.getString("fanwei"), "used", "",
                    "endtime", day0.plusDays(c.getIntValue("days")).toString()));
        }
        users.put(uid, u);
        points(u, seed.getIntValue("points"), "注册赠送");
        all("earnings").add(o("uid", uid, "touxiang", u.getString("touxiang"), "remark", seed.getString("rewardremark"), "addtime", now(), "money", seed.getString("reward")));
        addMoney(u, money(seed.getString("reward")));
        return u;
    }

    private String login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("uid"));
        u.put("token", token);
        u.put("logintime", now());
        return token;
    }

    private JSONObject byField(String field, String value) {
        return users.values().stream().filter(u -> value.equals(u.getString(field))).findFirst().orElse(null);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // login
        routes.put("login/getLoginCode", r -> {
            String mobile = r.get("phonenum");
            if (!mobile.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            if (!r.get("type").matches("[123]")) {
                throw fail("验证码类型错误");
            }
            String code = String.valueOf(1000 + random.nextInt(9000));
            codes.put(mobile, code + ":" + System.currentTimeMillis());
            System.out.println("SMS code for " + mobile + ": " + code);
            return ok(null, "验证码已发送");
        });
        routes.put("login/init", r -> {
            String mobile = r.get("mobile"), saved = codes.get(mobile);
            if (saved == null || r.get("code").isEmpty() || !saved.split(":")[0].equals(r.get("code"))
                    || System.currentTimeMillis() - Long.parseLong(saved.split(":")[1]) > 10 * 60 * 1000) {
                throw fail("验证码错误");
            }
            codes.remove(mobile);
            JSONObject u = byField("mobile", mobile);
            boolean fresh = u == null;
            if (fresh) {
                u = newUser(mobile);
            }
            if (!r.get("unionid").isEmpty()) {
                JSONObject other = byField("unionid", r.get("unionid"));
                if (other != null && other != u) {
                    throw fail("该微信已绑定其他手机号");
                }
                u.put("unionid", r.get("unionid"));
            }
            u.put("device_token", r.get("device_token"));
            String token = login(u);
            return ok(o("uid", u.getString("uid"), "token", token, "name", u.getString("name"), "touxiang", u.getString("touxiang")),
                    fresh ? "注册成功" : "登录成功");
        });
        routes.put("login/wxinit", r -> {
            String unionid = r.get("unionid");
            if (unionid.isEmpty()) {
                return env(400, "微信授权失败", o("token", "", "uid", "", "status", 0));
            }
            JSONObject bound = byField("unionid", unionid);
            if (r.u != null) {
                if (bound != null && bound != r.u) {
                    return env(400, "该微信已绑定其他账号", o("token", r.get("token"), "uid", r.u.getString("uid"), "status", -1));
                }
                r.u.put("unionid", unionid);
                return ok(o("token", r.get("token"), "uid", r.u.getString("uid"), "status", 2), "绑定成功");
            }
            if (bound == null) {
                return ok(o("token", "", "uid", "", "status", 0), "请绑定手机号");
            }
            return ok(o("token", login(bound), "uid", bound.getString("uid"), "status", 1), "登录成功");
        });
        routes.put("login/logout", r -> {
            need(r);
            tokens.remove(r.get("token"));
            return ok(null, "已退出");
        });

        // home and news
        Api home = r -> {
            JSONObject cfg = st.getJSONObject("config"), u = r.u;
            JSONObject config = o("islogin", u == null ? 1 : 0, "isshenhe", 0,
                    "isedit", u != null && (u.getString("cname").isEmpty() || u.getString("xid").isEmpty()) ? 1 : 0,
                    "version", st.getJSONObject("version").getIntValue("version"),
                    "regurl", "{base}pages/doc/reg", "tixianurl", "{base}pages/doc/tixian", "kefuurl", "{base}pages/doc/kefu");
            for (String k : new String[]{"banner", "gonggao", "news", "laoshi", "jieshao", "xianxia", "zaixian", "jiazhang"}) {
                config.put(k, cfg.getString(k));
            }
            JSONObject j = st.getJSONObject("jieshao");
            JSONObject d = o("config", config, "version", st.getJSONObject("version"),
                    "banner", items("banners", "banner"), "gonggao", items("gonggao", "gonggao"), "news", page(items("news", "news"), pageOf("1", "3")),
                    "jieshao", o("id", j.getString("id"), "url", "{base}pages/jieshao/" + j.getString("id"), "minicontent", j.getString("minicontent"), "picinfo", pic(j.getString("picurl"))),
                    "laoshi", all("teachers").stream().map(t -> o("laoshiname", t.getString("name"), "jiaoxue", t.getString("jiaoxue"),
                            "touxiang", t.getString("touxiang"), "haopinglv", t.getString("haopinglv"), "url", "{base}pages/laoshi/" + t.getString("uid"))).collect(Collectors.toList()));
            for (String type : new String[]{"xianxia", "zaixian", "jiazhang"}) {
                d.put(type, where("courses", c -> type.equals(c.getString("type"))).stream().map(c -> row(c, u)).collect(Collectors.toList()));
            }
            return ok(d);
        };
        routes.put("home/infonew", home);
        routes.put("home/info", home);
        routes.put("home/keywords", r -> ok(o("hot", st.getJSONArray("keywords"))));
        routes.put("news/xiaoqulist", r -> {
            String type = r.get("type");
            if (!type.equals("news") && !type.equals("gonggao")) {
                throw fail("类型错误");
            }
            return ok(page(items(type, type), r));
        });

        // courses
        routes.put("kecheng/cates", r -> {
            List<Object> list = new ArrayList<>();
            list.add(o("cid", "0", "name", "全部"));
            where("cates", c -> c.getString("type").equals(r.get("type"))).forEach(c -> list.add(o("cid", c.getString("cid"), "name", c.getString("name"))));
            return ok(list);
        });
        routes.put("kecheng/getlist", r -> ok(page(where("courses", c -> (r.get("type").isEmpty() || r.get("type").equals(c.getString("type")))
                && (r.get("cid").isEmpty() || "0".equals(r.get("cid")) || r.get("cid").equals(c.getString("cid")))
                && (c.getString("name").contains(r.get("keywords")) || find("cates", "cid", c.getString("cid")).getString("name").contains(r.get("keywords")))).stream().map(c -> course(c, r.u)).collect(Collectors.toList()), r)));
        routes.put("kecheng/info", r -> ok(course(get("courses", "kid", r.get("kid"), "课程不存在"), r.u)));
        routes.put("kecheng/ksgetlist", r -> {
            JSONObject c = get("courses", "kid", r.get("kid"), "课程不存在");
            return ok(page(where("lessons", k -> k.getString("kid").equals(c.getString("kid"))).stream().map(k -> {
                boolean free = money(k.getString("price")).signum() == 0 || owns(r.u, c.getString("kid")) || owns(r.u, "ks" + k.getString("id"));
                return o("id", k.getString("id"), "kid", k.getString("kid"), "name", k.getString("name"),
                        "pricename", money(k.getString("price")).signum() == 0 ? "免费" : free ? "已购买" : "¥" + k.getString("price"),
                        "buyprice", free ? "0" : k.getString("price"), "picinfo", o("picurl", "{base}statics/images/kc" + c.getString("kid") + ".png", "type", k.getString("mediatype")),
                        "mediainfo", o("name", k.getString("name"), "type", k.getString("mediatype"), "url", k.getString("media")));
            }).collect(Collectors.toList()), r));
        });
        routes.put("kecheng/ksbjlist", r -> ok(where("banji", b -> b.getString("kid").equals(r.get("kid"))).stream().map(b -> {
            long enrolled = users.values().stream().filter(u -> b.getString("banjiid").equals(u.getJSONObject("banji").getString(b.getString("kid")))).count();
            List<JSONObject> ks = kslist(b);
            ks.forEach(k -> k.put("laoshiname", enrolled + "/" + b.getString("bjnums")));
            return o("banjiid", b.getString("banjiid"), "banjiname", b.getString("banjiname"), "laoshiname", teacher(b.getString("laoshi")).getString("name"),
                    "bmnums", String.valueOf(enrolled), "keshinums", String.valueOf(ks.size()), "bjnums", b.getString("bjnums"), "kslist", ks);
        }).collect(Collectors.toList())));
        routes.put("kecheng/pingjia", r -> {
            JSONObject u = need(r);
            JSONObject c = get("courses", "kid", r.get("kid"), "课程不存在");
            float score = Float.parseFloat(r.get("pingfen").isEmpty() ? "0" : r.get("pingfen"));
            if (score < 1 || score > 5) {
                throw fail("请选择评分");
            }
            require(r, "content", "请填写评价内容");
            all("pingjias").removeIf(p -> p.getString("kid").equals(c.getString("kid")) && p.getString("uid").equals(u.getString("uid")));
            all("pingjias").add(0, o("kid", c.getString("kid"), "uid", u.getString("uid"), "pingfen", String.valueOf(score), "content", r.get("content"), "addtime", now(), "reply", ""));
            return ok(null, "评价成功");
        });
        routes.put("kecheng/pingjialist", r -> ok(page(where("pingjias", p -> p.getString("kid").equals(r.get("kid"))).stream().map(p -> {
            JSONObject u = users.get(p.getString("uid"));
            return o("userinfo", o("touxiang", u.getString("touxiang"), "name", u.getString("name")), "addtime", p.getString("addtime"),
                    "content", p.getString("content"), "pingfen", p.getString("pingfen"), "reply", p.getString("reply"));
        }).collect(Collectors.toList()), r)));
        routes.put("kecheng/huigulist", r -> {
            JSONObject u = need(r);
            return ok(page(where("huigu", h -> h.getString("kid").equals(r.get("kid"))).stream().map(h -> o("id", h.getString("id"),
                    "title", h.getString("title"), "type", h.getString("type"), "statusname", huigupj(h, u) == null ? "待评价" : "已评价",
                    "picinfo", pic("{base}statics/images/hg" + h.getString("id") + ".png"),
                    "laoshiinfo", o("name", teacher(h.getString("laoshi")).getString("name")))).collect(Collectors.toList()), r));
        });
        routes.put("kecheng/huiguinfo", r -> {
            JSONObject u = need(r);
            JSONObject h = get("huigu", "id", r.get("id"), "课程回顾不存在");
            JSONObject mine = huigupj(h, u);
            boolean teacherRated = !h.getJSONArray("lpingfen").isEmpty();
            return ok(o("id", h.getString("id"), "title", h.getString("title"), "type", h.getString("type"), "content", h.getString("content"),
                    "teacherhuigu", h.getJSONArray("teacherhuigu"),
                    "pingjia", o("id", h.getString("id"), "uid", u.getString("uid"), "kid", h.getString("kid"),
                            "status", mine == null ? "0" : h.getString("lpingjia").isEmpty() ? "1" : "3",
                            "statusname", mine == null ? "待评价" : "已评价", "kaofen", h.getString("kaofen"),
                            "ispingjia", mine == null ? "1" : "0", "islpingjia", teacherRated ? "1" : "0",
                            "pingfen", mine == null ? new JSONArray() : mine.getJSONArray("scores"), "lpingfen", h.getJSONArray("lpingfen"),
                            "pingjia", mine == null ? "" : mine.getString("content"), "lpingjia", h.getString("lpingjia"),
                            "pingjiatishi", "请对本节课进行评价", "addtime", mine == null ? "" : mine.getString("addtime"))));
        });
        routes.put("kecheng/huigupjconfig", r -> {
            need(r);
            JSONObject h = get("huigu", "id", r.get("id"), "课程回顾不存在");
            return ok(o("kechengname", find("courses", "kid", h.getString("kid")).getString("name") + " " + h.getString("title"),
                    "addtime", now(), "config", h.getJSONArray("config").stream().map(c -> o("id", ((JSONObject) c).getString("id"),
                            "name", ((JSONObject) c).getString("name"), "num", 1.0)).collect(Collectors.toList())));
        });
        routes.put("kecheng/huigupj", r -> {
            JSONObject u = need(r);
            JSONObject h = get("huigu", "id", r.get("id"), "课程回顾不存在");
            require(r, "content", "请填写评价内容");
            if (huigupj(h, u) != null) {
                throw fail("您已评价过");
            }
            JSONArray scores = new JSONArray();
            for (String s : r.get("pinfen").split(";")) {
                String[] kv = s.split(":");
                JSONObject cfg = kv.length == 2 ? (JSONObject) h.getJSONArray("config").stream().filter(c -> ((JSONObject) c).getString("id").equals(kv[0])).findFirst().orElse(null) : null;
                if (cfg != null) {
                    scores.add(o("name", cfg.getString("name"), "pingfen", String.valueOf((int) Float.parseFloat(kv[1]))));
                }
            }
            if (scores.size() != h.getJSONArray("config").size()) {
                throw fail("请完成所有评分");
            }
            all("huigupjs").add(o("hid", h.getString("id"), "uid", u.getString("uid"), "content", r.get("content"), "scores", scores, "addtime", now()));
            return ok(null, "评价成功");
        });
        routes.put("kecheng/zuoyelist", r -> {
            JSONObject u = need(r);
            List<JSONObject> rows = page(where("zuoye", z -> z.getString("kid").equals(r.get("kid"))).stream().map(z -> zuoyeRow(z, u)).collect(Collectors.toList()), r);
            JSONObject reply = ok(rows);
            reply.put("item_count", rows.size());
            return reply;
        });
        routes.put("user/zuoyelist", r -> {
            JSONObject u = need(r);
            String s = r.get("liststatus");
            List<JSONObject> rows = page(where("zuoye", z -> owns(u, z.getString("kid"))).stream().map(z -> zuoyeRow(z, u))
                    .filter(z -> s.isEmpty() || "-1".equals(s) || s.equals(z.getString("status"))).collect(Collectors.toList()), r);
            JSONObject reply = ok(rows);
            reply.put("item_count", rows.size());
            return reply;
        });
        routes.put("kecheng/zuoyeinfo", r -> {
            JSONObject u = need(r);
            JSONObject z = get("zuoye", "id", r.get("id"), "作业不存在");
            JSONObject row = zuoyeRow(z, u), s = sub(z.getString("id"), u);
            JSONArray mine = new JSONArray();
            if (s != null && !s.getString("content").isEmpty()) {
                mine.add(o("type", "text", "file", s.getString("content"), "url", s.getString("content")));
            }
            if (s != null) {
                for (String m : s.getString("media").split(",")) {
                    if (media(m) != null) {
                        mine.add(media(m));
                    }
                }
            }
            JSONObject b = banjiOf(z.getString("kid"), u);
            JSONObject t = teacher(find("courses", "kid", z.getString("kid")).getString("laoshi"));
            JSONObject dp = marked(z, u) != null ? marked(z, u) : o("content", "", "pingfen", "", "media", o("url", ""), "newdppg", new JSONArray(), "picpg", new JSONArray(),
                    "audiopg", new JSONArray(), "corrcoordinate", new JSONArray(), "errcoordinate", new JSONArray(), "audiocoordinate", new JSONArray());
            return ok(o("id", z.getString("id"), "status", row.getString("status"), "statusname", row.getString("statusname"),
                    "isovertime", row.get("isovertime"), "dianping", dp.getString("content"), "dpmediainfo", dp.get("media"), "content", s == null ? "" : s.getString("content"),
                    "media", s == null ? "" : s.getString("media"), "dpmedia", dp.getJSONArray("newdppg").stream().map(x -> ((JSONObject) x).getString("id")).collect(Collectors.joining(",")),
                    "dppingfen", dp.getString("pingfen"), "addtime", s == null ? "" : s.getString("addtime"),
                    "uid", u.getString("uid"), "kid", z.getString("kid"),
                    "banji", o("laoshiname", t.getString("name"), "banjiname", b == null ? "" : b.getString("banjiname"),
                            "jiaoshi", b == null ? "" : b.getString("jiaoshi"), "touxiang", t.getString("touxiang"), "luid", t.getString("uid")),
                    "zuoye", o("id", z.getString("id"), "title", z.getString("title"), "type", z.getString("type")),
                    "teacherzuoye", z.getJSONArray("teacherzuoye"), "studentzuoye", mine, "picpg", dp.get("picpg"), "newdppg", dp.get("newdppg"),
                    "audiopg", dp.get("audiopg"), "corrcoordinate", dp.getString("corrcoordinate"), "errcoordinate", dp.getString("errcoordinate"),
                    "audiocoordinate", dp.getString("audiocoordinate")));
        });
        routes.put("kecheng/zuoye", r -> {
            JSONObject u = need(r);
            JSONObject z = get("zuoye", "id", r.get("id"), "作业不存在");
            if (!owns(u, z.getString("kid"))) {
                throw fail("您未报名该课程");
            }
            if (Integer.valueOf(2).equals(zuoyeRow(z, u).get("isovertime"))) {
                throw fail("作业已逾期，不可提交");
            }
            if (!r.get("action").matches("[01]")) {
                throw fail("参数错误");
            }
            for (String m : r.get("media").split(",")) {
                if (!m.isEmpty() && media(m) == null) {
                    throw fail("附件不存在");
                }
            }
            JSONObject s = sub(z.getString("id"), u);
            if (s == null) {
                s = o("zid", z.getString("id"), "uid", u.getString("uid"));
                all("subs").add(s);
            }
            s.put("status", r.get("action"));
            s.put("content", r.get("content"));
            s.put("media", r.get("media"));
            s.put("addtime", now());
            return ok(null, "1".equals(r.get("action")) ? "作业提交成功" : "已保存");
        });
        routes.put("kecheng/qiuzhucates", r -> {
            List<Object> list = new ArrayList<>();
            if (!"1".equals(r.get("isfabu"))) {
                list.add(o("cid", "0", "name", "全部"));
            }
            where("qiuzhucates", c -> !"1".equals(r.get("isfabu")) || c.getIntValue("fabu") == 1)
                    .forEach(c -> list.add(o("cid", c.getString("cid"), "name", c.getString("name"))));
            return ok(list);
        });
        routes.put("kecheng/qiuzhulist", r -> {
            List<JSONObject> qs = where("qiuzhu", q -> q.getString("pid").isEmpty() && (r.get("cid").isEmpty() || "0".equals(r.get("cid")) || r.get("cid").equals(q.getString("cid"))));
            qs.sort(Comparator.comparing((JSONObject q) -> q.getString("addtime")).reversed());
            return ok(page(qs, r).stream().map(q -> qiuzhu(q)).collect(Collectors.toList()));
        });
        routes.put("kecheng/qiuzhuinfolist", r -> ok(page(where("qiuzhu", q -> q.getString("pid").equals(r.get("id"))), r).stream().map(q -> qiuzhu(q)).collect(Collectors.toList())));
        routes.put("kecheng/addqiuzhu", r -> {
            JSONObject u = need(r);
            require(r, "content", "请输入内容");
            String cid = r.get("cid");
            if (r.get("pid").isEmpty()) {
                JSONObject c = get("qiuzhucates", "cid", cid, "请选择分类");
                if (c.getIntValue("fabu") != 1) {
                    throw fail("该分类不可发布");
                }
            } else {
                cid = get("qiuzhu", "id", r.get("pid"), "问题不存在").getString("cid");
            }
            all("qiuzhu").add(o("id", id(), "pid", r.get("pid"), "cid", cid, "name", u.getString("name"), "touxiang", u.getString("touxiang"),
                    "addtime", now(), "content", r.get("content")));
            return ok(null, r.get("pid").isEmpty() ? "提问成功" : "回复成功");
        });

        // messages
        routes.put("msg/nums", r -> ok(o("msg", r.u == null ? "0" : String.valueOf(where("chats", c -> c.getString("to").equals(r.u.getString("uid")) && !c.getBooleanValue("read")).size()))));
        routes.put("msg/tongzhi", r -> {
            JSONObject u = need(r);
            List<JSONObject> list = where("tongzhi", t -> t.getString("uid") == null || t.getString("uid").equals(u.getString("uid")));
            list.sort(Comparator.comparing((JSONObject t) -> t.getString("addtime")).reversed());
            return ok(page(list, r).stream().map(t -> o("id", t.getString("id"), "title", t.getString("title"), "addtime", t.getString("addtime"),
                    "url", "{base}pages/tongzhi/" + t.getString("id"))).collect(Collectors.toList()));
        });
        routes.put("msg/liuyanlist", r -> {
            JSONObject u = need(r);
            return ok(page(where("liuyan", l -> l.getString("uid").equals(u.getString("uid"))), r));
        });
        routes.put("msg/toxiaozhang", r -> {
            JSONObject u = need(r);
            if (r.get("content").length() < 10) {
                throw fail("留言至少10个字");
            }
            all("liuyan").add(0, o("uid", u.getString("uid"), "content", r.get("content"), "reply", "", "addtime", now()));
            return ok(null, "留言成功");
        });
        routes.put("msg/lianxiren", r -> {
            need(r);
            List<JSONObject> list = all("teachers").stream().map(t -> o("uid", t.getString("uid"), "name", t.getString("name"),
                    "touxiang", t.getString("touxiang"), "jpushappkey", t.getString("jpushappkey"))).collect(Collectors.toList());
            return ok(o("item_count", String.valueOf(list.size()), "list", list));
        });
        routes.put("msg/liaotianlist", r -> {
            String me = need(r).getString("uid");
            Map<String, JSONObject> last = new HashMap<>();
            for (JSONObject c : all("chats")) {
                if (c.getString("from").equals(me) || c.getString("to").equals(me)) {
                    last.put(c.getString("from").equals(me) ? c.getString("to") : c.getString("from"), c);
                }
            }
            return ok(last.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, JSONObject> e) -> e.getValue().getIntValue("seq")).reversed()).map(e -> {
                JSONObject t = teacher(e.getKey()), c = e.getValue();
                return o("touid", e.getKey(), "name", t.getString("name"), "touxiang", t.getString("touxiang"), "addtime", c.getString("addtime"),
                        "type", c.getString("type"), "content", c.getString("content"), "jpushappkey", t.getString("jpushappkey"));
            }).collect(Collectors.toList()));
        });
        routes.put("msg/liaotianlogs", r -> {
            String me = need(r).getString("uid"), other = require(r, "touid", "缺少聊天对象");
            JSONObject t = teacher(other);
            return ok(where("chats", c -> c.getString("from").equals(me) && c.getString("to").equals(other)
                    || c.getString("from").equals(other) && c.getString("to").equals(me)).stream().map(c -> {
                if (c.getString("to").equals(me)) {
                    c.put("read", true);
                }
                JSONObject m = media(c.getString("content"));
                return o("ismy", c.getString("from").equals(me) ? 1 : 0, "type", c.getString("type"), "content", c.getString("content"),
                        "addtime", c.getString("addtime"), "touxiang", t.getString("touxiang"), "mediainfo", o("url", m == null ? "" : m.getString("url")));
            }).collect(Collectors.toList()));
        });
        routes.put("msg/liaotian", r -> {
            JSONObject u = need(r);
            String to = require(r, "touid", "缺少聊天对象"), type = r.get("type");
            if (find("teachers", "uid", to) == null && !users.containsKey(to)) {
                throw fail("联系人不存在");
            }
            if (!type.matches("text|pic|mp3|mp4")) {
                throw fail("消息类型错误");
            }
            require(r, "content", "请输入内容");
            if (!"text".equals(type) && media(r.get("content")) == null) {
                throw fail("附件不存在");
            }
            all("chats").add(o("seq", ++seq, "from", u.getString("uid"), "to", to, "type", type, "content", r.get("content"), "addtime", now(), "read", false));
            return ok(null, "发送成功");
        });

        // activities
        routes.put("huodong/getlist", r -> ok(page(where("activities", a -> a.getString("type").equals(r.get("type"))
                && (r.get("cid").isEmpty() || "0".equals(r.get("cid")) || r.get("cid").equals(a.getString("cid")))), r).stream().map(a -> {
            JSONObject p = progress(a, r.u);
            return o("hid", a.getString("hid"), "title", a.getString("title"), "picurl", a.getString("picurl"), "price", a.getString("price"),
                    "sales", a.getString("sales"), "user", o("leftprice", p.getString("leftprice"), "leftzan", p.getString("leftzan")));
        }).collect(Collectors.toList())));
        routes.put("huodong/info", r -> {
            JSONObject a = get("activities", "hid", r.get("hid"), "活动不存在");
            JSONObject p = progress(a, r.u);
            return ok(o("hid", a.getString("hid"), "type", a.getString("type"), "picurl", a.getString("picurl"), "title", a.getString("title"),
                    "price", a.getString("price"), "oldprice", a.getString("oldprice"), "sales", a.getString("sales"), "content", a.getString("content"),
                    "guize", a.getString("guize"), "isin", "0".equals(p.getString("status")) ? "0" : "1", "zan", a.getString("zan"), "user", p));
        });
        routes.put("huodong/canjia", r -> {
            join(get("activities", "hid", r.get("hid"), "活动不存在"), need(r));
            return ok(null, "参加成功");
        });
        routes.put("huodong/logs", r -> {
            String me = need(r).getString("uid");
            return ok(where("helps", h -> h.getString("hid").equals(r.get("hid")) && h.getString("owner").equals(me)));
        });

        // orders and payment
        routes.put("order/cart", r -> {
            JSONObject u = need(r), p = price(r, u);
            JSONObject cart = o("goods", p.get("goods"), "order", o("goodsamout", p.getBigDecimal("amount").toPlainString(), "discount", "0.00",
                    "coupons_amount", p.getBigDecimal("coupon").toPlainString(), "xianjin", p.getBigDecimal("cash").toPlainString(),
                    "payment", p.getBigDecimal("payment").toPlainString(), "paytype", r.get("paytype")),
                    "couponsuse", p.getString("couponsuse"), "usemoney", p.getBigDecimal("balance").toPlainString(), "money", r.get("money"),
                    "xieyiurl", "{base}pages/doc/xieyi", "couponslist", p.get("couponslist"));
            return ok(cart);
        });
        routes.put("order/add", r -> {
            JSONObject u = need(r), p = price(r, u), g = p.getJSONObject("goods");
            String type = r.get("type"), tid = LocalDate.now().toString().replace("-", "") + id();
            JSONObject order = o("tid", tid, "uid", u.getString("uid"), "type", type, "hid", r.get("id"), "banjiid", r.get("banjiid"),
                    "grant", p.getString("grant"), "title", g.getString("title"), "picurl", g.getString("picurl"),
                    "amount", p.getBigDecimal("amount").toPlainString(), "payment", p.getBigDecimal("payment").toPlainString(),
                    "cash", p.getBigDecimal("cash").toPlainString(), "coupons_id", r.get("coupons_id"), "paytype", r.get("paytype"),
                    "status", "0", "addtime", now());
            if ("jifen".equals(type)) {
                int cost = p.getBigDecimal("amount").intValue();
                if (u.getIntValue("points") < cost) {
                    throw fail("积分不足");
                }
                points(u, -cost, "兑换" + g.getString("title"));
                JSONObject a = find("activities", "hid", r.get("id"));
                a.put("sales", String.valueOf(a.getIntValue("sales") + 1));
                order.put("payment", "0.00");
                order.put("grant", "");
            }
            for (Object x : u.getJSONArray("coupons")) {
                if (((JSONObject) x).getString("coupons_id").equals(r.get("coupons_id"))) {
                    ((JSONObject) x).put("used", tid);
                }
            }
            addMoney(u, p.getBigDecimal("cash").negate());
            all("orders").add(0, order);
            if (money(order.getString("payment")).signum() == 0) {
                paid(order, u);
            }
            return ok(o("tid", tid, "paystatus", order.getString("status")), "下单成功");
        });
        routes.put("pay/order", r -> {
            JSONObject u = need(r), order = myOrder(r, u), cfg = st.getJSONObject("config");
            String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = md5(ts + random.nextInt()).substring(0, 16);
            JSONObject pc;
            if ("1".equals(r.get("paytype"))) {
                // WeChat Pay issues the prepay id from its unified order call; here it is built
                // from a hash of the order number and the time.
                String prepay = "wx" + md5(order.getString("tid") + ts).substring(0, 28);
                pc = o("appid", cfg.getString("wxappid"), "partnerid", cfg.getString("partnerid"), "prepayid", prepay,
                        "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay");
                // WeChat Pay's app-payment sign is the uppercase MD5 of this sorted string with
                // &key= and the merchant API key appended; here nothing is appended before
                // hashing.
                pc.put("sign", md5(pc.entrySet().stream().sorted(Map.Entry.comparingByKey()).map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))).toUpperCase());
            } else if ("2".equals(r.get("paytype"))) {
                String q = "app_id=" + cfg.getString("alipayappid") + "&biz_content=" + JSON.toJSONString(o("out_trade_no", order.getString("tid"),
                        "total_amount", order.getString("payment"), "subject", order.getString("title"))) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now();
                // Alipay's app payment signs with RSA2 or RSA and names the method in a sign_type
                // field; here the sign is an MD5 of the query and no sign_type is sent.
                pc = o("result", q + "&sign=" + md5(q));
            } else {
                throw fail("请选择支付方式");
            }
            order.put("paytype", r.get("paytype"));
            return ok(o("payconfig", pc), "请在支付应用中完成支付");
        });
        routes.put("user/ordercancle", r -> {
            JSONObject u = need(r), order = myOrder(r, u);
            order.put("status", "-1");
            addMoney(u, money(order.getString("cash")));
            for (Object x : u.getJSONArray("coupons")) {
                if (((JSONObject) x).getString("used").equals(order.getString("tid"))) {
                    ((JSONObject) x).put("used", "");
                }
            }
            return ok(null, "订单已取消");
        });
        routes.put("user/orderlist", r -> {
            JSONObject u = need(r);
            String s = r.get("liststatus");
            return ok(page(where("orders", x -> x.getString("uid").equals(u.getString("uid"))
                    && (s.isEmpty() || "0".equals(s) || "1".equals(s) && "0".equals(x.getString("status")) || "2".equals(s) && "1".equals(x.getString("status")))), r)
                    .stream().map(this::orderRow).collect(Collectors.toList()));
        });
        routes.put("user/orderinfo", r -> {
            JSONObject u = need(r), order = get("orders", "tid", r.get("tid"), "订单不存在");
            if (!order.getString("uid").equals(u.getString("uid"))) {
                throw fail("订单不存在");
            }
            return ok(orderRow(order));
        });
        routes.put("user/tixian", r -> {
            JSONObject u = need(r);
            BigDecimal m;
            try {
                m = money(r.get("money"));
            } catch (NumberFormatException e) {
                throw fail("请输入正确的金额");
            }
            if (m.signum() <= 0) {
                throw fail("请输入正确的金额");
            }
            if (m.compareTo(money(u.getString("money"))) > 0) {
                throw fail("提现金额不能超过可提现余额");
            }
            if (!r.get("type").matches("alipay|weixin|bank")) {
                throw fail("请选择提现方式");
            }
            require(r, "zhanghao", "请输入账号");
            require(r, "name", "请输入姓名");
            addMoney(u, m.negate());
            all("withdrawals").add(o("uid", u.getString("uid"), "money", m.toPlainString(), "type", r.get("type"), "zhanghao", r.get("zhanghao"),
                    "name", r.get("name"), "status", "0", "addtime", now()));
            notice(u, "提现申请" + m.toPlainString() + "元已提交");
            return ok(null, "提现申请已提交");
        });

        // user
        routes.put("user/info", r -> ok(user(need(r))));
        routes.put("user/edit", r -> {
            JSONObject u = need(r);
            require(r, "name", "请输入家长姓名");
            require(r, "cname", "请输入孩子姓名");
            String xcode = require(r, "xcode", "请输入学校");
            JSONObject school = all("schools").stream().filter(s -> xcode.equals(s.getString("code")) || xcode.equals(s.getString("name"))).findFirst()
                    .orElseThrow(() -> fail("未找到该学校"));
            if (!r.get("cage").isEmpty() && !r.get("cage").matches("[1-9]|1[0-8]")) {
                throw fail("年龄不正确");
            }
            if (!r.get("csex").isEmpty() && !r.get("csex").matches("男|女")) {
                throw fail("性别不正确");
            }
            u.put("pname", r.get("name"));
            u.put("cname", r.get("cname"));
            u.put("cage", r.get("cage"));
            u.put("csex", r.get("csex"));
            u.put("xid", school.getString("xid"));
            if (!r.get("touxiang").isEmpty()) {
                u.put("touxiang", r.get("touxiang"));
            }
            return ok(null, "保存成功");
        });
        routes.put("user/couponslist", r -> {
            String s = r.get("liststatus");
            return ok(page(coupons(need(r), null).stream().filter(c -> s.isEmpty() || "0".equals(s)
                    || "1".equals(s) && "1".equals(c.getString("status")) || "2".equals(s) && "-1".equals(c.getString("status"))).collect(Collectors.toList()), r));
        });
        routes.put("user/pointslist", r -> {
            JSONObject u = need(r);
            List<JSONObject> logs = where("pointlogs", p -> p.getString("uid").equals(u.getString("uid")));
            Collections.reverse(logs);
            return ok(o("allpoints", u.getString("points"), "list", page(logs, r)));
        });
        routes.put("user/kechenglist", r -> {
            JSONObject u = need(r);
            return ok(page(where("courses", c -> owns(u, c.getString("kid")) && (r.get("type").isEmpty() || r.get("type").equals(c.getString("type")))).stream().map(c -> {
                JSONObject x = row(c, u);
                x.put("laoshiname", teacher(c.getString("laoshi")).getString("name"));
                x.put("huigunums", String.valueOf(where("huigu", h -> h.getString("kid").equals(c.getString("kid"))).size()));
                x.put("newzuoye", where("zuoye", z -> z.getString("kid").equals(c.getString("kid"))).stream()
                        .anyMatch(z -> "未提交".equals(zuoyeRow(z, u).getString("statusname"))) ? 1 : 0);
                return x;
            }).collect(Collectors.toList()), r));
        });
        routes.put("user/qingjiakclist", r -> ok(lessonsOf(need(r), r.get("begintime"), r.get("endtime"))));
        routes.put("user/qingjia", r -> {
            JSONObject u = need(r);
            require(r, "remark", "请填写请假事由");
            List<JSONObject> lessons = lessonsOf(u, r.get("begintime"), r.get("endtime"));
            List<JSONObject> chosen = new ArrayList<>();
            for (String i : r.get("ids").split(",")) {
                if (!i.isEmpty()) {
                    chosen.add(lessons.stream().filter(k -> k.getString("id").equals(i)).findFirst().orElseThrow(() -> fail("所选课程不在请假时间内")));
                }
            }
            if (chosen.isEmpty()) {
                throw fail("请选择请假课程");
            }
            for (JSONObject k : chosen) {
                all("leaves").add(0, o("uid", u.getString("uid"), "lessonid", k.getString("id"), "kechengname", k.getString("kechengname"),
                        "laoshiname", k.getString("laoshiname"), "begintime", r.get("begintime"), "endtime", r.get("endtime"),
                        "remark", r.get("remark"), "status", "0", "statusname", "待审批", "addtime", now()));
            }
            notice(u, "请假申请已提交");
            return ok(null, "请假申请已提交");
        });
        routes.put("user/qingjialist", r -> {
            JSONObject u = need(r);
            String s = r.get("liststatus");
            return ok(page(where("leaves", l -> l.getString("uid").equals(u.getString("uid")) && (s.isEmpty() || "0".equals(s)
                    || "1".equals(s) && "0".equals(l.getString("status")) || "2".equals(s) && "1".equals(l.getString("status")))), r));
        });
        routes.put("user/tuiguanglist", r -> {
            JSONObject u = need(r);
            List<JSONObject> list = where("earnings", e -> e.getString("uid").equals(u.getString("uid")));
            return ok(o("guize", st.getJSONObject("docs").getJSONArray("tuiguang").getString(1), "guizeurl", "{base}pages/doc/tuiguang", "list", page(list, r)));
        });

        // tools
        routes.put("tools/version", r -> ok(st.getJSONObject("version")));
        routes.put("tools/share", r -> {
            String type = r.get("type"), sid = r.get("id");
            String from = r.u == null ? "" : "?from=" + r.u.getString("uid");
            JSONObject d;
            if ("kecheng".equals(type)) {
                JSONObject c = get("courses", "kid", sid, "课程不存在");
                d = o("title", c.getString("name"), "content", c.getString("shiyong"), "picurl", "{base}statics/images/kc" + sid + ".png");
            } else if ("news".equals(type)) {
                JSONObject n = news(sid);
                if (n == null) {
                    throw fail("新闻不存在");
                }
                d = o("title", n.getString("title"), "content", n.getString("minicontent"), "picurl", n.getString("picurl"));
            } else if ("huodong".equals(type)) {
                JSONObject a = get("activities", "hid", sid, "活动不存在");
                join(a, need(r));
                d = o("title", a.getString("title"), "content", "快来帮我一把！", "picurl", a.getString("picurl"));
            } else if ("zuoye".equals(type)) {
                JSONObject z = get("zuoye", "id", sid, "作业不存在");
                d = o("title", z.getString("title"), "content", "我完成了作业", "picurl", "{base}statics/images/kc" + z.getString("kid") + ".png");
            } else {
                throw fail("分享类型错误");
            }
            d.put("url", "{base}pages/" + type + "/" + sid + from);
            return ok(d);
        });
        routes.put("tools/upload", r -> {
            need(r);
            if (r.file == null) {
                throw fail("请选择文件");
            }
            String mid = id(), name = r.fileName.isEmpty() ? mid : r.fileName.replaceAll("[^\\w.\\-]", "_");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
            Files.write(uploadDir.resolve(mid + "_" + name), r.file);
            JSONObject m = o("id", mid, "url", "{base}uploads/" + mid + "_" + name, "type", ext.matches("mp3|amr|aac|m4a") ? "mp3" : ext.matches("mp4|3gp|mov") ? "mp4" : "pic", "name", name);
            all("uploads").add(m);
            return ok(m, "上传成功");
        });

        // live classes
        routes.put("zbkecheng/getlist", r -> ok(page(where("live", l -> r.get("cid").isEmpty() || "0".equals(r.get("cid")) || r.get("cid").equals(l.getString("cid"))), r)
                .stream().map(l -> o("kid", l.getString("kid"), "name", l.getString("name"), "laoshiname", teacher(l.getString("laoshi")).getString("name"),
                        "addtime", l.getString("addtime"), "picurl", l.getString("picurl"), "luid", l.getString("laoshi"),
                        "ispassword", l.getString("password").isEmpty() ? "0" : "1")).collect(Collectors.toList())));
        routes.put("zbkecheng/getlbfiles", r -> {
            need(r);
            return ok(page(all("live"), r).stream().map(l -> o("kid", l.getString("kid"), "name", l.getString("name"), "luid", l.getString("laoshi"),
                    "nums", l.getString("nums"), "picurl", l.getString("picurl"), "laoshiname", teacher(l.getString("laoshi")).getString("name"),
                    "addtime", l.getString("addtime"), "lburl", l.getString("lburl"))).collect(Collectors.toList()));
        });
        routes.put("zbkecheng/getAppId", r -> ok(o("appid", st.getJSONObject("config").getString("ticappid"))));
        routes.put("zbkecheng/check", r -> {
            JSONObject u = need(r), l = get("live", "kid", r.get("kid"), "直播课不存在");
            if (!l.getString("password").isEmpty() && !l.getString("password").equals(r.get("password"))) {
                throw fail("密码错误");
            }
            if (!u.getJSONArray("livepass").contains(l.getString("kid"))) {
                u.getJSONArray("livepass").add(l.getString("kid"));
            }
            return ok("", "验证通过");
        });
        routes.put("zbkecheng/zhibocheck", r -> {
            JSONObject u = need(r), l = get("live", "kid", r.get("kid"), "直播课不存在");
            if (!u.getString("uid").equals(r.get("uid"))) {
                throw fail("用户不匹配");
            }
            if (!u.getJSONArray("livepass").contains(l.getString("kid"))) {
                throw fail("请先验证直播课密码");
            }
            return ok(o("apptoken", md5(st.getJSONObject("config").getString("ticappid") + ":" + u.getString("uid") + ":" + l.getString("roomid")), "roomid", l.getString("roomid")));
        });
        routes.put("zbkecheng/saveUser", r -> {
            get("live", "kid", r.get("courseId"), "直播课不存在");
            all("attendees").removeIf(a -> a.getString("courseId").equals(r.get("courseId")) && a.getString("uid").equals(r.get("uid")));
            all("attendees").add(o("courseId", r.get("courseId"), "uid", r.get("uid"), "type", r.get("type"), "username", r.get("username"),
                    "mobile", r.get("mobile"), "xid", r.get("xid"), "addtime", now()));
            return ok(String.valueOf(where("attendees", a -> a.getString("courseId").equals(r.get("courseId"))).size()), "已进入课堂");
        });
        routes.put("zbkecheng/getkstatus", r -> {
            JSONObject l = get("live", "kid", r.get("courseId"), "直播课不存在");
            return ok(o("forbidstatus", l.getString("forbidstatus"), "sharestatus", l.getString("sharestatus")));
        });
        routes.put("zbkecheng/answersave", r -> {
            get("live", "kid", r.get("courseId"), "直播课不存在");
            if (!r.get("answer").matches("[ABCD]")) {
                throw fail("请选择答案");
            }
            all("answers").removeIf(a -> a.getString("subjectId").equals(r.get("subjectId")) && a.getString("uid").equals(r.get("uid")));
            all("answers").add(o("courseId", r.get("courseId"), "subjectId", r.get("subjectId"), "uid", r.get("uid"), "username", r.get("username"), "answer", r.get("answer")));
            return ok("", "回答已提交");
        });
        routes.put("zbkecheng/getkjfiles", r -> {
            JSONObject l = get("live", "kid", r.get("courseId"), "直播课不存在");
            if (l.getString("kjfile").isEmpty()) {
                throw fail("暂无课件");
            }
            return ok(o("fileurl", "{base}statics/files/kj" + l.getString("kid") + ".txt", "name", l.getString("kjfile")));
        });
        routes.put("zbkecheng/evaluatesave", r -> {
            get("live", "kid", r.get("courseId"), "直播课不存在");
            require(r, "evacontent", "请输入评价内容");
            all("evaluations").add(o("courseId", r.get("courseId"), "uid", r.get("uid"), "evacontent", r.get("evacontent"),
                    "level", String.valueOf(Float.parseFloat(r.get("level").isEmpty() ? "0" : r.get("level"))), "addtime", now()));
            return ok("", "评价成功");
        });
    }

    private static Req pageOf(String page, String size) {
        Req r = new Req();
        r.p.put("page", page);
        r.p.put("pagesize", size);
        return r;
    }

    private List<JSONObject> items(String key, String kind) {
        return all(key).stream().map(n -> o("id", n.getString("id"), "title", n.getString("title"), "titlel", n.getString("title"),
                "minicontent", n.getString("minicontent"), "addtime", n.getString("addtime"), "url", "{base}pages/" + kind + "/" + n.getString("id"),
                "picinfo", pic(n.getString("picurl")))).collect(Collectors.toList());
    }

    // news, notices and the introduction have one set of ids: the app opens and shares each of them as "news"
    private JSONObject news(String id) {
        JSONObject n = find("news", "id", id) != null ? find("news", "id", id) : find("gonggao", "id", id);
        return n == null && id.equals(st.getJSONObject("jieshao").getString("id")) ? st.getJSONObject("jieshao") : n;
    }

    private JSONObject huigupj(JSONObject h, JSONObject u) {
        return all("huigupjs").stream().filter(p -> p.getString("hid").equals(h.getString("id")) && p.getString("uid").equals(u.getString("uid"))).findFirst().orElse(null);
    }

    private JSONObject qiuzhu(JSONObject q) {
        return o("id", q.getString("id"), "touxiang", q.getString("touxiang"), "name", q.getString("name"), "addtime", q.getString("addtime"),
                "content", q.getString("content"), "replynums", String.valueOf(where("qiuzhu", x -> x.getString("pid").equals(q.getString("id"))).size()));
    }

    private JSONObject myOrder(Req r, JSONObject u) {
        JSONObject order = get("orders", "tid", r.get("tid"), "订单不存在");
        if (!order.getString("uid").equals(u.getString("uid"))) {
            throw fail("订单不存在");
        }
        if (!"0".equals(order.getString("status"))) {
            throw fail("订单不是待支付状态");
        }
        return order;
    }

    private JSONObject orderRow(JSONObject x) {
        String s = x.getString("status");
        return o("tid", x.getString("tid"), "addtime", x.getString("addtime"), "statusname", "0".equals(s) ? "已下单,未支付" : "1".equals(s) ? "已完成" : "已取消",
                "payment", x.getString("payment"), "detail", o("title", x.getString("title"), "price", "jifen".equals(x.getString("type")) ? x.getString("amount") + "积分" : x.getString("amount"), "picurl", x.getString("picurl")));
    }

    private List<JSONObject> lessonsOf(JSONObject u, String begin, String end) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("y-M-d");
        LocalDate b, e;
        try {
            b = LocalDate.parse(begin, f);
            e = LocalDate.parse(end, f);
        } catch (Exception x) {
            throw fail("请选择请假时间");
        }
        if (e.isBefore(b)) {
            throw fail("结束时间不能早于开始时间");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object banjiid : u.getJSONObject("banji").values()) {
            JSONObject bj = find("banji", "banjiid", String.valueOf(banjiid));
            for (JSONObject k : bj == null ? new ArrayList<JSONObject>() : kslist(bj)) {
                LocalDate d = LocalDate.parse(k.getString("date"));
                if (!d.isBefore(b) && !d.isAfter(e)) {
                    list.add(o("id", k.getString("id"), "kechengname", k.getString("kechengname"), "laoshiname", k.getString("laoshiname"), "starttime", k.getString("starttime")));
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ GET: pages, files, uploads

    private void serveGet(HttpExchange ex, String path, Req r, String base) throws IOException {
        String[] seg = path.split("/");
        if (path.startsWith("uploads/") && seg.length == 2 && !seg[1].contains("..")) {
            Path f = uploadDir.resolve(seg[1]);
            if (Files.exists(f)) {
                String ext = seg[1].substring(seg[1].lastIndexOf('.') + 1).toLowerCase();
                send(ex, 200, ext.matches("mp3|amr|aac|m4a") ? "audio/mpeg" : ext.matches("mp4|3gp|mov") ? "video/mp4" : "image/jpeg", Files.readAllBytes(f));
                return;
            }
        } else if (path.startsWith("statics/images/") && seg.length == 3 && seg[2].matches(".*\\.(png|jpg|jpeg)")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((seg[2].hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
            return;
        } else if (path.matches("statics/files/kj\\d+\\.txt")) {
            JSONObject l = find("live", "kid", path.replaceAll("\\D", ""));
            if (l != null && !l.getString("kjfile").isEmpty()) {
                send(ex, 200, "text/plain;charset=utf-8", l.getString("kjfile") + "\n" + l.getString("name") + " " + l.getString("addtime") + "\n");
                return;
            }
        } else if (("{base}" + path).equals(st.getJSONObject("version").getString("url"))) {
            // the update package that the version names: a placeholder held beside the seed
            try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/" + seg[seg.length - 1])) {
                send(ex, 200, "application/vnd.android.package-archive", in.readAllBytes());
                return;
            }
        } else if (path.startsWith("pages/") && seg.length == 3) {
            String[] page = html(seg[1], seg[2], r);
            if (page != null) {
                send(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                        + page[0] + "</title></head><body><h3>" + page[0] + "</h3>" + page[1] + "</body></html>").replace("{base}", base));
                return;
            }
        }
        send(ex, 404, "text/plain;charset=utf-8", "not found");
    }

    private String[] html(String kind, String pid, Req r) {
        Map<String, String> lists = Map.of("news", "news", "gonggao", "gonggao", "banner", "banners", "jieshao", "jieshao", "tongzhi", "tongzhi");
        if (lists.containsKey(kind)) {
            JSONObject n = "jieshao".equals(kind) ? st.getJSONObject("jieshao") : "news".equals(kind) ? news(pid) : find(lists.get(kind), "id", pid);
            return n == null ? null : new String[]{n.getString("title"), "<p>" + n.getString("addtime") + "</p>" + n.getString("content")};
        }
        if ("doc".equals(kind) && st.getJSONObject("docs").containsKey(pid)) {
            JSONArray d = st.getJSONObject("docs").getJSONArray(pid);
            return new String[]{d.getString(0), "<p>" + d.getString(1) + "</p>"};
        }
        if ("laoshi".equals(kind) && find("teachers", "uid", pid) != null) {
            JSONObject t = teacher(pid);
            return new String[]{t.getString("name"), "<img src=\"" + t.getString("touxiang") + "\"><p>" + t.getString("jiaoxue") + "，好评率 " + t.getString("haopinglv") + "</p>"};
        }
        if ("kebiao".equals(kind) && find("banji", "banjiid", pid) != null) {
            StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>班级</th><th>时间</th><th>教室</th></tr>");
            JSONObject x = find("banji", "banjiid", pid);
            kslist(x).forEach(k -> b.append("<tr><td>").append(x.getString("banjiname"))
                    .append("</td><td>").append(k.getString("starttime")).append("</td><td>").append(k.getString("jiaoshiname")).append("</td></tr>"));
            return new String[]{find("courses", "kid", x.getString("kid")).getString("name") + " 课程表", b.append("</table>").toString()};
        }
        if ("kecheng".equals(kind) && find("courses", "kid", pid) != null) {
            JSONObject c = find("courses", "kid", pid);
            return new String[]{c.getString("name"), c.getString("content")};
        }
        if ("zuoye".equals(kind) && find("zuoye", "id", pid) != null) {
            return new String[]{find("zuoye", "id", pid).getString("title"), "<p>作业分享</p>"};
        }
        if ("huodong".equals(kind) && find("activities", "hid", pid) != null) {
            // the share page: a friend opening it with help=1 cuts the price (kanjia) or adds a like (pin)
            JSONObject a = find("activities", "hid", pid), owner = users.get(r.get("from"));
            String note = "";
            if (owner != null && "1".equals(r.get("help")) && "1".equals(progress(a, owner).getString("status"))) {
                boolean pin = "pin".equals(a.getString("type"));
                JSONObject p = progress(a, owner);
                BigDecimal room = money(p.getString("leftprice")).subtract(money(a.getString("minprice")));
                BigDecimal cut = pin ? ZERO : room.min(money(String.valueOf(1 + random.nextInt(30))));
                if (pin || cut.signum() > 0) {
                    all("helps").add(o("hid", pid, "owner", owner.getString("uid"), "nickname", "好友" + (where("helps", h -> h.getString("hid").equals(pid)).size() + 1),
                            "touxiang", "{base}statics/images/friend.png", "addtime", now(), "zan", pin ? "1" : "0", "price", cut.toPlainString()));
                    note = pin ? "<p>点赞成功</p>" : "<p>帮砍 " + cut.toPlainString() + " 元</p>";
                }
            }
            return new String[]{a.getString("title"), note + a.getString("content") + a.getString("guize")};
        }
        return null;
    }
}
