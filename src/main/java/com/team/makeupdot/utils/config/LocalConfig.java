/*
 * Holds app settings and session state in the "config" preferences file through a single static
 * DataKeeper. getInstance(Context) must run once before getInstance(), getLocalConfig() or get(),
 * which otherwise return null. Strings are stored raw and objects as JSON that Gson parses on
 * read. Search history is kept as one comma-joined string whose newest entry is last.
 */
package com.team.makeupdot.utils.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.entity.UserMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalConfig {
    private static LocalConfig mLocalConfig;
    /**
     * Static and assigned only in the constructor, so every accessor shares it.
     */
    private static DataKeeper keeper;

    private LocalConfig(Context context) {
        keeper = new DataKeeper(context, "config");
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public synchronized static LocalConfig getInstance(Context context) {
        if (mLocalConfig == null) {
            mLocalConfig = new LocalConfig(context);
        }
        return mLocalConfig;
    }

    public synchronized static LocalConfig getInstance() {
        return mLocalConfig;
    }

    public static DataKeeper get() {
        return keeper;
    }

    public static LocalConfig getLocalConfig() {
        return mLocalConfig;
    }

    public String getToken() {
        return keeper.get("Token", "");
    }

    public void setToken(String token) {
        keeper.put("Token", token);
    }

    public String getLoginCheck() {
        return keeper.get("logincheck", "");
    }

    public void setLoginCheck(String checked) {
        keeper.put("logincheck", checked);
    }

    public boolean isUserBan() {
        return keeper.get("userBan", false);
    }

    public void setUserBan(boolean is) {
        keeper.put("userBan", is);
    }

    public boolean isLogin() {
        return keeper.get("isLogin", false);
    }

    /**
     * Logging out clears the stored user JSON, token and search history before the flag is
     * written; because empty strings remove keys, those fields fall back to their defaults.
     */
    public void setLogin(boolean is) {
        if (!is){
            getInstance().setUserInfo("");
            getInstance().setToken("");
            clearSearchKey();
        }
        keeper.put("isLogin", is);
    }

    public int getDBVersion() {
        return keeper.getInt("dbVersion", 1);
    }

    public void setDBVersion(int dbV) {
        keeper.putInt("dbVersion", dbV);
    }

    public String getImageUrl() {
        return keeper.get("imageUrl", "");
    }

    public void setImageUrl(String url) {
        keeper.put("imageUrl", url);
    }

    public UserEntity getUserInfo() {
        // When nothing is stored this yields an empty string, for which Gson returns null, so
        // callers get null and not an empty entity.
        String u = keeper.get("userInfo", "");
        return new Gson().fromJson(u, UserEntity.class);
    }

    public void setUserInfo(String user) {
        keeper.put("userInfo", user);
    }

    public AppConfig getAppConfig() {
        String app = keeper.get("appConfig", "");
        return new Gson().fromJson(app, AppConfig.class);
    }

    public void setAppConfig(String config) {
        keeper.put("appConfig", config);
    }

    public int getFontSize() {
        return keeper.getInt("fontSize", 1);
    }

    public void setFontSize(int size) {
        keeper.putInt("fontSize", size);
    }

    /**
     * Returns a new mutable list on each call; an empty stored value gives an empty list, and a
     * comma inside a stored key splits it into two entries.
     */
    public List<String> getSearchKey() {
        String str = keeper.get("searchKey", "");
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            Collections.addAll(strings, str.split(","));
        }
        return strings;
    }

    /**
     * Removes the key, rewrites the rest and then re-adds it through addSearchKey so it ends up
     * last; for example, "a,b,c" with key a becomes "b,c,a".
     */
    public void moveSearchKeyToNewest(String key) {
        List<String> keyList = getSearchKey();
        keyList.remove(key);
        String join = TextUtils.join(",", keyList);
        keeper.put("searchKey", join);
        addSearchKey(key);
    }

    public void addSearchKey(String key) {
        // Keys longer than 8 characters are cut to 8 plus "...", so "abcdefghij" becomes
        // "abcdefgh...". Applying the cut again gives the same text, which keeps the recursive
        // call through moveSearchKeyToNewest consistent.
        key = key.length() > 8 ? key.substring(0, 8) + "..." : key;

        List<String> keyList = getSearchKey();
        // With an empty history the key is stored alone, so no leading comma is written.
        if (keyList.size() > 0) {
            if (!keyList.contains(key))
                keeper.put("searchKey", keeper.get("searchKey", "") + "," + key);
            else {
                moveSearchKeyToNewest(key);
            }
        } else {
            keeper.put("searchKey", key);
        }
    }

    public void clearSearchKey() {
        keeper.put("searchKey", "");
    }

    public List<AreasEntity> getAreasEntity() {
        // As with getUserInfo, an absent list yields null, not an empty list.
        return new Gson().fromJson(keeper.get("areas", ""), new TypeToken<List<AreasEntity>>() {
        }.getType());
    }

    public void setAreasEntity(String areas) {
        keeper.put("areas", areas);
    }


    public List<UserMark> getUserMark() {
        return new Gson().fromJson(keeper.get("userMark", ""), new TypeToken<List<UserMark>>() {
        }.getType());
    }

    public void setUserMark(String marks) {
        keeper.put("userMark", marks);
    }

}
