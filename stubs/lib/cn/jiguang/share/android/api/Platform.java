// Stand-in for JShare (cn.jiguang.share.android.api.Platform): the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 9;
    /** The error code the stand-in reports: the platform's app is not installed. */
    public static final int ERROR_NOT_INSTALLED = 40009;
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
