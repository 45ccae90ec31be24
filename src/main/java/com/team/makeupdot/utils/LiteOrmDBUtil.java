/*
 * Wraps one LiteOrm cascade database in a lazily created singleton and offers typed queries,
 * inserts, updates and deletes for sessions, messages, settings and DisturbInfo rows. Every data
 * method reaches the database through getLiteOrm. That method opens the database on first use with
 * the fixed name and version from the two private helpers, unless createCascadeDB has already
 * built it with a caller's context. The static mContext, DB_NAME and DB_VERSION are shared state
 * that both of those paths write, and both also store the version in LocalConfig. Several
 * user-scoped queries read the current user id from LocalConfig, so they need a logged-in user.
 */
package com.team.makeupdot.utils;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.DisturbInfo;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MessagePageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiteOrmDBUtil {

    /**
     * Null until createCascadeDB or the first getLiteOrm call builds it; createCascadeDB replaces
     * it every time it runs.
     */
    private LiteOrm liteOrm;

    /**
     * The single shared instance handed out by getInstance.
     */
    private static LiteOrmDBUtil liteOrmDBUtil;
    /**
     * Set from getUserDatabaseVersion whenever the database is opened, by either opening path.
     */
    public static int DB_VERSION;
    public static String DB_NAME;
    /**
     * Kept so the lazy path in getLiteOrm can reuse the context captured by createCascadeDB; if it
     * is still null there, MApplication.context is used instead.
     */
    public static Context mContext;

    private LiteOrmDBUtil() {
    }

    public static LiteOrmDBUtil getInstance() {
        // The null check runs once outside the lock and again inside it, so the lock is only taken
        // while no instance exists yet.
        if (null == liteOrmDBUtil) {
            synchronized (LiteOrmDBUtil.class) {
                if (null == liteOrmDBUtil) {
                    liteOrmDBUtil = new LiteOrmDBUtil();
                }
            }
        }

        return liteOrmDBUtil;
    }


    /**
     * 新建库用户库的时候需调用
     */
    public boolean createCascadeDB(Context c) {
        try {
            // Stores the application context rather than the caller's, so the shared field does
            // not hold on to an activity.
            mContext = c.getApplicationContext();
            DB_NAME = getUserDatabaseName();
            DB_VERSION = getUserDatabaseVersion();
            DataBaseConfig config = new DataBaseConfig(c, DB_NAME);
            config.dbVersion = DB_VERSION;
            liteOrm = LiteOrm.newCascadeInstance(config);
            liteOrm.setDebugged(false);
            LocalConfig.getInstance().setDBVersion(DB_VERSION);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 插入一条记录
     *
     * @param t
     */
    public <T> long insert(T t) {
        return getLiteOrm().save(t);
    }

    /**
     * 插入所有记录 *
     */
    public <T> int insertAll(List<T> list) {
        return getLiteOrm().save(list);
    }

    /**
     * 根据冲突算法插入所有记录
     *
     * @param collection
     * @param conflictAlgorithm
     */
    public <T> long insertAll(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        return getLiteOrm().insert(collection, conflictAlgorithm);
    }

    /**
     * 根据冲突算法插入所有记录
     *
     * @param list
     * @param conflictAlgorithm
     */
    public <T> long insertAll(List<T> list, ConflictAlgorithm conflictAlgorithm) {
        // When the argument is a List, Java picks this overload over the Collection one because it
        // is more specific; both forward to the same insert call.
        return getLiteOrm().insert(list, conflictAlgorithm);
    }

    /**
     * 查询所有记录
     *
     * @param cla
     * @param <T>
     */
    public <T> List<T> getQueryAll(Class<T> cla) {
        return getLiteOrm().query(cla);
    }

    /**
     * 根据Id查询数据 *
     */
    public <T> T getInfoById(String id, Class<T> cla) {
        return getLiteOrm().queryById(id, cla);
    }

    public <T> T getInfoById(long id, Class<T> cla) {
        return getLiteOrm().queryById(id, cla);
    }


    /**
     * 根据条件查询所有记录
     */
    public <T> List<T> getQueryByWhere(Class<T> cla, String key, Object[] value) {
        // The key is joined with "=?", so it must be a single column name; for example key
        // "userId" becomes "userId=?", and the first element of value is bound to that one
        // placeholder.
        return getLiteOrm().query(new QueryBuilder<T>(cla).where(key + "=?", value));
    }

    /**
     * 根据userId查询所有sessioninfo
     *
     * @param userId
     * @return
     */
    public List<SessionInfo> getSessionInfoByUserId(String userId) {
        // A null or empty id returns an empty list without touching the database.
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return getLiteOrm().query(new QueryBuilder<>(SessionInfo.class).whereEquals("userId", userId)
                .appendOrderDescBy("latelyTime"));
    }

    public List<SessionInfo> getSessionInfoByUserIdAndTop(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        // Rows sort first by overheadTime, newest first, and rows with equal overheadTime then
        // sort by latelyTime, also newest first.
        return getLiteOrm().query(new QueryBuilder<>(SessionInfo.class).whereEquals("userId", userId).appendOrderDescBy("overheadTime").appendOrderDescBy("latelyTime"));
    }

    public SettingInfo getSettingInfo() {
        // Reads the current user's id through getUserInfo(), so a user must be stored in
        // LocalConfig before this call.
        List<SettingInfo> settingInfos = getLiteOrm().query(new QueryBuilder<>(SettingInfo.class).whereEquals("userId", LocalConfig.getInstance().getUserInfo().id));
        // When no row exists, a new unsaved SettingInfo is returned, so callers get an object
        // rather than null.
        return settingInfos != null && settingInfos.size() > 0 ? settingInfos.get(0) : new SettingInfo();
    }

    public MessagePageInfo getMessageInfoBySessionId(long sessionId, int page) {
        MessagePageInfo messagePageInfo = new MessagePageInfo();
        messagePageInfo.total = (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class).whereEquals("sessionId", sessionId));
        int DEFAULT_PAGE_SIZE = 20;
        // Pages count back from the newest message, with page 1 being the most recent twenty. For
        // example, total 45 and page 1 gives start 25, so rows 26 to 45 are read. For page 3,
        // start is -15, so the offset is 0 and the size is 5.
        int start = messagePageInfo.total - page * DEFAULT_PAGE_SIZE;
        int offset, size;
        if (start < 0) {
            offset = 0;
            size = DEFAULT_PAGE_SIZE + start;
            // Pages past the oldest message read nothing: total 45 and page 4 give start -35, so
            // size would be -15 and is clamped to 0.
            if (size < 0) size = 0;
        } else {
            offset = start;
            size = DEFAULT_PAGE_SIZE;
        }
        // The sort is ascending by time, so an offset counted from the oldest row still yields the
        // newest twenty on page 1.
        messagePageInfo.messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderAscBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).limit(offset, size));
        return messagePageInfo;
    }

    /**
     * 分页获取聊天历史
     *
     * @param sessionId
     * @param page
     * @return
     */
    public MessagePageInfo getMessageInfoByPage(long sessionId, int page) {
        MessagePageInfo messagePageInfo = new MessagePageInfo();
        messagePageInfo.total = (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class).whereEquals("sessionId", sessionId));
        // Unlike the paged variant above, the size is page * 20, so all pages up to the requested
        // one come back together: total 45 and page 2 give start 5 and size 40, which reads rows 6
        // to 45.
        int start = messagePageInfo.total - page * 20;
        messagePageInfo.messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class)
                .appendOrderAscBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).limit(start < 0 ? 0 : start, page * 20));
        return messagePageInfo;
    }

    /**
     * 获取聊天历史
     *
     * @param sessionId
     * @return
     */
    public List<MessageInfo> getMessageInfoBySessionId(long sessionId) {
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderAscBy("time").distinct(true)
                .whereEquals("sessionId", sessionId));
    }

    // 查询该会话中的所有图片（messageType==1）
    public List<MessageInfo> getImageMessageInfo(long sessionId) {
        // Only rows whose messageType is 1 are returned, oldest first.
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderAscBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 1));
    }

    //得到红包交易消息
    public List<MessageInfo> getTransactionMessageInfo(long sessionId) {
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderDescBy("time").distinct(true)
                .where("sessionId =? AND (messageType=? OR messageType=?)", sessionId, 5, 4));
    }

    /*获得单个红包交易信息*/
    public MessageInfo getTransaction(long sessionId, long transactionId) {
        List<MessageInfo> messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 5).whereAppendAnd()
                .whereAppend("content GLOB ?", "*" + "\"id\":" + transactionId + "[^0-9]*"));
        // Only the first match is used; when nothing matches, the result is null.
        if (messageInfos != null && messageInfos.size() > 0) {
            return messageInfos.get(0);
        } else
            return null;
    }

    /*获得单个红包信息*/
    public MessageInfo getRedpacket(long sessionId, long redId) {
        // Like getTransaction, this returns null when nothing matches.
        List<MessageInfo> messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 4).whereAppendAnd()
                .whereAppend("content GLOB ?", "*" + "\"id\":" + redId + "[^0-9]*"));
        return messageInfos != null && messageInfos.size() > 0 ? messageInfos.get(0) : null;
    }

    /*名片交易消息*/
    public List<MessageInfo> getCardMessageInfo(long sessionId) {
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderDescBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 6));
    }

    // 分页查询某成员在该会话中的消息（不含messageType==9）
    public MessagePageInfo getMemberMessageInfo(long sessionId, long memberId, int page) {
        MessagePageInfo messagePageInfo = new MessagePageInfo();
        // The total uses the same filter as the page query, so it counts every matching message
        // from this member, not just the ones on the page.
        messagePageInfo.total = (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("fromId", memberId)
                .whereAppendAnd().whereNoEquals("messageType", 9));
        messagePageInfo.messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderDescBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("fromId", memberId)
                .whereAppendAnd().whereNoEquals("messageType", 9).limit(page == 1 ? 0 : (page - 1) * 20, 20));
        return messagePageInfo;
    }

    // 查询该会话中的所有商品消息（messageType==7）
    public List<MessageInfo> getGoodsMessageInfo(long sessionId) {
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderDescBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 7));
    }


    public int getMessagePosition(long sessionId, String messageTime) {
        // Counts the messages in the session whose time is at or after the given time, which is
        // how many rows sort at or after that message. The time column is compared as text, so the
        // string must use the same format the rows store.
        return (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class)
                .appendOrderAscBy("time").appendOrderAscBy("msgId")
                .where("sessionId=? and time>=?", sessionId, messageTime));
    }

    public int getMessagePositionNew(long sessionId, long messageTime) {
        // Works the same way on the numeric sendTime column, so no string format is needed.
        return (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class)
                .appendOrderAscBy("sendTime").appendOrderAscBy("msgId")
                .where("sessionId=? and sendTime>=?", sessionId, messageTime));
    }

    /**
     * 根据UUID查询当前用户的消息
     */
    public List<MessageInfo> getMessageByUUId(String UUId) {
        if (TextUtils.isEmpty(UUId)) {
            // An empty id gives null here, unlike getSessionInfoByUserId, which gives an empty
            // list; callers must check for null.
            return null;
        }
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("uuid", UUId).whereAppendAnd().whereEquals("userId", LocalConfig.getInstance().getUserInfo().id));
    }

    /**
     * 获取系统信息
     */
    public List<MessageInfo> getSystemMessage(long sessionId) {
        return getLiteOrm().query(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("sessionId", sessionId).appendOrderAscBy("time"));
    }


    public void deleteDisturbById(long sessionId) {
        // Matches the DisturbInfo id column against the session id that is passed in.
        getLiteOrm().delete(WhereBuilder.create(DisturbInfo.class).equals("id", sessionId));
    }

    /**
     * 删除聊天历史
     *
     * @param sessionId
     */
    public void deleteMessageBySessionId(long sessionId) {
        getLiteOrm().delete(WhereBuilder.create(MessageInfo.class).equals("sessionId", sessionId));
    }

    /**
     * 删除聊天记录
     *
     * @param UUId 这里是根据UUID来删除聊天记录 *
     */
    public void deleteMessageByUUId(String UUId) {
        getLiteOrm().delete(WhereBuilder.create(MessageInfo.class).equals("uuid", UUId));
    }

    /**
     * 删除消息
     *
     * @param msgId
     */
    public void deleteMessageByMsgId(long msgId) {
        getLiteOrm().delete(WhereBuilder.create(MessageInfo.class).equals("msgId", msgId));
    }

    /**
     * 清除早于指定秒数之前的聊天记录
     *
     * @param sessionId
     * @param time 秒
     */
    public int deleteMessageByClearTime(long sessionId, long time) {
        // The cutoff is now minus time seconds, written as zero-padded "yyyy-MM-dd HH:mm:ss", so
        // comparing the strings gives the same order as the times. For example, time 3600 removes
        // messages older than one hour.
        String messageTime = Utils.formatToString(System.currentTimeMillis() - time * 1000, "yyyy-MM-dd HH:mm:ss");
        // The delete goes through LiteOrm's single (non-cascade) instance and returns how many
        // rows it removed.
        return getLiteOrm().single().delete(WhereBuilder.create(MessageInfo.class).where("sessionId=? and time<?", sessionId, messageTime));
    }

    /**
     * 查询session
     *
     * @param id
     * @return
     */
    public SessionInfo getSessionInfo(long id, int type) {
        // Returns null before querying when no user, or a user with an empty id, is stored in
        // LocalConfig.
        if (LocalConfig.getInstance().getUserInfo() == null || TextUtils.isEmpty(LocalConfig.getInstance().getUserInfo().id)) {
            return null;
        }
        List<SessionInfo> sessionInfoList = getLiteOrm().query(new QueryBuilder<>(SessionInfo.class).whereEquals("toId", id).whereAppendAnd()
                .whereEquals("userId", LocalConfig.getInstance().getUserInfo().id).whereAppendAnd().whereEquals("sessionType", type));
        // When several rows match, the first one the query returns is used.
        return sessionInfoList != null && sessionInfoList.size() > 0 ? sessionInfoList.get(0) : null;
    }

    /**
     * 查询免打扰信息
     *
     * @param id
     * @return
     */
    public DisturbInfo getDisturbInfo(long id, int type) {
        // Calls getUserInfo().id directly without the check that getSessionInfo makes, so a user
        // must already be stored in LocalConfig.
        List<DisturbInfo> disturbInfos = getLiteOrm().query(new QueryBuilder<>(DisturbInfo.class).whereEquals("toId", id).whereAppendAnd()
                .whereEquals("userId", LocalConfig.getInstance().getUserInfo().id).whereAppendAnd().whereEquals("sessionType", type));
        return disturbInfos != null && disturbInfos.size() > 0 ? disturbInfos.get(0) : null;
    }

    /**
     * 在对应的用户下，根据sessionName模糊查询群聊session
     *
     * @param sessionName
     * @return
     */
    public List<SessionInfo> getGroupSessionInfo(String sessionName) {
        return getLiteOrm().query(new QueryBuilder<>(SessionInfo.class)
                .whereEquals("userId", LocalConfig.getInstance().getUserInfo().id).whereAppendAnd()
                .whereEquals("sessionType", 1).whereAppendAnd().whereAppend("name LIKE ?", "%" + sessionName + "%"));
    }

    public MessagePageInfo getQueryMessageRecord(long sessionId, int page) {
        // Each page here holds up to 3000 rows, far more than the twenty used by the other paged
        // queries.
        int perTotal = 3000;
        MessagePageInfo messagePageInfo = new MessagePageInfo();
        messagePageInfo.total = (int) getLiteOrm().queryCount(new QueryBuilder<>(MessageInfo.class)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 0));
        messagePageInfo.messageInfos = getLiteOrm().query(new QueryBuilder<>(MessageInfo.class).appendOrderDescBy("time").distinct(true)
                .whereEquals("sessionId", sessionId).whereAppendAnd().whereEquals("messageType", 0)
                .limit(page == 1 ? 0 : (page - 1) * perTotal, perTotal));
        return messagePageInfo;
    }

    public <T> List<T> getQueryByTime(Class<T> cla, String key, Object[] value) {
        // No % signs are added here, so the bound value must carry its own wildcards, or LIKE
        // behaves much like equality.
        return getLiteOrm().query(new QueryBuilder<T>(cla).where(key + " LIKE ?", value));
    }

    /**
     * 根据条件查询到limit长度的记录
     */
    public <T> List<T> getQueryByWhereLength(Class<T> cla, String key, Object[] value, int start, int length) {
        // start is a row offset and length a row count, and both go straight to limit without
        // checks.
        return this.getLiteOrm().query(new QueryBuilder<T>(cla).where(key + "=?", value).limit(start, length));
    }

    /**
     * 根据条件删除数据记录
     */
    public <T> int deleteWhere(Class<T> cla, String key, String[] value) {
        // This overload and the Object[] one below build the same "key=?" clause and differ only
        // in the type of the bound values.
        return getLiteOrm().delete(cla, WhereBuilder.create(cla, key + "=?", value));
    }

    /**
     * 根据条件删除数据记录
     */
    public <T> int deleteWhere(Class<T> cla, String key, Object[] value) {
        return getLiteOrm().delete(cla, WhereBuilder.create(cla, key + "=?", value));
    }

    /**
     * 删除全部数据记录
     */
    public <T> int deleteAll(Class<T> cla) {
        return getLiteOrm().deleteAll(cla);
    }

    /**
     * 更新数据
     */
    public <T> int update(T t) {
        // With ConflictAlgorithm.Replace, a constraint conflict replaces the conflicting row
        // instead of failing the update.
        return getLiteOrm().update(t, ConflictAlgorithm.Replace);
    }

    /**
     * 更新所有数据
     */
    public <T> int updateAll(List<T> list, ConflictAlgorithm conflictAlgorithm) {
        return getLiteOrm().update(list, conflictAlgorithm);
    }

    public <T> int updateALL(List<T> list) {
        // No conflict algorithm is given, so LiteOrm's default handling applies, unlike updateAll.
        return getLiteOrm().update(list);
    }

    /**
     * 根据字段更新某个字段的值
     *
     * @param clas
     * @param where
     * @param whereValue
     * @param columnName
     * @param columnValue
     * @param <T>
     */
    public <T> void update(Class<T> clas, String where, String whereValue, String columnName, String columnValue) {
        // Sets one column to a string value on every row where the where column equals whereValue.
        // For example, clas SessionInfo, where "id", whereValue "5", columnName "name" and
        // columnValue "A" set name to "A" on the row whose id is 5.
        getLiteOrm().update(new WhereBuilder(clas)
                        .where(where + " = ?", whereValue),
                new ColumnsValue(new String[]{columnName}, new Object[]{columnValue}),
                ConflictAlgorithm.None);
    }

    /**
     * 获取liteorm实例
     */
    public synchronized LiteOrm getLiteOrm() {
        // The database opens lazily on first use; synchronized keeps two threads from opening it
        // at the same moment.
        if (liteOrm == null) {
            if (null == mContext) {
                mContext = MApplication.context;
            }
            DB_NAME = getUserDatabaseName();
            DB_VERSION = getUserDatabaseVersion();
            DataBaseConfig config = new DataBaseConfig(mContext, DB_NAME);
            config.dbVersion = DB_VERSION;
            liteOrm = LiteOrm.newCascadeInstance(config);
            liteOrm.setDebugged(false);
            LocalConfig.getInstance().setDBVersion(DB_VERSION);
        }

        return liteOrm;
    }

    public void deleteSessionById(long id) {
        // The session's messages are deleted first, then the session row itself, both found by the
        // same id.
        getLiteOrm().delete(WhereBuilder.create(MessageInfo.class).equals("sessionId", id));
        getLiteOrm().delete(WhereBuilder.create(SessionInfo.class).equals("id", id));
    }

    public void deleteAllMessage() {
        // Empties both the message table and the session table, for every user.
        getLiteOrm().deleteAll(MessageInfo.class);
        getLiteOrm().deleteAll(SessionInfo.class);
    }

    /**
     * 关闭数据库操作
     */
    public void closeDB() {
        // Does nothing if the database was never opened.
        if (null != liteOrm) liteOrm.close();
    }


    private String getUserDatabaseName() {
        return "妆点_DB";
    }

    // 数据库升级的时候需要更改version值
    private int getUserDatabaseVersion() {
        return 2;
    }

}
