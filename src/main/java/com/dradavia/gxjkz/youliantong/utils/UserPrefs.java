/*
 * Stores the logged-in user's values in the private "userInfo" SharedPreferences file. A lazily
 * created singleton sets up a single static prefs and editor pair. Every setter commits
 * synchronously. Most string setters skip null or empty input, so those values can only be blanked
 * by clear(). Getters default to "" or false, except isShowPop, which defaults to true.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.AppApplication;

public class UserPrefs {

    private static UserPrefs instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * The first call needs AppApplication.getInstance() to be available.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }

        return instance;
    }

    private UserPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = AppApplication.getInstance().getSharedPreferences("userInfo", 0);
        editor = prefs.edit();
    }

    /**
     * Removes every key, including the token and all flags.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Null or empty input is ignored, leaving the previous value in place.
     */
    public void setUserPass(String userPass) {
        if (!TextUtils.isEmpty(userPass)) {
            editor.putString("userPass", userPass);
            editor.commit();
        }
    }

    public String getUserPass() {
        return prefs.getString("userPass", "");
    }

    /**
     * Accepts an empty string, unlike the other string setters, but ignores null.
     */
    public void setNickname(String nickname) {
        if(nickname!=null){
            editor.putString("nickname", nickname);
            editor.commit();
        }
    }

    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    public void setToken(String token){
        if(!TextUtils.isEmpty(token)){
            editor.putString("token", token);
            editor.commit();
        }
    }

    public String getToken(){
        return prefs.getString("token","");
    }

    public void setUserUid(String userUid) {
        if (!TextUtils.isEmpty(userUid)) {
            editor.putString("userUid", userUid);
            editor.commit();
        }
    }

    public String getUserUid() {
        return prefs.getString("userUid", "");
    }

    public void setUserMoney(String userMoney) {
        if (!TextUtils.isEmpty(userMoney)) {
            // Keys are case-sensitive, and this setter and getUserMoney share the capitalised key.
            editor.putString("UserMoney", userMoney);
            editor.commit();
        }
    }

    public String getUserMoney() {
        return prefs.getString("UserMoney", "");
    }

    public void setUserPhone(String userPhone) {
        if (!TextUtils.isEmpty(userPhone)) {
            editor.putString("userPhone", userPhone);
            editor.commit();
        }
    }

    public String getUserPhone() {
        return prefs.getString("userPhone", "");
    }

    public void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            editor.putString("imageUrl", imageUrl);
            editor.commit();
        }
    }

    public String getImageUrl() {
        return prefs.getString("imageUrl", "");
    }

    /**
     * Stored without a check; a null value removes the key, so getHistory then returns "".
     */
    public void setHistory(String history) {
        editor.putString("history", history);
        editor.commit();
    }

    public String getHistory() {
        return prefs.getString("history", "");
    }

    public void setBgImageUrl(String bgImageUrl) {
        if (!TextUtils.isEmpty(bgImageUrl)) {
            editor.putString("BgImageUrl", bgImageUrl);
            editor.commit();
        }
    }

    public String getBgImageUrl() {
        return prefs.getString("BgImageUrl", "");
    }

    // 是否弹出气泡
    public void setShowPop(boolean showPop) {
        editor.putBoolean("IsShowPop", showPop);
        editor.commit();
    }

    public boolean isShowPop() {
        // Defaults to true, so the bubble shows until false is stored.
        return prefs.getBoolean("IsShowPop", true);
    }

    //用户信息变更
    public void setModifyInfo(boolean showPop) {
        editor.putBoolean("IsModifyInfo", showPop);
        editor.commit();
    }

    public boolean isModifyInfo() {
        return prefs.getBoolean("IsModifyInfo", false);
    }


    //自己是否为组长
    public void setMySelfIsMaster(boolean showPop) {
        editor.putBoolean("MySelfIsMaster", showPop);
        editor.commit();
    }

    public boolean isMySelfIsMaster() {
        return prefs.getBoolean("MySelfIsMaster", false);
    }

    //关注人uid
    public void setGuanZhuUid(String GuanZhuUid) {
        // Stored without an emptiness check, so an empty string overwrites the previous uid.
        editor.putString("GuanZhuUid", GuanZhuUid);
        editor.commit();
    }

    public String getGuanZhuUid() {
        return prefs.getString("GuanZhuUid", "");
    }

    //账号是否已登出
    public void setLogout(boolean showPop) {
        editor.putBoolean("IsLogout", showPop);
        editor.commit();
    }

    public boolean isLogout() {
        // False until setLogout stores true, so a fresh install reads as not logged out.
        return prefs.getBoolean("IsLogout", false);
    }

}
