// Stands in for the app's backend AI: replies, opening lines, screenshot analysis and voice speech, all built from the request; free uses counted.
package backend.stub;

import static backend.stub.StubServer.map;

import backend.stub.Accounts.User;
import backend.stub.Catalog.Persona;
import backend.stub.StubServer.Fail;
import backend.stub.StubServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.imageio.ImageIO;

final class Replies {
    private static final Map<String, String[]> STYLES = Map.of(
            "warm", new String[]{"听你说“%s”，我都记着呢，别急，我一直在。", "“%s”这个问题呀，你怎么选我都支持你。"},
            "cool", new String[]{"“%s”？知道了，交给我。", "“%s”——答案很简单，听我的。"},
            "sweet", new String[]{"诶嘿～“%s”这个我超懂！先抱抱你～", "“%s”？让我想想…嗯！一起去好不好～"},
            "funny", new String[]{"“%s”？笑死，这波我给满分。", "问“%s”？这题超纲了，但我硬答！"},
            "polite", new String[]{"收到，关于“%s”，我这边尽快跟进，辛苦了。", "关于“%s”，建议先确认细节再推进。"},
            "poetic", new String[]{"你说“%s”，像晚风落在窗前，我听见了。", "“%s”，答案或许藏在下一场日落里。"});
    private static final String[] ADDRESS = {"你好，", "", "哈喽，", "嘿，", "宝贝，"};
    private static final String[] OPENERS = {"在吗？", "突然想起你，", "嘿，", "打扰一下～"};

    private Replies() {
    }

    static void routes(StubServer server, Map<String, Function<Req, Object>> m) {
        Accounts accounts = server.accounts;
        m.put("/keyboard/persona/speech/v2", r -> {
            User u = accounts.user(r);
            Persona p = server.catalog.persona(r.num("id", 0));
            if (p == null) throw new Fail(1, "人设不存在");
            String words = r.str("user_words");
            if (words.isEmpty()) throw new Fail(1, "请先复制对方发来的消息");
            int close = r.num("close", u.close);
            Map<String, Object> data = map("speech", reply(p, words, close), "free", Accounts.left(u, "speech"), "ai_tip", tip(words, close));
            if (p.vip && !u.vip()) throw new Fail(202, "该人设为会员专享", data);
            if (!accounts.spend(u, "speech")) throw new Fail(201, "免费次数已用完", data);
            p.uses.add(System.currentTimeMillis());
            data.put("free", Accounts.left(u, "speech"));
            return data;
        });
        m.put("/keyboard/prologue/speech", r -> {
            User u = accounts.user(r);
            String[] t = server.catalog.topics.get(r.str("xid"));
            if (t == null) throw new Fail(1, "话题不存在");
            int hour = LocalTime.now().getHour();
            String speech = "「" + t[2] + "」：" + address(u.close) + (hour < 11 ? "早上好，" : hour < 18 ? "" : "晚上好，")
                    + OPENERS[u.calls++ % OPENERS.length] + t[3];
            Map<String, Object> data = map("id", Integer.parseInt(t[0].substring(1)), "speech", speech, "free", 0,
                    "ai_tip", "当前关系：" + Config.relation(u.close) + "，「" + t[2] + "」适合轻松开场，别一次说太多。");
            if (!accounts.spend(u, "prologue")) throw new Fail(201, "免费次数已用完", data);
            data.put("free", Accounts.left(u, "prologue"));
            return data;
        });
        m.put("/keyboard/screenshot/speech/v3", r -> {
            User u = accounts.user(r);
            byte[] img = r.file;
            String url = null;
            if (img != null && img.length > 0) {
                url = server.store(r.fileName == null ? "shot.png" : r.fileName, img);
            } else if (r.has("img")) {
                url = r.str("img");
                img = server.fetch(url);
            }
            if (url == null) throw new Fail(1, "请上传截图");
            Map<String, Object> data = screenshot(img, u, server.catalog);
            data.put("img", url);
            if (!accounts.spend(u, "screenshot")) throw new Fail(201, "免费次数已用完", data);
            data.put("free", Accounts.left(u, "screenshot"));
            return data;
        });
        m.put("/keyboard/voice/speech/v2", r -> {
            User u = accounts.user(r);
            Catalog.Voice v = server.catalog.voices.get(r.num("id", 0));
            if (v == null) throw new Fail(1, "音色不存在");
            String words = r.str("user_words");
            if (words.isEmpty()) throw new Fail(1, "请输入要合成的文字");
            if (words.length() > 100) throw new Fail(1, "文字不能超过100字");
            if (v.vip && !u.vip()) throw new Fail(202, "该音色为会员专享");
            if (!accounts.spend(u, "speech")) throw new Fail(201, "免费次数已用完");
            return map("speech", server.store("speech-" + v.id + ".wav", wav(words, v.pitch)), "free", Accounts.left(u, "speech"));
        });
    }

    private static String address(int close) {
        for (int i = 0; i < Config.RELATIONS.length; i++) if (close <= Config.RELATIONS[i][1]) return ADDRESS[i];
        return ADDRESS[ADDRESS.length - 1];
    }

    /** "「persona」：" and the persona's style wrapped around the message, addressed by intimacy. */
    static String reply(Persona p, String message, int close) {
        String m = message.replaceAll("\\s+", " ").trim();
        if (m.length() > 30) m = m.substring(0, 30) + "…";
        boolean ask = m.endsWith("?") || m.endsWith("？") || m.endsWith("吗") || m.endsWith("呀");
        return "「" + p.name + "」：" + address(close) + String.format(STYLES.get(p.style)[ask ? 1 : 0], m);
    }

    static String tip(String message, int close) {
        String mood = message.matches(".*(累|烦|难过|伤心|生气|哭|不开心|压力).*") ? "对方情绪有些低落，先共情再给建议"
                : message.matches(".*(哈哈|开心|好耶|棒|喜欢).*") ? "对方心情不错，可以顺势接梗"
                : message.matches(".*[?？吗].*") ? "对方在等你的答复，正面回应更加分" : "语气平和，自然回应即可";
        return "当前关系：" + Config.relation(close) + "。" + mood;
    }

    /** Reads bubbles off the image: ink rows starting near the left edge are the other side, others mine. */
    private static Map<String, Object> screenshot(byte[] bytes, User u, Catalog catalog) {
        BufferedImage img;
        try {
            img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) throw new Fail(1, "图片无法识别，请重新上传");
        int w = img.getWidth(), h = img.getHeight(), bg = img.getRGB(0, 0), theirs = 0, mine = 0;
        boolean inBand = false, lastTheirs = false;
        int bandLeft = w;
        for (int y = 0; y <= h; y++) {
            int left = -1;
            for (int x = 0; y < h && x < w && left < 0; x += 2) if (differs(img.getRGB(x, y), bg)) left = x;
            if (left >= 0) {
                bandLeft = inBand ? Math.min(bandLeft, left) : left;
                inBand = true;
            } else if (inBand) {
                inBand = false;
                lastTheirs = bandLeft < w / 4;
                if (lastTheirs) theirs++;
                else mine++;
            }
        }
        List<String> speech = new ArrayList<>();
        List<Object> analyse = new ArrayList<>();
        String direction = theirs + mine == 0 ? "无" : lastTheirs ? "对方" : "自己";
        String summary = "截图 " + w + "×" + h + "，对方 " + theirs + " 条、你 " + mine + " 条消息，最后一条来自" + direction;
        List<Integer> ids = u.keyboards.isEmpty() ? catalog.defaultKeyboards() : u.keyboards;
        for (int i = 0; i < Math.min(3, ids.size()); i++) {
            Persona p = catalog.persona(ids.get(i));
            String line = "「" + p.name + "」：" + address(u.close) + (lastTheirs
                    ? "你这 " + theirs + " 条我都认真看完啦，" + (i == 0 ? "慢慢说，我在听。" : i == 1 ? "接下来想聊点什么？" : "我们约个时间细聊？")
                    : "刚才说了 " + mine + " 条，" + (i == 0 ? "你先忙，有空再回我～" : i == 1 ? "是不是我话太多啦？" : "等你的消息哦。"));
            speech.add(line);
            analyse.add(map("speech", line, "direction", direction, "summary", summary));
        }
        String tip = summary + "。" + (theirs >= mine ? "对方很积极，及时回应更加分。" : "你说得比较多，不妨留点空间给对方。");
        return map("analyse_list", analyse, "speech", speech, "free", 0, "ai_tip", tip, "is_show", false);
    }

    private static boolean differs(int a, int b) {
        int d = 0;
        for (int s = 0; s < 24; s += 8) d += Math.abs((a >> s & 0xFF) - (b >> s & 0xFF));
        return d > 30;
    }

    /** 8 kHz 8-bit mono WAV: one soft tone per character, pitch set by the voice and the character. */
    static byte[] wav(String text, int pitch) {
        int rate = 8000, per = rate * 15 / 100;
        int[] cps = text.codePoints().limit(100).toArray();
        ByteBuffer b = ByteBuffer.allocate(44 + cps.length * per).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + cps.length * per).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(cps.length * per);
        for (int cp : cps) {
            double f = pitch * Math.pow(2, cp % 12 / 12.0);
            for (int j = 0; j < per; j++) {
                b.put((byte) (128 + 90 * Math.sin(Math.PI * j / per) * Math.sin(2 * Math.PI * f * j / rate)));
            }
        }
        return b.array();
    }
}
