/*
 * Asks for the write-external-storage permission and, once it is held, opens the DaguerreActivity
 * image picker set up for JPEG images. onCreate sets the orientation and calls
 * checkStoragePermission. If the permission is held, launchPhotoPicker runs at once; if not,
 * EasyPermissions asks for it with request code 6. Results go from onRequestPermissionsResult into
 * EasyPermissions, which reruns the @AfterPermissionGranted(6) method after a grant, closes the
 * activity on a plain denial, or leads through a settings dialog to onActivityResult on a
 * permanent one. launchPhotoPicker writes its options into the shared ConfigParams object before
 * starting the picker and then closes this activity.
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

import com.jay.daguerre.provider.ImageLoader;
import com.jay.daguerre.internal.DaguerreActivity;
import com.jay.daguerre.internal.ConfigParams;
import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class RequireExternalStoragePermissionToPhoto extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    /**
     * Set in attachBaseContext, before onCreate, and read as button labels by both permission
     * dialogs.
     */
    public String cancelText;
    public String okText;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // super.attachBaseContext must come first, since getString needs the attached base
        // context.
        cancelText = getString(R.string.cancel);
        okText = getString(R.string.ok);
    }

    /**
     * Request code 6 matches the one passed to the PermissionRequest below.
     */
    @AfterPermissionGranted(6)
    public void checkStoragePermission() {
        // Also the path taken when EasyPermissions reruns this method after the user grants.
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            launchPhotoPicker();
        } else {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
            String rationale = helper.getContext().getString(R.string.rationale_askExternalStoragePermissionPhoto);
            String negative = cancelText;
            String positive = okText;
            // fall back to the default texts when none are set
            String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
            String positiveText = positive == null ? helper.getContext().getString(android.R.string.ok) : positive;
            String negativeText = negative == null ? helper.getContext().getString(android.R.string.cancel) : negative;
            // Code 6 links this request to the annotated method above; EasyPermissions shows the
            // rationale dialog only when the system says one should be shown.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 6, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText).setNegativeButtonText(negativeText)
                    .setTheme(R.style.DialogStyle_MinWidth_NoTitle).build());
        }
    }

    /**
     * Left empty because the annotated checkStoragePermission handles the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Called with the denied permissions. When none is permanently denied for them the activity just closes;
     * otherwise the settings dialog is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial means the system will not show its request again, so the settings
        // screen is offered instead.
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
            // Unlike the request dialog, this one gets a title; DEFAULT_SETTINGS_REQ_CODE is what
            // onActivityResult matches on when the user comes back.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.DialogStyle_MinWidth).setRationale(rationaleText)
                    .setTitle(titleText).setPositiveButton(positiveText).setNegativeButton(negativeText)
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        } else {
            finish();
        }
    }

    /**
     * Left empty: EasyPermissions goes on to the system request by itself.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale ends the flow without any system request.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return from app settings is handled, and the permission is read again because
        // the user may have changed it there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                launchPhotoPicker();
            } else {
                finish();
            }
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // API level 26 alone gets an unspecified orientation; every other level is locked to
        // portrait before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        // Starts the permission flow on every creation.
        checkStoragePermission();
    }

    // permissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions turns the raw result into the callbacks above and the rerun of the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    /**
     * An instance is stored in options.mImageLoader each time the picker opens.
     */
    public class DaguerreImageLoader implements ImageLoader {
    }

    public final void launchPhotoPicker() {
        final Intent intent = new Intent(this, DaguerreActivity.class);
        // The theme resource, a span count of 3 and a selection limit of 3 are passed as extras
        // for DaguerreActivity to read.
        intent.putExtra("theme", R.style.DaguerreTheme);
        intent.putExtra("spanCount", 3);
        intent.putExtra("maxSelectable", 3);
        String[] mimeTypes = {"image/jpeg"};
        // INSTANCE is read from a static field, so these writes change the object every reader of
        // that field sees, replacing values set by an earlier launch.
        ConfigParams options = ConfigParams.InstanceHolder.INSTANCE;
        options.mimeType = 1;
        options.mimeTypes = mimeTypes;
        // A fresh loader is stored on each launch, replacing the previous one.
        options.mImageLoader = new DaguerreImageLoader();
        startActivityForResultLogged(this, intent, 123);

        // Runs right after the picker starts, in both the direct and the post-settings paths, so
        // this activity does not stay beneath the picker.
        finish();
    }

    public static void startActivityForResultLogged(Activity activity, Intent intent,
            int requestCode) {
        // Logged before the null check, so a null intent is logged but nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
