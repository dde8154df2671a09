// Stands in for the app's backend: VIP products, member page and home offers, prepay orders that stay unpaid until a test marks them paid.
package backend.stub;

import static backend.stub.StubServer.map;

import backend.stub.Accounts.User;
import backend.stub.StubServer.Fail;
import backend.stub.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class Orders {
    private static final long UNPAID_WINDOW = 30 * 60 * 1000;
    // id|title|price|coupon|vip type (the app's: 1 year, 4 month, 5 week, 8 lifetime)|days (0 = lifetime)|tag
    private static final String[] PRODUCTS = {
            "vip_week|周卡会员|12|0|5|7|", "vip_month|月卡会员|28|10|4|30|推荐",
            "vip_year|年卡会员|98|30|1|365|超值", "vip_life|永久会员|168|0|8|0|"};
    private static final String[][] PERMISSIONS = {
            {"帮回不限次", "人设回复随心用"}, {"帮开场不限次", "开场白张口就来"},
            {"截图读懂TA", "聊天截图一键分析"}, {"全部会员人设与音色", "解锁会员专享内容"}};

    private static final class Order {
        final String id, userId, productId;
        final int payType;
        final long at = System.currentTimeMillis();
        boolean paid;

        Order(String id, String userId, String productId, int payType) {
            this.id = id;
            this.userId = userId;
            this.productId = productId;
            this.payType = payType;
        }
    }

    private final StubServer server;
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();

    Orders(StubServer server) {
        this.server = server;
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("/keyboard/member/config", this::memberConfig);
        m.put("/keyboard/home/info", this::home);
        m.put("/keyboard/android/prepay", this::prepay);
        m.put("/keyboard/android/pay/query", r -> {
            Order o = order(r.str("prepay_id"));
            if (!o.paid) throw new Fail(1001, "订单未支付");
            return map("prepay_id", o.id, "status", "PAID", "product_id", o.productId);
        });
        m.put("/keyboard/member/signQuery", r -> order(r.str("sign_no")).paid ? 1 : 0);
    }

    private static String[] product(String id) {
        for (String p : PRODUCTS) if (p.startsWith(id + "|")) return p.split("\\|", -1);
        return null;
    }

    static String label(int type) {
        for (String p : PRODUCTS) if (p.split("\\|")[4].equals(String.valueOf(type))) return p.split("\\|")[1];
        return "";
    }

    private Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        throw new Fail(1002, "订单不存在");
    }

    private static String dayPrice(String[] p) {
        return p[5].equals("0") ? null : String.format("%.2f", Float.parseFloat(p[2]) / Integer.parseInt(p[5]));
    }

    private static Map<String, Object> option(String[] p) {
        float coupon = Float.parseFloat(p[3]);
        return map("productId", p[0], "price", Float.parseFloat(p[2]), "type", Integer.parseInt(p[4]),
                "coupon_value", coupon, "title", p[1], "header_tag", p[6].isEmpty() ? null : p[6],
                "title_tag", coupon > 0 ? "立省" + (int) coupon + "元" : null, "bottom_tag", dayPrice(p) == null ? "一次开通永久有效" : "低至" + dayPrice(p) + "元/天",
                "renew_type", 0, "cid2", null, "day_price", dayPrice(p),
                "huawei", map("productId", "hw_" + p[0], "price", Float.parseFloat(p[2]), "type", Integer.parseInt(p[4]), "title", p[1]),
                "discount_description", coupon > 0 ? "限时立减" + (int) coupon + "元" : null,
                "discount_countdown", coupon > 0 ? 900 : 0, "sign_type", 0);
    }

    private static Map<String, Object> promo(String id, String title) {
        Map<String, Object> m = option(product(id));
        m.put("pay_type", Config.DEFAULT_PAY_MODE);
        m.put("title", title);
        m.put("description", product(id)[1] + (m.get("discount_description") == null ? "" : "，" + m.get("discount_description")));
        return m;
    }

    private int paidCount() {
        return (int) orders.stream().filter(o -> o.paid).count();
    }

    private Object memberConfig(Req r) {
        server.accounts.user(r);
        List<Object> members = new ArrayList<>(), detainments = new ArrayList<>(), permissions = new ArrayList<>(), broadcasts = new ArrayList<>();
        for (String p : PRODUCTS) members.add(option(p.split("\\|", -1)));
        for (String p : PRODUCTS) if (!p.split("\\|")[3].equals("0")) detainments.add(promo(p.split("\\|")[0], "别走，再送一份优惠"));
        for (String[] p : PERMISSIONS) permissions.add(map("title", p[0], "description", p[1], "icon", null));
        for (int i = orders.size() - 1; i >= 0 && broadcasts.size() < 10; i--) {
            Order o = orders.get(i);
            if (o.paid) broadcasts.add(map("title", "用户" + o.userId.substring(o.userId.length() - 3) + "** 开通了" + product(o.productId)[1], "icon", null));
        }
        List<Object> comments = new ArrayList<>();
        for (String[] c : new String[][]{{"小鱼", "帮回太好用了，再也不怕冷场", "帮回"}, {"阿杰", "截图分析很准，聊天轻松多了", "截图读懂TA"}}) {
            comments.add(map("title", c[0], "contents", c[1], "evaluate", 5, "feature", c[2], "icon", null));
        }
        return map("members", members, "comments", comments, "permissions", permissions, "broadcasts", broadcasts,
                "pay_detainments", detainments, "title", paidCount() + "人已开通会员");
    }

    private Object home(Req r) {
        User u = server.accounts.user(r);
        if (u.vip()) return map();
        Order pending = null;
        for (Order o : orders) if (o.userId.equals(u.id) && !o.paid && System.currentTimeMillis() - o.at < UNPAID_WINDOW) pending = o;
        boolean ordered = orders.stream().anyMatch(o -> o.userId.equals(u.id));
        Map<String, Object> noPaid = null;
        if (pending != null) {
            noPaid = promo(pending.productId, "待支付订单");
            noPaid.put("pay_type", pending.payType);
            noPaid.put("expire", (UNPAID_WINDOW - (System.currentTimeMillis() - pending.at)) / 1000);
        }
        String[] year = product("vip_year");
        List<Object> perms = new ArrayList<>();
        for (String[] p : PERMISSIONS) perms.add(map("title", p[0], "vip_user_per", true, "free_user_per", false));
        Map<String, Object> offer = map("productId", year[0], "price", Float.parseFloat(year[2]), "coupon_value", Float.parseFloat(year[3]),
                "type", Integer.parseInt(year[4]), "sign_type", 0, "title", year[1] + "限时特价", "residue", Math.max(1, 99 - paidCount()),
                "activities_direction", "仅剩" + Math.max(1, 99 - paidCount()) + "个名额", "discount_description", "立减" + year[3] + "元",
                "cid2", null, "permissions", perms);
        return map("promotion", promo("vip_month", "限时特惠"), "no_paid", noPaid,
                "newbie_welfare", !ordered && r.num("app_start_num", 0) <= 1 ? promo("vip_week", "新人福利") : null,
                "detainment", promo("vip_year", "挽留特惠"),
                "kb_no_free_times", Accounts.left(u, "speech") == 0 ? promo("vip_month", "免费次数已用完") : null,
                "kb_vip_pay_detainment", promo("vip_month", "再考虑一下"),
                "special_offer_activities_close", offer, "new_special_offer_detainment", offer, "new_special_offer_flow", offer);
    }

    private Object prepay(Req r) {
        User u = server.accounts.user(r);
        int payType = r.num("pay_type", 0);
        if (payType < 1 || payType > 3) throw new Fail(1, "不支持的支付方式");
        String pid = r.str("product_id");
        String[] p = product(pid.startsWith("hw_") ? pid.substring(3) : pid);
        if (p == null) throw new Fail(1, "商品不存在");
        if (u.vip() && u.vipType == 8) throw new Fail(1, "您已是永久会员");
        Order o = new Order("KB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1), u.id, p[0], payType);
        orders.add(o);
        String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(o.at / 1000);
        String payParam = payType == 2 ? "out_trade_no=" + o.id + "&total_amount=" + p[2] + "&subject=" + p[1] : "wx" + o.id;
        String sign;
        try {
            sign = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((o.id + payParam + nonce + ts).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map("prepay_id", o.id, "partner_id", "kbd-merchant", "pay_param", payParam, "sign", sign,
                "timestamp", ts, "nonce_str", nonce, "app_id", payType == 1 ? Config.WX_APP_ID : null);
    }

    boolean markPaid(String orderId) {
        for (Order o : orders) {
            if (!o.id.equals(orderId) || o.paid) continue;
            o.paid = true;
            User u = server.accounts.users.get(o.userId);
            String[] p = product(o.productId);
            int days = Integer.parseInt(p[5]);
            if (u.vip() && u.vipType == 8) return true;
            u.vipUntil = days == 0 ? Long.MAX_VALUE : Math.max(System.currentTimeMillis(), u.vip() ? u.vipUntil : 0) + days * Accounts.DAY;
            u.vipType = Integer.parseInt(p[4]);
            return true;
        }
        return false;
    }

    String markLatestPaid(String userId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId.equals(userId) && !o.paid) return markPaid(o.id) ? o.id : null;
        }
        return null;
    }
}
