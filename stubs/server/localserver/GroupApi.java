// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// GroupApi: groups, members, managers, mutes, switches, notices, invitations and join requests
// (pushed as IM ht 9 and ht 10 notices), group QR codes and group helpers.
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.LocalServer.no;
import static localserver.Store.map;

final class GroupApi {

    static final String[] SWITCHES = {"isForbidden", "isRedPrice", "isNotGainRed", "isProtect", "isVerify", "isAdFilter", "isTwist", "isScreenshot"};

    private final LocalServer srv;
    private final Store st;
    private final ImRelay im;
    private final Map<Long, Map<Integer, Map<String, Object>>> aides = new LinkedHashMap<>();

    GroupApi(LocalServer srv) {
        this.srv = srv;
        this.st = srv.store;
        this.im = srv.im;
        srv.on("/im/group/newIndex", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Group g : st.groups.values()) {
                Store.Member m = g.members.get(r.user.id);
                if (g.dissolved || m == null) continue;
                out.add(map("id", g.id, "name", g.name, "headImg", g.headImg, "memberNum", g.members.size(),
                        "lastTime", g.createTime, "userType", m.role, "groupCode", g.code));
            }
            return out;
        });
        srv.on("/im/group/createGroup", r -> {
            List<String> ids = r.list("userIds", "userId");
            if (ids.isEmpty()) throw no("请选择群成员");
            Store.Group g = new Store.Group();
            g.id = st.nextId();
            g.owner = r.user.id;
            g.code = Store.uuid().substring(0, 10);
            g.createTime = Store.now();
            for (String k : SWITCHES) g.switches.put(k, false);
            g.switches.put("isTwist", true);
            st.join(g, r.user, "myCreate");
            StringBuilder name = new StringBuilder(r.user.nickName);
            for (String id : ids) {
                Store.User u = st.user(LocalServer.id(id));
                if (u.id == r.user.id) continue;
                if (!r.user.isFriend(u.id)) throw no(u.nickName + "不是你的好友");
                st.join(g, u, "myJoin");
                if (name.length() < 20) name.append("、").append(u.nickName);
            }
            g.name = name.toString();
            st.groups.put(g.id, g);
            im.groupNotice(g, notice(16, g, r.user, "创建了群聊", ""), null);
            return map("id", g.id, "name", g.name, "headImg", g.headImg, "memberNum", g.members.size());
        });
        srv.on("/im/group/queryGroupInfo", r -> details(r.user, st.group(r.l("groupId")), false));
        srv.on("/im/group/queryGroupDetail", r -> details(r.user, st.group(r.l("groupId")), true));
        srv.on("/im/group/modifyGroupName", r -> {
            Store.Group g = st.group(r.l("id", "groupId"));
            st.adminOf(g, r.user);
            g.name = r.need("name");
            changed(g, r.user, "修改群名为“" + g.name + "”");
            return "修改成功";
        });
        srv.on("/im/group/modifyGroupHead", r -> {
            Store.Group g = st.group(r.l("id", "groupId"));
            st.adminOf(g, r.user);
            g.headImg = r.need("headImg");
            changed(g, r.user, "修改了群头像");
            return "修改成功";
        });
        srv.on("/im/group/dismissGroup", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            im.groupNotice(g, notice(8, g, r.user, "解散了该群", ""), null);
            g.dissolved = true;
            return "群已解散";
        });
        srv.on("/im/group/transferGroup", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            Store.Member to = st.member(g, r.l("memberUserId", "userId"));
            if (to.userId == r.user.id) throw no("不能转让给自己");
            g.members.get(r.user.id).role = "myJoin";
            to.role = "myCreate";
            g.owner = to.userId;
            changed(g, r.user, "已将群主转让给" + st.memberName(g, st.user(to.userId)));
            return "转让成功";
        });
        srv.on("/im/group/getReceiveNum", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            return g.receiveNum == null ? null : map("groupId", g.id, "time", g.receiveTime, "num", g.receiveNum);
        });
        srv.on("/im/group/setReceiveNum", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            g.receiveTime = r.i(0, "time");
            g.receiveNum = r.i(0, "num");
            return "设置成功";
        });
        srv.on("/im/group/delReceiveNum", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            g.receiveNum = null;
            g.receiveTime = null;
            return "已关闭";
        });
        srv.on("/im/group/groupUpGrad", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            if ("MEMBER".equals(r.user.grade) || "NONE".equals(r.user.grade)) throw no("请先开通会员");
            g.grade = "vip";
            changed(g, r.user, "群已升级");
            return "升级成功";
        });
        srv.on("/im/group/qrCodeGroupDetail", r -> {
            Store.Group g = byCode(r.need("code", "groupCode", "hxGroupId", "groupId"));
            return map("id", g.id, "name", g.name, "headImg", g.headImg, "memberNum", g.members.size(),
                    "isJoin", g.members.containsKey(r.user.id));
        });
        srv.on("/im/group/qrJoinGroup", r -> {
            Store.Group g = byCode(r.need("code", "groupCode", "hxGroupId", "groupId"));
            if (g.members.containsKey(r.user.id)) throw no("你已在群中");
            if (g.on("isVerify")) {
                Store.JoinApply a = newApply(g, r.user.id, "qr");
                a.users.add(r.user.id);
                toAdmins(g, notice(4, g, r.user, "申请扫码入群", String.valueOf(a.id)));
                return "已申请入群，等待群主或管理员审核";
            }
            enter(g, r.user, "通过扫码加入了群聊");
            return "加入成功";
        });
        srv.on("/im/group/inviteMemberUser", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            List<Long> ids = new ArrayList<>();
            for (String id : r.list("userIds", "userId")) {
                Store.User u = st.user(LocalServer.id(id));
                if (g.members.containsKey(u.id)) throw no(u.nickName + "已在群中");
                if (!r.user.isFriend(u.id)) throw no(u.nickName + "不是你的好友");
                if (!srv.account.allows(u, "isGroupAdd")) throw no(u.nickName + "设置了不允许被邀请入群");
                ids.add(u.id);
            }
            if (ids.isEmpty()) throw no("请选择要邀请的好友");
            if (g.on("isVerify") && !g.admin(r.user.id)) {
                Store.JoinApply a = newApply(g, r.user.id, "invite");
                a.users.addAll(ids);
                toAdmins(g, notice(2, g, r.user, "想邀请" + ids.size() + "位朋友加入群聊", String.valueOf(a.id)));
                return "已提交群主或管理员审核";
            }
            invite(g, st.user(r.user.id), ids);
            return "邀请已发送";
        });
        srv.on("/im/group-member/index", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            return members(r.user, g, null);
        });
        srv.on("/im/group-member/modifyName", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id).nickName = r.s0("name", "nickName");
            return "修改成功";
        });
        srv.on("/im/group-member/setGroupMemberSwitch", r -> {
            Store.Member m = st.member(st.group(r.l("id", "groupId")), r.user.id);
            String name = r.need("switchName");
            if ("isDisturb".equals(name)) m.isDisturb = r.b("isOpen");
            else if ("isMy".equals(name)) m.isMy = r.b("isOpen");
            else throw no("不支持的设置：" + name);
            return "设置成功";
        });
        srv.on("/im/group-member/userOutGroup", r -> {
            Store.Group g = st.group(r.l("groupId"));
            Store.Member m = st.member(g, r.user.id);
            if ("myCreate".equals(m.role)) throw no("群主不能退出群聊，请先转让群主或解散群聊");
            leave(g, r.user, "self", "退出了群聊");
            return "已退出群聊";
        });
        srv.on("/im/group-member/delGroupMember", r -> {
            Store.Group g = st.group(r.l("groupId"));
            Store.Member me = st.adminOf(g, r.user);
            for (String id : r.list("userId", "userIds")) {
                Store.Member m = st.member(g, LocalServer.id(id));
                if (!"myJoin".equals(m.role) && !"myCreate".equals(me.role)) throw no("不能移除群主或管理员");
                if (m.userId == r.user.id) throw no("不能移除自己");
                Store.User u = st.user(m.userId);
                im.noticeTo(u.id, u.id, groupish(g, notice(13, g, r.user, "将你移出了群聊", "")));
                leave(g, u, "del", "被移出了群聊");
            }
            return "移除成功";
        });
        srv.on("/im/group-member/addForbidden", r -> {
            Store.Group g = st.group(r.l("groupId"));
            Store.Member me = st.adminOf(g, r.user);
            Store.Member m = st.member(g, r.l("memberId", "userId"));
            if (!"myJoin".equals(m.role) && !"myCreate".equals(me.role)) throw no("不能禁言群主或管理员");
            long minutes = r.l("time", "minute");
            if (minutes <= 0) throw no("禁言时长错误");
            m.muteUntil = System.currentTimeMillis() + minutes * 60000L;
            forbiddenNotice(g, m, "被禁言");
            return "禁言成功";
        });
        srv.on("/im/group-member/delForbidden", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            Store.Member m = st.member(g, r.l("memberId", "userId"));
            m.muteUntil = 0;
            forbiddenNotice(g, m, "被解除禁言");
            return "已解除禁言";
        });
        srv.on("/im/group-member/forbiddenLists", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            List<Object> out = new ArrayList<>();
            for (Store.Member m : g.members.values()) {
                if (m.muteUntil > System.currentTimeMillis()) {
                    Store.User u = st.user(m.userId);
                    out.add(map("userId", u.id, "name", st.memberName(g, u), "head", u.headImg, "expireTime", Store.fmt(m.muteUntil)));
                }
            }
            return out;
        });
        srv.on("/im/group-member/addGroupNotRed", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            for (String id : r.list("userIds", "userId")) g.notRed.add(st.member(g, LocalServer.id(id)).userId);
            return "设置成功";
        });
        srv.on("/im/group-member/getGroupNotRed", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            return members(r.user, g, new ArrayList<>(g.notRed));
        });
        srv.on("/im/group-member/delGroupNotRed", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            for (String id : r.list("userId", "userIds")) g.notRed.remove(LocalServer.id(id));
            return "设置成功";
        });
        srv.on("/im/group-member/getGroupSteward", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            if (g.steward == 0 || !g.members.containsKey(g.steward)) return null;
            Store.User u = st.user(g.steward);
            return map("userId", u.id, "nickName", st.memberName(g, u), "headImg", u.headImg);
        });
        srv.on("/im/group-member/tiggerGroupSteward", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            long id = r.l(0, "stewardUserId", "userId");
            if (id == 0 || id == g.steward) {
                g.steward = 0;
                return "已取消红包管家";
            }
            g.steward = st.member(g, id).userId;
            return "设置成功";
        });
        srv.on("/im/group-member/auditJoinGroupApply", r -> {
            Store.JoinApply a = joinApply(r.l("applyId", "id"));
            Store.Group g = st.group(a.groupId);
            st.adminOf(g, r.user);
            if (!"wait".equals(a.auditStatus)) throw no("该申请已处理");
            a.auditUser = r.user.id;
            if ("qr".equals(a.type)) {
                a.auditStatus = "complate";
                for (Long id : a.users) {
                    if (!g.members.containsKey(id)) enter(g, st.user(id), "通过扫码加入了群聊");
                }
            } else {
                a.auditStatus = "userAgree";
                invite(g, st.user(a.inviter), a.users);
            }
            return "已通过";
        });
        srv.on("/im/group-member/inviteGroupDetail", r -> {
            Store.JoinApply a = joinApply(r.l("applyId", "id"));
            Store.User inviter = st.user(a.inviter);
            Store.Group g = st.groups.get(a.groupId);
            List<Object> users = new ArrayList<>();
            for (Long id : a.users) users.add(map("userId", id, "headImg", st.user(id).headImg, "nickName", st.user(id).nickName));
            return map("id", a.id, "nickName", inviter.nickName, "headImg", inviter.headImg,
                    "userType", a.auditUser == 0 || g == null ? "" : g.owner == a.auditUser ? "myCreate" : "myManager",
                    "auditStatus", status(a, g), "auditUserName", a.auditUser == 0 ? "" : st.user(a.auditUser).nickName,
                    "inviteCount", a.users.size(), "inviteUsers", users);
        });
        srv.on("/im/group-member/qrGroupApplyDetail", r -> {
            Store.JoinApply a = joinApply(r.l("applyId", "id"));
            Store.User u = st.user(a.users.get(0));
            return map("id", a.id, "nickName", u.nickName, "headImg", u.headImg, "auditStatus", status(a, st.groups.get(a.groupId)),
                    "auditUserName", a.auditUser == 0 ? "" : st.user(a.auditUser).nickName);
        });
        srv.on("/im/group-member/queryUserInviteDetail", r -> {
            Store.JoinApply a = joinApply(r.l("inviteId", "applyId", "id"));
            Store.Group g = st.groups.get(a.groupId);
            Store.User inviter = st.user(a.inviter);
            boolean valid = g != null && !g.dissolved;
            return map("id", a.id, "groupId", a.groupId, "groupName", g == null ? "" : g.name, "groupHead", g == null ? "" : g.headImg,
                    "headImg", inviter.headImg, "inviteNickName", inviter.nickName, "memberCount", g == null ? 0 : g.members.size(),
                    "isJoin", valid && g.members.containsKey(r.user.id), "status", "complate".equals(a.auditStatus) ? "join" : "wait",
                    "auditStatus", valid ? a.auditStatus : "invalid");
        });
        srv.on("/im/group-member/joinGroupByInvite", r -> {
            Store.JoinApply a = joinApply(r.l("inviteId", "applyId", "id"));
            if (!a.personal || !a.users.contains(r.user.id)) throw no("邀请不存在");
            Store.Group g = st.group(a.groupId);
            if (g.members.containsKey(r.user.id)) throw no("你已在群中");
            a.auditStatus = "complate";
            st.join(g, r.user, "myJoin");
            im.groupNotice(g, notice(16, g, st.user(a.inviter), "邀请" + r.user.nickName + "加入了群聊", ""), null);
            return "加入成功";
        });
        srv.on("/im/group-member/addGroupManager", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            int managers = 0;
            for (Store.Member m : g.members.values()) if ("myManager".equals(m.role)) managers++;
            for (String id : r.list("userId", "userIds")) if ("myJoin".equals(st.member(g, LocalServer.id(id)).role)) managers++;
            if (managers > maxManagers(g)) throw no("管理员不能超过" + maxManagers(g) + "个");
            for (String id : r.list("userId", "userIds")) {
                Store.Member m = st.member(g, LocalServer.id(id));
                if ("myJoin".equals(m.role)) m.role = "myManager";
            }
            changed(g, r.user, "设置了新的管理员");
            return "设置成功";
        });
        srv.on("/im/group-member/removeGroupManager", r -> {
            Store.Group g = st.group(r.l("groupId"));
            owner(g, r.user);
            for (String id : r.list("userId", "userIds")) {
                Store.Member m = st.member(g, LocalServer.id(id));
                if ("myManager".equals(m.role)) m.role = "myJoin";
            }
            changed(g, r.user, "取消了管理员");
            return "已取消管理员";
        });
        srv.on("/im/group-member/groupManagerList", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            List<Long> ids = new ArrayList<>();
            for (Store.Member m : g.members.values()) if ("myManager".equals(m.role)) ids.add(m.userId);
            return members(r.user, g, ids);
        });
        srv.on("/im/group-member/groupOutLists", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            String type = r.s("type");
            String name = r.s0("name");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : g.left) {
                if ((type == null || type.equals(m.get("type"))) && String.valueOf(m.get("nickName")).contains(name)) out.add(0, m);
            }
            return out;
        });
        srv.on("/im/group-member/groupActiveUserList", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            List<Store.Member> list = new ArrayList<>(g.members.values());
            list.sort(Comparator.comparingLong(m -> m.lastActive));
            List<Object> out = new ArrayList<>();
            for (Store.Member m : list) {
                Store.User u = st.user(m.userId);
                out.add(map("userId", u.id, "nickName", st.memberName(g, u), "headImg", u.headImg, "userType", m.role,
                        "lastTime", Store.fmt(m.lastActive)));
            }
            return out;
        });
        srv.on("/im/group-set/setGroupSwitch", r -> {
            Store.Group g = st.group(r.l("groupId", "id"));
            st.adminOf(g, r.user);
            String name = r.need("switchName", "field");
            if (!g.switches.containsKey(name)) throw no("不支持的设置：" + name);
            boolean open = r.b("isOpen", "value");
            g.switches.put(name, open);
            JsonObject gn = notice(3, g, r.user, switchText(name, open), "");
            gn.addProperty("k", name);
            gn.addProperty("v", String.valueOf(open));
            im.groupNotice(g, gn, null);
            return "设置成功";
        });
        srv.on("/im/group-set/getGroupSwitch", r -> {
            Store.Group g = st.group(r.l("groupId", "id"));
            st.member(g, r.user.id);
            return g.switches;
        });
        srv.on("/im/group-set/getGroupNotice", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            return map("groupId", g.id, "notice", g.notice, "noticeTime", g.noticeTime, "createTime", g.noticeTime);
        });
        srv.on("/im/group-set/setGroupNotice", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            g.notice = r.s0("notice");
            g.noticeTime = Store.now();
            for (Store.Member m : g.members.values()) m.noticeClosed = false;
            changed(g, r.user, "更新了群公告");
            return "发布成功";
        });
        srv.on("/im/group-set/closeGroupNotice", r -> {
            st.member(st.group(r.l("groupId")), r.user.id).noticeClosed = true;
            return "已关闭";
        });
        srv.on("/im/group-set/groupCleanTime", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            g.cleanTime = r.l("cleanTime");
            JsonObject gn = notice(3, g, r.user, g.cleanTime > 0 ? "开启了定时清理聊天记录" : "关闭了定时清理聊天记录", "");
            gn.addProperty("k", "cleanTime");
            gn.addProperty("v", String.valueOf(g.cleanTime));
            im.groupNotice(g, gn, null);
            return "设置成功";
        });
        srv.on("/im/qrcode/groupInviteQrcode", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            return g.code;
        });
        srv.on("/im/groupAide/findGroupAide", r -> {
            Store.Group g = st.group(r.l("groupId", "grouoId"));
            st.member(g, r.user.id);
            List<Object> out = new ArrayList<>();
            for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("groupAides")) {
                JsonObject a = e.getAsJsonObject();
                int type = a.get("type").getAsInt();
                out.add(map("id", type, "type", type, "name", a.get("name").getAsString(), "img", a.get("img").getAsString(),
                        "des", a.get("des").getAsString(), "isAdd", aides(g).containsKey(type)));
            }
            return out;
        });
        srv.on("/im/groupAide/addAide", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.adminOf(g, r.user);
            int type = r.i(0, "aideId", "type");
            if (aides(g).containsKey(type)) throw no("该助手已添加");
            Map<String, Object> a = aideView(g, type);
            a.put("id", String.valueOf(st.nextId()));
            a.put("token", Store.uuid());
            aides(g).put(type, a);
            return "添加成功";
        });
        srv.on("/im/groupAide/details", r -> {
            Store.Group g = st.group(r.l("groupId"));
            st.member(g, r.user.id);
            int type = r.i(0, "aideId", "type");
            Map<String, Object> a = aides(g).get(type);
            return a == null ? aideView(g, type) : a;
        });
        srv.on("/im/groupAide/restKey", r -> {
            aide(r).put("token", Store.uuid());
            return "重置成功";
        });
        srv.on("/im/groupAide/updateName", r -> {
            aide(r).put("name", r.need("nickname", "name", "nickName"));
            return "修改成功";
        });
        srv.on("/im/groupAide/del", r -> {
            Store.Group g = st.group(r.l("groupId"));
            aides(g).values().remove(aide(r));
            return "已删除";
        });
    }

    private Map<Integer, Map<String, Object>> aides(Store.Group g) {
        return aides.computeIfAbsent(g.id, k -> new LinkedHashMap<>());
    }

    /** GroupHelperDetailsEntity of a helper type; id and token stay empty until it is added. */
    private Map<String, Object> aideView(Store.Group g, int type) {
        for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("groupAides")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("type").getAsInt() == type) {
                return map("id", "", "aideId", type, "aideName", d.get("name").getAsString(), "name", d.get("name").getAsString(),
                        "img", d.get("img").getAsString(), "des", d.get("des").getAsString(), "introduction", d.get("des").getAsString(),
                        "groupNum", String.valueOf(g.id), "token", "", "url", "");
            }
        }
        throw no("助手不存在");
    }

    private Map<String, Object> aide(LocalServer.Req r) {
        Store.Group g = st.group(r.l("groupId"));
        st.adminOf(g, r.user);
        String id = r.need("id", "userId");
        for (Map<String, Object> a : aides(g).values()) {
            if (String.valueOf(a.get("id")).equals(id)) return a;
        }
        throw no("助手不存在");
    }

    private void owner(Store.Group g, Store.User u) {
        if (g.owner != u.id) throw no("仅群主可操作");
    }

    private Store.Group byCode(String code) {
        for (Store.Group g : st.groups.values()) {
            if (!g.dissolved && (code.equals(g.code) || code.equals(String.valueOf(g.id)))) return g;
        }
        throw new LocalServer.Refuse(9, "群不存在或已解散");
    }

    private Store.JoinApply newApply(Store.Group g, long inviter, String type) {
        Store.JoinApply a = new Store.JoinApply();
        a.id = st.nextId();
        a.groupId = g.id;
        a.inviter = inviter;
        a.type = type;
        a.createTime = Store.now();
        st.joinApplies.put(a.id, a);
        return a;
    }

    private Store.JoinApply joinApply(long id) {
        Store.JoinApply a = st.joinApplies.get(id);
        if (a == null) throw no("申请不存在");
        return a;
    }

    private static String status(Store.JoinApply a, Store.Group g) {
        return g == null || g.dissolved ? "invalid" : a.auditStatus;
    }

    /** One invitation card (IM ht 9) per invitee, from the inviter's private chat. */
    private void invite(Store.Group g, Store.User inviter, List<Long> ids) {
        for (Long id : ids) {
            Store.JoinApply a = newApply(g, inviter.id, "invite");
            a.personal = true;
            a.users.add(id);
            JsonObject gi = new JsonObject();
            gi.addProperty("a", a.id);
            gi.addProperty("gi", g.id);
            gi.addProperty("gn", g.name);
            gi.addProperty("gh", g.headImg);
            gi.addProperty("f", inviter.id);
            gi.addProperty("fn", inviter.nickName);
            gi.addProperty("fh", inviter.headImg);
            gi.addProperty("it", a.createTime);
            im.push(id, ImRelay.frame(9, "gi", gi));
        }
    }

    /** A group notice, which the app reads as un + c: un names the member it is about (as the group calls them), c says the rest. */
    private JsonObject notice(int nt, Store.Group g, Store.User who, String rest, String ref) {
        JsonObject gn = im.notice(1, nt, who, rest, ref);
        gn.addProperty("un", st.memberName(g, who));
        return gn;
    }

    private void enter(Store.Group g, Store.User u, String text) {
        st.join(g, u, "myJoin");
        im.groupNotice(g, notice(16, g, u, text, ""), null);
    }

    private void leave(Store.Group g, Store.User u, String type, String text) {
        JsonObject gn = notice(5, g, u, text, "");
        Store.Member m = g.members.remove(u.id);
        g.notRed.remove(u.id);
        if (g.steward == u.id) g.steward = 0;
        g.left.add(map("userId", u.id, "nickName", m == null || m.nickName.isEmpty() ? u.nickName : m.nickName,
                "headImg", u.headImg, "userType", "myJoin", "type", type, "createTime", Store.now()));
        im.groupNotice(g, gn, null);
    }

    private void changed(Store.Group g, Store.User actor, String text) {
        im.groupNotice(g, notice(5, g, actor, text, ""), null);
    }

    private void toAdmins(Store.Group g, JsonObject gn) {
        List<Long> admins = new ArrayList<>();
        for (Store.Member m : g.members.values()) if (!"myJoin".equals(m.role)) admins.add(m.userId);
        im.groupNotice(g, gn, admins);
    }

    private void forbiddenNotice(Store.Group g, Store.Member m, String text) {
        JsonObject gn = notice(3, g, st.user(m.userId), text, "");
        gn.addProperty("k", "forbiddenUser");
        gn.addProperty("v", String.valueOf(m.muteUntil > 0));
        im.groupNotice(g, gn, null);
    }

    private JsonObject groupish(Store.Group g, JsonObject gn) {
        gn.addProperty("gi", g.id);
        gn.addProperty("gn", g.name);
        gn.addProperty("gh", g.headImg);
        return gn;
    }

    private static String switchText(String name, boolean open) {
        String label;
        switch (name) {
            case "isForbidden": label = "全员禁言"; break;
            case "isRedPrice": label = "红包金额显示"; break;
            case "isNotGainRed": label = "禁止领取红包"; break;
            case "isProtect": label = "群成员保护"; break;
            case "isVerify": label = "进群验证"; break;
            case "isAdFilter": label = "广告过滤"; break;
            case "isTwist": label = "戳一戳"; break;
            default: label = "截屏通知"; break;
        }
        return (open ? "开启了" : "关闭了") + label;
    }

    /** MembersBean rows: owner, managers, then members (or only the given ids). */
    List<Object> members(Store.User me, Store.Group g, List<Long> only) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member m : g.members.values()) if (only == null || only.contains(m.userId)) list.add(m);
        list.sort(Comparator.comparingInt(m -> "myCreate".equals(m.role) ? 0 : "myManager".equals(m.role) ? 1 : 2));
        List<Object> out = new ArrayList<>();
        for (Store.Member m : list) {
            Store.User u = st.user(m.userId);
            out.add(map("userId", String.valueOf(u.id), "nickName", st.memberName(g, u), "headImg", u.headImg, "userType", m.role,
                    "createTime", m.createTime, "isFriend", me.isFriend(u.id), "sex", u.sex));
        }
        return out;
    }

    /** How many members a group of this grade may hold. */
    static int maxMembers(Store.Group g) {
        return "superVip".equals(g.grade) ? 2000 : "vip".equals(g.grade) ? 1000 : 500;
    }

    /** How many groups a user may upgrade to VIP groups: -1 without a membership. */
    static int vipQuota(Store.User u) {
        switch (u.grade) {
            case "VIP": return 5;
            case "CROWN": return 10;
            case "KING": return 20;
            default: return -1;
        }
    }

    /** How many of the user's own groups are already upgraded. */
    private int vipGroups(Store.User u) {
        int n = 0;
        for (Store.Group g : st.groups.values()) if (!g.dissolved && g.owner == u.id && !"general".equals(g.grade)) n++;
        return n;
    }

    /** How many managers a group of this grade may have. */
    static int maxManagers(Store.Group g) {
        return "superVip".equals(g.grade) ? 20 : "vip".equals(g.grade) ? 10 : 5;
    }

    /** GroupDetailsEntity for a member. */
    Map<String, Object> details(Store.User me, Store.Group g, boolean withMembers) {
        Store.Member m = st.member(g, me.id);
        int admins = 0;
        int muted = 0;
        for (Store.Member x : g.members.values()) {
            if ("myManager".equals(x.role)) admins++;
            if (x.muteUntil > System.currentTimeMillis()) muted++;
        }
        long countDown = Math.max(0, (m.muteUntil - System.currentTimeMillis()) / 1000);
        Map<String, Object> v = map("id", g.id, "name", g.name, "groupHeadImg", g.headImg, "nickName", m.nickName,
                "notice", g.notice, "isOpenNotice", !g.notice.isEmpty() && !m.noticeClosed, "memberNum", g.members.size(),
                "groupMemberNum", maxMembers(g), "userType", m.role, "grade", g.grade, "status", g.status, "banTime", "",
                "isAppeal", false, "isDelete", g.dissolved, "countDown", countDown, "cleanTime", g.cleanTime,
                "groupRed", !g.notRed.contains(me.id), "groupCode", g.code, "groupNum", vipQuota(me), "adminNum", admins,
                "groupManagerNum", maxManagers(g), "forbiddenNum", muted, "vipGroupNum", vipGroups(me), "isOpenGroupAide", true,
                "userId", g.owner, "isDisturb", m.isDisturb, "isMy", m.isMy);
        v.putAll(g.switches);
        v.put("members", withMembers ? members(me, g, null) : new ArrayList<>());
        return v;
    }
}
