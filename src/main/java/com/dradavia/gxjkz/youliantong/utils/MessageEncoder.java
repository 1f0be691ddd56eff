package com.dradavia.gxjkz.youliantong.utils;

import com.google.gson.JsonObject;

/**
 * Builds the IM payloads that receivers parse as bean.MessageBean. Every payload carries the
 * sender's name, avatar and whether the sender is a master (reachFlag 1).
 */
public class MessageEncoder {

    public static String encodeText(String text) {
        JsonObject json = sender();
        json.addProperty("content", text);
        return json.toString();
    }

    public static String encodeImage(String url) {
        JsonObject json = sender();
        json.addProperty("content", "[图片]");
        json.addProperty("pictureURL", url);
        return json.toString();
    }

    /**
     * A question notification: the question's id.
     */
    public static String encode(String questionId) {
        JsonObject json = sender();
        json.addProperty("questionID", questionId);
        return json.toString();
    }

    private static JsonObject sender() {
        UserPrefs prefs = UserPrefs.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("name", prefs.getNickname());
        json.addProperty("photoURL", prefs.getImageUrl());
        json.addProperty("reachFlag", prefs.isMySelfIsMaster() ? 1 : 0);
        return json;
    }
}
