// Stands in for the app's backend: personas by category and gender, ranks from use counts, search, topics, traits, screenshot categories and voices.
package backend.stub;

import static backend.stub.StubServer.map;

import backend.stub.Accounts.User;
import backend.stub.StubServer.Fail;
import backend.stub.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Catalog {
    // id|name|for user gender|category|vip only|prompt|style
    private static final String[] PERSONAS = {
            "1|暖心学长|女|恋爱|0|温柔体贴，总能接住你的情绪|warm",
            "2|温柔学姐|男|恋爱|0|说话轻声细语，懂得照顾人|warm",
            "3|霸道总裁|女|恋爱|1|强势又宠溺，一句话稳住全场|cool",
            "4|元气少女|男|恋爱|1|活泼可爱，聊天自带表情包|sweet",
            "5|幽默段子手||朋友|0|接梗快，冷场克星|funny",
            "11|阳光少年||朋友|0|开朗乐观，聊天充满正能量|warm",
            "12|甜心女友|男|恋爱|0|软萌黏人，句句都是撒娇|sweet",
            "13|成熟大叔|女|恋爱|0|稳重可靠，给你满满安全感|cool",
            "14|学霸同桌||朋友|0|条理清晰，讲道理一套一套|polite",
            "15|社交达人||职场|0|会聊天会来事，场面从不冷|polite",
            "16|搞笑担当||趣味|0|脑洞大开，笑点密集|funny",
            "17|情感导师||恋爱|0|看透人心，帮你把话说到点上|warm",
            "6|知心闺蜜|女|朋友|0|什么都能聊，永远站你这边|warm",
            "7|靠谱兄弟|男|朋友|0|说话直接，有事真帮|cool",
            "8|职场高情商||职场|0|得体圆滑，回复不失礼貌|polite",
            "9|文艺诗人||趣味|1|出口成章，浪漫又文艺|poetic",
            "10|毒舌吐槽君||趣味|1|犀利吐槽，一针见血|funny"};
    // xid|category|name|line
    private static final String[] TOPICS = {
            "t1|破冰|初次打招呼|你的头像好有意思，是在哪里拍的？",
            "t2|破冰|朋友圈评论|刚看到你的朋友圈，那家店好吃吗？",
            "t3|约会|约饭|最近发现一家小店，要不要一起去尝尝？",
            "t4|约会|看电影|这周有部新片上映，想找人一起看。",
            "t5|日常|早安|今天天气不错，记得吃早饭呀。",
            "t6|日常|晚安|今天辛苦啦，早点休息。"};
    private static final String[] QUESTIONS = {"你今天在干嘛啊", "晚饭吃了什么呀", "周末有什么安排吗", "最近有什么开心的事吗"};
    private static final String[] TRAITS = {"温柔", "幽默", "高冷", "可爱", "成熟", "文艺"};
    // id|name|category|vip only|new|pitch Hz|description|example
    private static final String[] VOICES = {
            "1|温柔女声|女声|0|0|330|轻柔治愈的女声|你好呀，今天也要开心哦",
            "2|低沉男声|男声|0|0|140|磁性低沉的男声|晚安，做个好梦",
            "3|萌娃|趣味|1|0|440|奶声奶气的小朋友|我要吃糖果",
            "4|机器人|趣味|0|1|200|机械感十足的电子音|指令已收到",
            "5|御姐|女声|1|1|260|成熟干练的御姐音|这件事交给我"};

    static final class Persona {
        final int id;
        final String name, forGender, category, prompt, style;
        final boolean vip;
        final List<Long> uses = new ArrayList<>();

        Persona(String[] f) {
            id = Integer.parseInt(f[0]);
            name = f[1];
            forGender = f[2];
            category = f[3];
            vip = f[4].equals("1");
            prompt = f[5];
            style = f[6];
        }

        int usesSince(long from) {
            return (int) uses.stream().filter(t -> t >= from).count();
        }
    }

    static final class Voice {
        final int id, pitch;
        final String name, category, desc, example;
        final boolean vip, fresh;
        String exampleUrl;

        Voice(String[] f) {
            id = Integer.parseInt(f[0]);
            name = f[1];
            category = f[2];
            vip = f[3].equals("1");
            fresh = f[4].equals("1");
            pitch = Integer.parseInt(f[5]);
            desc = f[6];
            example = f[7];
        }
    }

    private final StubServer server;
    private final Map<Integer, Persona> personas = new LinkedHashMap<>();
    final Map<String, String[]> topics = new LinkedHashMap<>();
    final Map<Integer, Voice> voices = new LinkedHashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();

    Catalog(StubServer server) {
        this.server = server;
        for (String s : PERSONAS) {
            Persona p = new Persona(s.split("\\|", -1));
            personas.put(p.id, p);
        }
        for (String s : TOPICS) topics.put(s.split("\\|")[0], s.split("\\|"));
        for (String s : VOICES) {
            Voice v = new Voice(s.split("\\|"));
            v.exampleUrl = server.store("voice-" + v.id + ".wav", Replies.wav(v.example, v.pitch));
            voices.put(v.id, v);
        }
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("/keyboard/persona/info", r -> categories(server.accounts.user(r), r.str("gender")));
        m.put("/keyboard/persona/rank/list", r -> {
            User u = server.accounts.user(r);
            String period = r.str("category");
            if (!period.equals("week") && !period.equals("month")) throw new Fail(1, "榜单类型错误");
            return list(ranked(period.equals("week") ? 7 : 30), u);
        });
        m.put("/keyboard/persona/hot/list", r -> list(ranked(0).subList(0, 5), server.accounts.user(r)));
        m.put("/keyboard/persona/search/conf", r -> {
            User u = server.accounts.user(r);
            List<String> words = new ArrayList<>(searches.keySet());
            words.sort(Comparator.comparing((String w) -> -searches.get(w)));
            for (Persona p : ranked(7)) if (words.size() < 6 && !words.contains(p.name)) words.add(p.name);
            return map("hot_words", words.subList(0, Math.min(6, words.size())), "hot_ranks", list(ranked(7).subList(0, 5), u));
        });
        m.put("/keyboard/persona/search", r -> {
            User u = server.accounts.user(r);
            String q = r.str("name").toLowerCase();
            if (q.isEmpty()) return null;
            searches.merge(q, 1, Integer::sum);
            List<Persona> found = new ArrayList<>();
            for (Persona p : personas.values()) {
                if ((p.name + p.prompt + p.category).toLowerCase().contains(q)) found.add(p);
            }
            return list(found, u);
        });
        m.put("/keyboard/feature/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TRAITS.length; i++) list.add(map("id", i + 1, "name", TRAITS[i]));
            return list;
        });
        m.put("/keyboard/prologue/info", r -> {
            server.accounts.user(r);
            Map<String, List<Object>> byCategory = new LinkedHashMap<>();
            for (String[] t : topics.values()) {
                byCategory.computeIfAbsent(t[1], k -> new ArrayList<>())
                        .add(map("id", Integer.parseInt(t[0].substring(1)), "xid", t[0], "name", t[2], "prompt", t[3]));
            }
            List<Object> out = new ArrayList<>();
            byCategory.forEach((c, items) -> out.add(map("category", c, "info", items, "show_order", 1)));
            return out;
        });
        m.put("/keyboard/screenshot/info", r -> {
            User u = server.accounts.user(r);
            List<Object> out = new ArrayList<>();
            Persona hot = u.keyboards.stream().map(this::persona).max(Comparator.comparingInt(p -> p.uses.size())).orElse(null);
            for (int i = 0; i < u.keyboards.size(); i++) {
                Persona p = persona(u.keyboards.get(i));
                out.add(map("id", p.id, "name", p.name, "emoji", null, "is_hot", p == hot && !p.uses.isEmpty() ? 1 : 0,
                        "weight", u.keyboards.size() - i));
            }
            return out;
        });
        m.put("/keyboard/voice/info/list", r -> voiceCategories(r, false));
        // The latest list: the newly released voices first, then every category.
        m.put("/keyboard/voice/new/list", r -> voiceCategories(r, true));
    }

    private List<Object> voiceCategories(Req r, boolean latest) {
        server.accounts.user(r);
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        if (latest) byCategory.put("新上线", new ArrayList<>());
        for (Voice v : voices.values()) {
            if (latest && v.fresh) byCategory.get("新上线").add(voice(v));
            byCategory.computeIfAbsent(v.category, k -> new ArrayList<>()).add(voice(v));
        }
        List<Object> out = new ArrayList<>();
        byCategory.forEach((c, items) -> out.add(map("name", c, "info", items)));
        return out;
    }

    Persona persona(int id) {
        return personas.get(id);
    }

    List<Integer> defaultKeyboards() {
        List<Integer> ids = new ArrayList<>();
        // One more than the nine the app keeps at least, so a new user can remove one.
        for (Persona p : personas.values()) if (!p.vip && ids.size() < 10) ids.add(p.id);
        return ids;
    }

    static String question() {
        return QUESTIONS[LocalDate.now().getDayOfYear() % QUESTIONS.length];
    }

    /** All personas by uses in the last `days` days (0 = all time), most used first. */
    private List<Persona> ranked(int days) {
        long from = days == 0 ? 0 : System.currentTimeMillis() - days * Accounts.DAY;
        List<Persona> list = new ArrayList<>(personas.values());
        list.sort(Comparator.comparingInt((Persona p) -> -p.usesSince(from)).thenComparingInt(p -> p.id));
        return list;
    }

    private List<Object> list(List<Persona> ps, User u) {
        List<Object> out = new ArrayList<>();
        for (Persona p : ps) out.add(json(p, u, question()));
        return out;
    }

    Map<String, Object> json(Persona p, User u, String q) {
        return map("id", p.id, "name", p.name, "avatar", null, "emoji", null, "prompt", p.prompt,
                "q", q, "a", Replies.reply(p, q, u.close), "is_vip", p.vip ? 0 : 1,
                "is_exist", u.keyboards.contains(p.id) ? 0 : 1, "use_num", p.uses.size());
    }

    private List<Object> categories(User u, String gender) {
        List<Persona> fit = new ArrayList<>();
        for (Persona p : ranked(0)) if (gender.isEmpty() || p.forGender.isEmpty() || p.forGender.equals(gender)) fit.add(p);
        List<Object> out = new ArrayList<>();
        out.add(map("category", "热门", "info", list(fit, u), "show_order", 0));
        Map<String, List<Persona>> byCategory = new LinkedHashMap<>();
        for (Persona p : personas.values()) if (fit.contains(p)) byCategory.computeIfAbsent(p.category, k -> new ArrayList<>()).add(p);
        byCategory.forEach((c, ps) -> out.add(map("category", c, "info", list(ps, u), "show_order", 1)));
        return out;
    }

    /** Today's topic: the question answered by the user's gender's most used personas. */
    List<Object> plugs(User u) {
        List<Persona> fit = new ArrayList<>();
        for (Persona p : ranked(0)) if (fit.size() < 3 && (u.gender == null || p.forGender.isEmpty() || p.forGender.equals(u.gender))) fit.add(p);
        return list(fit, u);
    }

    private Map<String, Object> voice(Voice v) {
        int hue = v.pitch * 7 % 256;
        return map("selected_bg_colors", List.of(0xFF000000 | hue << 16 | 0x6080, 0xFF000000 | 0x80 << 16 | hue << 8 | 0xC0),
                "is_new", v.fresh ? 1 : 0, "id", v.id, "name", v.name, "desc", v.desc, "avatar_url", null,
                "is_vip", v.vip ? 0 : 1, "tag", v.category,
                "examples", List.of(map("example_text", v.example, "tag", v.category, "example_voice", v.exampleUrl, "label", v.name)));
    }
}
