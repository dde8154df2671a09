// Stands in for the app's backend: app config, intimacy levels, tutorials, feedback with image uploads, and upgrade info with a served package.
package backend.stub;

import static backend.stub.StubServer.map;

import backend.stub.StubServer.Fail;
import backend.stub.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Config {
    static final int DEFAULT_INTIMACY = 45, DEFAULT_PAY_MODE = 1, SPEECH_FREE = 3, PROLOGUE_FREE = 3;
    static final String WX_APP_ID = "wxkbdheart0000001";
    static final int[][] RELATIONS = {{0, 20}, {21, 40}, {41, 60}, {61, 80}, {81, 100}};
    static final String[] RELATION_NAMES = {"初识", "朋友", "好友", "暧昧", "恋人"};

    private final StubServer server;
    private final List<Object> examples = new ArrayList<>();
    private final String mentorImg, mentorPage;
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<Integer, String> apks = new HashMap<>();
    private int seenVersion, publishedVersion;
    private String publishedName;
    private boolean force;
    boolean payLoginIntercept = true;
    private final String tutorialVideo;

    Config(StubServer server) {
        this.server = server;
        // An MP4 file-type box: a video file with no frames.
        tutorialVideo = server.store("voice-tutorial.mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        int[][] chats = {{1, 1, 0, 1}, {0, 1, 1, 0, 1}};
        for (int i = 0; i < chats.length; i++) {
            examples.add(map("title", "示例" + (i + 1), "url", server.store("example-" + (i + 1) + ".png", chatImage(chats[i]))));
        }
        mentorImg = server.store("mentor.png", chatImage(new int[]{1, 0}));
        mentorPage = server.store("mentor.html", "<html><body>情感导师</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static int freeLimit(String feature) {
        return feature.equals("prologue") ? PROLOGUE_FREE : SPEECH_FREE;
    }

    static String relation(int close) {
        for (int i = 0; i < RELATIONS.length; i++) if (close <= RELATIONS[i][1]) return RELATION_NAMES[i];
        return RELATION_NAMES[RELATION_NAMES.length - 1];
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("/keyboard/common/config/v2", this::config);
        m.put("/keyboard/close/list", r -> {
            server.accounts.user(r);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < RELATIONS.length; i++) {
                out.add(map("id", i + 1, "relation", RELATION_NAMES[i], "min", RELATIONS[i][0], "max", RELATIONS[i][1]));
            }
            return out;
        });
        m.put("/keyboard/course/list", r -> {
            String img = (String) ((Map<?, ?>) examples.get(0)).get("url");
            List<Object> info = new ArrayList<>();
            String[][] steps = {{"开启键盘", "在系统设置中启用并切换到本键盘"}, {"帮回", "复制对方的消息，选择人设一键生成回复"},
                    {"截图读懂TA", "上传聊天截图，获取分析与回复建议"}};
            for (String[] s : steps) {
                info.add(map("title", s[0], "word", s[1], "img", img, "img_list", List.of(map("img_url", img, "thumbnail", img)),
                        "video", info.isEmpty() ? List.of(map("video_url", tutorialVideo, "thumbnail", img)) : List.of()));
            }
            return List.of(map("category", "新手入门", "info", info));
        });
        m.put("/keyboard/feedback/config", r -> map("tabs", List.of(
                map("category", "功能建议", "place_holder", "说说你希望我们改进的地方", "is_show_order", false),
                map("category", "会员/支付问题", "place_holder", "请描述遇到的问题并填写订单号", "is_show_order", true),
                map("category", "其他问题", "place_holder", "请描述你遇到的问题", "is_show_order", false)),
                "words_upper", 500, "photo_upper", 3));
        m.put("/keyboard/feedback/submit", r -> {
            String question = r.str("question");
            if (!r.has("category") || question.isEmpty()) throw new Fail(1, "请选择问题类型并填写描述");
            if (question.length() > 500) throw new Fail(1, "问题描述不能超过500字");
            feedbacks.add(map("user_id", server.accounts.user(r).id, "category", r.str("category"), "question", question,
                    "order_no", r.str("order_no"), "img_urls", r.body.get("img_urls"), "contact", r.str("contact")));
            return feedbacks.size();
        });
        m.put("/keyboard/upload/img", r -> {
            if (r.file == null || r.file.length == 0) throw new Fail(1, "未收到文件");
            return map("url", server.store(r.fileName, r.file));
        });
        m.put("/keyboard/upgrade", this::upgrade);
    }

    void publish(int versionCode, String versionName, boolean force) {
        publishedVersion = versionCode;
        publishedName = versionName;
        this.force = force;
    }

    private Object upgrade(Req r) {
        server.accounts.user(r);
        int code = Integer.parseInt(r.who("version_code").isEmpty() ? "0" : r.who("version_code"));
        seenVersion = Math.max(seenVersion, code);
        int latest = Math.max(seenVersion, publishedVersion);
        String name = latest == publishedVersion && publishedName != null ? publishedName
                : latest / 10000 + "." + latest / 100 % 100 + "." + latest % 100;
        String apk = apks.computeIfAbsent(latest, v -> server.store("kbdheart-" + v + ".apk", apk(v)));
        return map("force_upgrade", force && latest > code ? 1 : 0, "version_code", latest, "version_name", name,
                "update_content", latest > code ? "新版本 " + name + " 已发布（当前版本号 " + code + "）" : "已是最新版本",
                "apk_url", apk, "pkg_name", r.who("package_name"));
    }

    private Object config(Req r) {
        LocalDate today = LocalDate.now();
        List<Object> examples = new ArrayList<>();
        Catalog.Persona first = server.catalog.persona(1), funny = server.catalog.persona(5);
        for (String q : new String[]{"在吗", Catalog.question()}) {
            examples.add(map("title", q, "tips", List.of(Replies.reply(first, q, DEFAULT_INTIMACY), Replies.reply(funny, q, DEFAULT_INTIMACY)),
                    "prompt", first.prompt));
        }
        return map("start_date", "1950-01-01", "end_date", today.toString(), "default_birthday", today.minusYears(18).toString(),
                "default_intimacy", DEFAULT_INTIMACY, "step", map("name", "通用"),
                "keyboard_guide", List.of(Replies.reply(first, "在吗", DEFAULT_INTIMACY), Replies.reply(first, Catalog.question(), DEFAULT_INTIMACY)),
                "cold_boot_subscribe_switch", true, "pay_login_intercept", payLoginIntercept, "check_agreement", false, "hua_wei_check", false,
                "show_huawei_login", true, "vip_price_exchange", 0, "open_dialog_countdown", true, "need_login_use_keyboard", false,
                "intellect_replay_check", false, "prologue_free", PROLOGUE_FREE, "speech_free", SPEECH_FREE,
                "special_offer_detainment_times", 1, "keyboard_experience_example", examples, "screenshot_examples", this.examples,
                "trace_interval", 10000, "qa_url", server.baseUrl() + "/h5/qa", "vipExplainUrl", server.baseUrl() + "/h5/vip_explain", "main_tabs", List.of(0, 1, 2, 4, 3),
                "voice_support_platforms", List.of(map("name", "微信", "pkg_name", "com.tencent.mm"), map("name", "QQ", "pkg_name", "com.tencent.mobileqq")),
                "voice_changer_tutorial", tutorial(false), "voice_changer_tutorial_kb", tutorial(true),
                "voice_changer_send_delay", List.of(0, 3, 5), "show_phone_login", true, "show_wx_login", true,
                "voice_changer_login_intercept", false, "showWXPayEntrance", true, "wx_login_app_id", WX_APP_ID,
                "newbie_guide_last_step_skip_enable", true, "show_pay_mode_huawei", true, "show_pay_mode_alipay", true,
                "show_pay_mode_wx", true, "default_pay_mode", DEFAULT_PAY_MODE,
                "cancel_renew_explain", "会员到期前24小时自动续费，可随时在支付宝或微信的自动扣款设置中取消，取消后不再续费，已开通的会员权益在有效期内不受影响。",
                "vip_paid_mentor_img_url", mentorImg, "qr_url", mentorPage);
    }

    private Map<String, Object> tutorial(boolean keyboard) {
        return map("text", List.of(map("title", "选择音色", "description", "挑一个喜欢的声音"),
                        map("title", "输入文字", "description", keyboard ? "在键盘里输入想说的话" : "输入或说出想说的话"),
                        map("title", "发送", "description", "生成后一键发送到聊天")),
                "videos", List.of(map("title", keyboard ? "键盘里变声" : "App里变声", "video_url", tutorialVideo,
                        "cover_url", ((Map<?, ?>) examples.get(0)).get("url"))));
    }

    /** A chat screenshot: 1 = a bubble on the left (the other side), 0 = on the right (me). */
    private static byte[] chatImage(int[] bubbles) {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEDEDED));
        g.fillRect(0, 0, 360, 640);
        for (int i = 0; i < bubbles.length; i++) {
            int w = 120 + i * 37 % 100;
            g.setColor(bubbles[i] == 1 ? Color.WHITE : new Color(0x95EC69));
            g.fillRoundRect(bubbles[i] == 1 ? 20 : 340 - w, 60 + i * 100, w, 56, 12, 12);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] apk(int versionCode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(versionCode).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
