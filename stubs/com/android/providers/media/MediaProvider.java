/*
 * Stand-in for Android's media store provider (authority "media"), the host's part, which the
 * app only queries. It answers MediaStore audio, video and image queries from the files actually
 * present under the device's storage folder: each query first rescans that folder into an
 * in-memory SQLite database, so selections, orders and projections work as on a device. Deleting
 * a row deletes its file, as on a device. A row's content uri opens its file read-only. No
 * thumbnails are kept: a thumbnail query (images/thumbnails, video/thumbnails) answers an empty
 * cursor with the columns asked for, so readers such as Glide fall back to the row's file. The
 * start tool and the tests register it for "media".
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    /** System property naming the storage folder; the device's external storage when unset. */
    public static final String STORAGE_PROPERTY = "tvcast.storage";

    private static final String[] TABLES = {"audio", "video", "images"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            // Only these columns exist, so a projection, selection or order naming any other
            // MediaStore column fails with an SQLite error, where a device's tables have many
            // more.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " _data TEXT UNIQUE, _display_name TEXT, title TEXT, artist TEXT, album TEXT,"
                    + " duration INTEGER, _size INTEGER, mime_type TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, width INTEGER, height INTEGER, resolution TEXT,"
                    + " bucket_display_name TEXT, is_music INTEGER)");
        }
        return true;
    }

    public static File storageRoot() {
        String path = System.getProperty(STORAGE_PROPERTY);
        return path != null ? new File(path) : Environment.getExternalStorageDirectory();
    }

    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 2) {
            for (String table : TABLES) if (table.equals(segments.get(1))) return table;
        }
        throw new IllegalArgumentException("Unknown media URI " + uri);
    }

    private static String tableOfFile(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name)).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) return null;
        if (mime.startsWith("audio/")) return "audio";
        if (mime.startsWith("video/")) return "video";
        if (mime.startsWith("image/")) return "images";
        return null;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) return selection;
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    /** Brings the table in line with the files under the storage folder. */
    private void rescan(String table) {
        List<File> files = new ArrayList<>();
        collect(storageRoot(), table, files);
        Set<String> present = new HashSet<>();
        for (File file : files) {
            present.add(file.getAbsolutePath());
            Cursor known = db.query(table, new String[]{"_id"}, "_data=?",
                    new String[]{file.getAbsolutePath()}, null, null, null);
            boolean exists = known.moveToFirst();
            known.close();
            if (!exists) db.insert(table, null, describe(file));
        }
        Cursor all = db.query(table, new String[]{"_data"}, null, null, null, null, null);
        while (all.moveToNext()) {
            String path = all.getString(0);
            if (!present.contains(path)) db.delete(table, "_data=?", new String[]{path});
        }
        all.close();
    }

    private static void collect(File dir, String table, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, table, out);
            else if (table.equals(tableOfFile(child.getName()))) out.add(child);
        }
    }

    private static ContentValues describe(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", dot > 0 ? name.substring(0, dot) : name);
        values.put("_size", file.length());
        values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(dot + 1).toLowerCase(Locale.ROOT)));
        // date_added is the file's modification time, where a device stores when the row was first
        // added.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("bucket_display_name", file.getParentFile().getName());
        // Every row, in the video and images tables too, gets is_music 1, where a device sets it
        // only on audio it counts as music.
        values.put("is_music", 1);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title != null) values.put("title", title);
            values.put("artist", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            values.put("album", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            values.put("duration", duration == null ? 0 : Long.parseLong(duration));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                values.put("width", Integer.parseInt(width));
                values.put("height", Integer.parseInt(height));
                values.put("resolution", width + "x" + height);
            }
        } catch (RuntimeException unreadable) {
            values.put("duration", 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return values;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = tableOf(uri);
        if (uri.getPathSegments().size() >= 3 && "thumbnails".equals(uri.getPathSegments().get(2))) {
            return new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
        }
        rescan(table);
        return db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor row = db.query(tableOf(uri), new String[]{"_data"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null);
        String path = row.moveToFirst() ? row.getString(0) : null;
        row.close();
        if (path == null) throw new FileNotFoundException("No media row for " + uri);
        // The mode is ignored and the file always opens read-only, where a device can also open
        // media for writing.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri, a single row's included, gets this dir type, where a device answers a single
        // row with its own mime type.
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(tableOf(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rescan here: as on a device, the row of a file deleted a moment ago is still there.
        String table = tableOf(uri);
        String where = where(uri, selection);
        Cursor doomed = db.query(table, new String[]{"_data"}, where, selectionArgs, null, null, null);
        while (doomed.moveToNext()) new File(doomed.getString(0)).delete();
        doomed.close();
        return db.delete(table, where, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        rescan(table);
        return db.update(table, values, where(uri, selection), selectionArgs);
    }
}
