/*
 * Stateless static helpers shared across screens. The message previews parse a session's latest
 * message JSON into MessageInfo and choose a label by messageType. When the typed field is absent
 * they fall back to parsing the message's content JSON. Through fromJson, bad JSON gives null
 * instead of throwing. Dates use a SimpleDateFormat in the China locale created on each call. The
 * three duration labels share durationText.
 */
package com.team.makeupdot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: dates, durations, message previews, emotion text, md5 and small device calls.
 */
public class Utils {

    /**
     * An emotion is written in text as its name in square brackets, e.g. "[微笑]".
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)(https?://|www\\.)\\S+");

    private Utils() {
    }

    /**
     * Opens the dialer with the number filled in; the user still has to press call.
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static float dp2px(Context context, int dp) {
        // Scales by screen density without rounding, so 16 dp at density 2.0 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String formatToString(long time, String pattern) {
        // A new formatter on each call, so calls on different threads share no formatter state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentTime(String pattern) {
        return formatToString(System.currentTimeMillis(), pattern);
    }

    /**
     * Parses a date string; an empty or malformed one gives 0.
     */
    public static long stringToLong(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            // A malformed string gives 0 instead of an exception, so callers must treat 0 as "no
            // date".
            return 0;
        }
    }

    /**
     * The installed version code as text, as the update check sends it.
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P). Older versions read the int versionCode
            // field.
            long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            return String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Object name for an uploaded chat file: a folder by message type (1 image, 2 voice, 3 video),
     * a random name, and the extension of the local file.
     */
    public static String getFileName(int messageType, String path) {
        String folder;
        switch (messageType) {
            case 2:
                folder = "voice";
                break;
            case 3:
                folder = "video";
                break;
            default:
                folder = "image";
                break;
        }
        String suffix = "";
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            // The dot must come after the last slash and must not be the last character. "/a.b/c"
            // and "file." get no extension, while "/x/v.amr" gives ".amr".
            if (dot > slash && dot < path.length() - 1) {
                suffix = path.substring(dot);
            }
        }
        // For example, type 2 with "/x/v.amr" gives "voice/<yyyyMMdd>/<32 hex chars>.amr". The
        // random part is a UUID with its dashes removed.
        return folder + "/" + formatToString(System.currentTimeMillis(), "yyyyMMdd") + "/"
                + UUID.randomUUID().toString().replaceAll("-", "") + suffix;
    }

    /**
     * Text shown for a message in the session list and in search results.
     */
    public static String getMessageContent(MessageInfo item) {
        if (item == null) {
            return "";
        }
        switch (item.messageType) {
            case 0:
                MessageInfo.TextBean textBean = item.text;
                // The typed field wins. The raw content JSON is parsed only when that field is
                // missing.
                if (textBean == null && !TextUtils.isEmpty(item.content)) {
                    textBean = fromJson(item.content, MessageInfo.TextBean.class);
                }
                return textBean == null || textBean.content == null ? "" : textBean.content;
            case 1:
                // Media types get a fixed bracketed tag with no detail.
                return "[图片]";
            case 2:
                return "[语音]";
            case 3:
                return "[视频]";
            case 4:
                MessageInfo.RedPacketBean redPacket = item.redPacket;
                if (redPacket == null && !TextUtils.isEmpty(item.content)) {
                    redPacket = fromJson(item.content, MessageInfo.RedPacketBean.class);
                }
                return "[红包]" + (redPacket == null || redPacket.content == null ? "" : redPacket.content);
            case 5:
                return "[转账]";
            case 6:
                return "[名片]";
            case 7:
                MessageInfo.GoodsBean goods = item.goods;
                if (goods == null && !TextUtils.isEmpty(item.content)) {
                    goods = fromJson(item.content, MessageInfo.GoodsBean.class);
                }
                return "[商品]" + (goods == null || goods.title == null ? "" : goods.title);
            case 8:
                return "[群邀请]";
            case 9:
                MessageInfo.NoticeBean notice = item.notice;
                if (notice == null && !TextUtils.isEmpty(item.content)) {
                    notice = fromJson(item.content, MessageInfo.NoticeBean.class);
                }
                if (notice == null) {
                    return "";
                }
                // The user name comes first and then the notice text. A missing part is left out,
                // not printed as "null".
                return (notice.userName == null ? "" : notice.userName) + (notice.content == null ? "" : notice.content);
            case 10:
                MessageInfo.SystemBean system = item.system;
                if (system == null && !TextUtils.isEmpty(item.content)) {
                    system = fromJson(item.content, MessageInfo.SystemBean.class);
                }
                // A missing title falls back to the generic bracketed tag rather than an empty
                // string.
                return system == null || system.title == null ? "[系统消息]" : system.title;
            case 11:
                return "[戳一戳]";
            case 12:
                MessageInfo.H5Bean h5Bean = item.h5Bean;
                if (h5Bean == null && !TextUtils.isEmpty(item.content)) {
                    h5Bean = fromJson(item.content, MessageInfo.H5Bean.class);
                }
                return "[链接]" + (h5Bean == null || h5Bean.content == null ? "" : h5Bean.content);
            default:
                // Unknown types show nothing.
                return "";
        }
    }

    /**
     * Preview of a session's latest message. In a group the sender's name goes first, except for
     * notices; a pending mention is flagged in red.
     */
    public static String getMessageContent(SessionInfo item) {
        if (item == null) {
            return "";
        }
        // An empty or invalid latelyMessage gives null, and the MessageInfo overload turns that
        // into "".
        MessageInfo messageInfo = fromJson(item.latelyMessage, MessageInfo.class);
        String content = getMessageContent(messageInfo);
        // Type 9 notices already start with a user name (see above), so no nickname is added to
        // them. For example, nickname "nick" and text "hi" give "nick：hi", with a full-width
        // colon.
        if (messageInfo != null && item.sessionType == SessionInfo.GROUP && messageInfo.messageType != 9
                && !TextUtils.isEmpty(messageInfo.nickname)) {
            content = messageInfo.nickname + "：" + content;
        }
        if (item.hasRemind) {
            // Added after the nickname, so the mention tag comes first. The string then holds HTML
            // font markup and shows red only where it is rendered as HTML.
            content = "<font color='#FF0000'>[有人@我]</font>" + content;
        }
        return content;
    }

    /**
     * Preview for the system session: friend requests, group requests and system notices.
     */
    public static String getSysMessageContent(SessionInfo item) {
        if (item == null) {
            return "";
        }
        MessageInfo messageInfo = fromJson(item.latelyMessage, MessageInfo.class);
        if (messageInfo == null) {
            return "";
        }
        // Here types 6 and 8 read as friend and group requests, while the plain preview reads them
        // as card and group invite. All other types fall through to that preview.
        switch (messageInfo.messageType) {
            case 6:
                MessageInfo.CardBean card = messageInfo.card;
                if (card == null && !TextUtils.isEmpty(messageInfo.content)) {
                    card = fromJson(messageInfo.content, MessageInfo.CardBean.class);
                }
                return "[好友申请]" + (card == null || card.nickname == null ? "" : card.nickname);
            case 8:
                MessageInfo.GroupBean group = messageInfo.group;
                if (group == null && !TextUtils.isEmpty(messageInfo.content)) {
                    group = fromJson(messageInfo.content, MessageInfo.GroupBean.class);
                }
                if (group == null) {
                    return "[入群申请]";
                }
                // The applicant's name comes first and then the request text, and either one may
                // be missing.
                return "[入群申请]" + (group.userName == null ? "" : group.userName)
                        + (group.content == null ? "" : group.content);
            default:
                return getMessageContent(messageInfo);
        }
    }

    public static boolean hasDraftStr(SessionInfo item) {
        return item != null && !TextUtils.isEmpty(item.draftStr);
    }

    /**
     * True when the text holds a link (http://, https:// or www.).
     */
    public static boolean isHttpUrl(String content) {
        return !TextUtils.isEmpty(content) && URL_PATTERN.matcher(content).find();
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes; null is taken as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text is hashed as "", so null and "" give the same digest.
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff treats the byte as unsigned, so -1 prints as "ff", not as a
                // sign-extended value. 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Label of an auto-clean time in seconds; 0 means off.
     */
    public static String second2String(long second) {
        // 0 or less shows the "off" label rather than a duration.
        if (second <= 0) {
            return "关闭";
        }
        return durationText(second);
    }

    /**
     * Remaining mute time, e.g. 90 gives "2分钟".
     */
    public static String secondForbidden(int second) {
        return durationText(second);
    }

    /**
     * How long a red packet took to be emptied, in seconds.
     */
    public static String secondFormat(long second) {
        return durationText(second);
    }

    /**
     * Rounds up to the largest whole unit: seconds below a minute, then minutes, hours and days.
     */
    private static String durationText(long second) {
        // Negative input is clamped and shows as "0秒".
        if (second < 0) {
            second = 0;
        }
        if (second < 60) {
            return second + "秒";
        } else if (second < 60 * 60) {
            // Adding 59 rounds up: 60 gives 1 minute, 61 gives 2, and 3599 gives 60分钟.
            return (second + 59) / 60 + "分钟";
        } else if (second < 24 * 60 * 60) {
            // 3600 gives 1 hour, 3601 gives 2, and 86399 gives 24小时.
            return (second + 60 * 60 - 1) / (60 * 60) + "小时";
        } else {
            // 86400 gives 1 day and 90000 gives 2.
            return (second + 24 * 60 * 60 - 1) / (24 * 60 * 60) + "天";
        }
    }

    /**
     * Turns emotion names in the text into images sized to the view's text.
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source == null ? "" : source);
        // The image side is 1.3 times the text size, so 40 px text gives 52 px images.
        int size = (int) (tv.getTextSize() * 13 / 10);
        // Spans never change the characters, so the matcher's start and end stay valid while spans
        // are added.
        Matcher matcher = EMOTION_PATTERN.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int imgRes = EmotionUtils.getImgByName(key);
            // Names that getImgByName gives -1 for are left as plain text.
            if (imgRes == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, imgRes);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image span.
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * An empty input gives null. Malformed JSON throws a RuntimeException from Gson, and that is
     * caught and also gives null, so callers only need null checks.
     */
    private static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
