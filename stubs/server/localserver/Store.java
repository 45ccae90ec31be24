// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// Store: the in-memory state shared by the HTTP endpoints and the IM relay (users, tokens, friends,
// groups, money), loaded from seed.json. Every access runs under the Store's own lock.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static localserver.LocalServer.no;

final class Store {

    static final SecureRandom RANDOM = new SecureRandom();

    ImRelay im;
    final JsonObject seed;
    /** The service desk's account, which answers the customer-service session (-1). */
    final long desk;
    private long seq = 100000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> imKeys = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<Long, FriendApply> applies = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<Long, JoinApply> joinApplies = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();

    static final class User {
        long id;
        String mobile, password, payPwd, nickName, headImg = "", sex = "M", birthday = "", account;
        String provinceId, provinceName, cityId, cityName, areaId, areaName;
        String realName, idCard, unionid, pushId, createTime, lastLoginTime;
        String userStatus = "normal", reason = "", banTime = "", grade = "MEMBER", friendAddType = "1";
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        boolean walletOpen, realNameAuth, isAppeal, isUpdateAccount;
        final Map<Long, Friend> friends = new LinkedHashMap<>();
        final Set<Long> black = new LinkedHashSet<>();
        final Map<String, Boolean> privacy = new LinkedHashMap<>();

        boolean banned() {
            return !"normal".equals(userStatus);
        }

        boolean isFriend(long other) {
            return friends.containsKey(other);
        }
    }

    static final class Friend {
        long userId;
        String remark = "", des = "", mobile = "", createTime;
        boolean disturb, screenshot;
        long cleanTime;
    }

    static final class FriendApply {
        long id, from, to, groupId;
        String context, addType, createTime;
        int status; // 0 pending, 1 agreed, 2 refused
        boolean black, deleted;
    }

    static final class Member {
        long userId;
        String role = "myJoin", nickName = "", createTime;
        long muteUntil, lastActive;
        boolean isDisturb, isMy, noticeClosed;
    }

    static final class Group {
        long id, owner, steward, cleanTime;
        String name, headImg = "", notice = "", noticeTime = "", code, grade = "general", status = "normal", createTime;
        boolean dissolved;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Map<String, Boolean> switches = new LinkedHashMap<>();
        final Set<Long> notRed = new LinkedHashSet<>();
        final List<Map<String, Object>> left = new ArrayList<>();
        Integer receiveTime, receiveNum;

        boolean on(String key) {
            return Boolean.TRUE.equals(switches.get(key));
        }

        boolean admin(long userId) {
            Member m = members.get(userId);
            return m != null && !"myJoin".equals(m.role);
        }
    }

    static final class JoinApply {
        long id, groupId, inviter, auditUser;
        String type, auditStatus = "wait", createTime; // wait, complate/userAgree, invalid
        final List<Long> users = new ArrayList<>();
        boolean personal; // an invitation card sent to one user (users holds that user)
    }

    /** A payment order: paid from the balance with the pay password; onPaid completes it. */
    static final class Trade {
        String tradeNo, title, tradeType, createTime, payTime;
        long userId;
        BigDecimal amount;
        boolean paid;
        Runnable onPaid;
    }

    static final class Record {
        long id, userId;
        String tradeType, title, orderNo, createTime;
        BigDecimal price, balance;
    }

    Store(InputStream seedStream) {
        if (seedStream == null) {
            throw new IllegalStateException("seed.json not on the class path");
        }
        seed = JsonParser.parseReader(new InputStreamReader(seedStream, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.mobile = o.get("mobile").getAsString();
            u.password = o.get("password").getAsString();
            u.payPwd = o.has("payPassword") ? o.get("payPassword").getAsString() : null;
            u.nickName = o.get("nickName").getAsString();
            u.sex = o.has("sex") ? o.get("sex").getAsString() : "M";
            u.account = o.has("account") ? o.get("account").getAsString() : "u" + u.id;
            u.balance = new BigDecimal(o.get("balance").getAsString()).setScale(2, RoundingMode.HALF_UP);
            u.walletOpen = o.has("walletOpen") && o.get("walletOpen").getAsBoolean();
            u.realNameAuth = o.has("realName");
            u.realName = o.has("realName") ? o.get("realName").getAsString() : null;
            u.idCard = o.has("idCard") ? o.get("idCard").getAsString() : null;
            if (o.has("userStatus")) {
                u.userStatus = o.get("userStatus").getAsString();
                u.reason = o.get("reason").getAsString();
                u.banTime = o.get("banTime").getAsString();
            }
            u.createTime = now();
            users.put(u.id, u);
            seq = Math.max(seq, u.id + 1);
        }
        desk = seed.get("serviceDesk").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("friends")) {
            JsonArray pair = e.getAsJsonArray();
            befriend(user(pair.get(0).getAsLong()), user(pair.get(1).getAsLong()));
        }
    }

    // ---- ids, time, json helpers ----

    long nextId() {
        return ++seq;
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A MyBatis-Plus style page of the list; current is 1-based. */
    static Map<String, Object> page(List<?> all, int current, int size) {
        current = Math.max(1, current);
        // A size of zero or below becomes 10 here, so every call returns at most one page of rows,
        // unlike MyBatis-Plus, where a negative size turns paging off and the whole list comes
        // back. For example, size -1 with 25 rows gives records 1 to 10 and pages 3.
        size = size <= 0 ? 10 : size;
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        return map("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size,
                "current", current, "pages", (all.size() + size - 1) / size, "searchCount", true, "orders", new ArrayList<>());
    }

    // ---- users and tokens ----

    User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw no("用户不存在");
        }
        return u;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByImKey(String key) {
        Long id = key == null ? null : imKeys.get(key);
        return id == null ? null : users.get(id);
    }

    String newToken(User u) {
        String token = uuid();
        tokens.put(token, u.id);
        imKeys.put(md5(token), u.id);
        u.lastLoginTime = now();
        return token;
    }

    void dropTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
        imKeys.values().removeIf(id -> id == u.id);
    }

    User register(String mobile) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.account = "u" + u.id;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    /** Generates a 6-digit code, prints it as the SMS gateway would send it, and keeps it. */
    String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw no("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    void checkSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw no("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    void checkPayPwd(User u, String payPwd) {
        if (u.payPwd == null) {
            throw no("请先设置支付密码");
        }
        if (!u.payPwd.equals(payPwd)) {
            throw no("支付密码错误");
        }
    }

    String displayName(User viewer, User other) {
        Friend f = viewer == null ? null : viewer.friends.get(other.id);
        return f != null && !f.remark.isEmpty() ? f.remark : other.nickName;
    }

    void befriend(User a, User b) {
        if (!a.friends.containsKey(b.id)) {
            Friend f = new Friend();
            f.userId = b.id;
            f.createTime = now();
            a.friends.put(b.id, f);
        }
        if (!b.friends.containsKey(a.id)) {
            Friend f = new Friend();
            f.userId = a.id;
            f.createTime = now();
            b.friends.put(a.id, f);
        }
    }

    // ---- groups ----

    Group group(long id) {
        Group g = groups.get(id);
        if (g == null || g.dissolved) {
            throw new LocalServer.Refuse(9, "该群已解散");
        }
        return g;
    }

    Member member(Group g, long userId) {
        Member m = g.members.get(userId);
        if (m == null) {
            throw new LocalServer.Refuse(9, "你已不是群成员");
        }
        return m;
    }

    Member adminOf(Group g, User u) {
        Member m = member(g, u.id);
        if ("myJoin".equals(m.role)) {
            throw no("仅群主或管理员可操作");
        }
        return m;
    }

    Member join(Group g, User u, String role) {
        Member m = g.members.get(u.id);
        if (m == null) {
            m = new Member();
            m.userId = u.id;
            m.role = role;
            m.createTime = now();
            m.lastActive = System.currentTimeMillis();
            g.members.put(u.id, m);
        }
        return m;
    }

    String memberName(Group g, User u) {
        Member m = g.members.get(u.id);
        return m != null && !m.nickName.isEmpty() ? m.nickName : u.nickName;
    }

    // ---- money ----

    void record(User u, String tradeType, String title, BigDecimal signed, String orderNo) {
        Record r = new Record();
        r.id = nextId();
        r.userId = u.id;
        r.tradeType = tradeType;
        r.title = title;
        r.price = money(signed);
        r.balance = u.balance;
        r.orderNo = orderNo;
        r.createTime = now();
        records.add(r);
    }

    /** Moves money into or out of a balance and writes the statement line. */
    void move(User u, BigDecimal signed, String tradeType, String title, String orderNo) {
        BigDecimal after = money(u.balance.add(signed));
        if (after.signum() < 0) {
            throw no("余额不足");
        }
        u.balance = after;
        record(u, tradeType, title, signed, orderNo);
    }

    Trade newTrade(User u, BigDecimal amount, String tradeType, String title, Runnable onPaid) {
        if (amount.signum() <= 0) {
            throw no("金额必须大于0");
        }
        Trade t = new Trade();
        t.tradeNo = String.valueOf(System.currentTimeMillis()) + nextId();
        t.userId = u.id;
        t.amount = money(amount);
        t.tradeType = tradeType;
        t.title = title;
        t.createTime = now();
        t.onPaid = onPaid;
        trades.put(t.tradeNo, t);
        return t;
    }

    Trade trade(String tradeNo, User u) {
        Trade t = trades.get(tradeNo);
        if (t == null || t.userId != u.id) {
            throw no("订单不存在");
        }
        return t;
    }

    Map<String, Object> tradeView(Trade t) {
        return map("tradeNo", t.tradeNo, "orderNo", t.tradeNo, "price", t.amount, "payPrice", t.amount,
                "tradeType", t.tradeType, "title", t.title, "isPay", t.paid, "payType", t.paid ? "balance" : "",
                "createTime", t.createTime, "payTime", t.payTime);
    }
}
