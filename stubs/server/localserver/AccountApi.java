// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// AccountApi: login (SMS code or password), tokens, user info and profile, passwords, phone,
// real-name, account status and cancellation, app settings, areas, dicts, privacy, complaints,
// appeals and the offline message page.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.no;
import static localserver.Store.map;

final class AccountApi {

    /** Privacy switches and their defaults; other names sent by the app are kept as given. */
    static final String[] PRIVACY = {"isAccountSearch", "isMobileSearch", "isCardAdd", "isQrcodeAdd", "isGroupAdd", "isVerify", "isShowDetails"};

    private final LocalServer srv;
    private final Store st;
    private final Map<String, String> serials = new LinkedHashMap<>();
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    private final Map<String, Map<String, Object>> appeals = new LinkedHashMap<>();

    AccountApi(LocalServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.open("/app/login/sendMsg", r -> {
            st.sendSms(r.need("mobile", "phone"));
            return "发送成功";
        });
        srv.open("/app/login", r -> {
            String mobile = r.need("mobile", "phone");
            st.checkSms(mobile, r.need("code", "smsCode"));
            Store.User u = st.userByMobile(mobile);
            return login(u == null ? st.register(mobile) : u);
        });
        srv.open("/app/login/pwdLogin", r -> {
            Store.User u = st.userByMobile(r.need("mobile", "phone", "account"));
            if (u == null || u.password == null || !u.password.equals(r.s("password", "pwd"))) {
                throw no("账号或密码错误");
            }
            return login(u);
        });
        srv.open("/app/login/oneClickLogin", r -> {
            throw no("本机号码一键登录不可用，请使用验证码登录");
        });
        srv.open("/app/login/newWeChatLogin", r -> {
            // The unionid is a hash of the login code itself, with no exchange with WeChat. So
            // only the very same code leads back to the same account. With WeChat, a code can be
            // used only once, while a user's unionid stays the same across logins.
            String unionid = "wx_" + Store.md5(r.need("code"));
            for (Store.User u : st.users.values()) {
                if (unionid.equals(u.unionid)) return login(u);
            }
            return map("isWxNewUser", true, "unionIdToken", unionid, "unionid", unionid);
        });
        srv.open("/app/login/addMobile", r -> {
            String mobile = r.need("mobile", "phone");
            st.checkSms(mobile, r.need("code"));
            Store.User u = st.userByMobile(mobile);
            u = u == null ? st.register(mobile) : u;
            String union = r.s("unionIdToken", "unionid");
            if (union != null) u.unionid = union;
            return login(u);
        });
        srv.open("/app/login/findPwd", r -> {
            String mobile = r.need("mobile", "phone");
            Store.User u = st.userByMobile(mobile);
            if (u == null) throw no("该手机号未注册");
            st.checkSms(mobile, r.need("code", "key"));
            u.password = pwd(r.need("pwd", "password", "newPassword"));
            return "密码已重置";
        });
        srv.open("/app/login/loginOut", r -> {
            Store.User u = st.userByToken(r.s("token"));
            u = u == null ? r.user : u;
            if (u != null) {
                st.dropTokens(u);
                srv.im.disconnect(u.id);
            }
            return "退出成功";
        });
        srv.open("/app/login/getAppSetting", r -> st.seed.get("appSetting"));
        srv.open("/app/common/areas", r -> st.seed.get("areas"));
        srv.open("/app/common/areas/getAreaCode", r -> {
            Map<String, Object> a = area(null, null, r.need("areaCode", "adCode", "code"));
            if (a == null) throw no("未找到该地区");
            return a;
        });
        srv.open("/app/common/appVersion/check", this::checkVersion);
        srv.open("/app/common/news/helpCenter", r -> st.seed.get("help"));
        srv.open("/app/common/dict/{key}", r -> {
            JsonElement d = st.seed.getAsJsonObject("dict").get(r.need("key"));
            return d == null ? new JsonArray() : d;
        });
        srv.onBanned("/app/user/info", r -> userView(r.user));
        srv.onBanned("/app/user/userStatus", r -> userView(r.user));
        srv.on("/app/user/update", this::update);
        srv.on("/app/user/addInfo", r -> {
            if (r.has("nickName")) r.user.nickName = r.s("nickName");
            if (r.has("headImg")) r.user.headImg = r.s("headImg");
            if (r.has("sex")) r.user.sex = r.s("sex");
            if (r.has("birthday")) r.user.birthday = r.s("birthday");
            return "保存成功";
        });
        srv.on("/app/user/sendPwdMsg", r -> {
            st.sendSms(r.user.mobile);
            return "发送成功";
        });
        srv.on("/app/user/findPwd", r -> {
            st.checkSms(r.user.mobile, r.need("code"));
            r.user.password = pwd(r.need("pwd", "password"));
            return "密码已重置";
        });
        srv.on("/app/user/updatePwd", r -> {
            if (r.user.password != null && !r.user.password.equals(r.s("oldPwd"))) throw no("原密码错误");
            r.user.password = pwd(r.need("newPwd", "pwd"));
            return "修改成功";
        });
        srv.on("/app/user/setPwd", r -> {
            if (r.user.password != null) throw no("已设置过登录密码");
            r.user.password = pwd(r.need("pwd", "password"));
            return "设置成功";
        });
        srv.on("/app/user/savePushId", r -> {
            r.user.pushId = r.s("pushId", "registrationId", "jpushId");
            return "保存成功";
        });
        srv.on("/app/user/sendMsg", r -> {
            String mobile = r.need("mobile", "phone");
            if (st.userByMobile(mobile) != null) throw no("该手机号已被绑定");
            st.sendSms(mobile);
            return "发送成功";
        });
        srv.on("/app/user/updateMobile", r -> {
            String mobile = r.need("mobile", "phone");
            if (st.userByMobile(mobile) != null) throw no("该手机号已被绑定");
            st.checkSms(mobile, r.need("code"));
            r.user.mobile = mobile;
            return "绑定成功";
        });
        srv.on("/app/user/bindWeChat", r -> {
            String unionid = "wx_" + Store.md5(r.need("code"));
            for (Store.User u : st.users.values()) {
                if (unionid.equals(u.unionid) && u != r.user) throw no("该微信已绑定其他账号");
            }
            r.user.unionid = unionid;
            return "绑定成功";
        });
        srv.on("/app/user/unbindWeChat", r -> {
            r.user.unionid = null;
            return "解绑成功";
        });
        srv.on("/app/user/realNameCode", r -> {
            String code = st.sendSms(r.user.mobile);
            String serial = Store.uuid();
            serials.put(serial, code);
            return map("smsSerialNo", serial);
        });
        srv.on("/app/user/realNameAuth", this::realName);
        srv.on("/app/user/realNameAuthNew", this::realName);
        srv.on("/app/user/logout", r -> {
            boolean goods = srv.market.onSale(r.user) > 0;
            boolean groups = false;
            for (Store.Group g : st.groups.values()) {
                groups |= !g.dissolved && g.owner == r.user.id;
            }
            if (!goods && !groups) {
                r.user.userStatus = "logout";
                r.user.mobile = "logout:" + r.user.mobile;
                st.dropTokens(r.user);
                srv.im.disconnect(r.user.id);
            }
            return map("goodsFlag", goods, "groupFlag", groups);
        });
        srv.on("/im/offline/message/offlinePage", r -> srv.im.offlinePage(r.user, r.s("delKey")));
        srv.on("/im/user-privacy/index", r -> privacy(r.user));
        srv.on("/im/user-privacy/userPrivacySwitch", r -> {
            r.user.privacy.put(r.need("switchName", "type"), r.b("isOpen"));
            return "设置成功";
        });
        srv.on("/im/user-complaints/complaitntReson", r -> st.seed.get("complaintReasons"));
        srv.on("/im/user-complaints/save", r -> {
            complaints.add(map("id", st.nextId(), "userId", r.user.id, "type", r.s("type"), "targerType", r.s("targerType"),
                    "targerId", r.s("targerId"), "context", r.s("context"), "mobile", r.s("mobile"), "attrs", r.s("attrs"),
                    "createTime", Store.now()));
            return "投诉已提交";
        });
        srv.onBanned("/im/banappeal/banAppeal", r -> {
            String type = r.s0("type");
            String key = "group".equals(type) ? "group:" + r.need("groupId") : "user:" + r.user.id;
            Map<String, Object> appeal = new LinkedHashMap<>();
            for (String k : r.params.keySet()) appeal.put(k, r.s(k));
            appeal.put("userId", r.user.id);
            appeal.put("status", "wait");
            appeal.put("createTime", Store.now());
            appeals.put(key, appeal);
            if (!"group".equals(type)) r.user.isAppeal = true;
            return "申诉已提交";
        });
        srv.onBanned("/im/banappeal/index", r -> {
            String key = "group".equals(r.s("type")) ? "group:" + r.s("groupId") : "user:" + r.user.id;
            return appeals.get(key);
        });
        srv.on("/app/trade/setting/switch", r -> st.seed.get("chatSwitch"));
    }

    private static String pwd(String p) {
        if (p.length() < 6) throw no("密码至少6位");
        return p;
    }

    private Object login(Store.User u) {
        if ("logout".equals(u.userStatus)) throw no("该账号已注销");
        String token = st.newToken(u);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("token", token);
        v.put("userInfo", userView(u));
        return v;
    }

    private Object update(LocalServer.Req r) {
        Store.User u = r.user;
        if (r.has("account")) {
            if (u.isUpdateAccount) throw no("账号只能修改一次");
            String account = r.s("account");
            if (!account.matches("[a-zA-Z][a-zA-Z0-9_]{5,19}")) throw no("账号须以字母开头，6-20位字母、数字或下划线");
            for (Store.User o : st.users.values()) {
                if (o != u && account.equals(o.account)) throw no("该账号已被使用");
            }
            u.account = account;
            u.isUpdateAccount = true;
        }
        if (r.has("nickName")) u.nickName = r.s("nickName");
        if (r.has("headImg")) u.headImg = r.s("headImg");
        if (r.has("sex")) u.sex = r.s("sex");
        if (r.has("birthday")) u.birthday = r.s("birthday");
        if (r.has("areaId") || r.has("cityId")) {
            Map<String, Object> a = area(r.s("provinceId"), r.s("cityId"), r.s("areaId"));
            if (a == null) throw no("地区不存在");
            u.provinceId = (String) a.get("provinceId");
            u.provinceName = (String) a.get("provinceName");
            u.cityId = (String) a.get("cityId");
            u.cityName = (String) a.get("cityName");
            u.areaId = (String) a.get("areaId");
            u.areaName = (String) a.get("areaName");
        }
        return "修改成功";
    }

    private Object realName(LocalServer.Req r) {
        if (r.user.realNameAuth) throw no("已完成实名认证");
        String serial = r.s("serialNo", "smsSerialNo");
        if (serial != null) {
            String code = serials.get(serial);
            if (code == null || !code.equals(r.s("code"))) throw no("验证码错误");
            serials.remove(serial);
        }
        String name = r.s("realName", "name");
        String idCard = r.s("idCard", "idNo", "cardNo");
        if (name != null) r.user.realName = name;
        if (idCard != null) {
            if (!idCard.matches("\\d{17}[\\dXx]")) throw no("身份证号格式错误");
            r.user.idCard = idCard;
        }
        if (r.user.realName == null || r.user.idCard == null) throw no("请填写姓名和身份证号");
        r.user.realNameAuth = true;
        return "认证成功";
    }

    /** The newest published build (LocalServer.publishRelease), offered to clients with a lower version code. */
    Map<String, Object> release;

    private Object checkVersion(LocalServer.Req r) {
        long have;
        try {
            have = Long.parseLong(r.s0("versionCode").trim());
        } catch (NumberFormatException e) {
            have = 0;
        }
        boolean newer = release != null && !"ios".equalsIgnoreCase(r.s0("appType"))
                && Long.parseLong((String) release.get("versionCode")) > have;
        if (!newer) {
            return map("isUpdate", false, "isForceUpdate", false, "updateType", false, "content", "", "downloadUrl", "",
                    "versionCode", r.s0("versionCode"), "versionNo", "", "isDelData", false);
        }
        Map<String, Object> offer = new LinkedHashMap<>(release);
        offer.put("isUpdate", true);
        return offer;
    }

    Map<String, Object> privacy(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : PRIVACY) m.put(k, true);
        m.putAll(u.privacy);
        return m;
    }

    boolean allows(Store.User u, String key) {
        return !Boolean.FALSE.equals(u.privacy.get(key));
    }

    /** Finds a district (or a city) in the seed areas: {province/city/area Id + Name}. */
    Map<String, Object> area(String provinceId, String cityId, String areaId) {
        for (JsonElement pe : st.seed.getAsJsonArray("areas")) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement ce : p.getAsJsonArray("children")) {
                JsonObject c = ce.getAsJsonObject();
                for (JsonElement ae : c.getAsJsonArray("children")) {
                    JsonObject a = ae.getAsJsonObject();
                    if (a.get("id").getAsString().equals(areaId) || (areaId == null && c.get("id").getAsString().equals(cityId))) {
                        return map("provinceId", p.get("id").getAsString(), "provinceName", p.get("name").getAsString(),
                                "cityId", c.get("id").getAsString(), "cityName", c.get("name").getAsString(),
                                "areaId", a.get("id").getAsString(), "areaName", a.get("name").getAsString(),
                                "areaCode", a.get("id").getAsString());
                    }
                }
            }
        }
        return null;
    }

    /** UserEntity as the app reads it. */
    Map<String, Object> userView(Store.User u) {
        Map<String, Object> v = map("id", String.valueOf(u.id), "account", u.account, "mobile", u.mobile, "headImg", u.headImg,
                "nickName", u.nickName, "sex", u.sex, "birthday", u.birthday, "createTime", u.createTime, "createType", "DAILY",
                "lastLoginTime", u.lastLoginTime, "provinceId", u.provinceId, "provinceName", u.provinceName,
                "cityId", u.cityId, "cityName", u.cityName, "areaId", u.areaId, "areaName", u.areaName,
                "userType", "general", "userStatus", u.userStatus, "reason", u.reason, "banTime", u.banTime,
                "balance", u.balance.toPlainString(), "grade", u.grade, "friendAddType", u.friendAddType,
                "isSetPayPwd", u.payPwd != null, "isAppeal", u.isAppeal, "isUpdateAccount", u.isUpdateAccount,
                "isRealNameAuth", u.realNameAuth, "isPwd", u.password != null, "isPayWallet", u.walletOpen,
                "unionid", u.unionid, "isWxNewUser", false);
        v.putAll(srv.market.counts(u));
        return v;
    }
}
