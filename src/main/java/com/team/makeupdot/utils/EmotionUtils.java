package com.team.makeupdot.utils;

import com.team.makeupdot.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emotion set: each name, as written in message text, with its image. The panel shows them in
 * the order of the map.
 */
public class EmotionUtils {

    public static final Map<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    static {
        EMOTION_STATIC_MAP.put("[微笑]", R.mipmap.emotion_weixiao);
        EMOTION_STATIC_MAP.put("[大笑]", R.mipmap.emotion_daxiao);
        EMOTION_STATIC_MAP.put("[偷笑]", R.mipmap.emotion_touxiao);
        EMOTION_STATIC_MAP.put("[可爱]", R.mipmap.emotion_keai);
        EMOTION_STATIC_MAP.put("[害羞]", R.mipmap.emotion_haixiu);
        EMOTION_STATIC_MAP.put("[调皮]", R.mipmap.emotion_tiaopi);
        EMOTION_STATIC_MAP.put("[色]", R.mipmap.emotion_se);
        EMOTION_STATIC_MAP.put("[亲亲]", R.mipmap.emotion_qinqin);
        EMOTION_STATIC_MAP.put("[得意]", R.mipmap.emotion_deyi);
        EMOTION_STATIC_MAP.put("[酷]", R.mipmap.emotion_ku);
        EMOTION_STATIC_MAP.put("[流泪]", R.mipmap.emotion_liulei);
        EMOTION_STATIC_MAP.put("[大哭]", R.mipmap.emotion_daku);
        EMOTION_STATIC_MAP.put("[尴尬]", R.mipmap.emotion_ganga);
        EMOTION_STATIC_MAP.put("[发怒]", R.mipmap.emotion_fanu);
        EMOTION_STATIC_MAP.put("[惊讶]", R.mipmap.emotion_jingya);
        EMOTION_STATIC_MAP.put("[疑问]", R.mipmap.emotion_yiwen);
        EMOTION_STATIC_MAP.put("[睡]", R.mipmap.emotion_shui);
        EMOTION_STATIC_MAP.put("[再见]", R.mipmap.emotion_zaijian);
        EMOTION_STATIC_MAP.put("[强]", R.mipmap.emotion_qiang);
        EMOTION_STATIC_MAP.put("[爱心]", R.mipmap.emotion_aixin);
    }

    private EmotionUtils() {
    }

    /**
     * Image of an emotion name, or -1 when the name is not an emotion.
     */
    public static int getImgByName(String imgName) {
        Integer integer = EMOTION_STATIC_MAP.get(imgName);
        return integer == null ? -1 : integer;
    }
}
