/*
 * Resolves a user id to a display name. An empty id or the current user's uid yields the stored
 * nickname. Any other id is looked up in friendBeans, and an id not found there yields an empty
 * string.
 */
package com.dradavia.youliantong.network;

import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 用户名缓存
 */
public class UserNameCache {

    /**
     * Keyed by user id; public, static and mutable, so any code can fill it, and getDisplayName
     * reads only this map.
     */
    public static Map<String, Bean> friendBeans = new HashMap<>();
    public static Map<String, Bean> strangerBeans = new HashMap<>();

    public static String getDisplayName(String cuid) {
        String displayName = "";

        if (TextUtils.isEmpty(cuid) || cuid.equals(UserPrefs.getInstance().getUserUid())) {
            displayName = UserPrefs.getInstance().getNickname();
        } else {

            Bean cacheSourceBean;
            // Only friends are looked up; an id missing from the map leaves the name empty.
            cacheSourceBean = friendBeans.get(cuid);
            if(cacheSourceBean != null) {
                displayName = cacheSourceBean.getName();
            }

        }

        return displayName;
    }
}
