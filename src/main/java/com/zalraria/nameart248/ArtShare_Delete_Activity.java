/*
 * Shows the saved creations in a swipeable pager, shares the visible frame to one app or to any
 * app, deletes the file at the current position, and leaves through an interstitial before
 * returning to MyArtCreationActivity. onCreate reads the shared PrefData singleton first, because
 * every ad loader and the banner setup stop early when its imageUploadInfo is null. Images come
 * from MyArtCreationActivity.creationFiles, indexed by pager position both when pages are built
 * and when the delete button is bound. Sharing renders photoFrame to a bitmap, writes it as a JPEG
 * into the media store and hands that URI to a chooser, while both back paths funnel into
 * showAdThenOpenCreation.
 */
package com.zalraria.nameart248;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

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
import com.zalraria.nameart248.b.ImagePagerAdapter;
import com.zalraria.nameart248.c.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import common.ui.BaseActivity;

public class ArtShare_Delete_Activity extends BaseActivity implements View.OnClickListener{
    ViewPager viewPager;
    /**
     * Holds the last ImageView built in the onCreate loop; every page view is also kept in
     * pageImages.
     */
    ImageView pageImage;
	private PrefData prefData;
	private InterstitialAd facebookInterstitial;
	private com.google.android.gms.ads.InterstitialAd googleInterstitial;
	private com.google.android.gms.ads.AdView googleBanner;
	private AdView facebookBanner;
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	LinearLayout adBannerContainer;
	private LinearLayout nativeAdView;
	FrameLayout photoFrame;
	ImageView backButton;
	/**
	 * Capture of the frame from the latest share; shareImage recycles it before taking a new one,
	 * so at most one capture is held at a time.
	 */
	Bitmap shareBitmap;
	/**
	 * Set to this in onCreate and used by DeleteClickListener to reach the content resolver.
	 */
	Context activityContext;
	/**
	 * Only its getCount is read, to decide how many pages onCreate builds.
	 */
	GalleryAdapter imageList = new GalleryAdapter(activityContext);
	/**
	 * Page views in pager order, where position i shows creationFiles[i].
	 */
	List<ImageView> pageImages;

	public ArtShare_Delete_Activity() {
		new MyArtCreationActivity();
	}

	/**
	 * Used by onClick to gate the per-app share buttons before an intent is restricted to a
	 * package.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			// Check if package exists or not. If not then code
			// in catch block will be called
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds the native banner view inside native_banner_ad_container and wires its clicks; called
	 * from the listener in loadNativeAd only when the loaded ad is still the current
	 * nativeBannerAd.
	 */
	private void populateNativeAd(NativeBannerAd nativeBannerAd) {

		// Detaches the ad from any views an earlier call registered before it is bound to the new
		// layout.
		nativeBannerAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflate the Ad view.
		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(nativeAdView);

		// Create native UI using the ad metadata.
		LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
		// Clearing first and inserting at index 0 keeps a single choices icon even when the method
		// runs again.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Set the Text.
		TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeIconView = (MediaView) nativeAdView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction.setVisibility(
				nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and call-to-action respond to clicks; nativeIconView is passed as the
		// ad's icon view.
		nativeBannerAd.registerViewForInteraction(nativeAdView, nativeIconView, clickableViews);

	}

	/**
	 * Tries googleInterstitial first, then facebookInterstitial if isAdLoaded, and otherwise opens
	 * MyArtCreationActivity at once. The googleInterstitial branch starts no activity itself. Both
	 * ad branches wait one second behind a progress dialog.
	 * Each branch finishes this screen where it ends, so the ads are shown while it is alive.
	 */
	private void showAdThenOpenCreation() {
		if (googleInterstitial != null && googleInterstitial.isLoaded()){
			showLoadingDialog();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hideLoadingDialog();
					googleInterstitial.show();
					// The listener is set right after show, so its onAdClosed is what reloads
					// googleInterstitial and ends this screen.
					googleInterstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							hideLoadingDialog();
							super.onAdClosed();
							// Replaces the field with a fresh ad, so a later visit can show a new
							// one.
							loadGoogleInterstitial();
							finish();
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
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
		}
		else {
			if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()){
				showLoadingDialog();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						facebookInterstitial.show();
						hideLoadingDialog();
						InterstitialAdListener facebookInterstitialAdListener = new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(Ad ad) {
								Log.e("DD::", "Interstitial ad displayed.");
							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								loadFacebookInterstitial();
								Intent createArtActivityIntent = new Intent(ArtShare_Delete_Activity.this, MyArtCreationActivity.class);
								// CLEAR_TOP removes activities above an existing
								// MyArtCreationActivity in the task instead of stacking another
								// copy on top.
								createArtActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(createArtActivityIntent);
								finish();
							}

							@Override
							public void onError(Ad ad, AdError adError) {
								Log.e("DD::", "Interstitial ad failed to load: " + adError.getErrorMessage());
								Intent createArtActivityIntent = new Intent(ArtShare_Delete_Activity.this, MyArtCreationActivity.class);
								createArtActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(createArtActivityIntent);
								finish();
							}

							@Override
							public void onAdLoaded(Ad ad) {
								Log.d("DD::", "Interstitial ad is loaded and ready to be displayed!");
							}

							@Override
							public void onAdClicked(Ad ad) {
								Log.d("DD::", "Interstitial ad clicked!");
							}

							@Override
							public void onLoggingImpression(Ad ad) {
								Log.d("DD:", "Interstitial ad impression logged!");
							}
						};

						// The listener that opens MyArtCreationActivity is attached through this
						// loadAd call made after show, so both its dismiss and error callbacks
						// route to the creation screen and finish.
						facebookInterstitial.loadAd(
								facebookInterstitial.buildLoadAdConfig()
										.withAdListener(facebookInterstitialAdListener)
										.build());
					}
				}, 1000);
			}
			else{
				// No ad was shown on this path, so the creation screen opens with no delay.
				hideLoadingDialog();
				Intent createArtActivityIntent = new Intent(ArtShare_Delete_Activity.this, MyArtCreationActivity.class);
				createArtActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(createArtActivityIntent);
				finish();
			}
		}
	}

	/**
	 * Requests a native banner using fbNativeKey5 as placement; the view is built only in
	 * onAdLoaded, and a load error is just logged, leaving the container empty.
	 */
	private void loadNativeAd() {
		if (prefData.imageUploadInfo == null){
			return;
		}

		// Create a native ad request with the configured placement ID.
		nativeBannerAd = new NativeBannerAd(this, prefData.imageUploadInfo.fbNativeKey5);

		// Create a native ad listener.
		NativeAdListener nativeAdListener = new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets.
				Log.e("DD:", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load.
				Log.e("DD:", "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed.
				Log.d("DD:", "Native ad is loaded and ready to be displayed!");
				// Ignore callbacks for an ad that is no longer the current one
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				// Inflate Native Ad into Container
				populateNativeAd(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked.
				Log.d("DD:", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression.
				Log.d("DD:", "Native ad impression logged!");
			}
		};

// Request an ad.
		nativeBannerAd.loadAd(
				nativeBannerAd.buildLoadAdConfig()
						.withAdListener(nativeAdListener)
						.build());
	}

	// Saves the current frame as a JPEG in the media store and shares it
	@SuppressWarnings("deprecation")
	private void shareImage(String shareTo) {

		// Releases the capture from the previous share before a new one is taken.
		if (shareBitmap != null){
			shareBitmap.recycle();
			shareBitmap = null;
		}

		// Caching must be enabled and built before getDrawingCache returns the frame's current
		// pixels; it is switched off again only after the chooser starts.
		photoFrame.setDrawingCacheEnabled(true);
		photoFrame.refreshDrawableState();
		photoFrame.buildDrawingCache();

		shareBitmap = Bitmap.createBitmap(photoFrame.getDrawingCache());

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Inserting a row with only a MIME type creates a new media store image entry and returns
		// its URI, which the JPEG is then written into.
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream outstream;
			outstream = getContentResolver().openOutputStream(uri);
			// Quality 100 is the highest JPEG setting; a failure while writing is printed and the
			// intent is still sent with the same URI.
			shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
			outstream.close();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		intent.setType("image/jpeg");
		// onClick passes "all" from the general share button, which skips setPackage; the other
		// buttons pass a package name, which limits the intent to that app.
		if (shareTo != "all"){
			intent.setPackage(shareTo);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, "Name Art Photo");
		intent.putExtra(Intent.EXTRA_TEXT, "This photo is created by Name Art Maker");
		// EXTRA_STREAM carries the media store URI, so the receiving app reads the JPEG written
		// above.
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.ACTION_VIEW, Uri.parse(
				"http://play.google.com/store/apps/details?id=" +
						getPackageName()));
		startActivity(Intent.createChooser(intent, "Share Image"));

		photoFrame.setDrawingCacheEnabled(false);

	}

	/**
	 * Replaces googleInterstitial with a new ad that takes its unit ID from fbFullKey7 and starts
	 * loading it; showAdThenOpenCreation shows it only once isLoaded is true.
	 */
	public void loadGoogleInterstitial() {
		if (prefData.imageUploadInfo == null){
			return;
		}

		googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		googleInterstitial.setAdUnitId(prefData.imageUploadInfo.fbFullKey7);
		googleInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

	}

	@Override
	public void onBackPressed() {
		// System back and the on-screen back button both end here, so either one runs the
		// ad-then-open-creation flow, which finishes this screen itself.
		showAdThenOpenCreation();
	}

	/**
	 * Each of the three app buttons checks that a package is installed, then calls shareImage with
	 * a package name or shows a toast when it is missing; the all button shares with no check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            case R.id.twitter_share_btn:
                if (isAppInstalled("com.facebook.katana")) {
                    shareImage("com.facebook.katana");
                    break;
                }else {
                    Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.instagram_share_btn:
                if (isAppInstalled("com.facebook.katana")) {
                    shareImage("com.instagram.android");
                    break;
                }else {
                    Toast.makeText(this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb_share_btn:
                if (isAppInstalled("com.whatsapp")) {
                    shareImage("com.whatsapp");
                    break;
                }else {
                    Toast.makeText(this, "Twitter App is not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.all_share_btn:
                shareImage("all");
                break;

        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sharedelete);

		// Must be assigned before the ad loaders below, since each of them reads
		// prefData.imageUploadInfo.
		prefData = PrefData.getInstance();
		
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
		
		adBannerContainer = findViewById(R.id.adView);
		loadGoogleInterstitial();
		loadFacebookInterstitial();
		loadNativeAd();

		TextView textView = findViewById(R.id.txt_top_third);
		// Assigned here because DeleteClickListener uses it for the content resolver when a file
		// is deleted.
		activityContext = this;

		photoFrame = (FrameLayout) findViewById(R.id.frame);

		backButton =(ImageView) findViewById(R.id.back);
		ImageView delete =(ImageView) findViewById(R.id.delete);

		pageImages = new ArrayList<>();
		// The loop runs imageList.getCount() times but reads MyArtCreationActivity.creationFiles[i],
		// so imageFiles must hold at least that many entries or indexing throws. With a count of
		// zero no adapter is set, and the pager stays empty.
		for (int i = 0; i < imageList.getCount(); i++) {
			pageImage = new ImageView(this);
			pageImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pageImages.add(pageImage);
			pageImage.setImageBitmap(
					BitmapFactory.decodeFile(MyArtCreationActivity.creationFiles[i].toString(),
							new BitmapFactory.Options()
					)
			);
			final String APPNAME = getResources().getString(R.string.app_name);
			// The adapter is rebuilt from the list so far on every pass, so after the last pass
			// the pager holds all pages and sits at AppState.currentPosition.
			viewPager = findViewById(R.id.viewpager_img);
			ImagePagerAdapter adapter = new ImagePagerAdapter(pageImages);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(AppState.currentPosition);

			// The delete button gets its listener only through this listener's scroll callback.
			viewPager.setOnPageChangeListener(new PageChangeListener());
		}


		backButton.setOnClickListener(new BackClickListener());

		// Without remote keys neither banner is created; the back button is wired above, so
		// navigation works either way.
		if (prefData.imageUploadInfo == null){
			return;
		}

		// The Audience Network banner is added to banner_container now but is loaded only when the
		// Google banner fails.
		facebookBanner = new AdView(this, prefData.imageUploadInfo.fbBannerKey3, AdSize.BANNER_HEIGHT_50);
		LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		bannerContainer.addView(facebookBanner);

		googleBanner = new com.google.android.gms.ads.AdView(this);
		googleBanner.setAdSize(com.google.android.gms.ads.AdSize.g);
		googleBanner.setAdUnitId(prefData.imageUploadInfo.fbBannerKey6);

		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		googleBanner.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				// Fall back to the Facebook banner
				adBannerContainer.setVisibility(View.GONE);
				facebookBanner.loadAd();
			}

			@Override
			public void t() {
			}

			@Override
			public void onAdClosed() {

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
		});

		if (googleBanner.getAdSize() != null || googleBanner.getAdUnitId() != null){
			googleBanner.loadAd(adRequest);
		}

		// The Google banner lives in adBannerContainer, which its failure callback hides.
		adBannerContainer.addView(googleBanner);

	}

	@Override
	protected void onDestroy() {
		// Destroys the Audience Network interstitial this screen created; hideLoadingDialog then
		// closes any progress dialog an ad branch left open.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}

		super.onDestroy();
		hideLoadingDialog();
	}

	/**
	 * Creates a new Audience Network interstitial from fbFullKey3 and loads it with no listener;
	 * showAdThenOpenCreation checks isAdLoaded before showing it.
	 */
	public void loadFacebookInterstitial() {
		if (prefData.imageUploadInfo == null){
			return;
		}

		facebookInterstitial = new InterstitialAd(this, prefData.imageUploadInfo.fbFullKey3);
		facebookInterstitial.loadAd();
	}

    /**
     * Keeps the delete button bound to the page in view: every scroll callback installs a new
     * DeleteClickListener for the reported position.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			ImageView delete = (ImageView) findViewById(R.id.delete);
			delete.setOnClickListener(new DeleteClickListener(position));
		}

		/**
		 * Resolves the file path once at construction, so a click acts on the file that was at
		 * that position when the listener was made.
		 */
		class DeleteClickListener implements View.OnClickListener {

			File file;

			DeleteClickListener(int position) {
				super();
				file = new File(MyArtCreationActivity.creationFiles[position].toString());
			}

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// The file is removed from disk first, then its media store row is deleted by
				// matching the DATA column against the same path, so galleries stop listing it.
				if (file.exists()) {
					file.delete();
					activityContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
					// MyArtCreationActivity opens and this screen finishes, so the pager built on
					// the old file list isn't reused.
					startActivity(new Intent(ArtShare_Delete_Activity.this, MyArtCreationActivity.class));
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "file not Deleted ", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Routes the on-screen back arrow through onBackPressed.
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}
}
