/*
 * Builds ACTION_SEND intents for a file or for plain text, wraps each in a chooser titled with the
 * share string and starts it through startActivity, which logs every call and skips a null intent.
 * File sharing uses a FileProvider content URI on Android N and later and a plain file URI before
 * that. Any exception thrown while building or starting the intent, null pointers included, is
 * caught and passed to ErrorLogger instead of reaching the caller.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.common.ErrorLogger;
import app.video.FileMimeUtils;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;

import java.io.File;

/**
 * Some common helpers related to {@link android.content.Intent#ACTION_SEND}.
 */
public class ShareUtils {

	/**
	 * Build an intent to share the file to other application(s).
	 *
	 * @param file the file to be shared.
	 */
	public static void shareFile(@NonNull final Context context, @NonNull final String providerAuthority,
	                             @NonNull final File file, @NonNull final String mime) {
		try {
			Intent share = new Intent().setAction(Intent.ACTION_SEND);

			Uri fileUriExternal;

			// From API 24, handing a file URI to another app throws, so a content URI from the
			// provider under providerAuthority is used, and the flag lets the receiving app read
			// it; an authority with no matching provider makes getUriForFile throw, and the catch
			// below logs that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				fileUriExternal = FileProvider.getUriForFile(context, providerAuthority, file);
			} else fileUriExternal = Uri.fromFile(file);

			share.putExtra(Intent.EXTRA_STREAM, fileUriExternal);
			// The MIME type is worked out by FileMimeUtils from the file path together with the
			// mime argument.
			share.setType(FileMimeUtils.getMimeType(file.getPath(), mime));

			startActivity(context, Intent.createChooser(share, context.getString(R.string.share)));
			} catch (NullPointerException e) { ErrorLogger.logNullPointerException("activity splash", e);
		} catch (Exception e) {   ErrorLogger.logException("activity splash", e);  }
	}

	public static void shareText(@NonNull final Context context, @NonNull final String text,
			@NonNull final String mime) {
		try {
			final Intent share = new Intent(Intent.ACTION_SEND);
			// The text travels as EXTRA_TEXT, and mime sets which receiving apps the chooser
			// lists.
			share.putExtra(Intent.EXTRA_TEXT, text);
			share.setType(mime);

			startActivity(context, Intent.createChooser(share, context.getString(R.string.share)));
			} catch (NullPointerException e) { ErrorLogger.logNullPointerException("activity splash", e);
		} catch (Exception e) {   ErrorLogger.logException("activity splash", e);  }
	}

	/**
	 * Logs the call, then starts the activity; a {@code null} intent is ignored.
	 */
	public static void startActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
