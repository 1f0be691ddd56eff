// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android): where the IM server is.
package net.openmob.mobileimsdk.android.conf;

public class ConfigEntity {
    /** The IM server's host name or address; null = not set (sends answer 205). */
    public static String serverIP = null;
    public static int serverUDPPort = 0;
}
