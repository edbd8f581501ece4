// Stand-in for the quiz backend: an in-process HTTP server answering the app's encrypted requests from in-memory state.
package com.alnolin.app.server;

import com.alnolin.app.model.bean.HttpResult;
import com.alnolin.app.model.bean.User;
import com.alnolin.app.utils.Base64;
import com.alnolin.app.utils.XXTEA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Money in 1/10000 yuan, game money in yuan. Every reply is computed from the request and the state.
 */
public final class QuizServer {
    private static final int COOLDOWN = 7200, DAILY_CARDS = 5, PRIZE = 2000, NEW_PRIZE = 5000, NEW_CARDS = 2,
            VIDEO_LIMIT = 50, INVITE_CARDS = 5, CONTEST_TOPICS = 5, PAGE = 10;
    private static final String[][] BANK = {
            {"中国的首都是哪座城市？", "北京", "上海", "A"},
            {"一年有几个月？", "十个月", "十二个月", "B"},
            {"大熊猫主要吃什么？", "竹子", "鱼", "A"},
            {"标准大气压下水在多少摄氏度沸腾？", "90度", "100度", "B"},
            {"长城位于哪个国家？", "中国", "日本", "A"},
            {"三角形有几条边？", "四条", "三条", "B"},
            {"太阳从哪个方向升起？", "东方", "西方", "A"},
            {"李白是哪个朝代的诗人？", "宋朝", "唐朝", "B"}};
    private static QuizServer inst;
    private final Gson gson = new Gson();
    private final String base;
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<String, Round> rounds = new HashMap<>();
    private final List<Match> games = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private String latest = "1.0.8";
    private int nextId = 1, nextRu = 1;

    private static final class Player {
        final User u;
        long cardAt;
        int claims, videos, total, num, q;
        String day = "", ruId, lastRu;
        final List<JsonObject> revenue = new ArrayList<>(), prizes = new ArrayList<>(), cash = new ArrayList<>();

        Player(User u) {
            this.u = u;
        }
    }

    private static final class Round {
        final int uid, q;
        String answer;
        boolean right, doubled;

        Round(int uid, int q) {
            this.uid = uid;
            this.q = q;
        }
    }

    private static final class Entry {
        int passed;
        boolean out, finished;
        String ruId;
    }

    private static final class Match {
        final int id, type, money, max = 100;
        final String begin;
        final Map<Integer, Entry> entries = new HashMap<>();

        Match(int id, int type, int money, long begin) {
            this.id = id;
            this.type = type;
            this.money = money;
            this.begin = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(begin));
        }
    }

    private QuizServer(HttpServer http) {
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        long now = System.currentTimeMillis(), hour = 3600_000L;
        games.add(new Match(1, 2, 500, now - 24 * hour));
        games.add(new Match(2, 1, 1000, now - hour / 6));
        games.add(new Match(3, 0, 2000, now + 2 * hour));
        String[] names = {"李白", "杜甫", "白居易", "王维", "苏轼", "李清照"};
        for (int i = 0; i < names.length; i++) {
            Player p = add("wx_seed" + (i + 1), names[i]);
            p.total = 120 - i * 17;
            p.num = p.total + 10;
            p.u.setIsNew(3);
            p.u.setMoney(p.total * PRIZE);
        }
    }

    /** Starts once per JVM on a free loopback port and points the app at it through quiz.api.url. */
    public static synchronized QuizServer start() {
        if (inst == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                inst = new QuizServer(http);
                http.createContext("/", inst::handle);
                http.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("quiz.api.url", inst.base);
        }
        return inst;
    }

    /** The stored user (live: tests may set isNew, money, drawNum, reviveNum). */
    public static User user(int id) {
        synchronized (start()) {
            Player p = inst.players.get(id);
            return p == null ? null : p.u;
        }
    }

    /** The question last served to this user, home or contest: title, option A, option B, right option. */
    public static String[] question(int userId) {
        synchronized (start()) {
            Round r = inst.rounds.get(inst.players.get(userId).lastRu);
            return BANK[r.q];
        }
    }

    public static JsonObject lastComplaint() {
        synchronized (start()) {
            return inst.complaints.isEmpty() ? null : inst.complaints.get(inst.complaints.size() - 1);
        }
    }

    /** Stored path to decoded image bytes. */
    public static Map<String, byte[]> uploads() {
        synchronized (start()) {
            return new LinkedHashMap<>(inst.uploads);
        }
    }

    public static void setLatestVersion(String version) {
        synchronized (start()) {
            inst.latest = version;
        }
    }

    /** A new user invited by inviterId; the inviter gets the invite cards. */
    public static User addFriend(int inviterId, String name) {
        synchronized (start()) {
            Player inviter = inst.players.get(inviterId);
            Player f = inst.add("wx_f" + inst.nextId, name);
            f.u.setParentOpenId(inviter.u.getOpenId());
            inviter.u.setDrawNum(inviter.u.getDrawNum() + INVITE_CARDS);
            return f.u;
        }
    }

    /** Card claims made today and cooldown seconds left (0: none), to reach -3 and -4. */
    public static void setCards(int id, int claimsToday, int cooldownLeft) {
        synchronized (start()) {
            Player p = inst.players.get(id);
            inst.today(p);
            p.claims = claimsToday;
            p.cardAt = cooldownLeft > 0 ? System.currentTimeMillis() - (COOLDOWN - cooldownLeft) * 1000L : 0;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        String type = "text/plain; charset=utf-8";
        int status = 200;
        synchronized (this) {
            try {
                if (path.startsWith("/logo/")) {
                    out = png(Integer.parseInt(path.replaceAll("\\D", "")));
                    type = "image/png";
                } else if (path.endsWith("cosUpload/uploadByBase.shtml")) {
                    out = encode(upload(new String(body, StandardCharsets.ISO_8859_1), ex.getRequestHeaders().getFirst("Content-Type")));
                } else if (path.endsWith("interface/sdkData.shtml")) {
                    String query = ex.getRequestURI().getQuery();
                    int id = Integer.parseInt(query.replaceAll(".*requestId=(\\d+).*", "$1"));
                    String text = gson.fromJson(new String(body, StandardCharsets.UTF_8), String.class);
                    JsonObject req = gson.fromJson(Base64.getFromBase64(XXTEA.decryptStr(text)), JsonObject.class);
                    JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
                    JsonObject dp = req.has("deviceProperties") ? req.getAsJsonObject("deviceProperties") : new JsonObject();
                    out = encode(reply(id, data, dp));
                } else {
                    out = "没有这个地址".getBytes(StandardCharsets.UTF_8);
                    status = 404;
                }
            } catch (RuntimeException e) {
                out = encode(res(-1, "请求有误：" + e, null));
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] encode(HttpResult r) {
        return XXTEA.encryptStr(Base64.getBase64(gson.toJson(r))).getBytes(StandardCharsets.UTF_8);
    }

    private HttpResult res(int code, String info, Object data) {
        return new HttpResult(code, info, data == null ? null : gson.toJson(data));
    }

    private HttpResult ok(Object data) {
        return res(0, "成功", data);
    }

    private HttpResult reply(int requestId, JsonObject d, JsonObject dp) {
        Player p;
        switch (requestId) {
            case 1: {
                String code = str(d, "openId");
                if (code == null || code.isEmpty()) return res(-1, "授权失败", null);
                p = byOpen("wx_" + code);
                if (p == null) p = add("wx_" + code, "微信用户" + nextId);
                return ok(p.u);
            }
            case 2:
                p = add(null, "游客" + nextId);
                p.u.setOpenId(String.valueOf(p.u.getId()));
                return ok(p.u);
            case 3: {
                if ((p = players.get(num(d, "id"))) == null) return res(-3, "用户不存在", null);
                Round r = p.ruId == null ? null : rounds.get(p.ruId);
                if (r == null || r.answer != null) newRound(p, null);
                JsonObject o = topic(p.ruId);
                o.add("user", gson.toJsonTree(p.u));
                o.addProperty("differDate", differ(p));
                o.addProperty("videoNum", today(p).videos);
                o.add("tGame", game(currentGame()));
                o.addProperty("num", p.num);
                o.addProperty("isUpdate", older(str(dp, "versionName"), latest) ? 1 : 0);
                return ok(o);
            }
            case 4: {
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                JsonObject card = new JsonObject();
                int left = differ(p);
                if (left > 0) {
                    card.addProperty("differDate", left);
                    return res(-4, "答题卡冷却中", card);
                }
                if (today(p).claims >= DAILY_CARDS) return res(-3, "今日领取次数已用完", null);
                p.claims++;
                p.cardAt = System.currentTimeMillis();
                p.u.setDrawNum(p.u.getDrawNum() + 1);
                card.addProperty("num", 1);
                card.addProperty("drawNum", p.u.getDrawNum());
                card.addProperty("differDate", COOLDOWN);
                return ok(card);
            }
            case 5:
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                return ok(topic(newRound(p, null)));
            case 6: {
                if ((p = players.get(num(d, "uId"))) == null) return res(-1, "用户不存在", null);
                User reply = new User(p.u.getId());
                reply.setDrawNum(p.u.getDrawNum());
                String ru = str(d, "id");
                Round r = ru == null ? null : rounds.get(ru);
                if (r == null || r.uid != p.u.getId() || r.answer != null || !ru.equals(p.ruId)) return res(-6, "该题已答过", reply);
                if (p.u.getDrawNum() <= 0) return res(-8, "没有答题卡了", reply);
                p.u.setDrawNum(p.u.getDrawNum() - 1);
                reply.setDrawNum(p.u.getDrawNum());
                r.answer = str(d, "correctOption");
                p.num++;
                if (!BANK[r.q][3].equals(r.answer)) return res(-9, "回答错误", reply);
                r.right = true;
                p.total++;
                earn(p, p.revenue, PRIZE);
                reply.setMoney(PRIZE);
                return ok(reply);
            }
            case 8:
                complaints.add(d);
                return ok(null);
            case 10: {
                int money = num(d, "money");
                if ((p = byOpen(str(d, "openId"))) == null || money <= 0 || money > p.u.getMoney()) return res(-1, "余额不足", null);
                p.u.setMoney(p.u.getMoney() - money);
                p.cash.add(record(money));
                return ok(p.u);
            }
            case 11:
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                return ok(p.u);
            case 12:
            case 18: {
                if ((p = byOpen(str(d, "openId"))) == null) return res(-1, "用户不存在", null);
                List<JsonObject> all = requestId == 12 ? p.revenue : p.prizes;
                int from = Math.max(0, num(d, "page") - 1) * PAGE;
                JsonArray list = new JsonArray();
                for (int i = all.size() - 1 - from; i >= 0 && list.size() < PAGE; i--) list.add(all.get(i));
                JsonObject o = new JsonObject();
                o.add("ancientUserList", list);
                return ok(o);
            }
            case 13: {
                if ((p = byOpen(str(d, "iOpenId"))) == null) return res(-1, "用户不存在", null);
                JsonArray list = new JsonArray();
                for (Player f : players.values()) {
                    if (!p.u.getOpenId().equals(f.u.getParentOpenId())) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("uOpenId", f.u.getOpenId());
                    o.addProperty("uLogo", f.u.getUserLogo());
                    o.addProperty("uRealName", f.u.getRealName());
                    o.addProperty("drawNum", INVITE_CARDS);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("userRelationList", list);
                return ok(o);
            }
            case 14: {
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                JsonArray list = new JsonArray();
                for (Match m : games) list.add(game(m));
                JsonObject o = new JsonObject();
                o.add("tGame", game(currentGame()));
                o.add("user", gson.toJsonTree(p.u));
                o.add("gameList", list);
                return ok(o);
            }
            case 15:
            case 16:
            case 17:
                return contest(requestId, d);
            case 20: {
                if ((p = players.get(num(d, "uId"))) == null) return res(-1, "用户不存在", null);
                if (isNumeric(p.u.getOpenId())) return res(-11, "游客不能参加比赛，请先微信登录", null);
                Match m = match(num(d, "gameId"));
                if (m == null || m.type != 1) return res(-4, "比赛未开始", null);
                Entry e = m.entries.get(p.u.getId());
                if (e != null && e.finished) return res(-10, "您已完成本场比赛", null);
                if (e != null && e.out) return res(-5, "您已被淘汰", null);
                if (e == null && m.entries.size() >= m.max) return res(-9, "本场人数已满", null);
                if (e == null) m.entries.put(p.u.getId(), new Entry());
                return ok(null);
            }
            case 21: {
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                List<Player> sorted = new ArrayList<>(players.values());
                sorted.sort((a, b) -> a.total != b.total ? b.total - a.total : a.u.getId() - b.u.getId());
                JsonArray list = new JsonArray();
                JsonObject o = new JsonObject();
                for (int i = 0; i < sorted.size(); i++) {
                    Player x = sorted.get(i);
                    JsonObject item = new JsonObject();
                    item.addProperty("rank", i + 1);
                    item.addProperty("realName", x.u.getRealName());
                    item.addProperty("userLogo", x.u.getUserLogo());
                    item.addProperty("totalNum", x.total);
                    item.addProperty("drawNum", x.u.getDrawNum());
                    if (i < 20) list.add(item);
                    if (x == p) o.add("userRank", item);
                }
                o.add("rankList", list);
                return ok(o);
            }
            case 22: {
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                if (today(p).videos >= VIDEO_LIMIT) return res(-2, "今日视频次数已用完", null);
                p.videos++;
                p.u.setDrawNum(p.u.getDrawNum() + 1);
                JsonObject o = new JsonObject();
                o.addProperty("num", 1);
                o.addProperty("drawNum", p.u.getDrawNum());
                o.addProperty("videoNum", p.videos);
                return ok(o);
            }
            case 23: {
                String ru = str(d, "id");
                Round r = ru == null ? null : rounds.get(ru);
                if (r == null || !r.right || r.doubled) return res(-2, "没有可翻倍的奖励", null);
                r.doubled = true;
                p = players.get(r.uid);
                earn(p, p.revenue, PRIZE);
                today(p).videos++;
                JsonObject o = new JsonObject();
                o.addProperty("doubleMoney", PRIZE);
                o.addProperty("money", p.u.getMoney());
                o.addProperty("videoNum", p.videos);
                return ok(o);
            }
            case 24:
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                if (num(d, "isNew") == 3) p.u.setIsNew(3);
                return ok(null);
            case 25: {
                if ((p = players.get(num(d, "id"))) == null) return res(-1, "用户不存在", null);
                if (p.u.getIsNew() != 0 && p.u.getIsNew() != 2) return res(-2, "您已领取过新人奖励", null);
                p.u.setIsNew(3);
                p.u.setDrawNum(p.u.getDrawNum() + NEW_CARDS);
                earn(p, p.revenue, NEW_PRIZE);
                return ok(p.u);
            }
            default:
                return res(-1, "未知请求", null);
        }
    }

    /** 15 topic, 16 answer, 17 revive: the caller's entry in a game decides. */
    private HttpResult contest(int requestId, JsonObject d) {
        Player p = byOpen(str(d, "openId"));
        Match m = match(num(d, "gameId"));
        Entry e = p == null || m == null ? null : m.entries.get(p.u.getId());
        if (e == null || e.finished || (e.out && requestId != 17)) return res(-2, "比赛已结束", null);
        JsonObject revive = new JsonObject();
        if (requestId == 15) {
            Round r = e.ruId == null ? null : rounds.get(e.ruId);
            if (r == null || r.answer != null) e.ruId = newRound(p, (m.id * 3 + e.passed) % BANK.length);
            JsonObject o = topic(e.ruId);
            o.addProperty("num", e.passed + 1);
            o.addProperty("gameMoney", m.money);
            return ok(o);
        }
        if (requestId == 16) {
            String ru = str(d, "id");
            Round r = ru == null ? null : rounds.get(ru);
            if (r == null || !ru.equals(e.ruId) || r.answer != null) return res(-2, "比赛已结束", null);
            r.answer = str(d, "correctOption");
            revive.addProperty("reviveNum", p.u.getReviveNum());
            if (!BANK[r.q][3].equals(r.answer)) {
                e.out = true;
                return res(-9, "回答错误", revive);
            }
            pass(p, m, e);
            return ok(revive);
        }
        if (!e.out) return res(-2, "无需复活", null);
        if (p.u.getReviveNum() <= 0) return res(-1, "没有复活卡了", null);
        p.u.setReviveNum(p.u.getReviveNum() - 1);
        e.out = false;
        pass(p, m, e);
        revive.addProperty("reviveNum", p.u.getReviveNum());
        return ok(revive);
    }

    /** One more question passed; the last one finishes the game with a share of its money. */
    private void pass(Player p, Match m, Entry e) {
        if (++e.passed < CONTEST_TOPICS) return;
        e.finished = true;
        int share = m.money * 10000 / m.entries.size();
        earn(p, p.prizes, share);
        p.u.setBonusMoney(p.u.getBonusMoney() + share);
    }

    private HttpResult upload(String body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String> paths = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"base64file\"")) continue;
            String text = part.substring(split + 4).trim();
            String path = "/upload/" + (uploads.size() + 1) + ".jpg";
            uploads.put(path, java.util.Base64.getMimeDecoder().decode(text));
            paths.add(path);
        }
        if (paths.isEmpty()) return res(-1, "没有收到图片", null);
        return ok(String.join(",", paths));
    }

    private Player add(String openId, String name) {
        User u = new User(nextId++);
        u.setOpenId(openId);
        u.setRealName(name);
        u.setUserLogo(base + "logo/" + u.getId() + ".png");
        u.setMoney(15000);
        u.setDrawNum(3);
        u.setReviveNum(1);
        u.setIsNew(2);
        Player p = new Player(u);
        p.q = u.getId();
        players.put(u.getId(), p);
        return p;
    }

    private Player byOpen(String openId) {
        if (openId == null) return null;
        for (Player p : players.values()) if (openId.equals(p.u.getOpenId())) return p;
        return isNumeric(openId) ? players.get(Integer.parseInt(openId)) : null;
    }

    /** Serves a question: home (fixed null) takes the user's next one, a contest names it. */
    private String newRound(Player p, Integer fixed) {
        String ru = String.valueOf(nextRu++);
        rounds.put(ru, new Round(p.u.getId(), fixed != null ? fixed : p.q++ % BANK.length));
        if (fixed == null) p.ruId = ru;
        p.lastRu = ru;
        return ru;
    }

    private JsonObject topic(String ru) {
        String[] q = BANK[rounds.get(ru).q];
        JsonArray arr = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("content", q[i]);
            arr.add(c);
        }
        JsonObject content = new JsonObject();
        content.add("arr", arr);
        JsonObject question = new JsonObject();
        question.addProperty("title", q[0]);
        question.addProperty("answerContent", gson.toJson(content));
        JsonObject o = new JsonObject();
        o.addProperty("ruId", ru);
        o.add("question", question);
        return o;
    }

    private void earn(Player p, List<JsonObject> records, int money) {
        p.u.setMoney(p.u.getMoney() + money);
        records.add(record(money));
    }

    private static JsonObject record(int money) {
        JsonObject o = new JsonObject();
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("money", money);
        return o;
    }

    /** Resets the daily counters when the date has changed. */
    private Player today(Player p) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!day.equals(p.day)) {
            p.day = day;
            p.claims = 0;
            p.videos = 0;
        }
        return p;
    }

    private static int differ(Player p) {
        return p.cardAt == 0 ? 0 : (int) Math.max(0, COOLDOWN - (System.currentTimeMillis() - p.cardAt) / 1000);
    }

    private Match match(int id) {
        for (Match m : games) if (m.id == id) return m;
        return null;
    }

    /** The running game, else the next one, else the last. */
    private Match currentGame() {
        for (int type : new int[]{1, 0}) for (Match m : games) if (m.type == type) return m;
        return games.get(games.size() - 1);
    }

    private static JsonObject game(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("beginTime", m.begin);
        o.addProperty("money", m.money);
        return o;
    }

    private static boolean older(String have, String latest) {
        if (have == null || latest == null) return false;
        String[] a = have.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static boolean isNumeric(String s) {
        return s != null && s.matches("\\d{1,9}");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A solid 16x16 PNG whose colour follows the id. */
    private static byte[] png(int id) {
        int[] colours = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B};
        int c = colours[id % colours.length], n = 16;
        byte[] raw = new byte[n * (1 + 3 * n)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * n);
            raw[i] = x == 0 ? 0 : (byte) (c >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = deflater.deflate(z);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", Arrays.copyOf(z, zl));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue()).array());
    }
}
