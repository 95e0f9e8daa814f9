/*
 * Runs the app's home screen. It picks a day or night theme and status bar style, checks the
 * running package name, starts billing and ad setup, and wires each tile to open another activity.
 * Billing is created with a purchases listener and then given a setup listener. Ad setup
 * initialises the AppLovin SDK and, once that finishes, requests consent information; the two
 * static methods load the banner under a chosen consent status. Shared preferences carry state
 * between screens: SHOW_ADS and setViewMode are reread on each tile click, and the boolean keyed
 * "false" that handlePurchase writes makes a later initAds hide the banner container.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.billing.consent.ConsentUpdateListener;
import app.billing.consent.BillingSetupListener;
import app.billing.consent.PurchasesUpdateListener;
import c.i.a.AppHelper;
import core.framework.ui.window.statusbar.StatusBarHelper;
import c.b.a.a.b;

import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.Home_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.miracast.cast_zoom_tv.cast_zoom_to_meeting_tv_profils.profil_cast_screenmirror;
import com.pelvalix.mirroring.tvcast.videos.view.activity.RequireExternalStoragePermissionActivity;
import com.pelvalix.mirroring.tvcast.videos.view.activity.RequireExternalStoragePermissionToPhoto;

public class Main_CastfacebookLive_tv_screenmirror extends AppCompatActivity  {

    /**
     * Wraps the banner; initAds hides it when the stored opt-out flag is true.
     */
    public LinearLayout bannerContainer;
    /**
     * Each static consent method reassigns this from R.id.bannerMax before loading.
     */
    public MaxAdView bannerAdView;
    public String logTag = "test123FG";
    public ConsentForm consentForm;


    /**
     * Because the field is static, the value last read in onCreate or in a click stays visible to
     * any reader of this class. The initial 3 is replaced in onCreate by the SHOW_ADS preference,
     * which defaults to 1.
     */
    public static int showAdsFlag = 3;

    /**
     * onCreate stores 4 under setViewMode and setViewMode1 and reads it back. Click handlers
     * reread setViewMode with a default of 0, so they see any value another screen stored.
     */
    public int viewMode ;
    public int viewModeBackup;


    /**
     * onCreate joins these four pieces in order and compares the result with the running package
     * name.
     */
    public String packageNamePart1;
    public String packageNamePart2;
    public String packageNamePart3;
    public String packageNamePart4;


    /**
     * Created in onCreate through AppHelper.createDelegate, with a purchases listener bound to
     * this activity.
     */
    public b billingClient;


    // for subscription cast to tv screen mirror
    public RelativeLayout active_subscription;
    public ImageView img_rate_app;
    /**
     * initAds loads this from the boolean preference keyed "false", which handlePurchase sets to
     * true.
     */
    public boolean adsOptedOut = false;

    /**
     * Copied from setStorysaverIsShow; it decides whether the download saver block is visible.
     */
    public boolean isStorySaverShown = false;

    /**
     * A back press shows the exit dialog instead of calling super, so the activity stays open
     * until the dialog acts. A failure to show the dialog is only logged.
     */
    @Override
    public void onBackPressed() {
        try {
         Exitapp_Casttotv_screenmirror exitDialog = new Exitapp_Casttotv_screenmirror();
            exitDialog.show(getSupportFragmentManager(), "missiles");

        } catch (NullPointerException e) {
            Log.v("activity splash", e.toString());
        } catch (Exception e) {
            Log.v("activity splash", e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Window window = this.getWindow();

        // The theme is set before super.onCreate and setContentView, so the inflated views use it.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            //dark theme
            setTheme(R.style.darktheam);
        }else{
            //light theme
            setTheme(R.style.AppTheme);

            // From API 23 the generic light status bar helper runs. Below that, the MIUI version
            // check is tried first and then the build display check. The Lollipop test does not
            // change which helper runs, because each pair of branches calls the same one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarHelper.setLightStatusBar(window, true);
            } else if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&  AppHelper.getMiuiVersion() >= 6) {
                StatusBarHelper.setMiuiLightStatusBar(window, true);
            } else if (  AppHelper.getMiuiVersion() >= 6) {
                StatusBarHelper.setMiuiLightStatusBar(window, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppHelper.checkBuildDisplayVersion()) {
                StatusBarHelper.setBuildDisplayLightStatusBar(window, true);
            } else if (AppHelper.checkBuildDisplayVersion()) {
                StatusBarHelper.setBuildDisplayLightStatusBar(window, true);
            }

        }

        super.onCreate(savedInstanceState);
        // Rereading here makes the static flag reflect the stored SHOW_ADS value for this launch,
        // or 1 when nothing is stored.
        showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);

        Log.e("compteadshow_pref Main" , "="+showAdsFlag);
        setContentView(R.layout.screenmirroring_main);

        Context context = getApplicationContext();
        String packagename = context.getPackageName();
        packageNamePart1 = "com.pelvalix.m";
        packageNamePart2 = "irror";
        packageNamePart3 = "ing.";
        packageNamePart4 = "tvcast";


        // If the app runs under a different package name, the activity finishes. Execution still
        // continues after finish(), so the rest of onCreate runs in this call.
        String packageNameFinal = packageNamePart1 + packageNamePart2 + packageNamePart3 + packageNamePart4;
        if (!packagename.equals(packageNameFinal)) {
            finish();
        }


        active_subscription =     findViewById(R.id.active_subscription);
        img_rate_app = findViewById(R.id.img_rate_app);
        // My subscription

        // start subsription next screen
        try {
            System.out.println("mypurchase12 2 = ");
            Log.e("mypurchase12", "2");
            // The delegate is built before initAds runs. Any exception in this block skips initAds
            // and the rate button listener, with nothing logged.
            billingClient = AppHelper.createDelegate(this , new PurchasesUpdateListener(Main_CastfacebookLive_tv_screenmirror.this));
            // Hands the delegate a setup listener bound to this activity.
            billingClient.f(new BillingSetupListener(Main_CastfacebookLive_tv_screenmirror.this));
            // get config ads
            initAds();

            // The rate icon opens the subscription screen, as the two subscription views below do.
            img_rate_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Main_CastfacebookLive_tv_screenmirror.this, SubscriptionActivity.class);
                        startActivity(intent);

                    }
                    catch (Exception e){

                    }

                }
            });

        }
        catch (Exception e){
        }

        // end subscription next screen




        findViewById(R.id.go_active_subscription).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Main_CastfacebookLive_tv_screenmirror.this, SubscriptionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.ll_subscription).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Main_CastfacebookLive_tv_screenmirror.this, SubscriptionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });



        // Both keys are overwritten with 4 on each create before setViewMode is read back, so
        // stored values from earlier runs are replaced.
        viewMode = 4;
        viewModeBackup = 4;
        AppHelper.putIntPref(getApplicationContext(), "setViewMode", viewMode);
        AppHelper.putIntPref(getApplicationContext(), "setViewMode1", viewModeBackup);
        viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 4);
        Log.e("ViewModeAds Main=", "" + viewMode);

        Log.e("APPODEAL_sid", "=3");


        findViewById(R.id.go_guide_scrreen_mirroring_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile handler refreshes showAdsFlag and viewMode from preferences before
                // navigating, so it sees changes made on other screens. Here viewMode defaults to
                // 0, not the 4 used in onCreate.
                showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);
                Log.e("ViewModeAds castzom=","" + viewMode);
                Log.e("compteadshow_pref=" , ""+showAdsFlag);


                // opens the guide screen
                nextIntent = new Intent(getApplicationContext(), miracast_totv_roku_activityInfo.class);
                // nextIntent is a shared field that every tile handler reuses; it ends up holding
                // the last intent started.
                startActivity(nextIntent);


            }
        });

        RelativeLayout dowloadsavervideo_isshow = findViewById(R.id.dowloadsavervideo_isshow);


        // The download saver block appears only when this preference is true. It defaults to
        // false, which hides the block.
        isStorySaverShown = AppHelper.getBooleanPref(getApplicationContext(), "setStorysaverIsShow", false);

        if(isStorySaverShown)
        {
            dowloadsavervideo_isshow.setVisibility(View.VISIBLE);

        }
        else{
            dowloadsavervideo_isshow.setVisibility(View.GONE);
        }




        Log.e("APPODEAL_sid", "=4");


        // screen to cast screen mirror samsung
        findViewById(R.id.go_screenmirroring_samsung).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);
                showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                nextIntent = null;
                // The cast screen is started from the application context, as are most of the
                // other tiles.
                nextIntent = new Intent(getApplicationContext(), Home_cast_screenmirror.class);
                startActivity(nextIntent);
            }
        });

        findViewById(R.id.go_play_videio_miracast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);
                showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                Log.e("compteadshow_pref 22" , "="+showAdsFlag);
                nextIntent = null;
                nextIntent = new Intent(getApplicationContext(), RequireExternalStoragePermissionActivity.class);
                startActivity(nextIntent);




            }
        });
        findViewById(R.id.go_play_audio_miracast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);
                Log.e("APPODEAL_APP_KEY beta","=null");
                showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                nextIntent = null;
                nextIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                startActivity(nextIntent);

            }
        });
        findViewById(R.id.go_play_photo_miracast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);
                showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                Log.e("goimagerti12" , "="+showAdsFlag);
                nextIntent = null;
                // The photo tile builds its intent from the activity itself rather than from the
                // application context.
                nextIntent = new Intent(Main_CastfacebookLive_tv_screenmirror.this, RequireExternalStoragePermissionToPhoto.class);
                startActivity(nextIntent);
            }
        });

        findViewById(R.id.setting_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("showadasoinfo","1");
                // Only this tile wraps its navigation in a try block, so a failure here is logged
                // instead of propagating.
                try {
                    viewMode = AppHelper.getIntPrefValue(getApplicationContext(), "setViewMode", 0);

                    showAdsFlag = AppHelper.getIntPrefOrDefault(  getApplicationContext(), "SHOW_ADS", 1);
                    Log.e("compteadshow_pref 22"  , "="+showAdsFlag);
                    nextIntent = null;
                    nextIntent = new Intent(getApplicationContext(), profil_cast_screenmirror.class);
                    startActivity(nextIntent);

                } catch (NullPointerException e) {
                    Log.v("activity splash", e.toString());
                } catch (Exception e) {
                    Log.v("activity splash", e.toString());
                }
            }
        });


        Log.e("APPODEAL_sid", "=6");
    }


    /**
     * Being static, this method receives the activity explicitly. It records consent as given for
     * AppLovin and as PERSONALIZED for the consent SDK, then finds the MAX banner, stops its
     * automatic refresh and requests an ad. It assumes bannerMax exists in the current layout,
     * since the view is dereferenced without a check.
     */
    public static void applyPersonalizedAds(Main_CastfacebookLive_tv_screenmirror activity){
        Log.e("PersonalizedAds=","oui");
        AppLovinPrivacySettings.setHasUserConsent(true, activity);
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);

        activity.bannerAdView = activity.findViewById(R.id.bannerMax);
        activity.bannerAdView.stopAutoRefresh();
        activity.bannerAdView.loadAd();


    }

    /**
     * Works like applyPersonalizedAds, but records consent as withheld and the status as
     * NON_PERSONALIZED; the banner is found and loaded the same way.
     */
    public static void applyNonPersonalizedAds(Main_CastfacebookLive_tv_screenmirror activity){
        Log.e("PersonalizedAds=","non");
        AppLovinPrivacySettings.setHasUserConsent(false, activity);
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        activity.bannerAdView = activity.findViewById(R.id.bannerMax);
        activity.bannerAdView.stopAutoRefresh();
        activity.bannerAdView.loadAd();

    }

    /**
     * For example, with no stored flag the read gives false, so the SDKs are configured and
     * initialised. After handlePurchase stores true, the else branch hides the banner container
     * instead and no SDK setup happens.
     */
    public final void initAds(){

        try {

                bannerContainer = findViewById(R.id.container_banner_adu);

                adsOptedOut = AppHelper.getBooleanPref(getApplicationContext(), "false",false);

                if (!adsOptedOut) {

                    // An empty array passes no data processing options to the Facebook ads
                    // settings.
                    AdSettings.setDataProcessingOptions(new String[]{});
                    AdSettings.setDataProcessingOptions(new String[]{});

                    // The AppLovin privacy flags are set before initializeSdk, so they are in
                    // place when the SDK starts.
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true,this );
                    AppLovinPrivacySettings.setDoNotSell(true, this);
                    AppLovinSdk.getInstance(this).setMediationProvider("max");

                    // Consent information is requested only after the SDK reports that it is
                    // initialised. The update listener receives this activity so it can act on the
                    // screen.
                    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {


                            ConsentInformation consentInformation = ConsentInformation.getInstance(Main_CastfacebookLive_tv_screenmirror.this);
                            String publisherId = "pub-0000000000000000";
                            String[] publisherIds = {publisherId};
                            Log.d(logTag,  "start");

                            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(Main_CastfacebookLive_tv_screenmirror.this));

                        }
                    });


                } else {
                    bannerContainer.setVisibility(View.GONE);
                }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        // The lifecycle overrides only log fixed markers around the super calls.
        Log.e("casttti", "13");
        super.onResume();
    }



    @Override
    public void onPause() {
        Log.e("casttti", "88");
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("casttti", "3");
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e("casttti", "44");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }


    /**
     * Holds the intent built by the most recent tile click.
     */
    public Intent nextIntent;

    /**
     * purchaseState starts at 1 and becomes 2 whenever the purchase's c field yields a
     * purchaseState other than 4; optInt supplies 1 when the key is absent. For example, a stored
     * 0 or a missing key gives 2, and the flags are saved. Only a value of 4 leaves the state at
     * 1, so nothing is written.
     */
    public final void handlePurchase(Purchase purchase) {
        Log.e("mypurchase12", "8");
        int purchaseState = 1;

        if(purchase.c.optInt("purchaseState", 1) != 4) {
            purchaseState = 2; // The user has purchased the product
        }


        // On state 2, the boolean keyed "false" is stored as true, which the next initAds reads to
        // hide the banner. In addition, "inappads" in the whatsapp_pref file is set to "ppp".
        if (purchaseState == 2) {
            // remember the purchase so that ads are no longer shown

            AppHelper.putBooleanPref(getApplicationContext(), "false", true );
            SharedPreferences.Editor editor = getSharedPreferences("whatsapp_pref", 0).edit();
            editor.putString("inappads", "ppp");
            // apply() writes to disk asynchronously, but the new value is visible to readers of
            // the same preferences at once.
            editor.apply();

        }

    }

}
