/*
 * Plain pair of a message string and a username string, both read-only through getters.
 */
package com.dradavia.gxjkz.youliantong.bean;

public class Message {
    private String message;
    private String username;

    public String getMessage() { return message; }
    public String getUsername() { return username; }
}
