// Stands in for the app's backend: guests per device, SMS codes, logins and bindings, profile, intimacy, account closing and the user's keyboards.
package backend.stub;

import static backend.stub.StubServer.map;

import backend.stub.StubServer.Fail;
import backend.stub.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class Accounts {
    static final long DAY = 24L * 3600 * 1000;
    /** A closed account can be restored within this time (205), later it is gone (206). */
    private static final long COOLING = 7 * DAY;
    private static final long CODE_TTL = 5 * 60 * 1000;

    static final class User {
        final String id;
        String xid = "", nick, avatar, mobile, wechat, huawei, gender, birthday, starSign, feature;
        Integer age;
        int close = Config.DEFAULT_INTIMACY, vipType, calls, heartbeats;
        long vipUntil, closedAt;
        final List<Integer> keyboards = new ArrayList<>();
        final Map<String, Integer> used = new HashMap<>();

        User(String id) {
            this.id = id;
        }

        boolean vip() {
            return vipType > 0 && vipUntil > System.currentTimeMillis();
        }
    }

    private final StubServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> guests = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 10000;

    Accounts(StubServer server) {
        this.server = server;
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("/keyboard/user/info", r -> json(user(r)));
        m.put("/keyboard/user/code", this::sendCode);
        m.put("/keyboard/user/login/mobile/v4", r -> login(r, "mobile", checkCode(r)));
        m.put("/keyboard/user/login/mobile/v5", r -> login(r, "mobile", carrierNumber(r)));
        m.put("/keyboard/user/bind/mobile", r -> bind(r, "mobile", checkCode(r)));
        m.put("/keyboard/user/login/wechat/v3", r -> login(r, "wechat", need(r, "code", "微信授权失败")));
        m.put("/keyboard/user/bind/wechat/v2", r -> bind(r, "wechat", need(r, "code", "微信授权失败")));
        m.put("/keyboard/user/login/huawei/v1", r -> login(r, "huawei", huaweiId(r)));
        m.put("/keyboard/user/bind/huawei/v1", r -> bind(r, "huawei", huaweiId(r)));
        m.put("/keyboard/user/preset/v2", r -> profile(r, true));
        m.put("/keyboard/user/skip", r -> profile(r, true));
        m.put("/keyboard/user/preset/upd", r -> profile(r, false));
        m.put("/keyboard/user/close", this::intimacy);
        m.put("/keyboard/user/logoff", this::logoff);
        m.put("/keyboard/user/keyboard/list/v2", r -> {
            User u = user(r);
            return map("keyboards", keyboards(u), "plugs", server.catalog.plugs(u));
        });
        m.put("/keyboard/user/keyboard/add", this::addKeyboard);
        m.put("/keyboard/user/keyboard/update/v2", this::updateKeyboards);
        m.put("/keyboard/push/heartbeat", r -> ++user(r).heartbeats);
    }

    /** The caller: the account of a known xid, else a known guest id, else the device's guest. Closed → 205/206. */
    User user(Req r) {
        User u = resolve(r);
        int c = closedCode(u);
        if (c != 0) throw new Fail(c, c == 205 ? "账号注销中" : "账号已注销");
        return u;
    }

    private User resolve(Req r) {
        String xid = r.who("user_xid");
        if (!xid.isEmpty()) for (User u : users.values()) if (xid.equals(u.xid)) return u;
        User u = users.get(r.who("user_id"));
        if (u != null && u.xid.isEmpty()) return u;
        return guests.computeIfAbsent(r.who("device_id"), d -> newUser());
    }

    private User newUser() {
        User u = new User("u" + (++seq));
        u.nick = "游客" + seq % 10000;
        u.keyboards.addAll(server.catalog.defaultKeyboards());
        users.put(u.id, u);
        return u;
    }

    private static int closedCode(User u) {
        if (u.closedAt == 0) return 0;
        return System.currentTimeMillis() - u.closedAt < COOLING ? 205 : 206;
    }

    String smsCode(String phone) {
        return codes.get(phone);
    }

    private Object sendCode(Req r) {
        String phone = r.str("mobile");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        codeTimes.put(phone, System.currentTimeMillis());
        return null;
    }

    private String checkCode(Req r) {
        String phone = r.str("mobile"), code = codes.get(phone);
        if (code == null || !code.equals(r.str("code")) || System.currentTimeMillis() - codeTimes.get(phone) > CODE_TTL) {
            throw new Fail(1, "验证码错误或已过期");
        }
        codes.remove(phone);
        return phone;
    }

    /** The carrier's check of a one-click login token (JVerification stand-in's): the number it was issued for. */
    private static String carrierNumber(Req r) {
        String number;
        try {
            String token = new String(Base64.getUrlDecoder().decode(r.str("login_token")), StandardCharsets.UTF_8);
            number = token.substring(token.lastIndexOf(':') + 1);
        } catch (IllegalArgumentException e) {
            number = "";
        }
        if (!number.matches("1\\d{10}")) throw new Fail(1, "一键登录校验失败，请使用验证码登录");
        return number;
    }

    private static String need(Req r, String key, String msg) {
        if (!r.has(key)) throw new Fail(1, msg);
        return r.str(key);
    }

    private static String huaweiId(Req r) {
        return r.has("union_id") ? r.str("union_id") : need(r, "open_id", "华为账号授权失败");
    }

    private User find(String kind, String key) {
        for (User u : users.values()) if (key.equals(get(u, kind))) return u;
        return null;
    }

    private static String get(User u, String kind) {
        return switch (kind) {
            case "mobile" -> u.mobile;
            case "wechat" -> u.wechat;
            default -> u.huawei;
        };
    }

    /** Binds the identity; a guest becomes an account (leaves its device slot). */
    private void attach(User u, String kind, String key, Req r) {
        switch (kind) {
            case "mobile" -> u.mobile = key;
            case "wechat" -> u.wechat = key;
            default -> {
                u.huawei = key;
                if (r.has("head_picture_url")) u.avatar = r.str("head_picture_url");
            }
        }
        if (!u.xid.isEmpty()) return;
        u.xid = "x" + u.id.substring(1);
        guests.values().remove(u);
        u.nick = switch (kind) {
            case "mobile" -> "用户" + key.substring(key.length() - 4);
            case "wechat" -> "微信用户" + Integer.toHexString(key.hashCode() & 0xffff);
            default -> r.has("display_name") ? r.str("display_name") : "华为用户";
        };
    }

    private Object login(Req r, String kind, String key) {
        User caller = user(r), u = find(kind, key);
        if (u == null) {
            u = caller.xid.isEmpty() ? caller : newUser();
            attach(u, kind, key, r);
        }
        int c = closedCode(u);
        if (c != 0) throw new Fail(c, c == 205 ? "账号注销中" : "账号已注销");
        String gender = r.str("gender");
        if (u.gender == null && (gender.equals("男") || gender.equals("女"))) u.gender = gender;
        return json(u);
    }

    private Object bind(Req r, String kind, String key) {
        User u = user(r), other = find(kind, key);
        if (other != null && other != u) throw new Fail(1, "该账号已绑定其他用户");
        attach(u, kind, key, r);
        return json(u);
    }

    private Object profile(Req r, boolean withIds) {
        User u = user(r);
        String gender = r.str("gender");
        if (!gender.isEmpty()) {
            if (!gender.equals("男") && !gender.equals("女")) throw new Fail(1, "性别参数错误");
            u.gender = gender;
        }
        if (r.has("birthday")) {
            LocalDate day;
            try {
                day = LocalDate.parse(r.str("birthday"), DateTimeFormatter.ofPattern("y-M-d"));
            } catch (RuntimeException e) {
                throw new Fail(1, "生日格式错误");
            }
            if (day.isAfter(LocalDate.now())) throw new Fail(1, "生日不能晚于今天");
            u.birthday = day.toString();
            u.age = Period.between(day, LocalDate.now()).getYears();
        }
        int age = r.num("age", -1);
        if (age >= 0) u.age = age;
        if (r.body.has("star_sign")) u.starSign = r.str("star_sign");
        if (r.body.has("feature")) u.feature = r.str("feature");
        if (withIds) {
            List<Integer> ids = known(r.ids("ids"));
            if (!ids.isEmpty()) {
                u.keyboards.clear();
                u.keyboards.addAll(ids);
            }
        }
        return json(u);
    }

    private Object intimacy(Req r) {
        User u = user(r);
        int close = r.num("close", -1);
        if (close < 0 || close > 100) throw new Fail(1, "亲密度需在0-100之间");
        u.close = close;
        return json(u);
    }

    private Object logoff(Req r) {
        User u = resolve(r);
        switch (r.num("status", 0)) {
            case 1 -> {
                if (u.closedAt == 0) u.closedAt = System.currentTimeMillis();
            }
            case 2 -> {
                if (closedCode(u) == 0) throw new Fail(1, "账号未注销");
                if (closedCode(u) == 206) throw new Fail(206, "账号已注销，无法恢复");
                u.closedAt = 0;
            }
            default -> throw new Fail(1, "参数错误");
        }
        return null;
    }

    private List<Integer> known(List<Integer> ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) {
            if (server.catalog.persona(id) == null) throw new Fail(1, "人设不存在：" + id);
            if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    private Object addKeyboard(Req r) {
        User u = user(r);
        Catalog.Persona p = server.catalog.persona(r.num("id", 0));
        if (p == null) throw new Fail(1, "人设不存在");
        if (p.vip && !u.vip()) throw new Fail(1, "开通会员后可添加该人设");
        if (!u.keyboards.contains(p.id)) {
            u.keyboards.add(p.id);
            p.uses.add(System.currentTimeMillis());
        }
        return u.keyboards.size();
    }

    private Object updateKeyboards(Req r) {
        User u = user(r);
        List<Integer> ids = known(r.ids("ids"));
        u.keyboards.clear();
        u.keyboards.addAll(ids);
        return keyboards(u);
    }

    List<Map<String, Object>> keyboards(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : u.keyboards) {
            Catalog.Persona p = server.catalog.persona(id);
            list.add(map("id", p.id, "name", p.name, "emoji", null));
        }
        return list;
    }

    /** Counts one use; false for a non-member whose free uses (limit from the config) are spent. */
    boolean spend(User u, String feature) {
        if (u.vip()) return true;
        int used = u.used.getOrDefault(feature, 0);
        if (used >= Config.freeLimit(feature)) return false;
        u.used.put(feature, used + 1);
        return true;
    }

    static int left(User u, String feature) {
        return Math.max(0, Config.freeLimit(feature) - u.used.getOrDefault(feature, 0));
    }

    Map<String, Object> json(User u) {
        boolean vip = u.vip();
        String exp = u.vipUntil == 0 ? "0001-01-01 00:00:00" : u.vipUntil == Long.MAX_VALUE ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(u.vipUntil));
        String mobile = u.mobile == null ? null : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
        return map("user_id", u.id, "user_xid", u.xid, "nick_name", u.nick, "avatar", u.avatar,
                "mobile", mobile, "wechat", u.wechat, "huawei", u.huawei,
                "type", vip ? u.vipType : 0, "vip_of_type", vip ? Orders.label(u.vipType) : "", "exp", exp,
                "speech_free", left(u, "speech"), "screenshot_free", left(u, "screenshot"),
                "extra", map("gender", u.gender, "age", u.age, "birthday", u.birthday, "star_sign", u.starSign,
                        "feature", u.feature, "close", u.close));
    }
}
