/*
 * Makes the app's entry depend on the write-external-storage permission, then opens the next
 * screen and closes itself. onCreate sets the orientation and calls checkStoragePermission. If the
 * permission is held, launchMainScreen runs at once. Otherwise EasyPermissions asks for it with
 * request code 6, and the system's answer comes back through onRequestPermissionsResult; on a
 * grant, the @AfterPermissionGranted(6) method runs again and now finds the permission. A plain
 * denial closes the activity, and a permanent denial offers an app-settings dialog whose return is
 * checked in onActivityResult. cancelText and okText are set in attachBaseContext, which runs
 * before onCreate, so every dialog can read them.
 */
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

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class RequireExternalStoragePermissionActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    /**
     * Button labels loaded once in attachBaseContext; both the request dialog and the settings
     * dialog read them.
     */
    public String cancelText;
    public String okText;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // getString works here only because super.attachBaseContext has already attached the base
        // context; calling it earlier would have no context to read from.
        cancelText = getString(R.string.cancel);
        okText = getString(R.string.ok);
    }

    /**
     * Request code 6 matches the one passed to the PermissionRequest below.
     */
    @AfterPermissionGranted(6)
    public void checkStoragePermission() {
        // The granted path skips every dialog; it is also the path taken when EasyPermissions
        // reruns this method after a grant.
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            launchMainScreen();
        } else {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionHelper<?> helper = PermissionHelper.newInstance(this);
            String rationale = helper.getContext().getString(R.string.rationale_askExternalStoragePermission);
            String negative = cancelText;
            String positive = okText;
            // fall back to the default texts when none are set
            String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
            String positiveText = positive == null ? helper.getContext().getString(android.R.string.ok) : positive;
            String negativeText = negative == null ? helper.getContext().getString(android.R.string.cancel) : negative;
            // Request code 6 ties this request to the @AfterPermissionGranted(6) method;
            // EasyPermissions shows the rationale dialog first only when the system reports that a
            // rationale should be shown, otherwise it asks the system directly.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 6, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(R.style.DialogStyle_MinWidth_NoTitle).build());
        }
    }

    /**
     * Left empty because a grant is handled by the annotated checkStoragePermission, which checks
     * again and launches.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Called with the denied permissions. When somePermissionPermanentlyDenied is false for them the activity just closes;
     * otherwise the settings dialog is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial means the system will not show its request again, so the only way
        // left is the app settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String title = getString(R.string.permissionsRequired);
            String rationale = getString(R.string.rationale_askExternalStoragePermissionAgain);
            String negative = cancelText;
            String positive = okText;
            // fall back to the default texts when any is empty
            String rationaleText = TextUtils.isEmpty(rationale) ? getString(R.string.rationale_ask_again) : rationale;
            String titleText = TextUtils.isEmpty(title) ? getString(R.string.title_settings_dialog) : title;
            String positiveText = TextUtils.isEmpty(positive) ? getString(android.R.string.ok) : positive;
            String negativeText = TextUtils.isEmpty(negative) ? getString(android.R.string.cancel) : negative;
            // The settings return arrives in onActivityResult under DEFAULT_SETTINGS_REQ_CODE, and
            // setOpenInNewTask(false) keeps the settings screen in this task instead of starting a
            // new one.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.DialogStyle_MinWidth).setRationale(rationaleText)
                    .setTitle(titleText).setPositiveButton(positiveText).setNegativeButton(negativeText)
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).setOpenInNewTask(false).build().show();
        } else {
            finish();
        }
    }

    /**
     * Left empty: after the rationale is accepted, EasyPermissions goes on to the system request,
     * whose outcome comes back through onRequestPermissionsResult.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale ends the flow without the system ever asking.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings round trip is handled; the permission is read again because the user
        // may or may not have granted it there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                launchMainScreen();
            } else {
                finish();
            }
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only API level 26 gets an unspecified orientation and every other level is locked to
        // portrait, set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation, so the check repeats each time.
        checkStoragePermission();
    }

    // permissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what produces onPermissionsGranted/onPermissionsDenied
        // and the rerun of the annotated method, so the flow stalls after the system dialog
        // without it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    public final void launchMainScreen() {
        // getIntent returns the Intent that started this activity; for a view or share action that
        // same object, with its data and extras, is retargeted after its action is cleared.
        final Intent intent = getIntent();
        final String action = intent.getAction();

        // forward the incoming intent to VideoActivity
        if (Intent.ACTION_VIEW.equals(action) ||
                Intent.ACTION_SEND.equals(action)) {
            intent.setAction(null);
            intent.setClass(this, VideoActivity.class);

            startActivityLogged(this, intent);
        } else {
            // Any other action, including the null action of a plain launch, opens MainActivity
            // with a fresh intent.
            startActivityLogged(this, new Intent(this, MainActivity.class));
        }

        // Runs in both branches, so this activity leaves the back stack once it has routed.
        finish();
    }

    public static void startActivityLogged(Activity activity, Intent intent) {
        // The log line runs before the null check, so a null intent is logged yet nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
