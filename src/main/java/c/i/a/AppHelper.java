/*
 * Static helpers for an Android media and casting app. They cover view layout and soft-keyboard
 * handling, a single private SharedPreferences file, conversion between the stored Music entity
 * and the player's MusicItem, and a hand-built ObjectBox model. They also format durations and
 * file sizes, read hidden platform members by reflection, compute a longest common subsequence,
 * blend colours, wire a PlayerViewModel to a PlayerClient and load thumbnails with Glide. The
 * methods keep no state between calls; a few build on each other: createPlaylist converts through
 * toMusicItem, toMusicEntity reads back the add_time key that toMusicItem writes, and
 * checkBuildDisplayVersion and getMiuiVersion both read through getSystemProperty.
 */
package c.i.a;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.musicdialog.SetRingtoneDialog;
import app.data.HistoryEntityInfo;
import app.data.MusicInfo;
import app.data.MusicListEntityInfo;
import app.video.FileMimeUtils;
import c.b.a.a.b;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;
import com.pelvalix.mirroring.tvcast.videos.App;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import snow.player.PlayMode;
import snow.player.PlaybackState;
import snow.player.PlayerService;
import snow.player.lifecycle.PlayerViewModel;
import snow.player.util.ProgressClock;

import snow.player.Player;
import snow.player.PlayerClient;
import snow.player.PlayerState;
import snow.player.SleepTimer;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

/**
 * Final holder of static methods only; no method here reads or writes a field of this class.
 */
public final class AppHelper {

    /**
     * Layout params of any other type are left alone, so the call silently does nothing for them.
     * The method itself never requests a layout, so the new margins are applied whenever the view
     * is next laid out.
     */
    public static void setViewMargins(@NonNull View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        }
    }

    public static void showSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hasFocus() is tested first, so requestFocus() runs only for an unfocused view. If focus
        // cannot be taken, or no input method service is available, no keyboard is shown.
        if (imm != null && (view.hasFocus() || view.requestFocus())) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void setStringResource(@NonNull View view, @StringRes int resId, int formatArg) {
        // All the work is done by MathAndTextHelper.setFormattedText; the same view is passed in
        // both the first and third argument positions.
        c.b.b.a.MathAndTextHelper.setFormattedText(view, resId, view, false, formatArg);
    }

    /**
     * Every preference helper here opens the same private file "PEOPLE_PREFERENCES2", so keys are
     * shared across them. Reading a key with a different type than it was written with makes
     * SharedPreferences throw ClassCastException. If the key is absent, defaultValue is returned.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit() writes to disk synchronously on the calling thread before returning, and its
        // boolean result is dropped here.
        editor.commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // Same synchronous commit as putBooleanPref; the int lands in the shared file and can be
        // read back by either int getter below.
        editor.commit();
    }

    /**
     * Reads the same file and key space as getIntPrefValue, and returns defaultValue when the key
     * is missing.
     */
    public static int getIntPrefOrDefault(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }
    /**
     * Behaves exactly like getIntPrefOrDefault: same file, same lookup, same fallback.
     */
    public static int getIntPrefValue(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * musicId must hold a decimal long, for example "42" becomes entity id 42; any other text
     * throws NumberFormatException. The add time comes from the "add_time" extra. When extra is
     * null or lacks that key, the current wall-clock time is used, so the entity is stamped at
     * conversion time.
     */
    public static Music toMusicEntity(@NonNull MusicItem musicItem) {
        Objects.requireNonNull(musicItem);
        return new Music(Long.parseLong(musicItem.musicId), musicItem.title, musicItem.artist, musicItem.album, musicItem.uri, musicItem.iconUri, musicItem.duration, musicItem.extra == null ? System.currentTimeMillis() : musicItem.extra.getLong("add_time", System.currentTimeMillis()));
    }

    /**
     * Inverse of toMusicEntity. Every string field of the entity must be non-null, or
     * requireNonNull throws NullPointerException before any MusicItem is built. A negative stored
     * duration is clamped to 0, for example -5 becomes 0.
     */
    public static MusicItem toMusicItem(@NonNull Music musicEntity) {
        Objects.requireNonNull(musicEntity);
        String id = String.valueOf(musicEntity.id);
        Objects.requireNonNull(id);
        String title = musicEntity.getTitle();
        Objects.requireNonNull(title);
        String artist = musicEntity.getArtist();
        Objects.requireNonNull(artist);
        String album = musicEntity.getAlbum();
        Objects.requireNonNull(album);
        String uri = musicEntity.getUri();
        Objects.requireNonNull(uri);
        String iconUri = musicEntity.getIconUri();
        Objects.requireNonNull(iconUri);
        int duration = musicEntity.getDuration();
        if (duration < 0) {
            duration = 0;
        }
        MusicItem musicItem = new MusicItem();
        Objects.requireNonNull(id);
        musicItem.musicId = id;
        Objects.requireNonNull(title);
        musicItem.title = title;
        Objects.requireNonNull(artist);
        musicItem.artist = artist;
        Objects.requireNonNull(album);
        musicItem.album = album;
        Objects.requireNonNull(uri);
        musicItem.uri = uri;
        Objects.requireNonNull(iconUri);
        musicItem.iconUri = iconUri;
        if (duration < 0) {
            musicItem.duration = 0;
        } else {
            musicItem.duration = duration;
        }
        // Converted items always allow seeking, whatever the source entity held.
        musicItem.forbidSeek = false;
        musicItem.extra = null;
        // The key "add_time" is the one toMusicEntity reads. A Music to MusicItem to Music round
        // trip therefore keeps the stored add time instead of falling back to the current clock.
        Bundle bundle = new Bundle();
        bundle.putLong("add_time", musicEntity.getAddTime());
        musicItem.extra = bundle;
        return musicItem;
    }

    @NonNull
    public static Playlist createPlaylist(@NonNull String name, @NonNull List<Music> musicEntities, int current) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(musicEntities);
        ArrayList<MusicItem> musicItems = new ArrayList<>();
        for (Music musicEntity : musicEntities) {
            musicItems.add(toMusicItem(musicEntity));
        }
        return new Playlist(name, musicItems, current, true, null);
    }

    /**
     * Writes the ObjectBox model for the three entities HistoryEntity, Music and MusicListEntity
     * straight into the builder's FlatBufferBuilder and wraps the bytes in a BoxStoreBuilder. Each
     * entity, property, index and relation carries an id/uid pair. The EntityInfo classes
     * registered at the end must describe the same three entities.
     */
    public static BoxStoreBuilder createDatabaseSchema() {
        final ModelBuilder schemaBuilder = new ModelBuilder();
        // These last* fields are read back near the end of the method, where each non-null one is
        // written into the model table as an id/uid struct.
        schemaBuilder.lastEntityId = 4;
        // Each id here is paired with a long value, and the same pairs recur below. (4,
        // 3159153831802680421) is HistoryEntity's first pair, and 4 is the largest of the entity
        // ids 4, 1 and 3. (5, 5691205513405041255) is musicId's index pair, and 5 is the largest
        // of the index ids 4, 5, 3 and 2. (2, 7497635376339594094) is the musicElements pair. If
        // one side changes, the other must change with it.
        schemaBuilder.lastEntityUid = 3159153831802680421l;
        schemaBuilder.lastIndexId = 5;
        schemaBuilder.lastIndexUid = 5691205513405041255l;
        schemaBuilder.lastRelationId = 2;
        schemaBuilder.lastRelationUid = 7497635376339594094l;
        // Entities are built one at a time: create the builder, set its id, lastPropertyId and
        // flags, add its properties, then call entityDone(). All builders share schemaBuilder.fbb,
        // and FlatBuffers cannot nest table construction, so one entity must be finished before
        // the next begins.
        final ModelBuilder.EntityBuilder historyEntityBuilder = schemaBuilder.new EntityBuilder("HistoryEntity");
        historyEntityBuilder.id(4, 3159153831802680421l);
        // Each entity's lastPropertyId pair repeats the id pair of its highest-numbered property.
        // Here (3, ...) is musicId; on Music, (8, ...) is addTime; on MusicListEntity, (6, ...) is
        // sortOrder. Keep them in step when properties are added.
        historyEntityBuilder.lastPropertyId(3, 2194668822285168520l);
        historyEntityBuilder.flags = 1;
        // Each property first gets its id pair. Flags and an index id are set only after
        // checkNotFinished(), and only on properties that need them; the rest keep the builder's
        // defaults.
        final ModelBuilder.PropertyBuilder historyIdProperty = historyEntityBuilder.property("id", null, null, 6);
        historyIdProperty.id(1, 2410443832676476843l);
        historyIdProperty.checkNotFinished();
        historyIdProperty.flags = 1;
        final ModelBuilder.PropertyBuilder historyTimestampProperty = historyEntityBuilder.property("timestamp", null, null, 6);
        historyTimestampProperty.id(2, 5648341865157716549l);
        historyTimestampProperty.checkNotFinished();
        historyTimestampProperty.flags = 12;
        historyTimestampProperty.indexId(4, 4599596560928431067l);
        // The only property declared with a target entity name. "Music" must match the name given
        // to the Music entity built below.
        final ModelBuilder.PropertyBuilder historyMusicIdProperty = historyEntityBuilder.property("musicId", "Music", "music", 11);
        historyMusicIdProperty.id(3, 2194668822285168520l);
        historyMusicIdProperty.checkNotFinished();
        historyMusicIdProperty.flags = 1548;
        historyMusicIdProperty.indexId(5, 5691205513405041255l);
        // HistoryEntity is closed here, before the Music builder is created on the same buffer.
        historyEntityBuilder.entityDone();
        final ModelBuilder.EntityBuilder musicEntityBuilder = schemaBuilder.new EntityBuilder("Music");
        musicEntityBuilder.id(1, 5775022343501581136l);
        musicEntityBuilder.lastPropertyId(8, 1813883673919228300l);
        final ModelBuilder.PropertyBuilder musicIdProperty = musicEntityBuilder.property("id", null, null, 6);
        musicIdProperty.id(1, 6395610917097990510l);
        musicIdProperty.checkNotFinished();
        musicIdProperty.flags = 1;
        // title, artist, album and iconUri get only an id pair, so no flags or index are set for
        // them.
        final ModelBuilder.PropertyBuilder musicTitleProperty = musicEntityBuilder.property("title", null, null, 9);
        musicTitleProperty.id(2, 4827872039429123785l);
        final ModelBuilder.PropertyBuilder musicArtistProperty = musicEntityBuilder.property("artist", null, null, 9);
        musicArtistProperty.id(3, 1108341578396321121l);
        final ModelBuilder.PropertyBuilder musicAlbumProperty = musicEntityBuilder.property("album", null, null, 9);
        musicAlbumProperty.id(4, 3420633603377084055l);
        final ModelBuilder.PropertyBuilder musicUriProperty = musicEntityBuilder.property("uri", null, null, 9);
        musicUriProperty.id(5, 5609003660258288444l);
        musicUriProperty.checkNotFinished();
        musicUriProperty.flags = 2080;
        musicUriProperty.indexId(3, 4221013553340286897l);
        final ModelBuilder.PropertyBuilder musicIconUriProperty = musicEntityBuilder.property("iconUri", null, null, 9);
        musicIconUriProperty.id(6, 2141684719747267287l);
        final ModelBuilder.PropertyBuilder musicDurationProperty = musicEntityBuilder.property("duration", null, null, 5);
        musicDurationProperty.id(7, 8233111239104405919l);
        musicDurationProperty.checkNotFinished();
        musicDurationProperty.flags = 4;
        final ModelBuilder.PropertyBuilder musicAddTimeProperty = musicEntityBuilder.property("addTime", null, null, 6);
        musicAddTimeProperty.id(8, 1813883673919228300l);
        musicAddTimeProperty.checkNotFinished();
        musicAddTimeProperty.flags = 4;
        musicEntityBuilder.entityDone();
        final ModelBuilder.EntityBuilder musicListEntityBuilder = schemaBuilder.new EntityBuilder("MusicListEntity");
        musicListEntityBuilder.id(3, 5067723784643407434l);
        musicListEntityBuilder.lastPropertyId(6, 7368343324959184704l);
        final ModelBuilder.PropertyBuilder listIdProperty = musicListEntityBuilder.property("id", null, null, 6);
        listIdProperty.id(1, 4464609362064412654l);
        listIdProperty.checkNotFinished();
        listIdProperty.flags = 1;
        final ModelBuilder.PropertyBuilder listNameProperty = musicListEntityBuilder.property("name", null, null, 9);
        listNameProperty.id(2, 7798647114351950037l);
        listNameProperty.checkNotFinished();
        listNameProperty.flags = 2080;
        listNameProperty.indexId(2, 3465847823813479526l);
        final ModelBuilder.PropertyBuilder listSizeProperty = musicListEntityBuilder.property("size", null, null, 5);
        listSizeProperty.id(5, 5122587991808729882l);
        listSizeProperty.checkNotFinished();
        listSizeProperty.flags = 4;
        final ModelBuilder.PropertyBuilder listSortOrderProperty = musicListEntityBuilder.property("sortOrder", null, null, 5);
        listSortOrderProperty.id(6, 7368343324959184704l);
        listSortOrderProperty.checkNotFinished();
        listSortOrderProperty.flags = 2;
        // Property ids do not have to be added in ascending order: orderBytes takes id 4 after ids
        // 5 and 6, and lastPropertyId stays at 6.
        final ModelBuilder.PropertyBuilder listOrderBytesProperty = musicListEntityBuilder.property("orderBytes", null, null, 23);
        listOrderBytesProperty.id(4, 5769298761492464371l);
        // Closes the last open property and confirms the entity is still open, so the relation
        // table can be written after the properties and before entityDone().
        musicListEntityBuilder.checkFinishProperty();
        musicListEntityBuilder.checkNotFinished();
        // the entity builder writes into its outer schema builder's buffer
        final int relationNameOffset = schemaBuilder.fbb.createString("musicElements");
        // The name string is written before startTable(3) opens the table, so its offset already
        // exists when addOffset(1, ...) stores it. The finished table's offset is queued on
        // musicListEntityBuilder before that builder's entityDone() call.
        schemaBuilder.fbb.startTable(3);
        schemaBuilder.fbb.addOffset(1, relationNameOffset, 0);
        // The target pair (1, 5775022343501581136) is the same pair the Music entity passes to its
        // id call.
        final int relationIdOffset = FileMimeUtils.createIdUid(schemaBuilder.fbb, 2, 7497635376339594094l);
        // FlatBuffers requires a struct to be written inline inside the open table right before
        // addStruct records its offset. So each createIdUid call sits directly before its
        // addStruct. Slot 0 holds the relation's own id pair and slot 2 holds the target entity's
        // pair.
        schemaBuilder.fbb.addStruct(0, relationIdOffset, 0);
        final int targetIdOffset = FileMimeUtils.createIdUid(schemaBuilder.fbb, 1, 5775022343501581136l);
        schemaBuilder.fbb.addStruct(2, targetIdOffset, 0);
        musicListEntityBuilder.relationOffsets.add(schemaBuilder.fbb.endTable());
        musicListEntityBuilder.entityDone();
        // "default" becomes the model's name, stored in slot 1 of the top-level table below.
        final int modelNameOffset = schemaBuilder.fbb.createString("default");
        // The top level follows the same order: the name string and the entity list are written
        // before startTable(8) opens the schema table.
        final int entitiesOffset = schemaBuilder.createVector(schemaBuilder.entityOffsets);
        schemaBuilder.fbb.startTable(8);
        schemaBuilder.fbb.addOffset(1, modelNameOffset, 0);
        schemaBuilder.fbb.addInt(0, 2, 0);
        schemaBuilder.fbb.addLong(2, 1l, 0l);
        schemaBuilder.fbb.addOffset(3, entitiesOffset, 0);
        // Each struct is written only for a non-null value, using the id/uid pairs assigned at the
        // top of the method: entity in slot 4, index in slot 5, relation in slot 7.
        final Integer lastEntityId = schemaBuilder.lastEntityId;
        if (lastEntityId != null) {
            final int lastEntityIdOffset = FileMimeUtils.createIdUid(schemaBuilder.fbb, lastEntityId, schemaBuilder.lastEntityUid);
            schemaBuilder.fbb.addStruct(4, lastEntityIdOffset, 0);
        }
        final Integer lastIndexId = schemaBuilder.lastIndexId;
        if (lastIndexId != null) {
            final int lastIndexIdOffset = FileMimeUtils.createIdUid(schemaBuilder.fbb, lastIndexId, schemaBuilder.lastIndexUid);
            schemaBuilder.fbb.addStruct(5, lastIndexIdOffset, 0);
        }
        final Integer lastRelationId = schemaBuilder.lastRelationId;
        if (lastRelationId != null) {
            final int lastRelationIdOffset = FileMimeUtils.createIdUid(schemaBuilder.fbb, lastRelationId, schemaBuilder.lastRelationUid);
            schemaBuilder.fbb.addStruct(7, lastRelationIdOffset, 0);
        }
        final int modelOffset = schemaBuilder.fbb.endTable();
        final io.objectbox.flatbuffers.FlatBufferBuilder flatBufferBuilder = schemaBuilder.fbb;
        // These four steps finish the buffer by hand. prep aligns for a 4-byte root offset,
        // addOffset writes the offset to the model table, the buffer position is moved to the
        // start of the written data, and the builder is marked finished. sizedByteArray() then
        // returns only the bytes from that position to the end.
        flatBufferBuilder.prep(flatBufferBuilder.minalign, 4);
        flatBufferBuilder.addOffset(modelOffset);
        ((Buffer) flatBufferBuilder.bb).position(flatBufferBuilder.space);
        flatBufferBuilder.finished = true;
        final byte[] bytes = schemaBuilder.fbb.sizedByteArray();
        final BoxStoreBuilder storeBuilder = new BoxStoreBuilder(bytes);

        // One EntityInfo per entity in the model, matching the three entities written above.
        storeBuilder.entityInfoList.add(HistoryEntityInfo.INSTANCE);
        storeBuilder.entityInfoList.add(MusicInfo.__INSTANCE);
        storeBuilder.entityInfoList.add(MusicListEntityInfo.__INSTANCE);

        return storeBuilder;
    }

    @NonNull
    public static String formatWatchedDuration(int watchTime, int duration) {
        StringBuilder buf = new StringBuilder();
        boolean isChinease = "zh".equals(App.instance.getResources().getConfiguration().locale.getLanguage());
        String tip = isChinease ? "已看完" : "Have finished watching";
        // In the Chinese branch the separator is empty, so numbers and units are joined without
        // spaces.
        String emptyChar = isChinease ? "" : " ";
        String watchTo = isChinease ? "观看至" : "Watched to";
        String times = isChinease ? "时长" : "long";
        String lessThanOneMinute = isChinease ? "小于1分钟" : "Less than a minute";

        // Anything within 100 ms of the end counts as finished: with duration 60 000, a watchTime
        // of 59 950 gives the finished text. A zero duration with any non-negative watchTime also
        // lands here.
        if ((watchTime >= (duration - 100))) {
            buf.append(tip);
            buf.append(" | ");
        } else {
            int watchDuration = watchTime / 1000;
            // minutes are taken modulo 60 because the hours are printed separately. Example: 3 900
            // s gives 65 % 60 = 5 minutes and 1 hour.
            int watchMinute = watchDuration / 60 % 60;
            int watchHour = watchDuration / 3600;
            String watchHourStr = isChinease ? "小时" : watchHour > 1 ? "hours" : "hour";
            String watchMinuteStr = isChinease ? "分钟" : watchMinute > 1 ? "minutes" : "minute";
            if (watchHour > 0) {
                buf.append(watchTo);
                buf.append(emptyChar);
                buf.append(watchHour);
                buf.append(emptyChar);
                buf.append(watchHourStr);
                if (watchMinute > 0) {
                    buf.append(emptyChar);
                    buf.append(watchMinute);
                    buf.append(emptyChar);
                    buf.append(watchMinuteStr);
                }
                buf.append(" | ");
            } else if (watchMinute > 0) {
                buf.append(watchTo);
                buf.append(emptyChar);
                buf.append(watchMinute);
                buf.append(emptyChar);
                buf.append(watchMinuteStr);
                buf.append(" | ");
            }
        }
        // Total length: hours (with minutes only if non-zero), else minutes, else the
        // under-a-minute text. The "long"/duration label goes first in Chinese and last in
        // English. A duration of 0 with watchTime 0 gives "Have finished watching | Less than a
        // minute" in English.
        int durationSec = duration / 1000;
        int minute = durationSec / 60 % 60;
        int hour = durationSec / 3600;
        String hourStr = isChinease ? "小时" : hour > 1 ? "hours" : "hour";
        String minuteStr = isChinease ? "分钟" : minute > 1 ? "minutes" : "minute";
        if (hour > 0) {
            if (isChinease) {
                buf.append(times);
                buf.append(emptyChar);
                buf.append(hour);
                buf.append(emptyChar);
                buf.append(hourStr);
            } else {
                buf.append(hour);
                buf.append(emptyChar);
                buf.append(hourStr);
            }
            if (minute > 0) {
                buf.append(emptyChar);
                buf.append(minute);
                buf.append(emptyChar);
                buf.append(minuteStr);
            }
            if (!isChinease) {
                buf.append(emptyChar);
                buf.append(times);
            }
        } else if (minute > 0) {
            if (isChinease) {
                buf.append(times);
                buf.append(emptyChar);
                buf.append(minute);
                buf.append(emptyChar);
                buf.append(minuteStr);
            } else {
                buf.append(minute);
                buf.append(emptyChar);
                buf.append(minuteStr);
                buf.append(emptyChar);
                buf.append(times);
            }
        } else {
            buf.append(lessThanOneMinute);
        }
        return buf.toString();
    }

    public static void convertActivityToTranslucent(Activity activity) throws Exception {
        // getClasses() returns only the public member classes of Activity, and the listener type
        // is matched by simple name. If no class has that name, the method does nothing.
        // Reflection failures, including a missing convertToTranslucent method, propagate to the
        // caller.
        Class<?>[] classes = Activity.class.getClasses();
        Class<?> translucentConversionListenerClazz = null;
        for (Class clazz : classes) {
            if ("TranslucentConversionListener".equals(clazz.getSimpleName())) {
                translucentConversionListenerClazz = clazz;
                break;
            }
        }
        if (translucentConversionListenerClazz != null) {
            Method convertToTranslucent = Activity.class.getMethod("convertToTranslucent", translucentConversionListenerClazz);
            // The listener is passed as null, so no callback is delivered when the conversion
            // completes.
            convertToTranslucent.invoke(activity, (Object) null);
        }

    }

    @RequiresApi(21)
    public static void convertActivityToTranslucentWithOptions(Activity activity) throws Exception {
        Class<?>[] classes = Activity.class.getClasses();
        Class<?> translucentConversionListenerClazz = null;
        for (Class clazz : classes) {
            if ("TranslucentConversionListener".equals(clazz.getSimpleName())) {
                translucentConversionListenerClazz = clazz;
                break;
            }
        }
        if (translucentConversionListenerClazz != null) {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Method convertToTranslucent = Activity.class.getMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.invoke(activity, null, getActivityOptions.invoke(activity));
        }

    }

    public static int dpToPx(@NonNull Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up for positive values: 10 dp at density 2.625
        // gives 26.25 + 0.5, truncated to 26. For negative dp the cast truncates toward zero: -10
        // gives -25.75, truncated to -25.
        return (int) (dp * density + 0.5f);
    }

    @NonNull
    public static String formatFileSize(double size) {
        if (size < 1024) {
            return FileMimeUtils.formatNumber(size) + "B";
        }
        size /= 1024.0;
        if (size < 1024) {
            return FileMimeUtils.formatNumber(size) + "KB";
        }
        size /= 1024.0;
        if (size < 1024) {
            return FileMimeUtils.formatNumber(size) + "MB";
        }
        size /= 1024.0;
        return FileMimeUtils.formatNumber(size) + "GB";
    }

    public static int getAbsoluteGravity(@NonNull View view, int gravity) {
        // Resolves relative START/END bits in gravity to LEFT/RIGHT according to the view's
        // current layout direction.
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view));
    }

    public static int getDimensionPixelSize(@NonNull Resources res, @DimenRes int id) {
        // A null Resources fails here with NullPointerException. An unknown id makes Resources
        // throw NotFoundException.
        return Objects.requireNonNull(res).getDimensionPixelSize(id);
    }

    public static boolean isRtl(@NonNull View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @NonNull
    public static String longestCommonSubsequence(@NonNull String first, @NonNull String second, boolean caseInsensitive) {
        if (caseInsensitive) {
            first = first.toLowerCase();
            second = second.toLowerCase();
        }

        final char[] firstChars = first.toCharArray(), secondChars = second.toCharArray();
        // result[i][j] is the LCS length of the first i chars of firstChars and the first j chars
        // of secondChars. Row 0 and column 0 stay 0. For "abc" and "axc", result[3][3] is 2.
        final int[][] result = new int[firstChars.length + 1][secondChars.length + 1];

        for (int i = 0; i < result[0].length; i++) {
            result[0][i] = 0;
        }

        for (int i = 0; i < result.length; i++) {
            result[i][0] = 0;
        }

        for (int i = 1; i < result.length; i++) {
            for (int j = 1; j < result[i].length; j++) {
                if (firstChars[i - 1] == secondChars[j - 1]) {
                    result[i][j] = result[i - 1][j - 1] + 1;
                } else {
                    result[i][j] = Math.max(result[i - 1][j], result[i][j - 1]);
                }
            }
        }

        // The walk starts from the last characters. A match is pushed and both indexes step back.
        // Otherwise the index moves toward the neighbour cell with the larger length, and ties
        // drop a character from first. Since characters are found back to front, the stack pops
        // them in forward order. Trace for "abc" and "axc": push 'c'; at 'b' versus 'x' the cells
        // tie at 1, so i steps back; at 'a' versus 'x', 1 > 0, so j steps back; push 'a'. Result
        // "ac".
        final LinkedList<Character> stack = new LinkedList<>();
        int i = firstChars.length - 1, j = secondChars.length - 1;
        while (i >= 0 && j >= 0) {
            if (firstChars[i] == secondChars[j]) {
                stack.push(firstChars[i]);
                i--;
                j--;
            } else if (result[i + 1][j] > result[i][j + 1]) {
                j--;
            } else {
                i--;
            }
        }

        final StringBuilder sequence = new StringBuilder();
        while (!stack.isEmpty()) {
            sequence.append(stack.pop());
        }

        return sequence.toString();
    }

    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        // Linear blend of each ARGB channel: ratio 0 returns color1 and 1 returns color2. Adding
        // 0.5 rounds each channel. Opaque red and opaque blue at 0.5 give 127.5, rounded to 128,
        // for red and blue, so the result is argb(255, 128, 0, 128). ratio is not clamped here.
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        return Color.argb((int) (a + 0.5f), (int) (r + 0.5f), (int) (g + 0.5f), (int) (b + 0.5f));
    }

    public static boolean checkBuildDisplayVersion() {
        // getSystemProperty returns "" when the property is missing or the lookup fails, so that
        // case is caught by isEmpty.
        String version = getSystemProperty("ro.build.display.id");
        if (!TextUtils.isEmpty(version)) {
            try {
                // Only the single character at index 9 is read, and it must be a digit of at least
                // 4. A string shorter than 10 characters, or a non-digit there, returns false
                // through the catches.
                int displayVersion = Integer.parseInt(version.substring(9, 10));
                return displayVersion >= 4;
            } catch (IndexOutOfBoundsException e) {
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static int getMiuiVersion() {
        // Every 'V' is removed before parsing, so "V12" gives 12. "V12.5" fails to parse and gives
        // 0. A missing property arrives as "" rather than null, fails parsing, and also gives 0.
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                return Integer.parseInt(version.replace("V", ""));
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        return 0;
    }

    public static b createDelegate(final Context context, final PurchasesUpdatedListener listener) {
        // Each call builds a new billing client bound to context that reports purchase updates to
        // listener; nothing is cached between calls.
        return new BillingClientImpl(null, true, context, listener);
    }

    public static String getSystemProperty(String key) {
        return getSystemPropertyOrDefault(key, "");
    }

    /**
     * Calls android.os.SystemProperties.get(key, defaultValue) by reflection. Because the method
     * is static, the receiver passed to invoke is ignored. Any failure prints the stack trace and
     * returns defaultValue.
     */
    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        String value = null;

        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            value = (String) get.invoke(props, key, defaultValue);
        } catch (Exception exception) {
            exception.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static void hideSoftInput(@NonNull View view) {
        // Only a focused view is handled. Focus is cleared only when hideSoftInputFromWindow
        // reports that it hid the keyboard, so a view whose keyboard was already hidden keeps
        // focus.
        if (view.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
                view.clearFocus();
            }
        }
    }

    /**
     * Attaches a PlayerClient for the given player class, seeds every LiveData from the client's
     * current state and registers the view model's listeners. If initialized is already set, the
     * method returns at once. It is set only at the very end, so a failure midway leaves it unset and a
     * later call runs the whole setup again.
     */
    static public void initPlayerViewModel(
            @NonNull Context context,
            @NonNull PlayerViewModel playerViewModel,
            @NonNull Class<? extends PlayerService> player) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(playerViewModel);
        if (playerViewModel.initialized) {
            return;
        }

        // The client is created and connect() is called before any state is read. The LiveData
        // values below are seeded from client.playerState as it stands at that moment; later
        // changes reach the view model through the listeners registered further down.
        PlayerClient client = PlayerClient.newInstance(context, player);
        client.startServiceOnConnect = true;
        client.connect();

        // The unknown-title, artist and album strings are fetched once and kept as defaults on the
        // view model; title, artist and album LiveData start from them.
        String defaultTitle = context.getString(R.string.snow_music_item_unknown_title);
        String defaultArtist = context.getString(R.string.snow_music_item_unknown_artist);
        String defaultAlbum = context.getString(R.string.snow_music_item_unknown_album);

        Objects.requireNonNull(defaultTitle);
        Objects.requireNonNull(defaultArtist);
        Objects.requireNonNull(defaultAlbum);

        if (playerViewModel.initialized) {
            throw new IllegalArgumentException("PlayerViewModel is initialized, please do not repeat initialization.");
        }

        // A cleared view model is rejected with IllegalStateException instead of being
        // attached.
        if (playerViewModel.cleared) {
            throw new IllegalStateException("PlayerViewModel is cleared.");
        }

        playerViewModel.playerClient = client;
        playerViewModel.defaultTitle = defaultTitle;
        playerViewModel.defaultArtist = defaultArtist;
        playerViewModel.defaultAlbum = defaultAlbum;
        playerViewModel.title = new MutableLiveData<String>(playerViewModel.defaultTitle);
        playerViewModel.artist = new MutableLiveData<String>(playerViewModel.defaultArtist);
        playerViewModel.album = new MutableLiveData<String>(playerViewModel.defaultAlbum);
        // The icon starts as "" when no music item is loaded.
        playerViewModel.iconUri = new MutableLiveData<String>((playerViewModel.playerClient.playerState.musicItem == null ? "" : playerViewModel.playerClient.playerState.musicItem.iconUri));
        // The duration is stored in whole seconds using integer division, so 185 999 ms becomes
        // 185.
        playerViewModel.duration = new MutableLiveData<Integer>(playerViewModel.playerClient.getPlayingMusicItemDuration() / 1000);
        // When isPlaying() is true, playProgress is advanced by the realtime elapsed since
        // playProgressUpdateTime. For example, a playProgress of 30000 with 5000 ms elapsed gives 35.
        playerViewModel.playProgress = new MutableLiveData<Integer>(playerViewModel.playerClient.isPlaying() ? (int) ((playerViewModel.playerClient.playerState.playProgress + (SystemClock.elapsedRealtime() - playerViewModel.playerClient.playerState.playProgressUpdateTime)) / 1000) : playerViewModel.playerClient.playerState.playProgress / 1000);
        // Unlike the time values around it, buffered progress is copied without unit conversion.
        playerViewModel.bufferedProgress = new MutableLiveData<Integer>(playerViewModel.playerClient.playerState.bufferedProgress);
        playerViewModel.sleepTimerStarted = new MutableLiveData<Boolean>(playerViewModel.playerClient.playerState.sleepTimerStarted);
        // Converted from milliseconds to whole seconds.
        playerViewModel.sleepTimerTime = new MutableLiveData<Integer>((int) (playerViewModel.playerClient.playerState.sleepTimerTime / 1000));
        // This is the number of seconds since sleepTimerStartTime only while sleepTimerStarted is
        // true; otherwise it starts at 0.
        playerViewModel.sleepTimerProgress = new MutableLiveData<Integer>((int) ((playerViewModel.playerClient.playerState.sleepTimerStarted ? SystemClock.elapsedRealtime() - playerViewModel.playerClient.playerState.sleepTimerStartTime : 0) / 1000));
        playerViewModel.playPosition = new MutableLiveData<Integer>(playerViewModel.playerClient.playerState.playPosition);
        playerViewModel.playMode = new MutableLiveData<PlayMode>(playerViewModel.playerClient.playerState.playMode);
        playerViewModel.playbackState = new MutableLiveData<PlaybackState>(playerViewModel.playerClient.playerState.playbackState);
        playerViewModel.stalled = new MutableLiveData<Boolean>(playerViewModel.playerClient.playerState.stalled);
        playerViewModel.connected = new MutableLiveData<Boolean>(playerViewModel.playerClient.isConnected());
        playerViewModel.messageVisible = new MutableLiveData<Boolean>(playerViewModel.playerClient.playerState.error);
        playerViewModel.errorMessage = new MutableLiveData<String>(playerViewModel.playerClient.playerState.errorMessage);
        playerViewModel.playingMusicItem = new MutableLiveData<MusicItem>(playerViewModel.playerClient.playerState.musicItem);
        // True only while the client is playing and not stalled at this moment.
        playerViewModel.playingNoStalled = new MutableLiveData<Boolean>(playerViewModel.playerClient.isPlaying() && !playerViewModel.playerClient.playerState.stalled);
        playerViewModel.playingMusicItemChangeListener = new PlayerViewModel.PlayingMusicItemListener(playerViewModel);
        playerViewModel.preparedListener = new PlayerViewModel.PreparedListener(playerViewModel);
        playerViewModel.playlistChangeListener = new PlayerViewModel.PlaylistListener(playerViewModel);
        playerViewModel.playbackStateChangeListener = new PlayerViewModel.PlaybackStateListener(playerViewModel);
        playerViewModel.bufferedProgressChangeListener = new PlayerViewModel.BufferedProgressListener(playerViewModel);
        playerViewModel.sleepTimerStateChangeListener = new PlayerViewModel.SleepTimerListener(playerViewModel);
        playerViewModel.seekCompleteListener = new PlayerViewModel.SeekCompleteListener(playerViewModel);
        playerViewModel.stalledChangeListener = new PlayerViewModel.StalledListener(playerViewModel);
        playerViewModel.playModeChangeListener = new PlayerViewModel.PlayModeListener(playerViewModel);
        playerViewModel.connectStateChangeListener = new PlayerViewModel.ConnectionListener(playerViewModel);
        playerViewModel.repeatListener = new PlayerViewModel.RepeatListener(playerViewModel);
        (playerViewModel.progressTimer = new ProgressClock(new PlayerViewModel.ProgressCallback(playerViewModel))).wholeSeconds = true;
        playerViewModel.sleepTimerProgressClock = new ProgressClock(true, new PlayerViewModel.SleepTimerProgressCallback(playerViewModel));

        PlayerClient playerClient = playerViewModel.playerClient;

        // Each listener below is added only if its list lacks it, so none is registered twice.
        // Most are then handed the current state at once instead of waiting for the next change.
        // That catch-up is skipped while notConnected() returns true.
        Player.OnPlayingMusicItemChangeListener playingMusicItemListener = playerViewModel.playingMusicItemChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(playingMusicItemListener);
        if (!playerClient.playingMusicItemChangeListeners.contains(playingMusicItemListener)) {
            playerClient.playingMusicItemChangeListeners.add(playingMusicItemListener);
            if (!playerClient.notConnected()) {
                PlayerState playerState = playerClient.playerState;
                playingMusicItemListener.onPlayingMusicItemChanged(playerState.musicItem, playerState.playPosition, playerState.playProgress);
            }
        }

        // Registered through the client's own add method rather than the contains-then-add pattern
        // used for the other listeners.
        playerClient.addOnPrepareListener(playerViewModel.preparedListener);

        Player.OnPlaylistChangeListener playlistListener = playerViewModel.playlistChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(playlistListener);
        if (!playerClient.playlistChangeListeners.contains(playlistListener)) {
            playerClient.playlistChangeListeners.add(playlistListener);
            // The catch-up call goes through notifyPlaylistChanged() and, unlike most listeners
            // here, is not guarded by notConnected().
            playerClient.notifyPlaylistChanged();
        }

        PlayerClient.OnPlaybackStateChangeListener playbackStateListener = playerViewModel.playbackStateChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(playbackStateListener);
        if (!playerClient.playbackStateChangeListeners.contains(playbackStateListener)) {
            playerClient.playbackStateChangeListeners.add(playbackStateListener);
            if (!playerClient.notConnected()) {
                PlayerState playerState = playerClient.playerState;
                playbackStateListener.onPlaybackStateChanged(playerState.playbackState, playerState.stalled);
            }
        }

        Player.OnBufferedProgressChangeListener bufferedProgressListener = playerViewModel.bufferedProgressChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(bufferedProgressListener);
        if (!playerClient.bufferedProgressChangeListeners.contains(bufferedProgressListener)) {
            playerClient.bufferedProgressChangeListeners.add(bufferedProgressListener);
            if (!playerClient.notConnected()) {
                bufferedProgressListener.onBufferedProgressChanged(playerClient.playerState.bufferedProgress);
            }
        }

        SleepTimer.OnStateChangeListener sleepTimerListener = playerViewModel.sleepTimerStateChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(sleepTimerListener);
        if (!playerClient.sleepTimerStateChangeListeners.contains(sleepTimerListener)) {
            playerClient.sleepTimerStateChangeListeners.add(sleepTimerListener);
            // This listener is caught up through notifySleepTimerStarted() only while
            // sleepTimerStarted is true, the same flag that drives sleepTimerProgress above.
            if (playerClient.playerState.sleepTimerStarted) {
                playerClient.notifySleepTimerStarted(sleepTimerListener);
            }
        }

        Player.OnSeekCompleteListener seekCompleteListener = playerViewModel.seekCompleteListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(seekCompleteListener);
        if (!playerClient.seekCompleteListeners.contains(seekCompleteListener)) {
            playerClient.seekCompleteListeners.add(seekCompleteListener);
            if (!playerClient.notConnected()) {
                PlayerState playerState = playerClient.playerState;
                seekCompleteListener.onSeekComplete(playerState.playProgress, playerState.playProgressUpdateTime, playerState.stalled);
            }
        }

        Player.OnStalledChangeListener stalledListener = playerViewModel.stalledChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(stalledListener);
        if (!playerClient.stalledChangeListeners.contains(stalledListener)) {
            playerClient.stalledChangeListeners.add(stalledListener);
            if (!playerClient.notConnected()) {
                PlayerState playerState = playerClient.playerState;
                stalledListener.onStalledChanged(playerState.stalled, playerState.playProgress, playerState.playProgressUpdateTime);
            }
        }

        Player.OnPlayModeChangeListener playModeListener = playerViewModel.playModeChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(playModeListener);
        if (!playerClient.playModeChangeListeners.contains(playModeListener)) {
            playerClient.playModeChangeListeners.add(playModeListener);
            // The play-mode listener is caught up through notifyPlayModeChanged with no
            // notConnected() check here.
            playerClient.notifyPlayModeChanged(playModeListener);
        }

        PlayerClient.OnConnectStateChangeListener connectionListener = playerViewModel.connectStateChangeListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(connectionListener);
        if (!playerClient.connectStateChangeListeners.contains(connectionListener)) {
            playerClient.connectStateChangeListeners.add(connectionListener);
            // The connection listener is always told the current isConnected() value, with no
            // notConnected() check.
            connectionListener.onConnectStateChanged(playerClient.isConnected());
        }

        Player.OnRepeatListener repeatListener = playerViewModel.repeatListener;
        Objects.requireNonNull(playerClient);
        Objects.requireNonNull(repeatListener);
        if (!playerClient.repeatListeners.contains(repeatListener)) {
            // The repeat listener is only registered; no catch-up call is made for it.
            playerClient.repeatListeners.add(repeatListener);
        }

        playerViewModel.initialized = true;
        // Set together with initialized, only after every listener above has been registered.
        playerViewModel.autoDisconnect = true;
    }

    public static void loadThumbnail(@Nullable Fragment fragment, @NonNull ImageView imageView, @NonNull String model) {
        // The image box is sized from App's scaled width at a 16:9 ratio, rounded to nearest:
        // width 1080 gives 607.5 + 0.5, truncated to 608. The view must already have layout
        // params, or reading them throws NullPointerException.
        Context context = imageView.getContext();

        final int width = App.from(context).getScaledWidth();
        final int height = (int) (0.5f + width * 9.f / 16.f);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // setLayoutParams is called only when the size differs, so reloading a correctly sized
        // view does not request a new layout.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        (fragment != null ? com.bumptech.glide.Glide.with(fragment) : com.bumptech.glide.Glide.with(context))
                .load(model)
                .override(width, height)
                .centerCrop()
                .placeholder(R.drawable.ic_default_thumb)
                .into(imageView);
    }

    public static void showSetAsRingtoneDialog(@NonNull FragmentManager fragmentManager, @NonNull Music musicEntity) {
        // Each call adds a new dialog under the tag "setAsRingtone" without checking for one
        // already shown, so repeated calls stack dialogs. commit() runs the transaction
        // asynchronously and throws IllegalStateException if the host's state has already been
        // saved.
        Objects.requireNonNull(fragmentManager);
        Objects.requireNonNull(musicEntity);

        SetRingtoneDialog dialogHost = new SetRingtoneDialog();
        dialogHost.music = musicEntity;
        fragmentManager.beginTransaction().add(dialogHost, "setAsRingtone").commit();
    }
}
