package app.video;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import io.objectbox.flatbuffers.FlatBufferBuilder;

import java.text.DecimalFormat;

/**
 * File name, type and path helpers.
 */
public final class FileMimeUtils {

    private FileMimeUtils() {
    }

    /**
     * A title as shown to the user: its file extension left out.
     */
    public static String getLabel(String title) {
        if (title == null) return "";
        int dot = title.lastIndexOf('.');
        return dot > 0 ? title.substring(0, dot) : title;
    }

    /**
     * The type of the file by its extension, or the fallback when the extension is unknown.
     */
    public static String getMimeType(String path, String fallback) {
        String mime = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new java.io.File(path)).toString()));
        return mime != null ? mime : fallback;
    }

    /**
     * The file path behind a file or media-store uri; null when it has none.
     */
    @Nullable
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * Writes the store model's IdUid struct (an int id and a long uid) in place and returns its
     * offset.
     */
    public static int createIdUid(FlatBufferBuilder builder, int id, long uid) {
        builder.prep(8, 16);
        builder.putLong(uid);
        builder.pad(4);
        builder.putInt(id);
        return builder.offset();
    }

    /**
     * mm:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0)
            return String.format(java.util.Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Up to two decimals, without trailing zeros: 2.5, 44.1, 30.
     */
    public static String formatDecimal(float value) {
        return String.format(java.util.Locale.getDefault(), "%.2f", value).replaceAll("[.,]?0+$", "");
    }

    public static int resolveAbsoluteGravity(android.view.View view, int gravity) {
        return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, androidx.core.view.ViewCompat.getLayoutDirection(view));
    }

    /** The number with at most two decimals, e.g. 1.5 or 12. */
    public static String formatNumber(double value) {
        return new DecimalFormat("#.##").format(value);
    }
}
