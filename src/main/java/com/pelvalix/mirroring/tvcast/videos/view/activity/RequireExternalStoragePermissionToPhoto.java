package com.pelvalix.mirroring.tvcast.videos.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.video.p0;

import com.jay.daguerre.ImageLoader;
import com.jay.daguerre.internal.DaguerreActivity;
import com.jay.daguerre.internal.Options;
import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;

import java.util.List;

import n.a.a.a;
import n.a.a.b;
import n.a.a.c_2;
import n.a.a.d_2;
import n.a.a.j.e_2;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Gate screen: opens the photo picker only once the write-storage permission is held. Otherwise it
 * asks for the permission and closes if it is refused.
 */
public class RequireExternalStoragePermissionToPhoto extends AppCompatActivity
        implements b, c_2 {


    public String cancelText;
    public String okText;

    /**
     * The button texts are read here, after the base context is attached, so they are set before
     * onCreate calls checkStoragePermission.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        cancelText = getString(R.string.cancel);
        okText = getString(R.string.ok);
    }

    /**
     * Request code 6 matches the one passed to d_2 below.
     */
    @a(6)
    public void checkStoragePermission() {
        if (p0.R(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            launchPhotoPicker();
        } else {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            e_2 helper = e_2.c(this);
            String rationale = helper.b().getString(R.string.rationale_askExternalStoragePermissionPhoto);
            String negative = cancelText;
            String positive = okText;
            // fall back to the default texts when none are set
            String rationaleText = rationale == null ? helper.b().getString(R.string.rationale_ask) : rationale;
            String positiveText = positive == null ? helper.b().getString(android.R.string.ok) : positive;
            String negativeText = negative == null ? helper.b().getString(android.R.string.cancel) : negative;
            p0.m0(new d_2(helper, perms, 6, rationaleText, positiveText, negativeText,
                    R.style.DialogStyle_MinWidth_NoTitle, null));
        }
    }

    @Override
    public void l(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Called with the denied permissions. When p0.t0 is false for them the activity just closes;
     * otherwise the settings dialog is shown.
     */
    @Override
    public void d(int requestCode, @NonNull List<String> perms) {
        if (p0.t0(this, perms)) {
            String title = getString(R.string.permissionsRequired);
            String rationale = getString(R.string.rationale_askExternalStoragePermissionAgain);
            String negative = cancelText;
            String positive = okText;
            // fall back to the default texts when any is empty
            String rationaleText = TextUtils.isEmpty(rationale) ? getString(R.string.rationale_ask_again) : rationale;
            String titleText = TextUtils.isEmpty(title) ? getString(R.string.title_settings_dialog) : title;
            String positiveText = TextUtils.isEmpty(positive) ? getString(android.R.string.ok) : positive;
            String negativeText = TextUtils.isEmpty(negative) ? getString(android.R.string.cancel) : negative;
            // Request code 16061 must equal the value checked in onActivityResult, or returning
            // from settings leaves this activity open with no picker.
            new AppSettingsDialog(this, R.style.DialogStyle_MinWidth, rationaleText, titleText,
                    positiveText, negativeText, 16061, 0, null).d();
        } else {
            finish();
        }
    }

    @Override
    public void c(int requestCode) {

    }

    @Override
    public void m(int requestCode) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int next = requestCode;

        // Only the return from the settings dialog is handled. resultCode is ignored and the
        // permission is read again, because the user may have granted it in settings.
        if (next == 16061) {
            if (p0.R(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                launchPhotoPicker();
            } else {
                finish();
            }
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only Android 8.0 (API 26) leaves orientation unspecified; every other version is locked
        // to portrait. This is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        checkStoragePermission();
    }

    // permissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        p0.h0(requestCode, permissions, grantResults,
                this);
    }

    /**
     * An instance is stored in options.a each time the picker opens.
     */
    public class DaguerreImageLoader implements ImageLoader {
    }

    /**
     * The picker is set up as a 3-column grid with at most 3 selections and JPEG images only.
     */
    public final void launchPhotoPicker() {
        final Intent intent = new Intent(this, DaguerreActivity.class);
        intent.putExtra("theme", R.style.DaguerreTheme);
        intent.putExtra("spanCount", 3);
        intent.putExtra("maxSelectable", 3);
        String[] mimeTypes = {"image/jpeg"};
        // static field read through a typed null reference
        Options options = ((Options.Holder) null).a;
        options.c = 1;
        options.b = mimeTypes;
        options.a = new DaguerreImageLoader();
        // This activity finishes right after the launch, so nothing here acts on result code 123.
        safedk_Activity_startActivityForResult(this, intent, 123);

        finish();
    }

    /**
     * Every call is logged first. A null intent starts nothing and returns silently.
     */
    public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
