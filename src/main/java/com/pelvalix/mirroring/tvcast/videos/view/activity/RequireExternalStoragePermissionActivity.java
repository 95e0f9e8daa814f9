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
 * Gate screen: opens the main screen only once the write-storage permission is held. Otherwise it
 * asks for the permission and closes if it is refused.
 */
public class RequireExternalStoragePermissionActivity extends AppCompatActivity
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
            launchMainScreen();
        } else {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            e_2 helper = e_2.c(this);
            String rationale = helper.b().getString(R.string.rationale_askExternalStoragePermission);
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
            // from settings leaves this activity open with nothing launched.
            new AppSettingsDialog(this, R.style.DialogStyle_MinWidth, rationaleText, titleText,
                    positiveText, negativeText, 16061, 0, null).d();
        } else {
            finish();
        }
    }

    @Override
    public void c(int requestCode) {

    }

    /**
     * Nothing is launched here; the screen simply closes.
     */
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
                launchMainScreen();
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
     * For ACTION_VIEW or ACTION_SEND the incoming intent itself, with its data and extras, is
     * redirected. Any other start opens MainActivity. This activity finishes either way.
     */
    public final void launchMainScreen() {
        final Intent intent = getIntent();
        final String action = intent.getAction();

        // forward the incoming intent to VideoActivity
        if (Intent.ACTION_VIEW.equals(action) ||
                Intent.ACTION_SEND.equals(action)) {
            // The action is cleared, so VideoActivity receives the data and extras with no action
            // set.
            intent.setAction(null);
            intent.setClass(this, VideoActivity.class);

            safedk_Activity_startActivity(this, intent);
        } else {
            safedk_Activity_startActivity(this, new Intent(this, MainActivity.class));
        }

        finish();
    }

    /**
     * Every call is logged first. A null intent starts nothing and returns silently.
     */
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
