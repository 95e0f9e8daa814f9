package app.util;

import android.webkit.URLUtil;

public final class UrlChecker {

    private UrlChecker() {
    }

    /**
     * True for a web address, false for a local path or a content uri.
     */
    public static boolean isUrl(String path) {
        return URLUtil.isNetworkUrl(path);
    }
}
