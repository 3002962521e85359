/*
 * Home screen of a name-art app. onCreate sets a fullscreen window that keeps the screen on and
 * asks for storage and camera permissions. It then wires buttons that start ArtEditorActivity and
 * MyArtCreationActivity, share the app, open store pages and open an Instagram profile, and it
 * loads ads. Ad keys come from PrefData's imageUploadInfo, and when that is null no native or
 * banner ad is created. The native banner is loaded by loadNativeBannerAd and drawn by
 * showNativeAd once its listener reports the matching ad as loaded. The AdMob banner loads first,
 * and the Facebook banner is loaded only from the AdMob failure callback.
 */
package com.zalraria.nameart248;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zalraria.nameart248.model.ImageUploadInfo;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class ArtMainActivity extends common.ui.BaseActivity {
    LinearLayout adContainer;
    ImageView instaButton;
    ImageView myCreationButton;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    ImageView rateButton;
    ImageView shareButton;
    private AdView bannerAdView;
    private com.google.android.gms.ads.AdView adMobBannerView;
    private PrefData prefs;
    ImageView writeNameButton;
    Dialog exitDialog;
    /**
     * Request code sent by checkAndRequestPermissions. onRequestPermissionsResult has no case for
     * 1, so the answer to this request reaches its default branch and nothing more happens.
     */
    int permissionRequestCode = 1;
    String requiredPermissions[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Returns true only when every entry of requiredPermissions is already granted. Otherwise it
     * starts one system request for just the missing ones and returns false, and the user's answer
     * arrives later in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions(){
        List<String> permissionsNeeded = new ArrayList<String>();
        for (String permission : requiredPermissions
             ){
            if(ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED){
                permissionsNeeded.add(permission);
            }
        }
        if(permissionsNeeded.isEmpty()){
            return true;
        }
        ActivityCompat.requestPermissions(
                this,
                permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                permissionRequestCode
        );
        return false;
    }

    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the ad is bound to freshly inflated views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer =  findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.

        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);

        // The layout is inflated with attachToRoot false and then added here, so each call appends
        // one more ad layout to the container.
        nativeAdContainer.addView (nativeAdView);
        // Add the AdChoices view.
        LinearLayout adChoicesContainer =  nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView (this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews ();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
         TextView nativeAdTitle =  nativeAdView.findViewById(R.id.native_ad_title);
         TextView nativeAdSocialContext =  nativeAdView.findViewById(R.id.native_ad_social_context);
         TextView sponsoredLabel =  nativeAdView.findViewById(R.id.native_ad_sponsored_label);
         MediaView nativeAdIconView =  nativeAdView.findViewById(R.id.native_icon_view);
         Button nativeAdCallToAction =  nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // The clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    private void loadNativeBannerAd(){
        ImageUploadInfo info = prefs.imageUploadInfo;
        // Without upload info there is no placement key, so no native ad is created.
        if(info == null){return;}
        nativeBannerAd = new NativeBannerAd(this,info.fbNativeKey);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("DD:", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("DD:", "Native ad failed to load: " + adError.getErrorMessage());
            }

            // A callback for any ad other than the one now held in nativeBannerAd is dropped, so a
            // stale load never draws into the container.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("DD:", "Native ad is loaded and ready to be displayed!");
                // Only show the ad that is currently being loaded
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("DD:", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("DD:", "Native ad impression logged!");
            }
        };
        // Loading is asynchronous, so drawing happens only through onAdLoaded above, never
        // directly from here.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build()
        );
        }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press. Because setCancelable(false) is set, only its
        // two buttons can close it.
        this.exitDialog = new Dialog(this);
        this.exitDialog.setContentView(R.layout.exit_dialog);
        this.exitDialog.setCancelable(false);
        this.exitDialog.show();
        Button btn_yes = (Button) this.exitDialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) this.exitDialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish() followed by System.exit(0) ends the whole process, not just this
                // screen.
                ArtMainActivity.this.finish();
                System.exit(0);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArtMainActivity.this.exitDialog.dismiss();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The result is ignored, so the setup below runs whether or not the permissions are
        // granted yet.
        checkAndRequestPermissions();
        // prefs must be assigned before loadNativeBannerAd runs, because that method reads
        // prefs.imageUploadInfo.
        prefs = PrefData.getInstance();
        loadNativeBannerAd();
        writeNameButton = (ImageView) findViewById(R.id.writename);
        myCreationButton = (ImageView) findViewById(R.id.mycreation);
        shareButton = (ImageView) findViewById(R.id.shrebtn);
        rateButton = (ImageView) findViewById(R.id.rtebtn);
        instaButton = (ImageView) findViewById(R.id.insta);
        adContainer = (LinearLayout) findViewById(R.id.adView);
        writeNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ArtMainActivity.this, ArtEditorActivity.class);
                ArtMainActivity.this.startActivity(intent);
            }
        });
        myCreationButton.setOnClickListener(new OpenMyArtListener());
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception from building or launching the chooser is caught and dropped, so
                // the tap then does nothing.
                try {
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra("android.intent.extra.SUBJECT", "Name Art");
                    sharingIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this Indian Name Art Maker App.\n\n" + "https://play.google.com/store/apps/details?id=com.example.app" + " \n\n");
                    ArtMainActivity.this.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The store page is chosen from getPackageName(), so it always points at this
                // app's own listing.
                ArtMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ArtMainActivity.this.getPackageName())));
            }
        });
        ((ImageView) findViewById(R.id.imgmore)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArtMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en")));
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.instagram.com/example_profile/");
                Intent intentInsta = new Intent("android.intent.action.VIEW", uri);
                // Setting the package targets the Instagram app. If that app is absent,
                // startActivity throws ActivityNotFoundException, and the catch opens the same
                // profile with an untargeted VIEW intent.
                intentInsta.setPackage("com.instagram.android");
                try {
                    ArtMainActivity.this.startActivity(intentInsta);
                } catch (ActivityNotFoundException e) {
                    ArtMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/example_profile/")));
                }
            }
        });
        // Without upload info onCreate ends here. All buttons above still work, but neither banner
        // is created, so bannerAdView stays null.
        if (prefs.imageUploadInfo == null) {
            return;
        }
        // The Facebook banner is placed in banner_container now, but it is loaded only from the
        // AdMob failure callback below.
        bannerAdView = new AdView(this,prefs.imageUploadInfo.fbBannerKey,AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);
        adMobBannerView = new com.google.android.gms.ads.AdView(this);
        adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.g);
        // The AdMob unit id is read from the fbBannerKey4 field of the same upload info.
        adMobBannerView.setAdUnitId(prefs.imageUploadInfo.fbBannerKey4);
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Fall back to the Facebook banner when the AdMob banner fails
                ArtMainActivity.this.adContainer.setVisibility(View.GONE);
                bannerAdView.loadAd();
            }

            @Override
            public void M() {

            }

            @Override
            public void O() {

            }

            @Override
            public void P() {

            }

            @Override
            public void t() {

            }
        });
        // The request is sent when either the size or the unit id is non-null; both were assigned
        // just above.
        if (this.adMobBannerView.getAdSize() != null || this.adMobBannerView.getAdUnitId() != null) {
            adMobBannerView.loadAd(adRequest);
        }
        adContainer.addView(adMobBannerView);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate returned early because upload info was
        // missing.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // cancelled here.
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            this.exitDialog.cancel();
        }
    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 2 and 5 are handled. PERMISSION_GRANTED is 0, so grantResults[0] != 0
        // means the first permission in that request was refused.
        switch (requestCode) {
            case 2:
                // Read storage is requested again under code 5 only when the first result was
                // refused and the permission is still not held.
                if (grantResults[0] != 0 && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
                    return;
                }
                return;
            case 5:
                // Same test as case 2, written in negated form. Each refusal asks again with code
                // 5, so the answer comes back to this same case.
                if (!(grantResults[0] == 0 || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0)) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Listener for myCreationButton, which starts MyArtCreationActivity from this activity.
     */
    class OpenMyArtListener implements View.OnClickListener {
        public void onClick(View v) {
            ArtMainActivity.this.startActivity(new Intent(ArtMainActivity.this, MyArtCreationActivity.class));
        }
    }
}
