package app.video;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The last part of a path: "/s/Movies" gives "Movies".
     */
    public static String getFileNameFromFilePath(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }
}
