package app.util;

import android.net.Uri;

/**
 * Tells a web address (http, https, rtsp ...) from a local path or a content/file uri.
 */
public final class UrlChecker {

    private UrlChecker() {
    }

    public static boolean isUrl(String path) {
        if (path == null) {
            return false;
        }
        String scheme = Uri.parse(path).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "rtsp":
            case "rtmp":
            case "ftp":
                return true;
            default:
                return false;
        }
    }
}
