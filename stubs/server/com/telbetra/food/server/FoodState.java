/*
 * Stand-in for the app's backend (the server behind Urls.BASE_URL): its state and the work of every OPT.
 * Test source only; FoodServer carries it over HTTP. State lives in memory, seeded from seed.json beside it.
 * Replies follow ../shared/ref/protocol.md as the app's callers parse them.
 */
package com.telbetra.food.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class FoodState {

    static final long MIN = 60_000L, DAY = 24 * 60 * MIN, PAY_LIMIT = 15 * MIN, CODE_LIFE = 10 * MIN;
    static final int PAGE = 10;

    // ---------------------------------------------------------------- model
    static final class User { int id; String mobile, nick = "", photo = "", loginPwd = "", payPwd = "", sign; int sex = -1, age; long balance; boolean usedNew; }
    static final class Kitchen { int id, status, tasteNum, radius = 5000; String name, cook, photo, hometown, story, mobile, auto, detail, address, eatType, open, close, restDays;
        double lat, lng; long sendFee; boolean openTomorrow, newUser; List<String> photos = new ArrayList<>(); }
    static final class Dish { int id, cookId, supply, sale; String name, desc; long price; List<String> photos = new ArrayList<>(); }
    static final class Address { int id, userId, remark; String name, tel, auto, detail, area; double lat, lng; }
    static final class Card { int id, userId; String no, name; }
    static final class Packet { int id, userId, status = 1, orderId; String name; long money, condition, expires; boolean newUser; }
    static final class Line { int id, orderId, cookId, menuId, num; String name; long price; }
    static final class Order { int id, userId, cookId, status, eatType, payType, packetId, hurries; long time, eatTime, payTime, confirmTime, completeTime, succTime, refuseTime;
        long total, sendFee, real; String payNo, remark, userName, userTel, userAuto, userDetail; double lat, lng, distance; List<Line> lines = new ArrayList<>(); }
    static final class Comment { int id, orderId, cookId, userId, grade; String text, reply; long time, replyTime; List<Integer> photoIds = new ArrayList<>(); List<Line> lines = new ArrayList<>(); }
    static final class Photo { int id, userId, commentId; String url; long time; }
    static final class Msg { int id, userId, type, relationId; String content; boolean read; long time; }
    static final class Fav { int id, userId, cookId; long time; }
    static final class Charge { String id, kind, channel, subject; int userId, orderId; long amount, created; }
    static final class Sms { String code; long expires; }

    final TimeZone tz;
    String base = "";
    long clockOffset;
    private int seq = 1000;
    private final SecureRandom random = new SecureRandom();
    private final long started;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Kitchen> kitchens = new LinkedHashMap<>();
    final Map<Integer, Dish> dishes = new LinkedHashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Packet> packets = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<Integer, Msg> msgs = new LinkedHashMap<>();
    final Map<Integer, Fav> favs = new LinkedHashMap<>();
    final List<Charge> charges = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> news = new HashMap<>();
    final JsonArray newUserPackets;

    long now() { return System.currentTimeMillis() + clockOffset; }

    // ---------------------------------------------------------------- seed
    FoodState() {
        String zone = System.getProperty("food.server.tz");
        tz = zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
        started = now();
        JsonObject seed;
        try (Reader r = new InputStreamReader(FoodState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found beside FoodState on the class path", e);
        }
        newUserPackets = seed.getAsJsonArray("newUserRedPackets");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt(); u.mobile = str(o, "mobile"); u.nick = str(o, "nick_name"); u.sex = o.get("sex").getAsInt();
            u.age = o.get("age").getAsInt(); u.photo = str(o, "photo"); u.loginPwd = str(o, "password"); u.payPwd = str(o, "pay_password");
            u.balance = fen(o.get("balance").getAsDouble()); u.sign = newSign();
            users.put(u.id, u);
            if (o.has("addresses")) for (JsonElement a : o.getAsJsonArray("addresses")) {
                JsonObject ao = a.getAsJsonObject();
                Address ad = new Address(); ad.id = ++seq; ad.userId = u.id; ad.name = str(ao, "contact_name"); ad.tel = str(ao, "contact_tel");
                ad.auto = str(ao, "auto_address"); ad.detail = str(ao, "detail_address"); ad.area = ad.auto;
                ad.lat = ao.get("latitude").getAsDouble(); ad.lng = ao.get("longitude").getAsDouble(); ad.remark = ao.get("remark_type").getAsInt();
                addresses.put(ad.id, ad);
            }
            if (o.has("cards")) for (JsonElement c : o.getAsJsonArray("cards")) {
                Card cd = new Card(); cd.id = ++seq; cd.userId = u.id; cd.no = str(c.getAsJsonObject(), "card_no"); cd.name = str(c.getAsJsonObject(), "name");
                cards.put(cd.id, cd);
            }
            grantNewUserPackets(u);
            if (o.has("msgs")) for (JsonElement m : o.getAsJsonArray("msgs")) {
                msg(u.id, m.getAsJsonObject().get("msg_type").getAsInt(), str(m.getAsJsonObject(), "content"), 0);
                msgs.get(seq).time = started - m.getAsJsonObject().get("days_ago").getAsInt() * DAY;
            }
        }
        for (JsonElement e : seed.getAsJsonArray("kitchens")) {
            JsonObject o = e.getAsJsonObject();
            Kitchen k = new Kitchen();
            k.id = o.get("id").getAsInt(); k.name = str(o, "kitchen_name"); k.cook = str(o, "nick_name"); k.hometown = str(o, "hometown");
            k.photo = str(o, "user_photo"); k.story = str(o, "kitchen_story"); k.mobile = str(o, "contact_mobile");
            k.auto = str(o, "auto_address"); k.detail = str(o, "detail_address"); k.address = str(o, "kitchen_address");
            k.lat = o.get("latitude").getAsDouble(); k.lng = o.get("longitude").getAsDouble(); k.eatType = str(o, "eat_type");
            k.sendFee = fen(o.get("send_fee").getAsDouble()); k.status = o.get("status").getAsInt(); k.open = str(o, "open_time"); k.close = str(o, "close_time");
            k.openTomorrow = o.get("is_open_tomorrow").getAsBoolean(); k.restDays = str(o, "rest_days"); k.newUser = o.get("is_new_user").getAsBoolean();
            k.tasteNum = o.get("taste_num").getAsInt();
            for (JsonElement p : o.getAsJsonArray("photos")) k.photos.add(p.getAsString());
            kitchens.put(k.id, k);
            for (JsonElement d : o.getAsJsonArray("dishes")) {
                JsonObject dO = d.getAsJsonObject();
                Dish di = new Dish(); di.id = dO.get("id").getAsInt(); di.cookId = k.id; di.name = str(dO, "menu_name"); di.desc = str(dO, "description");
                di.price = fen(dO.get("price").getAsDouble()); di.supply = dO.get("supply").getAsInt(); di.sale = dO.get("total_sale").getAsInt();
                for (JsonElement p : dO.getAsJsonArray("photos")) di.photos.add(p.getAsString());
                dishes.put(di.id, di);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment(); c.id = ++seq; c.cookId = o.get("cook_id").getAsInt(); c.userId = o.get("user_id").getAsInt();
            c.grade = o.get("grade").getAsInt(); c.text = str(o, "text"); c.time = started - o.get("days_ago").getAsInt() * DAY;
            for (JsonElement m : o.getAsJsonArray("menus")) {
                Dish d = dishes.get(m.getAsInt());
                Line l = new Line(); l.id = ++seq; l.cookId = c.cookId; l.menuId = d.id; l.name = d.name; l.num = 1; l.price = d.price;
                c.lines.add(l);
            }
            if (o.has("reply")) { c.reply = str(o, "reply"); c.replyTime = c.time + 3600_000L; }
            if (o.has("photos")) for (JsonElement p : o.getAsJsonArray("photos")) {
                Photo ph = new Photo(); ph.id = ++seq; ph.userId = c.userId; ph.commentId = c.id; ph.url = p.getAsString(); ph.time = c.time;
                photos.put(ph.id, ph); c.photoIds.add(ph.id);
            }
            comments.put(c.id, c);
        }
        for (Map.Entry<String, JsonElement> n : seed.getAsJsonObject("news").entrySet()) news.put(n.getKey(), n.getValue().getAsString());
    }

    // ---------------------------------------------------------------- dispatch
    /** One app call: p is the `param` JSON, file the uploaded bytes (OPT 3 and 35) or null. */
    synchronized Map<String, Object> call(JsonObject p, byte[] file) {
        tick();
        String opt = s(p, "OPT");
        if (opt == null) return fail("缺少OPT");
        User u = users.values().stream().filter(x -> x.sign.equals(s(p, "userSign"))).findFirst().orElse(null);
        switch (opt) {
            case "1": return login(p);
            case "2": return sendCode(p);
            case "7": return checkCode(p);
            case "32": return kitchens(p, u);
            case "37": return kitchenDetail(p, u);
            case "38": return commentPage(c -> c.cookId == i(p, "cookId"), p);
            case "39": return menus(p);
            case "40": return commentPage(c -> c.lines.stream().anyMatch(l -> l.menuId == i(p, "menuId")), p);
            case "43": return delFav(p);
            case "50": return news(p);
            default:
        }
        if (u == null) return fail("请先登录");
        switch (opt) {
            case "3": return upload(u, file, true);
            case "4": return profile(u, p);
            case "5": return setPwd(u, p);
            case "6": return setPayPwd(u, p);
            case "10": return ok("", "addressList", addresses.values().stream().filter(a -> a.userId == u.id).map(this::addressOut).collect(Collectors.toList()));
            case "11": return saveAddress(u, p);
            case "12": return remove(addresses, i(p, "addressId"), a -> a.userId == u.id, "地址不存在");
            case "20": return ok("", "redbagList", i(p, "currPage") > 1 ? new ArrayList<>() // one page holds all the packets
                    : packets.values().stream().filter(x -> x.userId == u.id).map(this::packetOut).collect(Collectors.toList()));
            case "21": return commentPage(c -> c.userId == u.id, p);
            case "22": return ok("", "bankList", cards.values().stream().filter(c -> c.userId == u.id).map(c -> m("id", c.id, "card_no", c.no, "name", c.name)).collect(Collectors.toList()));
            case "23": return saveCard(u, p);
            case "24": return remove(cards, i(p, "bankId"), c -> c.userId == u.id, "银行卡不存在");
            case "25": return ok("", "msgs", page(msgs.values().stream().filter(x -> x.userId == u.id).sorted(Comparator.comparingLong((Msg x) -> -x.time).thenComparing(x -> -x.id))
                    .collect(Collectors.toList()), p).stream().map(this::msgOut).collect(Collectors.toList()));
            case "30": return createOrder(u, p);
            case "31": return pay(u, p);
            case "33": return orderList(u, p);
            case "34": { Order o = own(u, p); return o == null ? fail("订单不存在") : ok("", "appOrder", orderDetailOut(o)); }
            case "35": return upload(u, file, false);
            case "36": return comment(u, p);
            case "41": return addFav(u, p);
            case "42": return favList(u, p);
            case "44": return recharge(u, p);
            case "45": return ok("", "appUser", userOut(u));
            case "46": return orderStep(u, p, 2, 8, "退款申请已提交", "当前订单状态不能申请退款");
            case "47": return hurry(u, p);
            case "48": return orderStep(u, p, 4, 5, "已确认收货", "当前订单状态不能确认收货");
            case "51": return ok("", "checkPayPwd", !u.payPwd.isEmpty() && u.payPwd.equals(s(p, "payPwd")));
            case "53": { Msg x = msgs.get(i(p, "msgId")); if (x == null || x.userId != u.id) return fail("消息不存在"); x.read = true; return ok("已读"); }
            default: return fail("不支持的操作: OPT " + opt);
        }
    }

    /** The kitchen side (another program in real life): accept, done, refuse, refund (8 to 9) an order, or reply to a comment. */
    synchronized Map<String, Object> kitchen(int orderId, int commentId, String action, String text) {
        tick();
        if ("reply".equals(action)) {
            Comment c = comments.get(commentId);
            if (c == null) return fail("评论不存在");
            if (text == null || text.trim().isEmpty()) return fail("回复内容为空");
            c.reply = text.trim(); c.replyTime = now();
            return ok("已回复", "commentId", c.id);
        }
        Order o = orders.get(orderId);
        if (o == null) return fail("订单不存在");
        String act = action == null ? "" : action;
        int from = act.equals("accept") || act.equals("refuse") ? 2 : act.equals("done") ? 3 : act.equals("refund") ? 8 : -1;
        if (from < 0) return fail("action 只能是 accept|done|refuse|refund|reply");
        if (o.status != from) return fail("订单状态为" + o.status + "，不能" + act);
        long t = now();
        switch (act) {
            case "accept": o.status = 3; o.confirmTime = t; msg(o.userId, 1, "家厨已接单：" + kitchenName(o), o.id); break;
            case "done": o.status = 4; o.completeTime = t; msg(o.userId, 1, "您的订单已做好：" + kitchenName(o), o.id); break;
            case "refuse": o.status = 7; o.refuseTime = t; refund(o); msg(o.userId, 1, "家厨拒单，款项已退回", o.id); break;
            default: o.status = 9; refund(o); msg(o.userId, 1, "退款已完成", o.id);
        }
        return ok("操作成功", "orderId", o.id, "status", o.status);
    }

    /** The 15-minute rules, applied whenever the state is read: unpaid orders lapse (1 to 10), unaccepted paid orders are refunded (2 to 9). */
    private void tick() {
        long t = now();
        for (Order o : orders.values()) {
            if (o.status == 1 && t - o.time >= PAY_LIMIT) {
                o.status = 10;
                Packet pk = packets.get(o.packetId);
                if (pk != null && pk.orderId == o.id) { pk.status = 1; pk.orderId = 0; if (pk.newUser) users.get(o.userId).usedNew = false; }
                msg(o.userId, 1, "订单超时未付款，已自动取消", o.id);
            } else if (o.status == 2 && t - o.payTime >= PAY_LIMIT) {
                o.status = 9; refund(o);
                msg(o.userId, 1, "家厨未及时接单，款项已自动退回", o.id);
            }
        }
    }

    // ---------------------------------------------------------------- users, codes, profile
    private Map<String, Object> sendCode(JsonObject p) {
        String mobile = s(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        Sms c = new Sms(); c.code = String.format("%06d", random.nextInt(1_000_000)); c.expires = now() + CODE_LIFE;
        sms.put(mobile, c); lastCodes.put(mobile, c.code);
        System.out.println("[food-server] SMS code for " + mobile + ": " + c.code);
        return ok("发送成功");
    }

    /** Checks and consumes a code; null when good, else the message. */
    private String useCode(String mobile, String code) {
        Sms c = mobile == null ? null : sms.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim())) return "验证码错误";
        if (now() > c.expires) { sms.remove(mobile); return "验证码已过期，请重新获取"; }
        sms.remove(mobile);
        return null;
    }

    private Map<String, Object> checkCode(JsonObject p) {
        String err = useCode(s(p, "mobile"), s(p, "mobileCode"));
        return err == null ? ok("验证成功") : fail(err);
    }

    private Map<String, Object> login(JsonObject p) {
        String mobile = s(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        User u = users.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        if ("2".equals(s(p, "type"))) {
            String pwd = s(p, "pwd");
            if (u == null || u.loginPwd.isEmpty() || !u.loginPwd.equals(pwd)) return fail("手机号或密码错误");
        } else {
            String err = useCode(mobile, s(p, "code"));
            if (err != null) return fail(err);
            if (u == null) {
                u = new User(); u.id = ++seq; u.mobile = mobile; u.nick = "用户" + mobile.substring(7); u.sign = newSign();
                users.put(u.id, u);
                grantNewUserPackets(u);
            }
        }
        return ok("登录成功", "appUser", userOut(u));
    }

    private void grantNewUserPackets(User u) {
        for (JsonElement e : newUserPackets) {
            JsonObject o = e.getAsJsonObject();
            Packet pk = new Packet(); pk.id = ++seq; pk.userId = u.id; pk.name = str(o, "name"); pk.money = fen(o.get("money").getAsDouble());
            pk.condition = fen(o.get("condition_money").getAsDouble()); pk.newUser = o.get("is_new_user").getAsBoolean();
            pk.expires = startOfDay(now(), o.get("days").getAsInt() + 1) - 1000;
            packets.put(pk.id, pk);
            msg(u.id, 2, "您获得了一个" + pk.name + "：" + yuan(pk.money) + "元", pk.id);
        }
    }

    private Map<String, Object> profile(User u, JsonObject p) {
        String nick = s(p, "nickName");
        if (nick != null && !nick.trim().isEmpty()) u.nick = nick.trim();
        if ("0".equals(s(p, "sex")) || "1".equals(s(p, "sex"))) u.sex = Integer.parseInt(s(p, "sex"));
        try { int a = Integer.parseInt(s(p, "age").trim()); if (a >= 0 && a < 150) u.age = a; } catch (Exception ignored) { }
        return ok("修改成功", "appUser", userOut(u));
    }

    private Map<String, Object> setPwd(User u, JsonObject p) {
        String pwd = s(p, "pwd");
        if (pwd == null || pwd.length() < 6) return fail("密码至少6位");
        u.loginPwd = pwd;
        return ok("设置成功");
    }

    private Map<String, Object> setPayPwd(User u, JsonObject p) {
        String pwd = s(p, "payPwd");
        if (pwd == null || !pwd.matches("\\d{6}")) return fail("支付密码须为6位数字");
        u.payPwd = pwd;
        return ok("设置成功");
    }

    private Map<String, Object> upload(User u, byte[] file, boolean avatar) {
        if (file == null || file.length == 0) return fail("没有收到图片");
        int id = ++seq;
        String path = avatar ? "/upload/avatar/" + u.id + "_" + id + ".png" : "/upload/comment/" + id + ".jpg";
        uploads.put(path, file);
        if (avatar) { u.photo = path; return ok("上传成功", "appUser", userOut(u)); }
        Photo ph = new Photo(); ph.id = id; ph.userId = u.id; ph.url = path; ph.time = now();
        photos.put(id, ph);
        return ok("上传成功", "id", id, "photo_url", path);
    }

    // ---------------------------------------------------------------- addresses, cards, favourites, news
    private Map<String, Object> saveAddress(User u, JsonObject p) {
        String name = s(p, "name"), tel = s(p, "mobile"), detail = s(p, "detailAddress");
        if (blank(name)) return fail("请填写联系人");
        if (tel == null || !tel.matches("1\\d{10}")) return fail("请填写正确的手机号");
        if (blank(detail)) return fail("请填写详细地址");
        Address a;
        if (s(p, "addressId") != null) {
            a = addresses.get(i(p, "addressId"));
            if (a == null || a.userId != u.id) return fail("地址不存在");
        } else { a = new Address(); a.id = ++seq; a.userId = u.id; addresses.put(a.id, a); }
        a.name = name.trim(); a.tel = tel; a.detail = detail.trim(); a.auto = nz(s(p, "autoAddress")); a.area = a.auto;
        a.lat = d(p, "latitude"); a.lng = d(p, "longitude"); a.remark = s(p, "remarkType") == null ? 0 : i(p, "remarkType");
        return ok("操作成功", "addressId", a.id);
    }

    private Map<String, Object> saveCard(User u, JsonObject p) {
        String no = s(p, "cardNo"), name = s(p, "name");
        if (no == null || !no.matches("\\d{12,19}")) return fail("银行卡号不正确");
        if (blank(name)) return fail("请填写持卡人姓名");
        Card c;
        if (s(p, "bankId") != null) {
            c = cards.get(i(p, "bankId"));
            if (c == null || c.userId != u.id) return fail("银行卡不存在");
        } else { c = new Card(); c.id = ++seq; c.userId = u.id; cards.put(c.id, c); }
        c.no = no; c.name = name.trim();
        return ok("操作成功", "bankId", c.id);
    }

    private <T> Map<String, Object> remove(Map<Integer, T> map, int id, Predicate<T> owned, String missing) {
        T t = map.get(id);
        if (t == null || !owned.test(t)) return fail(missing);
        map.remove(id);
        return ok("删除成功");
    }

    private Map<String, Object> addFav(User u, JsonObject p) {
        Kitchen k = kitchens.get(i(p, "cookId"));
        if (k == null) return fail("厨房不存在");
        Fav f = fav(u, k.id);
        if (f == null) { f = new Fav(); f.id = ++seq; f.userId = u.id; f.cookId = k.id; f.time = now(); favs.put(f.id, f); }
        return ok("收藏成功", "collectionId", String.valueOf(f.id));
    }

    private Map<String, Object> delFav(JsonObject p) {
        return favs.remove(i(p, "collectionId")) == null ? fail("收藏不存在") : ok("已取消收藏");
    }

    private Fav fav(User u, int cookId) {
        return u == null ? null : favs.values().stream().filter(f -> f.userId == u.id && f.cookId == cookId).findFirst().orElse(null);
    }

    private Map<String, Object> favList(User u, JsonObject p) {
        List<Fav> list = favs.values().stream().filter(f -> f.userId == u.id).sorted(Comparator.comparingInt((Fav f) -> -f.id)).collect(Collectors.toList());
        List<Object> out = new ArrayList<>();
        for (Fav f : page(list, p)) {
            Kitchen k = kitchens.get(f.cookId);
            out.add(m("id", f.id, "cook_id", k.id, "kitchen_name", k.name, "kitchen_address", k.address, "kitchen_photo_ids", photoIds(k.id, k.photos),
                    "kitchenPhotos", photoList(k.id, k.id, k.photos), "distance", dist(k, p) / 1e6, "time", time(f.time)));
        }
        return ok("", "collectionList", out);
    }

    private Map<String, Object> news(JsonObject p) {
        String html = news.get(s(p, "newsId"));
        if (html == null) return fail("内容不存在");
        return ok("", "news", m("id", i(p, "newsId"), "content", html.replace("{base}", base)));
    }

    // ---------------------------------------------------------------- kitchens, dishes, comments
    private Map<String, Object> kitchens(JsonObject p, User u) {
        String key = nz(s(p, "keyWord")).trim(), eat = nz(s(p, "eatType")), km = nz(s(p, "distance"));
        boolean onlyFav = "true".equals(s(p, "isCollection"));
        List<Kitchen> list = new ArrayList<>();
        for (Kitchen k : kitchens.values()) {
            double dm = dist(k, p);
            if (!km.isEmpty() && hasPoint(p) && dm > Double.parseDouble(km) * 1000) continue;
            if (!eat.isEmpty() && !"0".equals(eat) && !types(k).contains(eat)) continue;
            if (!key.isEmpty() && !k.name.contains(key) && dishes.values().stream().noneMatch(d -> d.cookId == k.id && d.name.contains(key))) continue;
            if (onlyFav && fav(u, k.id) == null) continue;
            list.add(k);
        }
        Comparator<Kitchen> near = Comparator.comparingDouble(k -> dist(k, p));
        switch (nz(s(p, "orderType"))) {
            case "2": list.sort(Comparator.comparingDouble((Kitchen k) -> -grade(k)).thenComparing(near)); break;
            case "3": list.sort(Comparator.comparingDouble((Kitchen k) -> -(grade(k) - dist(k, p) / 2000.0)).thenComparing(near)); break;
            case "4": list.sort(Comparator.comparingInt((Kitchen k) -> -sales(k)).thenComparing(near)); break;
            default: list.sort(near.thenComparingInt(k -> k.id));
        }
        List<Object> out = new ArrayList<>();
        for (Kitchen k : page(list, p)) {
            List<Object> mp = new ArrayList<>();
            for (Dish d : menusOf(k)) mp.addAll(photoList(d.id, k.id, d.photos));
            out.add(m("id", k.id, "kitchen_name", k.name, "user_photo", k.photo, "grade", grade(k), "distance", dist(k, p) / 1e6, "persistent", inRange(k, p),
                    "auto_address", k.auto, "detail_address", k.detail, "kitchen_address", k.address, "taste_num", k.tasteNum, "is_new_user", k.newUser,
                    "aver_cost", averCost(k), "kitchen_photo_ids", photoIds(k.id, k.photos), "kitchenPhotos", photoList(k.id, k.id, k.photos), "menusPhotos", mp));
        }
        return ok("", "kitchens", out);
    }

    private Map<String, Object> kitchenDetail(JsonObject p, User u) {
        Kitchen k = kitchens.get(i(p, "cookId"));
        if (k == null) return fail("厨房不存在");
        String[] hours = hours(k);
        Map<String, Object> kd = m("id", k.id, "kitchen_name", k.name, "nick_name", k.cook, "hometown", k.hometown, "user_photo", k.photo,
                "kitchen_story", k.story, "contact_mobile", k.mobile, "auto_address", k.auto, "detail_address", k.detail, "kitchen_address", k.address,
                "latitude", k.lat, "longitude", k.lng, "distance", dist(k, p) / 1e6, "persistent", inRange(k, p), "eat_type", k.eatType,
                "send_fee", yuan(k.sendFee), "status", k.status, "open_time", hours[0], "close_time", hours[1], "is_open_tomorrow", k.openTomorrow,
                "rest_days", k.restDays, "grade", grade(k), "taste_num", k.tasteNum, "commentNum", commentsOf(k.id).size(),
                "kitchen_photo_ids", photoIds(k.id, k.photos), "kitchenPhotos", photoList(k.id, k.id, k.photos));
        Fav f = fav(u, k.id);
        return ok("", "kitchenDetail", kd, "isCollection", f != null, "collectionId", f == null ? "" : String.valueOf(f.id),
                "hasUsedNewRedBag", u != null && u.usedNew);
    }

    /** Whole-hour strings. "now" in the seed: open from two hours ago (not before 0) to three hours ahead (may pass 24 late at night), so the kitchen is open and orderable today at any hour. */
    String[] hours(Kitchen k) {
        int h = cal(now()).get(Calendar.HOUR_OF_DAY);
        return new String[]{"now".equals(k.open) ? String.valueOf(Math.max(0, h - 2)) : k.open, "now".equals(k.close) ? String.valueOf(h + 3) : k.close};
    }

    private Map<String, Object> menus(JsonObject p) {
        Kitchen k = kitchens.get(i(p, "cookId"));
        if (k == null) return fail("厨房不存在");
        return ok("", "menus", page(menusOf(k), p).stream().map(d -> m("id", d.id, "menu_name", d.name, "description", d.desc, "price", yuan(d.price),
                "supply", d.supply, "total_sale", d.sale, "remain_day", Math.max(0, d.supply - soldToday(d.id)), "menu_photo_ids", photoIds(d.id, d.photos),
                "menuPhotos", photoList(d.id, k.id, d.photos))).collect(Collectors.toList()));
    }

    private Map<String, Object> commentPage(Predicate<Comment> which, JsonObject p) {
        List<Comment> list = comments.values().stream().filter(which).sorted(Comparator.comparingLong((Comment c) -> -c.time).thenComparing(c -> -c.id)).collect(Collectors.toList());
        return ok("", "commentList", page(list, p).stream().map(this::commentOut).collect(Collectors.toList()));
    }

    private Map<String, Object> commentOut(Comment c) {
        User u = users.get(c.userId);
        List<Object> ph = new ArrayList<>();
        for (int id : c.photoIds) { Photo x = photos.get(id); if (x != null) ph.add(m("id", x.id, "photo_url", x.url, "time", time(x.time))); }
        Map<String, Object> out = m("id", c.id, "order_id", c.orderId, "cook_id", c.cookId, "user_name", u == null ? "" : u.nick, "user_photo", u == null ? "" : u.photo,
                "comment_grade", c.grade, "comment_text", c.text, "comment_photo_ids", c.photoIds.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "menus", c.lines.stream().map(this::lineOut).collect(Collectors.toList()), "photos", ph, "is_reply", c.reply != null, "time", time(c.time));
        if (c.reply != null) out.put("reply", m("id", c.id, "comment_id", c.id, "cook_id", c.cookId, "reply_content", c.reply, "is_del", false, "time", time(c.replyTime)));
        return out;
    }

    private Map<String, Object> comment(User u, JsonObject p) {
        Order o = own(u, p);
        if (o == null) return fail("订单不存在");
        if (o.status != 5) return fail("当前订单不能评论");
        String text = s(p, "content");
        if (blank(text)) return fail("请填写评论内容");
        Comment c = new Comment(); c.id = ++seq; c.orderId = o.id; c.cookId = o.cookId; c.userId = u.id; c.text = text.trim(); c.time = now();
        c.grade = Math.max(0, Math.min(5, s(p, "grade") == null ? 5 : i(p, "grade")));
        c.lines.addAll(o.lines);
        for (String id : nz(s(p, "photoIds")).split(",")) {
            if (id.trim().isEmpty()) continue;
            Photo ph = photos.get(Integer.parseInt(id.trim()));
            if (ph != null && ph.userId == u.id && ph.commentId == 0) { ph.commentId = c.id; c.photoIds.add(ph.id); }
        }
        comments.put(c.id, c);
        o.status = 6;
        return ok("评价成功", "commentId", c.id);
    }

    // ---------------------------------------------------------------- orders and money
    private Map<String, Object> createOrder(User u, JsonObject p) {
        Kitchen k = kitchens.get(i(p, "cookId"));
        if (k == null) return fail("厨房不存在");
        String eat = nz(s(p, "eatType"));
        if (!types(k).contains(eat)) return fail("该厨房不支持此就餐方式");
        String eatTime = nz(s(p, "eatTime")).trim();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); f.setTimeZone(tz);
        java.util.Date when = f.parse(eatTime, new ParsePosition(0));
        if (when == null) return fail("请选择就餐时间");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"); day.setTimeZone(tz);
        String today = day.format(new java.util.Date(now())), tomorrow = day.format(new java.util.Date(now() + DAY));
        if (eatTime.startsWith(today)) {
            if (k.status != 4 || Integer.parseInt(hours(k)[1]) <= cal(now()).get(Calendar.HOUR_OF_DAY)) return fail("非营业状态，不接收订单");
        } else if (eatTime.startsWith(tomorrow)) {
            if (!k.openTomorrow) return fail("明日休息，不接收订单");
        } else return fail("只能预订今天或明天");
        Order o = new Order();
        try {
            for (JsonElement e : JsonParser.parseString(nz(s(p, "menuData"))).getAsJsonArray()) {
                JsonObject mo = e.getAsJsonObject();
                Dish d = dishes.get(mo.get("menuId").getAsInt());
                int num = Integer.parseInt(mo.get("menuNum").getAsString().trim());
                if (num == 0) continue;
                if (d == null || d.cookId != k.id) return fail("菜品不存在");
                if (num < 0 || num > 30) return fail("份数不正确");
                Line l = new Line(); l.id = ++seq; l.cookId = k.id; l.menuId = d.id; l.name = d.name; l.num = num; l.price = d.price;
                o.lines.add(l); o.total += d.price * num;
            }
        } catch (RuntimeException e) { return fail("菜品数据有误"); }
        if (o.lines.isEmpty()) return fail("请选择至少一份食品");
        o.eatType = Integer.parseInt(eat);
        o.sendFee = o.eatType == 1 ? k.sendFee : 0;
        o.lat = d(p, "latitude"); o.lng = d(p, "longitude");
        o.distance = valid(o.lat, o.lng) ? meters(o.lat, o.lng, k.lat, k.lng) : 0;
        if (o.eatType == 1 && (!valid(o.lat, o.lng) || o.distance > k.radius)) return fail("超出配送范围");
        Packet pk = null;
        if (!blank(s(p, "redBagId"))) {
            pk = packets.get(i(p, "redBagId"));
            if (pk == null || pk.userId != u.id) return fail("红包不存在");
            if (pk.status == 2) return fail("红包已使用");
            if (pk.status == 3 || pk.expires < now()) return fail("红包已过期");
            if (pk.newUser && u.usedNew) return fail("抱歉，您已使用过新人专享红包");
            if (pk.newUser && !k.newUser) return fail("该厨房不支持使用新人专享红包");
            if (pk.condition > o.total + o.sendFee) return fail("订单满" + yuan(pk.condition) + "元才可使用");
        }
        o.id = ++seq; o.userId = u.id; o.cookId = k.id; o.status = 1; o.time = now(); o.eatTime = when.getTime();
        o.real = Math.max(0, o.total + o.sendFee - (pk == null ? 0 : pk.money));
        o.remark = nz(s(p, "remark")); o.userName = nz(s(p, "userName")); o.userTel = nz(s(p, "userTel"));
        o.userAuto = nz(s(p, "userAutoAddress")); o.userDetail = nz(s(p, "userDetailAddress"));
        SimpleDateFormat no = new SimpleDateFormat("yyyyMMddHHmmss"); no.setTimeZone(tz);
        o.payNo = no.format(new java.util.Date(o.time)) + o.id;
        for (Line l : o.lines) l.orderId = o.id;
        if (pk != null) { pk.status = 2; pk.orderId = o.id; o.packetId = pk.id; if (pk.newUser) u.usedNew = true; }
        orders.put(o.id, o);
        return ok("订单提交成功", "appOrder", orderDetailOut(o));
    }

    private Map<String, Object> pay(User u, JsonObject p) {
        Order o = own(u, p);
        if (o == null) return fail("订单不存在");
        if (o.status == 10) return fail("订单已失效");
        if (o.status != 1) return fail("订单已支付");
        String type = s(p, "type");
        if ("2".equals(type)) {
            if (u.payPwd.isEmpty()) return fail("请先设置支付密码");
            if (!u.payPwd.equals(s(p, "payPwd"))) return fail("支付密码错误");
            if (u.balance < o.real) return fail("余额不足");
            u.balance -= o.real; o.status = 2; o.payTime = now(); o.payType = 2;
            for (Line l : o.lines) { Dish d = dishes.get(l.menuId); if (d != null) d.sale += l.num; }
            msg(u.id, 1, "订单已支付：" + kitchenName(o) + " ￥" + yuan(o.real), o.id);
            return ok("支付成功");
        }
        if (!"1".equals(type) || blank(s(p, "channel"))) return fail("请选择支付方式");
        return ok("", "charge", charge("order", u, o.id, o.real, s(p, "channel"), nz(s(p, "subJect")), o.payNo));
    }

    private Map<String, Object> recharge(User u, JsonObject p) {
        long amount;
        try { amount = Long.parseLong(nz(s(p, "amount")).trim()); } catch (NumberFormatException e) { return fail("充值金额不正确"); }
        if (amount <= 0) return fail("充值金额不正确");
        if (blank(s(p, "channel"))) return fail("请选择支付方式");
        return ok("", "charge", charge("recharge", u, 0, amount, s(p, "channel"), nz(s(p, "subJect")), "R" + (++seq)));
    }

    /** A Ping++-shaped charge object; billing happens outside, so nothing is marked paid here. */
    private Map<String, Object> charge(String kind, User u, int orderId, long amount, String channel, String subject, String orderNo) {
        Charge c = new Charge(); c.id = "ch_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE); c.kind = kind; c.userId = u.id; c.orderId = orderId;
        c.amount = amount; c.channel = channel; c.subject = subject; c.created = now() / 1000;
        charges.add(c);
        // A charge from the Ping++ service carries a credential object with the channel's payment
        // parameters for the client SDK; this one always carries an empty credential and paid
        // false.
        return m("id", c.id, "object", "charge", "created", c.created, "livemode", false, "paid", false, "refunded", false, "app", "app_food_stand_in",
                "channel", channel, "order_no", orderNo, "amount", amount, "currency", "cny", "subject", subject, "body", subject, "credential", m());
    }

    private Map<String, Object> orderList(User u, JsonObject p) {
        String type = nz(s(p, "type"));
        Predicate<Order> in = "2".equals(type) ? o -> o.status == 5 : "3".equals(type) ? o -> o.status == 6 || o.status == 7 || o.status == 9 || o.status == 10
                : o -> o.status <= 4 || o.status == 8;
        List<Order> list = orders.values().stream().filter(o -> o.userId == u.id && in.test(o)).sorted(Comparator.comparingInt((Order o) -> -o.id)).collect(Collectors.toList());
        return ok("", "orders", page(list, p).stream().map(this::orderOut).collect(Collectors.toList()));
    }

    private Map<String, Object> orderStep(User u, JsonObject p, int from, int to, String done, String refused) {
        Order o = own(u, p);
        if (o == null) return fail("订单不存在");
        if (o.status != from) return fail(refused);
        o.status = to;
        if (to == 5) { o.succTime = now(); kitchens.get(o.cookId).tasteNum++; }
        if (to == 8) msg(u.id, 1, "退款申请已提交：" + kitchenName(o), o.id);
        return ok(done);
    }

    private Map<String, Object> hurry(User u, JsonObject p) {
        Order o = own(u, p);
        if (o == null) return fail("订单不存在");
        if (o.status != 2 && o.status != 3) return fail("当前订单状态不能催单");
        o.hurries++;
        System.out.println("[food-server] kitchen " + o.cookId + ": order " + o.id + " hurried (" + o.hurries + ")");
        return ok("催单成功");
    }

    private void refund(Order o) {
        if (o.payType == 2) users.get(o.userId).balance += o.real;
    }

    private Order own(User u, JsonObject p) {
        Order o = orders.get(i(p, "orderId"));
        return o == null || o.userId != u.id ? null : o;
    }

    // ---------------------------------------------------------------- output shapes
    Map<String, Object> userOut(User u) {
        long banks = cards.values().stream().filter(c -> c.userId == u.id).count();
        return m("userSign", u.sign, "mobile", u.mobile, "nick_name", u.nick, "photo", u.photo, "sex", u.sex, "age", u.age, "balance", yuan(u.balance),
                "bankSum", banks, "pay_password", u.payPwd.isEmpty() ? "" : "******");
    }

    private Map<String, Object> addressOut(Address a) {
        return m("id", a.id, "contact_name", a.name, "contact_tel", a.tel, "auto_address", a.auto, "detail_address", a.detail, "area_address", a.area,
                "latitude", a.lat, "longitude", a.lng, "remark_type", a.remark);
    }

    private Map<String, Object> packetOut(Packet x) {
        if (x.status == 1 && x.expires < now()) x.status = 3;
        return m("id", x.id, "name", x.name, "money", yuan(x.money), "condition_money", yuan(x.condition), "effective_time", time(x.expires),
                "is_new_user", x.newUser, "status", x.status);
    }

    private Map<String, Object> msgOut(Msg x) {
        return m("id", x.id, "user_id", x.userId, "msg_type", x.type, "content", x.content, "relation_id", x.relationId, "is_read", x.read, "time", time(x.time));
    }

    private Map<String, Object> lineOut(Line l) {
        return m("id", l.id, "order_id", l.orderId, "cook_id", l.cookId, "menu_id", l.menuId, "menu_name", l.name, "menu_num", l.num,
                "menu_price", yuan(l.price), "total_price", yuan(l.price * l.num));
    }

    private Map<String, Object> orderOut(Order o) {
        Kitchen k = kitchens.get(o.cookId);
        return m("id", o.id, "cook_id", o.cookId, "kitchen_name", k.name, "cook_photo", k.photo, "contact_mobile", k.mobile, "eat_type", o.eatType,
                "eat_time", time(o.eatTime), "real_price", yuan(o.real), "status", o.status);
    }

    private Map<String, Object> orderDetailOut(Order o) {
        Map<String, Object> out = orderOut(o);
        out.putAll(m("time", time(o.time), "pay_time", time(o.payTime), "cook_confirm_time", time(o.confirmTime), "complete_time", time(o.completeTime),
                "succ_time", time(o.succTime), "refuse_time", time(o.refuseTime), "details", o.lines.stream().map(this::lineOut).collect(Collectors.toList()),
                "distance", o.distance / 1e6, "pay_no", o.payNo, "pay_type", o.payType, "total_price", yuan(o.total), "send_fee", yuan(o.sendFee),
                "remark", o.remark, "total_count", o.lines.stream().mapToInt(l -> l.num).sum(), "user_name", o.userName, "user_tel", o.userTel,
                "user_auto_address", o.userAuto, "user_detail_address", o.userDetail, "red_bag_id", o.packetId));
        return out;
    }

    private List<Object> photoList(int owner, int cookId, List<String> urls) {
        List<Object> out = new ArrayList<>();
        for (int n = 0; n < urls.size(); n++) out.add(m("id", owner * 100 + n + 1, "cook_id", cookId, "photo_url", urls.get(n), "time", time(started)));
        return out;
    }

    private static String photoIds(int owner, List<String> urls) {
        List<String> ids = new ArrayList<>();
        for (int n = 0; n < urls.size(); n++) ids.add(String.valueOf(owner * 100 + n + 1));
        return String.join(",", ids);
    }

    /** A java.util.Date as Gson writes it, wall clock in the device zone; {} when unset. */
    Map<String, Object> time(long ms) {
        if (ms == 0) return m();
        Calendar c = cal(ms);
        return m("time", ms, "year", c.get(Calendar.YEAR) - 1900, "month", c.get(Calendar.MONTH), "date", c.get(Calendar.DAY_OF_MONTH),
                "day", c.get(Calendar.DAY_OF_WEEK) - 1, "hours", c.get(Calendar.HOUR_OF_DAY), "minutes", c.get(Calendar.MINUTE),
                "seconds", c.get(Calendar.SECOND), "timezoneOffset", -tz.getOffset(ms) / 60000);
    }

    // ---------------------------------------------------------------- helpers
    private List<Dish> menusOf(Kitchen k) { return dishes.values().stream().filter(d -> d.cookId == k.id).collect(Collectors.toList()); }
    private List<Comment> commentsOf(int cookId) { return comments.values().stream().filter(c -> c.cookId == cookId).collect(Collectors.toList()); }
    private int sales(Kitchen k) { return menusOf(k).stream().mapToInt(d -> d.sale).sum(); }
    private double averCost(Kitchen k) { return Math.round(menusOf(k).stream().mapToLong(d -> d.price).average().orElse(0)) / 100.0; }
    private List<String> types(Kitchen k) { return java.util.Arrays.asList(k.eatType.split(",")); }
    private String kitchenName(Order o) { return kitchens.get(o.cookId).name; }

    private float grade(Kitchen k) {
        List<Comment> cs = commentsOf(k.id);
        return cs.isEmpty() ? 0f : Math.round(cs.stream().mapToInt(c -> c.grade).average().orElse(0) * 10) / 10f;
    }

    private int soldToday(int menuId) {
        long from = startOfDay(now(), 0);
        return orders.values().stream().filter(o -> o.payTime >= from && o.status >= 2 && o.status <= 6)
                .flatMap(o -> o.lines.stream()).filter(l -> l.menuId == menuId).mapToInt(l -> l.num).sum();
    }

    private void msg(int userId, int type, String content, int relationId) {
        Msg x = new Msg(); x.id = ++seq; x.userId = userId; x.type = type; x.content = content; x.relationId = relationId; x.time = now();
        msgs.put(x.id, x);
    }

    private <T> List<T> page(List<T> all, JsonObject p) {
        int n = 1;
        try { n = Math.max(1, Integer.parseInt(nz(s(p, "currPage")).trim())); } catch (NumberFormatException ignored) { }
        int from = (n - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private boolean hasPoint(JsonObject p) { return valid(d(p, "latitude"), d(p, "longitude")); }
    private static boolean valid(double lat, double lng) { return Math.abs(lat) > 1e-6 && Math.abs(lat) <= 90 && Math.abs(lng) > 1e-6 && Math.abs(lng) <= 180; }
    private double dist(Kitchen k, JsonObject p) { return hasPoint(p) ? meters(d(p, "latitude"), d(p, "longitude"), k.lat, k.lng) : 0; }
    private boolean inRange(Kitchen k, JsonObject p) { return hasPoint(p) && types(k).contains("1") && dist(k, p) <= k.radius; }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2), dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(r1) * Math.cos(r2) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private Calendar cal(long ms) { Calendar c = Calendar.getInstance(tz); c.setTimeInMillis(ms); return c; }

    private long startOfDay(long ms, int plusDays) {
        Calendar c = cal(ms);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, plusDays);
        return c.getTimeInMillis();
    }

    private String newSign() {
        byte[] b = new byte[16]; random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static long fen(double yuan) { return Math.round(yuan * 100); }
    static double yuan(long fen) { return fen / 100.0; }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static String nz(String s) { return s == null ? "" : s; }
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    /** A request value as text: the app sends every value as a JSON string; numbers typed by hand (curl) work too. */
    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    private static int i(JsonObject p, String k) { try { return Integer.parseInt(nz(s(p, k)).trim()); } catch (NumberFormatException e) { return -1; } }
    private static double d(JsonObject p, String k) { try { return Double.parseDouble(nz(s(p, k)).trim()); } catch (NumberFormatException e) { return 0; } }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int n = 0; n + 1 < kv.length; n += 2) out.put((String) kv[n], kv[n + 1]);
        return out;
    }
    static Map<String, Object> ok(String msg, Object... kv) { Map<String, Object> out = m("code", 1, "msg", msg); out.putAll(m(kv)); return out; }
    static Map<String, Object> fail(String msg) { return m("code", 0, "msg", msg); }
}
