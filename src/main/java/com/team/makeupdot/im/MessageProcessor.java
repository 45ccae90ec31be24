package com.team.makeupdot.im;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.freddy.im.bean.IMMessageEntity;
import com.google.gson.Gson;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.DisturbInfo;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.OfflineEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.event.LoginOutEvent;
import com.team.makeupdot.event.MsgSendStatusEvent;
import com.team.makeupdot.event.OfflineMessageEvent;
import com.team.makeupdot.event.ReceiveMsgEvent;
import com.team.makeupdot.event.ReceiveSessionEvent;
import com.team.makeupdot.event.UnReadeEvent;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.HomeModel;
import com.team.makeupdot.utils.CThreadPoolExecutor;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.MediaManager;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageProcessor implements IMessageProcessor {

    private static final String TAG = MessageProcessor.class.getSimpleName();

    private MessageProcessor() {

    }

    /**
     * Holder-class idiom: the instance is created lazily on first getInstance, and class loading
     * makes that thread-safe.
     */
    private static class MessageProcessorInstance {
        private static final IMessageProcessor INSTANCE = new MessageProcessor();
    }

    public static IMessageProcessor getInstance() {
        return MessageProcessorInstance.INSTANCE;
    }

    private long lastVibrator = 0;
    private int num = 0;

    @Override
    public void receiveMsg(IMMessageEntity entity, boolean isOffline, int offlineSize) {
        if (isOffline) {
            Log.e(TAG, "收到离线消息" + new Gson().toJson(entity));
            Log.e(TAG, "收到离线消息 count:" + offlineSize + ",num:" + num);
        } else {
            Log.e(TAG, "收到消息" + new Gson().toJson(entity));
        }
        // snt 0 with an mr body is a status reply for a message this client sent, not a new
        // message. It is posted as a status event and is neither stored nor acknowledged.
        if (entity.snt == 0 && entity.mr != null) {
            if (TextUtils.isEmpty(entity.mr.i)) {
                return;
            }
            EventBus.getDefault().post(new MsgSendStatusEvent(entity));
            return;
        }
        // Notice type 11 inside ht 10 forces a logout and skips storage.
        if (entity.ht == 10 && entity.gn != null && entity.gn.nt == 11) {
            EventBus.getDefault().post(new LoginOutEvent(entity.gn.c));
            return;
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSendTime(entity.st);
        String groupRoler = "";
        switch (entity.ht) {
            case 3:
                if (entity.m == null) {
                    return;
                }
                messageInfo.setUuid(entity.m.i);
                messageInfo.setType(entity.m.tt);
                if (messageInfo.getType() == 1) {
                    messageInfo.setGroupName(entity.m.gn);
                    messageInfo.setGroupHeader(entity.m.gh);
                }
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.m.st);
                messageInfo.setHeader(entity.m.fh);
                messageInfo.setNickname(entity.m.fn);
                messageInfo.setFromId(entity.m.f);
                messageInfo.setToId(entity.m.t);
                if (!TextUtils.isEmpty(entity.m.ut)) {
                    switch (entity.m.ut) {
                        case "myCreate":
                            groupRoler = "群主";
                            break;
                        case "myManager":
                            groupRoler = "管理员";
                            break;
                        case "api":
                            groupRoler = entity.m.ut;
                            break;
                    }
                }
                messageInfo.setGroupRoler(groupRoler);

                switch (entity.m.mt) {
                    case 0:
                        messageInfo.setMessageType(0);
                        MessageInfo.TextBean textBean = new MessageInfo.TextBean();
                        textBean.setContent(entity.m.c);
                        textBean.setRemindId(entity.m.op);
                        messageInfo.setText(textBean);
                        messageInfo.setContent(new Gson().toJson(textBean));
                        break;
                    case 1:
                        messageInfo.setMessageType(1);
                        MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                        imageBean.setImageUrl(entity.m.u);
                        imageBean.setHeight(entity.m.h);
                        imageBean.setWidth(entity.m.w);
                        messageInfo.setImage(imageBean);
                        messageInfo.setContent(new Gson().toJson(imageBean));
                        break;
                    case 2:
                        messageInfo.setMessageType(2);
                        MessageInfo.VoiceBean voiceBean = new MessageInfo.VoiceBean();
                        voiceBean.setPathUrl(entity.m.u);
                        voiceBean.setVoiceTime(entity.m.vt);
                        messageInfo.setVoice(voiceBean);
                        messageInfo.setContent(new Gson().toJson(voiceBean));
                        break;
                    case 3:
                        messageInfo.setMessageType(3);
                        MessageInfo.VideoBean videoBean = new MessageInfo.VideoBean();
                        videoBean.setPathUrl(entity.m.u);
                        videoBean.setVideoTime(entity.m.vt);
                        videoBean.setImageUrl(entity.m.fi);
                        messageInfo.setVideo(videoBean);
                        messageInfo.setContent(new Gson().toJson(videoBean));
                        break;
                    case 11:
                        // Server mt 11 is stored as messageType 12 and mt 10 as 11; the local
                        // codes are shifted by one from the server's.
                        messageInfo.setMessageType(12);
                        MessageInfo.H5Bean h5Bean = new MessageInfo.H5Bean();
                        h5Bean.setUrl(entity.m.u);
                        h5Bean.setContent(entity.m.c);
                        messageInfo.setH5Bean(h5Bean);
                        messageInfo.setContent(new Gson().toJson(h5Bean));
                        break;
                    case 10:
                        messageInfo.setMessageType(11);
                        break;
                    // Unknown message kinds are stored as text with a placeholder, so they still
                    // show up in the session.
                    default:
                        messageInfo.setMessageType(0);
                        MessageInfo.TextBean unknown = new MessageInfo.TextBean();
                        unknown.setContent("暂不支持的消息");
                        messageInfo.setText(unknown);
                        messageInfo.setContent(new Gson().toJson(unknown));
                        break;
                }
                break;
            case 11:// 名片
                if (entity.c == null) {
                    return;
                }
                messageInfo.setUuid(entity.c.i);
                messageInfo.setMessageType(6);
                messageInfo.setType(entity.c.tt);
                if (messageInfo.getType() == 1) {
                    messageInfo.setGroupName(entity.c.gn);
                    messageInfo.setGroupHeader(entity.c.gh);
                    if (!TextUtils.isEmpty(entity.c.ut)) {
                        switch (entity.c.ut) {
                            case "myCreate":
                                groupRoler = "群主";
                                break;
                            case "myManager":
                                groupRoler = "管理员";
                                break;
                        }
                    }
                    messageInfo.setGroupRoler(groupRoler);
                }
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.c.st);
                messageInfo.setHeader(entity.c.fh);
                messageInfo.setNickname(entity.c.fn);
                messageInfo.setFromId(entity.c.f);
                messageInfo.setToId(entity.c.t);
                MessageInfo.CardBean cardBean = new MessageInfo.CardBean();
                cardBean.setUserId(entity.c.ci);
                cardBean.setNickname(entity.c.cn);
                cardBean.setHeader(entity.c.ch);
                messageInfo.setCard(cardBean);
                messageInfo.setContent(new Gson().toJson(cardBean));
                break;
            case 12:// 商品
                if (entity.g == null) {
                    return;
                }
                messageInfo.setUuid(entity.g.i);
                messageInfo.setType(entity.g.tt);
                if (messageInfo.getType() == 1) {
                    messageInfo.setGroupName(entity.g.gn);
                    messageInfo.setGroupHeader(entity.g.gh);
                }
                if (!TextUtils.isEmpty(entity.g.ut)) {
                    switch (entity.g.ut) {
                        case "myCreate":
                            groupRoler = "群主";
                            break;
                        case "myManager":
                            groupRoler = "管理员";
                            break;
                    }
                }
                messageInfo.setGroupRoler(groupRoler);
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.g.st);
                messageInfo.setHeader(entity.g.fh);
                messageInfo.setNickname(entity.g.fn);
                messageInfo.setFromId(entity.g.f);
                messageInfo.setToId(entity.g.t);
                messageInfo.setMessageType(7);
                MessageInfo.GoodsBean goodsBean = new MessageInfo.GoodsBean();
                goodsBean.setGoodsId(entity.g.gId);
                goodsBean.setTitle(entity.g.gt);
                goodsBean.setPrice(entity.g.gp);
                goodsBean.setImageUrl(entity.g.gImg);
                messageInfo.setGoods(goodsBean);
                messageInfo.setContent(new Gson().toJson(goodsBean));
                break;
            case 8:
                if (entity.fa == null) {
                    return;
                }
                messageInfo.setUuid(entity.fa.i + "");

                messageInfo.setType(3);
                messageInfo.setHeader("");
                messageInfo.setNickname("系统消息");

                messageInfo.setFromId(-2);
                // The user id must parse as a long; this assumes a user is logged in.
                messageInfo.setToId(Long.parseLong(LocalConfig.getInstance().getUserInfo().id));

                messageInfo.setMessageType(6);

                MessageInfo.CardBean cardBean1 = new MessageInfo.CardBean();
                cardBean1.setUserId(entity.fa.i);
                cardBean1.setNickname(entity.fa.nk);
                cardBean1.setHeader(entity.fa.h);
                messageInfo.setCard(cardBean1);
                messageInfo.setTime(entity.fa.it);
                messageInfo.setContent(new Gson().toJson(cardBean1));
                break;
            case 9:
                if (entity.gi == null) {
                    return;
                }
                messageInfo.setUuid(entity.gi.a + "");
                messageInfo.setType(0);
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.gi.it);
                messageInfo.setHeader(entity.gi.fh);
                messageInfo.setNickname(entity.gi.fn);
                messageInfo.setFromId(entity.gi.f);
                messageInfo.setToId(Long.parseLong(LocalConfig.getInstance().getUserInfo().id));
                messageInfo.setMessageType(8);
                MessageInfo.GroupBean groupBean = new MessageInfo.GroupBean();
                groupBean.setUserName(entity.gi.fn);
                groupBean.setGroupHeader(entity.gi.gh);
                groupBean.setGroupName(entity.gi.gn);
                groupBean.setApplyId(entity.gi.a);
                groupBean.setGroupId(entity.gi.gi);
                messageInfo.setGroup(groupBean);
                messageInfo.setContent(new Gson().toJson(groupBean));
                break;
            case 10:
                if (entity.gn == null) {
                    return;
                }
                messageInfo.setUuid(entity.gn.id);
                messageInfo.setType(entity.gn.tt);
                messageInfo.setSendState(2);
                if (entity.gn.tt == 0) {
                    // For a private notice, a sender other than the current user (and not -1) is
                    // kept as sender. Otherwise the peer (t) becomes sender, so the session is
                    // keyed by the other party.
                    if (entity.gn.ui != Long.parseLong(LocalConfig.getInstance().getUserInfo().id) && entity.gn.ui != -1) {
                        messageInfo.setFromId(entity.gn.ui);
                        // t of -1 means the notice goes to the current user.
                        messageInfo.setToId(entity.gn.t == -1 ? Long.parseLong(LocalConfig.getInstance().getUserInfo().id) : entity.gn.t);
                    } else {
                        messageInfo.setFromId(entity.gn.t);
                        messageInfo.setToId(Long.parseLong(LocalConfig.getInstance().getUserInfo().id));
                    }
                    messageInfo.setNickname(entity.gn.fn);
                    messageInfo.setHeader(entity.gn.fh);
                } else {
                    messageInfo.setFromId(entity.gn.ui);
                    messageInfo.setToId(entity.gn.gi);
                    messageInfo.setNickname(entity.gn.gn);
                    messageInfo.setHeader(entity.gn.gh);
                }
                messageInfo.setGroupHeader(entity.gn.gh);
                messageInfo.setGroupName(entity.gn.gn);
                messageInfo.setMessageType(9);

                MessageInfo.NoticeBean noticeBean = new MessageInfo.NoticeBean();
                messageInfo.setTime(entity.gn.st);
                noticeBean.setId(entity.gn.i);
                noticeBean.setUserName(entity.gn.un);
                noticeBean.setContent(entity.gn.c);
                noticeBean.setNoticeType(entity.gn.nt);
                noticeBean.setKey(entity.gn.k);
                noticeBean.setValue(entity.gn.v);
                noticeBean.setUserId(entity.gn.ui + "");
                messageInfo.setNotice(noticeBean);
                messageInfo.setContent(new Gson().toJson(noticeBean));
                break;
            case 13:
                if (entity.sn == null) {
                    return;
                }
                messageInfo.setUuid(entity.sn.i);
                messageInfo.setMessageType(10);
                messageInfo.setType(3);
                messageInfo.setHeader("");
                messageInfo.setNickname("系统消息");
                messageInfo.setFromId(-2);
                messageInfo.setToId(Long.parseLong(LocalConfig.getInstance().getUserInfo().id));
                messageInfo.setTime(entity.sn.st);

                MessageInfo.SystemBean systemBean = new MessageInfo.SystemBean();
                systemBean.setId(entity.sn.e);
                systemBean.setTitle(entity.sn.t);
                systemBean.setNoticeType(entity.sn.nt);
                systemBean.setContent(entity.sn.c);
                systemBean.setHeader(entity.sn.h);
                messageInfo.setSystem(systemBean);
                messageInfo.setContent(new Gson().toJson(systemBean));
                break;
            case 4:
                if (entity.rp == null) {
                    return;
                }
                messageInfo.setUuid("" + entity.rp.i);
                messageInfo.setType(entity.rp.tt);
                if (messageInfo.getType() == 1) {
                    messageInfo.setGroupName(entity.rp.gn);
                    messageInfo.setGroupHeader(entity.rp.gh);
                    messageInfo.setFromId(entity.rp.f);
                    messageInfo.setToId(entity.rp.t);
                } else if (LocalConfig.getInstance().getUserInfo().id.equals(entity.rp.f + "")) {
                    messageInfo.setFromId(entity.rp.t);
                    messageInfo.setToId(entity.rp.f);
                } else {
                    messageInfo.setFromId(entity.rp.f);
                    messageInfo.setToId(entity.rp.t);
                }
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.rp.st);
                messageInfo.setHeader(entity.rp.fh);
                messageInfo.setNickname(entity.rp.fn);
                messageInfo.setMessageType(4);
                MessageInfo.RedPacketBean redPacketBean = new MessageInfo.RedPacketBean();
                redPacketBean.setContent(entity.rp.c);
                redPacketBean.setId(entity.rp.i);
                redPacketBean.setRedStatus(0);
                redPacketBean.setSendId(entity.rp.f);
                redPacketBean.setMoney(entity.rp.m);
                messageInfo.setRedPacket(redPacketBean);
                messageInfo.setContent(new Gson().toJson(redPacketBean));
                if (!TextUtils.isEmpty(entity.rp.ut)) {
                    switch (entity.rp.ut) {
                        case "myCreate":
                            groupRoler = "群主";
                            break;
                        case "myManager":
                            groupRoler = "管理员";
                            break;
                    }
                }
                messageInfo.setGroupRoler(groupRoler);
                break;
            case 5:// 转账
                if (entity.tm == null) {
                    return;
                }
                messageInfo.setUuid("" + entity.tm.i);
                messageInfo.setType(0);
                messageInfo.setSendState(2);
                messageInfo.setTime(entity.tm.st);
                messageInfo.setHeader(entity.tm.fh);
                messageInfo.setNickname(entity.tm.fn);
                if (LocalConfig.getInstance().getUserInfo().id.equals(entity.tm.f + "")) {
                    messageInfo.setFromId(entity.tm.t);
                    messageInfo.setToId(entity.tm.f);
                } else {
                    messageInfo.setFromId(entity.tm.f);
                    messageInfo.setToId(entity.tm.t);
                }
                messageInfo.setMessageType(5);
                MessageInfo.TransferBean transferBean = new MessageInfo.TransferBean();
                transferBean.setContent(entity.tm.c);
                transferBean.setId(entity.tm.i);
                transferBean.setAmount(entity.tm.m);
                transferBean.setSendId(entity.tm.f);
                transferBean.setStatus(0);
                messageInfo.setTransfer(transferBean);
                messageInfo.setContent(new Gson().toJson(transferBean));
                break;
            default:
                break;
        }
        // An empty nickname drops the message, unacknowledged. This covers unknown ht values
        // through the default branch, and notices with no fn.
        if (TextUtils.isEmpty(messageInfo.getNickname())) {
            return;
        }
        // A notice of type 6 is saved even when a message with the same uuid already exists; every
        // other message is saved only the first time its uuid is seen, so a redelivered message is
        // not stored twice.
        boolean replace = messageInfo.getMessageType() == 9 && messageInfo.getNotice().getNoticeType() == 6;
        List<MessageInfo> messageInfoList = LiteOrmDBUtil.getInstance().getMessageByUUId(messageInfo.getUuid());
        if (replace || messageInfoList == null || messageInfoList.size() == 0) {
            saveMessage(messageInfo, isOffline);
        }
        // Only live messages are acknowledged one by one with ht 14 and the message id. Offline
        // batches are acknowledged once by delKey when the whole page is done.
        if (!isOffline) {
            IMMessageEntity ackEntity = new IMMessageEntity();
            ackEntity.t = Utils.md5(LocalConfig.getInstance().getToken());
            ackEntity.ht = 14;
            ackEntity.snt = 0;
            IMMessageEntity.MCBean mc = new IMMessageEntity.MCBean();
            mc.i = entity.i;
            ackEntity.mc = mc;
            sendMsg(ackEntity);
        }
    }

    private void saveMessage(MessageInfo messageInfo, boolean isOffline) {
        int sessionType;
        // Chat type 0 maps to session type 0 and type 1 maps to session type 1. Every other type,
        // including system type 3, shares session type 2.
        switch (messageInfo.getType()) {
            case 0:
                sessionType = SessionInfo.SINGLE;
                break;
            case 1:
                sessionType = SessionInfo.GROUP;
                break;
            default:
                sessionType = SessionInfo.SYSTEM;
                break;
        }
        // A group session is keyed by the group (toId). Any other session is keyed by the sender
        // (fromId), so both directions of a private chat land in one session.
        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(messageInfo.getType() == 1 ?
                messageInfo.getToId() : messageInfo.getFromId(), sessionType);
        boolean newSession = false;
        if (sessionInfo == null) {
            newSession = true;
            sessionInfo = new SessionInfo();
            if (messageInfo.getType() == 1) {
                sessionInfo.setToId(messageInfo.getToId());
                sessionInfo.setHeader(messageInfo.getGroupHeader());
                sessionInfo.setName(messageInfo.getGroupName());
            } else {
                sessionInfo.setToId(messageInfo.getFromId());
                // Sender id -1 names the session "在线客服" instead of using the nickname.
                if (sessionInfo.getToId() == -1) {
                    sessionInfo.setName("在线客服");
                } else {
                    sessionInfo.setName(messageInfo.getNickname());
                }
                sessionInfo.setHeader(messageInfo.getHeader());
            }
            sessionInfo.setUserId(LocalConfig.getInstance().getUserInfo().id);
            sessionInfo.setSessionType(sessionType);

            // Mute settings saved earlier for this peer are applied when the session is first
            // recreated.
            DisturbInfo disturbInfo = LiteOrmDBUtil.getInstance().getDisturbInfo(messageInfo.getType() == 1 ?
                    messageInfo.getToId() : messageInfo.getFromId(), sessionType);
            if (disturbInfo != null) {
                sessionInfo.setUndisturb(disturbInfo.undisturb);
                sessionInfo.setUndisturbRemind(disturbInfo.undisturbRemind);
            }
        }
        boolean remind = false;
        if (messageInfo.getMessageType() == 9 && (messageInfo.getNotice()
                .getNoticeType() == 8 || messageInfo.getNotice().getNoticeType() == 13)) {
            // For notice types 8 and 13 the session row is deleted and nothing more is stored for
            // it. The event carries the count the session held before deletion.
            if (!sessionInfo.undisturb)
                EventBus.getDefault().post(new UnReadeEvent(sessionInfo.unReadNum));
            LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
            Set tagAliasBean = new HashSet();
            tagAliasBean.add(sessionInfo.getToId() + "");
            // The push tag named after the session's toId is removed here and added for notice
            // type 16, so tags follow group membership.
            JPushInterface.deleteTags(MApplication.context, 1, tagAliasBean);

            final SessionInfo finalSessionInfo1 = sessionInfo;
            // This needs a top activity. The toast is posted to the UI thread because receiveMsg
            // also runs on io threads while offline messages are replayed.
            MApplication.getTopActivity().runOnUiThread(() -> Toast.makeText(MApplication.context,
                    messageInfo.getNotice().getNoticeType() == 8 ? finalSessionInfo1.getName() +
                            "已被群主解散" : "您已被移出群聊" + finalSessionInfo1.getName(), Toast.LENGTH_SHORT)
                    .show());
            // The open chat closes on this notice and the session list drops the row.
            messageInfo.setSessionId(sessionInfo.id);
            if (!isOffline) {
                EventBus.getDefault().post(new ReceiveMsgEvent(messageInfo));
                EventBus.getDefault().post(new ReceiveSessionEvent(sessionInfo, false));
            }
            return;
        } else if (messageInfo.getMessageType() == 9 && messageInfo.getNotice
                ().getNoticeType() == 6) {
            if (!sessionInfo.undisturb || sessionInfo.undisturbRemind)
                EventBus.getDefault().post(new UnReadeEvent(1));
            // Paired with the unconditional increment further down, this leaves unReadNum where it
            // was for this notice.
            sessionInfo.unReadNum--;
            // The notice id of a type 6 notice is used as the uuid of another stored message,
            // which is deleted here. The unread count is lowered by one first, and line 551 raises
            // it by one, so the session's count stays the same overall.
            LiteOrmDBUtil.getInstance().deleteMessageByUUId(messageInfo.getNotice().getId());
        } else {
            // Mentions are only checked when undisturbRemind is set. A remind id of "-1" matches
            // every member, in the same way as the current user's own id.
            if (messageInfo.getMessageType() == 0 && sessionInfo.undisturbRemind) {// 有人@了我
                MessageInfo.TextBean textBean = new Gson().fromJson(messageInfo.getContent(), MessageInfo.TextBean.class);
                messageInfo.setText(textBean);
                if (messageInfo.getText().getRemindId() != null && messageInfo.getText().getRemindId().size() >
                        0 && (messageInfo.getText().getRemindId().contains(LocalConfig.getInstance().getUserInfo().id) || messageInfo.getText().getRemindId().contains("-1"))) {
                    remind = true;
                }
            } else if (messageInfo.getMessageType() == 9 && messageInfo.getNotice().getNoticeType() == 16) {
                Set tagAliasBean = new HashSet();
                tagAliasBean.add(sessionInfo.getToId() + "");
                JPushInterface.addTags(MApplication.context, 1, tagAliasBean);
            } else if (messageInfo.getMessageType() == 9 &&
                    (messageInfo.getNotice().getNoticeType() == 7 || messageInfo.getNotice()
                            .getNoticeType() == 18)) {
                MessageInfo transaction = LiteOrmDBUtil.getInstance().getTransaction(sessionInfo
                        .getId(), Long.parseLong(messageInfo.getNotice().getId()));
                if (transaction != null) {
                    MessageInfo.TransferBean transferBean = new Gson().fromJson(transaction.getContent(),
                            MessageInfo.TransferBean.class);
                    transaction.setTransfer(transferBean);
                    // Type 7 sets transfer status 1 and type 18 sets status 2. The stored JSON
                    // content is rewritten so that a later reload sees the new status.
                    transferBean.setStatus(messageInfo.getNotice().getNoticeType() == 7 ? 1 : 2);
                    transaction.setContent(new Gson().toJson(transferBean));
                    LiteOrmDBUtil.getInstance().update(transaction);
                }
            }
        }
        // Offline replays never change the latest message or the remind flag here. Only the
        // timestamp comparison below can update them, so a batch of replayed history cannot move a
        // session backwards in time.
        if (!isOffline) {
            if (!remind) {
                sessionInfo.setLatelyMessage(new Gson().toJson(messageInfo));
                sessionInfo.setLatelyTime(Utils.stringToLong(messageInfo.getTime(),
                        "yyyy-MM-dd HH:mm:ss"));
            } else {
                sessionInfo.setHasRemind(true);
            }
        }
        long time = Utils.stringToLong(messageInfo.getTime(), "yyyy-MM-dd HH:mm:ss");
        // latelyTime only moves forward. For example, a stored value of 1000 and a message time of
        // 900 leave the latest message unchanged.
        if (sessionInfo.latelyTime < time) {
            sessionInfo.setLatelyMessage(new Gson().toJson(messageInfo));
            sessionInfo.setLatelyTime(time);
        }
        sessionInfo.unReadNum = sessionInfo.unReadNum + 1;
        if (sessionInfo.sessionType == SessionInfo.GROUP && messageInfo.getMessageType() == 9 &&
                "领取了你的".equals(messageInfo.getNotice().getContent())) {
            sessionInfo.unReadNum--;
        }
        if (messageInfo.getMessageType() == 9 &&
                messageInfo.getNotice().getNoticeType() == 3) {
            switch (messageInfo.getNotice().getKey()) {
                case "cleanTime":
                    // The value is parsed as a double and then truncated, so "30.0" and "30" both
                    // give 30. A value that is not numeric throws.
                    sessionInfo.clearTime = (int) Double.parseDouble(messageInfo.getNotice().getValue().toString());
                    break;
                default:
                    break;
            }
        }
        // The session must be inserted before the message so that its id can be copied into
        // messageInfo.
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
        messageInfo.setSessionId(sessionInfo.id);
        messageInfo.setUserId(LocalConfig.getInstance().getUserInfo().id);
        LiteOrmDBUtil.getInstance().insert(messageInfo);
        if (!isOffline) {
            EventBus.getDefault().post(new ReceiveMsgEvent(messageInfo));
        }
        // Session events are throttled to at most one every 2000 ms, shared through
        // DoubleClickUtils. A burst of messages therefore refreshes the session list once, and
        // later events in the window are dropped.
        if (!DoubleClickUtils.isDouble(2000)) {// 防止一个函数频繁通过 此方法避免
            EventBus.getDefault().post(new ReceiveSessionEvent(sessionInfo, newSession));
        }

        addSystemMessage(messageInfo, isOffline);
        // Sound and vibration only happen for live messages, outside the chat that is currently
        // open, and when the session is not muted, unless the user was mentioned.
        if (!isOffline && (!sessionInfo.undisturb || remind) && MApplication.currentChat !=
                sessionInfo.toId) {
            SettingInfo settingInfo = LiteOrmDBUtil.getInstance().getSettingInfo();
            if (settingInfo.openVoice) {
                if (messageInfo.getMessageType() == 11) {
                    MediaManager.playSetting4Ring(MApplication.context);
                } else {
                    if (sessionInfo.sessionType == SessionInfo.GROUP &&
                            messageInfo.getMessageType() == 9 &&
                            "领取了你的".equals(messageInfo.getNotice().getContent())) {
                        // This return skips the vibration below as well, not just the ring.
                        return;
                    }
                    MediaManager.playRing(MApplication.context);
                }
            }
            if (settingInfo.openShock) {
                // Vibration is limited to one every 1000 ms; lastVibrator is per-instance state of
                // the singleton.
                if (System.currentTimeMillis() - lastVibrator > 1000) {
                    lastVibrator = System.currentTimeMillis();
                    Vibrator vib = (Vibrator) MApplication.context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vib != null && vib.hasVibrator()) {
                        vib.vibrate(500);
                    }
                }
            }
        }
    }

    /**
     * Notice types 2 and 4 also produce a copy in the shared system session, fromId -2 and session
     * type 2. That copy always updates the latest message and the unread count, even while
     * offline.
     */
    private void addSystemMessage(MessageInfo messageInfo, boolean isOffline) {
        MessageInfo newMessageInfo = null;
        if (messageInfo.getMessageType() == 9 &&
                (messageInfo.getNotice().getNoticeType() == 4 ||
                        messageInfo.getNotice().getNoticeType() == 2)) {
            newMessageInfo = new MessageInfo();

            newMessageInfo.setType(3);
            newMessageInfo.setHeader("");
            newMessageInfo.setNickname("系统消息");
            newMessageInfo.setFromId(-2);
            newMessageInfo.setToId(Long.parseLong(LocalConfig.getInstance().getUserInfo().id));
            newMessageInfo.setMessageType(8);
            newMessageInfo.setTime(messageInfo.getTime());

            MessageInfo.GroupBean groupBean = new MessageInfo.GroupBean();
            groupBean.setGroupName(messageInfo.getGroupName());
            groupBean.setGroupHeader(messageInfo.getGroupHeader());
            groupBean.setContent(messageInfo.getNotice().getContent());
            // The notice id must fit in an int here, or parseInt throws.
            groupBean.setApplyId(Integer.parseInt(messageInfo.getNotice().getId()));
            groupBean.setType(messageInfo.getNotice().getNoticeType());
            groupBean.setUserName(messageInfo.getNotice().getUserName());
            newMessageInfo.setGroup(groupBean);
            newMessageInfo.setContent(new Gson().toJson(groupBean));
        }
        if (newMessageInfo != null) {
            boolean newSession = false;
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(newMessageInfo.getFromId(), SessionInfo.SYSTEM);
            if (sessionInfo == null) {
                newSession = true;
                sessionInfo = new SessionInfo();
                sessionInfo.setToId(newMessageInfo.getFromId());
                sessionInfo.setHeader(newMessageInfo.getHeader());
                sessionInfo.setName(newMessageInfo.getNickname());
                sessionInfo.setUserId(LocalConfig.getInstance().getUserInfo().id);
                sessionInfo.setSessionType(2);
            }
            sessionInfo.setLatelyMessage(new Gson().toJson(newMessageInfo));
            sessionInfo.setLatelyTime(Utils.stringToLong(messageInfo.getTime(), "yyyy-MM-dd HH:mm:ss"));
            sessionInfo.unReadNum = sessionInfo.unReadNum + 1;
            LiteOrmDBUtil.getInstance().insert(sessionInfo);
            newMessageInfo.setSessionId(sessionInfo.id);
            LiteOrmDBUtil.getInstance().insert(newMessageInfo);
            if (!isOffline) {
                EventBus.getDefault().post(new ReceiveMsgEvent(newMessageInfo));
            }
            if (!DoubleClickUtils.isDouble(2000)) {// 防止一个函数频繁通过 此方法避免
                EventBus.getDefault().post(new ReceiveSessionEvent(sessionInfo, newSession));
            }
        }
    }

    @Override
    public void sendMsg(final IMMessageEntity entity) {
        // Sending happens off the calling thread. If the connection is inactive the message is
        // dropped after logging; there is no retry.
        CThreadPoolExecutor.runInBackground(() -> {
            if (IMSClientBootstrap.getInstance().isActive()) {
                IMSClientBootstrap.getInstance().sendMessage(entity);
            } else {
                Log.e(TAG, "发送消息失败");
            }
        });
    }

    @Override
    public void getOfflineMessage(String delKey) {
        HttpProxy.getInstance().getRetrofit().create(HomeModel.class).getOffline(delKey)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpDataEntity<OfflineEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(HttpDataEntity<OfflineEntity> offlineEntityHttpDataEntity) {
                // An empty list or a non-zero status ends the paging; nothing is acknowledged
                // then.
                if (offlineEntityHttpDataEntity != null && offlineEntityHttpDataEntity.status == 0 && offlineEntityHttpDataEntity.data != null && offlineEntityHttpDataEntity.data.list != null && offlineEntityHttpDataEntity.data.list.size() > 0) {
                    // num counts the offline messages replayed in the current page and is reset
                    // for each page.
                    num = 0;
                    final long time = System.currentTimeMillis();
                    final OfflineEntity offlineEntity = offlineEntityHttpDataEntity.data;
                    // Messages are replayed one by one on an io thread, so receiveMsg and the
                    // database work run off the main thread.
                    Observable.from(offlineEntity.list).filter(m -> true).subscribeOn(Schedulers
                            .io()).observeOn
                            (Schedulers.io()).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            IMMessageEntity entity = new IMMessageEntity();
                            entity.t = Utils.md5(LocalConfig.getInstance().getToken());
                            entity.ht = 14;
                            entity.snt = 0;
                            IMMessageEntity.MCBean mc = new IMMessageEntity.MCBean();
                            mc.dk = offlineEntity.delKey;
                            entity.mc = mc;
                            sendMsg(entity);
                            if (offlineEntity.isNextPage) {// 有下一页
                                // The next page is requested one second later with the delKey just
                                // acknowledged. Pages are therefore fetched strictly one after
                                // another.
                                Observable.timer(1, TimeUnit.SECONDS).subscribe(l -> getOfflineMessage(offlineEntity.delKey));
                            }
                            EventBus.getDefault().post(new OfflineMessageEvent());
                            Log.e(TAG, "离线消息:" + offlineEntity.list.size() + "条，耗时：" + (System
                                    .currentTimeMillis() - time) + "毫秒");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(String msg) {
                            num++;
                            try {
                                IMMessageEntity entity = new Gson().fromJson(msg, IMMessageEntity.class);
                                receiveMsg(entity, true, offlineEntity.list.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }


}
