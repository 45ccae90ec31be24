// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// FriendApi: friends, search, friend requests (pushed as IM ht 8), remarks, switches, blacklist,
// personal QR code.
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.no;
import static localserver.Store.map;

final class FriendApi {

    private final LocalServer srv;
    private final Store st;

    FriendApi(LocalServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.on("/im/friend/lists", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Friend f : r.user.friends.values()) {
                out.add(contact(r.user, st.user(f.userId)));
            }
            return out;
        });
        srv.on("/im/friend/details", r -> {
            long id = r.l("friendUserId", "userId");
            // -1 is the customer-service session, answered by the service desk's account
            return contact(r.user, st.user(id == -1 ? st.desk : id));
        });
        srv.on("/im/friend/isFriend", r -> r.user.isFriend(r.l("friendUserId", "userId")));
        srv.on("/im/friend/searchFriend", r -> search(r.user, r.need("keyword", "phone", "mobile", "account", "key", "code"), r.s0("type")));
        srv.on("/im/friend/moveBlack", r -> {
            Store.User other = st.user(r.l("friendUserId", "userId"));
            if (r.b("isAdd")) r.user.black.add(other.id);
            else r.user.black.remove(other.id);
            return r.b("isAdd") ? "已加入黑名单" : "已移出黑名单";
        });
        srv.on("/im/friend/delFriend", r -> {
            long other = r.l("friendUserId", "userId");
            if (!r.user.isFriend(other)) throw no("对方不是你的好友");
            r.user.friends.remove(other);
            st.user(other).friends.remove(r.user.id);
            return "删除成功";
        });
        srv.on("/im/friend/setFriendRemark", r -> {
            Store.Friend f = friend(r.user, r.l("friendUserId", "userId"));
            f.remark = r.s0("friendName", "remark", "remake", "name");
            if (r.has("des")) f.des = r.s("des");
            if (r.has("mobile")) f.mobile = r.s("mobile");
            return "设置成功";
        });
        srv.on("/im/friend/friendSetSwitch", r -> {
            Store.Friend f = friend(r.user, r.l("friendUserId"));
            String name = r.need("switchName");
            if ("isScreenshot".equals(name)) f.screenshot = r.b("isOpen");
            else if ("isDisturb".equals(name)) f.disturb = r.b("isOpen");
            else throw no("不支持的设置：" + name);
            return "设置成功";
        });
        srv.on("/im/friend/msgCleanTime", r -> {
            friend(r.user, r.l("friendUserId")).cleanTime = r.l("cleanTime");
            return "设置成功";
        });
        srv.on("/im/friend-apply/sendFriendApply", this::apply);
        srv.on("/im/friend-apply/sendFriendApplyNew", this::apply);
        srv.on("/im/friend-apply/detail", r -> applyView(applyTo(r.user, r.l("id", "applyId"))));
        srv.on("/im/friend-apply/agreeFriendApply", r -> {
            Store.FriendApply a = applyTo(r.user, r.l("id", "applyId"));
            if (a.status != 0) throw no("该申请已处理");
            Store.User from = st.user(a.from);
            a.status = 1;
            st.befriend(r.user, from);
            r.user.black.remove(from.id);
            String remark = r.s("remark", "nickname");
            if (remark != null) r.user.friends.get(from.id).remark = remark;
            JsonObject m = new JsonObject();
            m.addProperty("i", Store.uuid());
            m.addProperty("tt", 0);
            m.addProperty("mt", 0);
            m.addProperty("f", r.user.id);
            m.addProperty("t", from.id);
            m.addProperty("fn", r.user.nickName);
            m.addProperty("fh", r.user.headImg);
            m.addProperty("st", Store.now());
            m.addProperty("c", "我通过了你的好友申请，现在我们可以开始聊天了");
            srv.im.push(from.id, ImRelay.frame(3, "m", m));
            return "已添加";
        });
        srv.on("/im/friend-apply/addOrMoveBlack", r -> {
            Store.FriendApply a = applyTo(r.user, r.l("id", "applyId"));
            a.black = r.b("isAdd");
            if (a.black) {
                // the request stays pending: its screen offers to unblock and then agree
                r.user.black.add(a.from);
            } else {
                r.user.black.remove(a.from);
            }
            return "设置成功";
        });
        srv.on("/im/friend-apply/applyNum", r -> String.valueOf(pending(r.user).size()));
        srv.on("/im/friend-apply/index", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.FriendApply a : st.applies.values()) {
                if (a.to == r.user.id && !a.deleted) list.add(0, applyView(a));
            }
            return map("list", list, "records", list, "total", list.size(), "applyNum", pending(r.user).size());
        });
        srv.on("/im/friend-apply/delFriendApply", r -> {
            applyTo(r.user, r.l("id", "applyId")).deleted = true;
            return "删除成功";
        });
        srv.on("/im/friend-black/index", r -> {
            List<Object> out = new ArrayList<>();
            for (Long id : r.user.black) {
                Store.User b = st.user(id);
                out.add(map("id", b.id, "userId", r.user.id, "friendUserId", b.id, "nickName", b.nickName,
                        "friendNickName", b.nickName, "headImg", b.headImg, "friendHead", b.headImg, "account", b.account));
            }
            return out;
        });
        srv.on("/im/friend-black/delFriendBlack", r -> {
            r.user.black.remove(r.l("userId", "friendUserId", "id"));
            return "已移出黑名单";
        });
        srv.on("/im/qrcode/personalInviteQrcode", r -> "U" + r.user.id + "-" + Store.md5("qr" + r.user.id).substring(0, 8));
    }

    private Store.Friend friend(Store.User u, long other) {
        Store.Friend f = u.friends.get(other);
        if (f == null) throw no("对方不是你的好友");
        return f;
    }

    private List<Store.FriendApply> pending(Store.User u) {
        List<Store.FriendApply> out = new ArrayList<>();
        for (Store.FriendApply a : st.applies.values()) {
            if (a.to == u.id && a.status == 0 && !a.deleted) out.add(a);
        }
        return out;
    }

    private Store.FriendApply applyTo(Store.User u, long id) {
        Store.FriendApply a = st.applies.get(id);
        if (a == null || (a.to != u.id && a.from != u.id)) throw no("申请不存在");
        return a;
    }

    /** ContactsEntity: the viewer's view of another user. */
    Map<String, Object> contact(Store.User me, Store.User o) {
        Store.Friend f = me.friends.get(o.id);
        return map("id", o.id, "userId", String.valueOf(o.id), "friendUserId", o.id, "friendName", f == null ? "" : f.remark,
                "friendNickName", o.nickName, "friendHead", o.headImg, "account", o.account,
                "mobile", f == null ? "" : f.mobile.isEmpty() ? o.mobile : f.mobile, "sex", o.sex, "des", f == null ? "" : f.des,
                "cleanTime", f == null ? 0 : f.cleanTime, "screenshot", f != null && f.screenshot,
                "isDisturb", f != null && f.disturb, "userStatus", o.userStatus, "isFriend", f != null,
                "blackList", me.black.contains(o.id), "headImg", o.headImg, "nickName", o.nickName);
    }

    private Object search(Store.User me, String key, String type) {
        AccountApi acc = srv.account;
        Store.User found = null;
        String how = "qr";
        if ("qr".equals(type)) {
            String code = key.contains("=") ? key.substring(key.lastIndexOf('=') + 1) : key;
            for (Store.User u : st.users.values()) {
                String mine = "U" + u.id + "-" + Store.md5("qr" + u.id).substring(0, 8);
                if (mine.equals(code) && acc.allows(u, "isQrcodeAdd")) found = u;
            }
        } else {
            for (Store.User u : st.users.values()) {
                if (key.equals(u.account) && acc.allows(u, "isAccountSearch")) {
                    found = u;
                    how = "accountSearch";
                }
                if (key.equals(u.mobile) && acc.allows(u, "isMobileSearch")) {
                    found = u;
                    how = "mobileSearch";
                }
            }
        }
        if (found == null || "logout".equals(found.userStatus)) return null;
        return map("id", String.valueOf(found.id), "friendId", me.isFriend(found.id) ? String.valueOf(found.id) : "",
                "account", found.account, "nickName", found.nickName, "headImg", found.headImg, "sex", found.sex,
                "friendAddType", how, "userType", "general");
    }

    private Object apply(LocalServer.Req r) {
        Store.User me = r.user;
        Store.User to = null;
        String id = r.s("friendId", "userId");
        if (id != null) to = st.user(LocalServer.id(id));
        if (to == null && r.has("friendAccount")) {
            for (Store.User u : st.users.values()) if (r.s("friendAccount").equals(u.account)) to = u;
        }
        if (to == null) throw no("用户不存在");
        if (to.id == me.id) throw no("不能添加自己为好友");
        if (me.isFriend(to.id) && to.isFriend(me.id)) throw no("对方已经是你的好友");
        if (to.black.contains(me.id)) throw no("对方拒绝添加你为好友");
        String addType = r.s0("addType");
        String gate = addType.equals("qr") ? "isQrcodeAdd" : addType.equals("group") ? "isGroupAdd"
                : addType.equals("businessCar") ? "isCardAdd" : null;
        if (gate != null && !srv.account.allows(to, gate)) throw no("对方设置了不允许通过此方式添加");
        if (!srv.account.allows(to, "isVerify") || to.isFriend(me.id)) {
            st.befriend(me, to);
            return "已添加为好友";
        }
        Store.FriendApply a = null;
        for (Store.FriendApply old : st.applies.values()) {
            if (old.from == me.id && old.to == to.id && old.status == 0 && !old.deleted) a = old;
        }
        if (a == null) {
            a = new Store.FriendApply();
            a.id = st.nextId();
            a.from = me.id;
            a.to = to.id;
            st.applies.put(a.id, a);
        }
        a.context = r.s0("context");
        a.addType = addType;
        a.groupId = r.l(0, "groupId");
        a.createTime = Store.now();
        JsonObject fa = new JsonObject();
        fa.addProperty("i", a.id);
        fa.addProperty("nk", me.nickName);
        fa.addProperty("h", me.headImg);
        fa.addProperty("it", a.createTime);
        srv.im.push(to.id, ImRelay.frame(8, "fa", fa));
        return "申请已发送";
    }

    /** NewFriendEntity: the applicant as seen by the receiver. */
    private Map<String, Object> applyView(Store.FriendApply a) {
        Store.User from = st.user(a.from);
        return map("id", a.id, "userId", a.from, "friendUserId", a.to, "account", from.account, "nickName", from.nickName,
                "headImg", from.headImg, "sex", from.sex, "addType", a.addType, "contents", List.of(a.context), "status", a.status,
                "isBlack", a.black, "createTime", a.createTime);
    }
}
