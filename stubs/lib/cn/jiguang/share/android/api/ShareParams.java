// Stand-in for JShare (cn.jiguang.share.android.api.ShareParams): what is to be shared.
package cn.jiguang.share.android.api;

public class ShareParams {
    /** 3 = a link (title, text, url). */
    int shareType;
    String title, text, url;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
