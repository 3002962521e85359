/*
 * Shows a grid of the files found in the "My Name Art" folder on external storage, and opens
 * ArtShare_Delete_Activity for a tapped item after first trying to show an interstitial ad.
 * onCreate starts loading a Facebook native banner and both interstitials, builds the grid, and
 * then sets up a banner slot where AdMob is tried first and the Facebook banner is loaded only if
 * AdMob fails. Every ad unit key comes from PrefData's shared imageUploadInfo; when that is null,
 * no ad is loaded and taps go straight to the next screen. The tapped position travels through the
 * static AppState.currentPosition rather than through the Intent.
 */
package com.zalraria.nameart248;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.ui.BaseActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zalraria.nameart248.b.GalleryAdapter;
import com.zalraria.nameart248.c.AppState;
import com.zalraria.nameart248.model.ImageUploadInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyArtCreationActivity extends BaseActivity {

    // Declare Variables
    public static File[] creationFiles;
    /**
     * loadImagePaths appends to this list without clearing it, so a second call on the same
     * instance adds every path again.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    ImageView backButton;


    /* Facebook*/
    private NativeBannerAd nativeBannerAd;
    /**
     * Container for the native banner; looked up only when an ad has loaded, inside
     * populateNativeAd.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeBannerView;

    /**
     * Created in onCreate but loaded only from the AdMob banner's failure callback, so it stays
     * empty while AdMob succeeds.
     */
    private AdView facebookBanner;
    private com.google.android.gms.ads.AdView adMobBanner;

    /**
     * Runs only from the native ad's onAdLoaded callback, and only for the ad instance still held
     * in nativeBannerAd. It inflates the banner layout into the container, fills the text fields
     * from the ad, and registers the views the SDK should track.
     */
    private void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any views registered earlier, so it is bound to just the views
        // built below.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MyArtCreationActivity.this);

        // Add the Ad view into the ad container.

        nativeBannerView =
                (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        nativeAdLayout.addView(nativeBannerView);

        // Add the AdOptionsView

        LinearLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView =

                new AdOptionsView(MyArtCreationActivity.this, nativeBannerAd, nativeAdLayout);

        // Clears the slot first so a repeated populate does not stack a second AdOptionsView;
        // index 0 places it ahead of any other child.
        adChoicesContainer.removeAllViews();

        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.

        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);

        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);

        MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(

                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views

        List<View> clickableViews = new ArrayList<>();

        // Only the title and the call-to-action button accept clicks; the social context and
        // sponsored label stay inert.
        clickableViews.add(nativeAdTitle);

        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.

        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);

    }

    /**
     * Null when imageUploadInfo was null at creation; the grid click handler checks for that
     * before use.
     */
    InterstitialAd facebookInterstitial;
    LinearLayout adViewContainer;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Configures the process-wide ImageLoader singleton: lowered thread priority, a single cached
     * size per image in memory, MD5-hashed disk cache names, and LIFO ordering so the most
     * recently requested images, typically the cells now on screen, load first.
     */
    public static void configureImageLoader(Context context) {

        ImageLoader configImageLoader = ImageLoader.getInstance();

        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(context);
        configuration.threadPriority(Thread.NORM_PRIORITY - 2);
        configuration.denyCacheImageMultipleSizesInMemory();
        configuration.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configuration.tasksProcessingOrder(QueueProcessingType.LIFO);
        configImageLoader.init(configuration.build());

    }

    /**
     * Starts loading with no listener attached; the listener is supplied later, in the grid click
     * handler, when the ad is shown.
     */
    private void loadFacebookInterstitial() {

        // Without ad keys nothing is created, so facebookInterstitial stays null and taps skip
        // this ad.
        if (prefData.imageUploadInfo == null) return;

        facebookInterstitial = new InterstitialAd(this, prefData.imageUploadInfo.fbFullKey);
        facebookInterstitial.loadAd();

    }

    private void loadNativeAd() {

        if (prefData.imageUploadInfo == null) return;

        nativeBannerAd = new NativeBannerAd(this, prefData.imageUploadInfo.fbNativeKey3);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("DD:", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("DD:", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("DD:", "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for an ad object that is no longer the current one, for
                // example after loadNativeAd has run again.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                populateNativeAd(nativeBannerAd);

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

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Also called after an AdMob interstitial is closed, so the next tap has a freshly loaded ad.
     */
    public void loadAdMobInterstitial() {

        if(prefData.imageUploadInfo == null) return;

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(prefData.imageUploadInfo.fbFullKey5);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

    }

    /**
     * Assigned at the start of onCreate, before any of the load methods read imageUploadInfo from
     * it.
     */
    private PrefData prefData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar while the gallery is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        prefData = PrefData.getInstance();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Holds the AdMob banner; hidden when that banner fails so the Facebook banner in
        // banner_container takes its place.
        adViewContainer = findViewById(R.id.adView);

        // The ad loads are asynchronous, so starting them before the grid is built does not delay
        // the gallery.
        loadNativeAd();
        loadAdMobInterstitial();
        loadFacebookInterstitial();

        // Locate components
        TextView maintext = (TextView) findViewById(R.id.maintext);

        backButton = (ImageView) findViewById(R.id.backtomain);

        // Configure the shared image loader
        configureImageLoader(getApplicationContext());

        // Build display options for the image loader
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.showImageForEmptyUri(Color.GREEN);
        optionsBuilder.showImageOnFail(Color.BLACK);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, halving the memory
        // each cached thumbnail takes.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.build();


        GridView gridview = (GridView) findViewById(R.id.gridView1);


        // Pass the image paths to the adapter
        GalleryAdapter adapter = new GalleryAdapter(MyArtCreationActivity.this, loadImagePaths());
        // Set the adapter to the GridView
        gridview.setAdapter(adapter);

        // Capture button clicks on GridView items
        gridview.setOnItemClickListener(new GridItemClickListener());


        // Capture button click
        backButton.setOnClickListener(new BackButtonClickListener());

        // Without ad keys the method ends here, after the grid and back button are already wired,
        // so neither banner is created.
        if (prefData.imageUploadInfo == null) return;

        /* Facebook */
        facebookBanner = new AdView(this, prefData.imageUploadInfo.fbBannerKey2, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(facebookBanner);

        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.g);
        adMobBanner.setAdUnitId(prefData.imageUploadInfo.fbBannerKey5);
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobBanner.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            // Fallback path: hides the AdMob slot and loads the Facebook banner that was added to
            // banner_container above.
            @Override
            public void onAdFailedToLoad(LoadAdError errCode) {
                // when ad fails to load, load an alternate ad
                adViewContainer.setVisibility(View.GONE);
                facebookBanner.loadAd();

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

        // Both size and unit id are set just above, so the else branch runs and the request is
        // sent whenever this point is reached.
        if (adMobBanner.getAdSize() == null && adMobBanner.getAdUnitId() == null) {

        } else {
            adMobBanner.loadAd(adRequest);
        }
        // Added after the load request; the view shows the ad once the request completes.
        adViewContainer.addView(adMobBanner);

    }

    @Override
    public void onDestroy() {
        // Only the Facebook interstitial is torn down here; the null check covers the case where
        // no ad keys were available.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
        // Dismisses a loading dialog that a pending one-second delay in the click handler may
        // still have open.
        hideLoadingDialog();
    }

    // Load saved images from external storage
    public ArrayList<String> loadImagePaths() {

        File f = new File(Environment.getExternalStorageDirectory(), "My Name Art");
        if (f.isDirectory()) {

            creationFiles = f.listFiles();

            if (creationFiles != null) {
                for (File files : creationFiles) {
                    imagePaths.add(files.getAbsolutePath());
                }
            }

        }

        return imagePaths;

    }

    /**
     * Tapping the back icon behaves like the system back key.
     */
    class BackButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            onBackPressed();
        }
    }

    /**
     * Chooses AdMob first, then Facebook, then direct navigation, by which interstitial is already
     * loaded at tap time; every path ends by storing the position, opening
     * ArtShare_Delete_Activity and finishing this screen.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                showLoadingDialog();
                Handler handler = new Handler();
                // Shows the loading dialog for one second before the ad appears.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        adMobInterstitial.show();
                        // The listener is attached after show(), so navigation happens on close or
                        // failure; closing also reloads the next AdMob interstitial. position is
                        // captured from the enclosing click.
                        adMobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                hideLoadingDialog();
                                super.onAdClosed();
                                loadAdMobInterstitial();
                                AppState.currentPosition = position;
                                startActivity(new Intent(MyArtCreationActivity.this, ArtShare_Delete_Activity.class));
                                finish();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError errCode) {
                                AppState.currentPosition = position;
                                startActivity(new Intent(MyArtCreationActivity.this, ArtShare_Delete_Activity.class));
                                finish();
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
                    }
                }, 1000);

            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {

                showLoadingDialog();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dismissal and error callbacks that navigate away are registered only
                        // through the loadAd call at the end of this block, made after show().
                        facebookInterstitial.show();
                        hideLoadingDialog();
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("DD::", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                AppState.currentPosition = position;
                                // Navigation waits until the user dismisses the ad.
                                startActivity(new Intent(MyArtCreationActivity.this, ArtShare_Delete_Activity.class));
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("DD::", "Interstitial ad failed to load: " + adError.getErrorMessage());
                                AppState.currentPosition = position;
                                startActivity(new Intent(MyArtCreationActivity.this, ArtShare_Delete_Activity.class));
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("DD::", "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("DD::", "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("DD:", "Interstitial ad impression logged!");
                            }
                        };

                        // load the interstitial ad
                        facebookInterstitial.loadAd(
                                facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    }
                }, 1000);

            } else {

                // No interstitial is ready, so the next screen opens at once; hiding the dialog
                // first covers a dialog left open by an earlier tap.
                hideLoadingDialog();
                // AppState.currentPosition is the only selection state handed to the next
                // activity; the Intent carries no extras.
                AppState.currentPosition = position;
                startActivity(new Intent(MyArtCreationActivity.this, ArtShare_Delete_Activity.class));
                finish();
            }

        }

    }

}
