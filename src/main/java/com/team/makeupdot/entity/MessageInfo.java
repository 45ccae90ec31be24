/*
 * Chat message model that LiteOrm stores in message_table and that can be serialized as a whole.
 * Header fields say who sent it, to whom, when and in what send state, and messageType picks which
 * nested bean describes the body. IMSClientBootstrap.toFrame reads these fields to build the
 * outgoing wire frame. It uses a bean when one is set and otherwise parses content into that
 * bean's class. Every getter and setter here only reads or writes its field, and the public fields
 * are also read and written directly.
 */
package com.team.makeupdot.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息
 * <p>
 * messageType: 0 文本, 1 图片, 2 语音, 3 视频, 4 红包, 5 转账, 6 名片/好友申请, 7 商品, 8 群邀请/入群申请,
 * 9 通知, 10 系统消息, 11 戳一戳, 12 H5链接. type: 0 单聊, 1 群聊, 3 系统. sendState: 0 发送中, 1 失败, 2 成功.
 * The body of each kind is kept as JSON in content; the matching bean field (text, image...) holds
 * the same body parsed.
 **/
@Table("message_table")
public class MessageInfo implements Serializable {
    /**
     * The database assigns this key on insert; until then it holds Java's default 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long msgId;
    public String userId;//当前登录用户id
    public long sessionId;
    /**
     * Identity of the message on the wire: toFrame sends it as i, or as id for a notice. A failed
     * send is reported under this uuid, so a message with an empty uuid gets no failure report.
     */
    public String uuid;
    /**
     * Sent as f; in a notice frame it goes out as ui instead.
     */
    public long fromId;
    /**
     * Sent as t; for a notice in a group chat (type 1) it also goes out as gi.
     */
    public long toId;
    /**
     * Sent unchanged as tt; toFrame also tests it for 1 to add the group id to a notice.
     */
    public int type;
    /**
     * Chooses the case in toFrame. Local kinds and wire mt values differ: poke 11 goes out as mt
     * 10, and H5 link 12 as mt 11. Kinds 4, 5, 8 and 10 have no frame, so sending one through
     * IMSClientBootstrap reports a failed send.
     */
    public int messageType;
    public int sendState;
    /**
     * Goes out as the frame-level st number, while time below goes out as st inside the body.
     */
    public long sendTime;
    public long readTime;
    /**
     * Sent as the body's st string exactly as stored, without reformatting.
     */
    public String time;//yyyy-MM-dd HH:mm:ss
    /**
     * Sender avatar and nickname, sent as fh and fn.
     */
    public String header;
    public String nickname;
    public String groupHeader;
    public String groupName;
    public String groupRoler;
    /**
     * Fallback body. When the bean field matching messageType is null and this is non-empty,
     * toFrame parses it with Gson into that bean class. If the JSON cannot be read, the frame
     * still goes out but without the body's own fields.
     */
    public String content;
    public boolean showTime;

    /**
     * Parsed bodies: toFrame reads only the one matching messageType, and a bean that is set takes
     * precedence over content.
     */
    public TextBean text;
    public ImageBean image;
    public VoiceBean voice;
    public VideoBean video;
    public RedPacketBean redPacket;
    public TransferBean transfer;
    public CardBean card;
    public GoodsBean goods;
    public GroupBean group;
    public NoticeBean notice;
    public SystemBean system;
    public H5Bean h5Bean;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(String groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupRoler(String groupRoler) {
        this.groupRoler = groupRoler;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public void setRedPacket(RedPacketBean redPacket) {
        this.redPacket = redPacket;
    }

    public void setTransfer(TransferBean transfer) {
        this.transfer = transfer;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void setSystem(SystemBean system) {
        this.system = system;
    }

    public void setH5Bean(H5Bean h5Bean) {
        this.h5Bean = h5Bean;
    }

    /**
     * Text body: content goes out as c, and remindId as the JSON array op only when the list is
     * non-null.
     */
    public static class TextBean implements Serializable {
        public String content;
        /**
         * Ids of the members mentioned with @; "-1" mentions everyone.
         */
        public ArrayList<String> remindId;

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<String> getRemindId() {
            return remindId;
        }

        public void setRemindId(ArrayList<String> remindId) {
            this.remindId = remindId;
        }
    }

    /**
     * Image body: imageUrl, width and height go out as u, w and h; unset sizes are sent as 0, and
     * isQr is not sent.
     */
    public static class ImageBean implements Serializable {
        public String imageUrl;
        public int width;
        public int height;
        /**
         * Set when the image is a QR code.
         */
        public boolean isQr;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Voice body: pathUrl goes out as u and voiceTime as vt; read is not part of the frame.
     */
    public static class VoiceBean implements Serializable {
        public String pathUrl;
        public int voiceTime;
        public boolean read;

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public void setVoiceTime(int voiceTime) {
            this.voiceTime = voiceTime;
        }
    }

    /**
     * Video body: pathUrl goes out as u, videoTime as vt and the cover imageUrl as fi.
     */
    public static class VideoBean implements Serializable {
        public String pathUrl;
        public String imageUrl;
        public int videoTime;

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }
    }

    /**
     * Red packet body. toFrame has no case for this kind, so these fields never reach the socket
     * from IMSClientBootstrap.
     */
    public static class RedPacketBean implements Serializable {
        public long id;
        public String content;
        /**
         * Amount kept as text; nothing here parses it into a number.
         */
        public String money;
        public long sendId;
        /**
         * 0 未领取; other values are set from the red packet's state.
         */
        public int redStatus;

        public void setId(long id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setSendId(long sendId) {
            this.sendId = sendId;
        }

        public void setRedStatus(int redStatus) {
            this.redStatus = redStatus;
        }
    }

    /**
     * Transfer body; like red packets, this kind has no frame case, so it is not sent by
     * IMSClientBootstrap.
     */
    public static class TransferBean implements Serializable {
        public long id;
        public String content;
        /**
         * Amount kept as text, as with money in RedPacketBean.
         */
        public String amount;
        public long sendId;
        /**
         * 0 待收款, 1 已收款, 2 已退还.
         */
        public int status;

        public void setId(long id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setSendId(long sendId) {
            this.sendId = sendId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Card body: userId, nickname and header go out as ci, cn and ch.
     */
    public static class CardBean implements Serializable {
        public long userId;
        public String nickname;
        public String header;

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    /**
     * Goods body: goodsId, title, price and imageUrl go out as gId, gt, gp and gImg; price is sent
     * as the string it holds.
     */
    public static class GoodsBean implements Serializable {
        public int goodsId;
        public String title;
        public String price;
        public String imageUrl;

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Group invitation or join request body. Kind 8 has no frame case, so these fields are not
     * sent by IMSClientBootstrap.
     */
    public static class GroupBean implements Serializable {
        public int applyId;
        public long groupId;
        public String groupName;
        public String groupHeader;
        public String userName;
        public String content;
        /**
         * Notice type the request came from: 2 invitation, 4 QR code.
         */
        public int type;

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupHeader(String groupHeader) {
            this.groupHeader = groupHeader;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Notice body: id, noticeType, content and userName go out as i, nt, c and un; userId, key and
     * value are not sent.
     */
    public static class NoticeBean implements Serializable {
        /**
         * Id the notice refers to (red packet, transfer, request or revoked message uuid).
         */
        public String id;
        public int noticeType;
        public String content;
        public String userId;
        public String userName;
        public String key;
        /**
         * Declared as Object, so after Gson parses content it holds whatever JSON value was there:
         * a string, a Double for any number, a boolean, a list or a map.
         */
        public Object value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * System message body with a tap target, a title and two string lists. Kind 10 has no frame
     * case, so it is not sent by IMSClientBootstrap.
     */
    public static class SystemBean implements Serializable {
        /**
         * Target of a tap: a web address or an in-app route such as "goodsDetail?id=12".
         */
        public String id;
        public int noticeType;
        public String title;
        public List<String> header;
        public List<String> content;

        public void setId(String id) {
            this.id = id;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHeader(List<String> header) {
            this.header = header;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }

    /**
     * H5 link body: url goes out as u and content as c inside an mt 11 message.
     */
    public static class H5Bean implements Serializable {
        public String url;
        public String content;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
