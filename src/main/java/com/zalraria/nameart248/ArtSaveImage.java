/*
 * Shows the finished picture handed over in AppState.bitmap, lets the user save or share it, and
 * runs the screen's AdMob and Facebook ads. Saving and sharing both copy the frame layout's
 * drawing cache into the shared bitmap field and write it as a JPEG with a random free name under
 * the My Name Art folder of external storage. Both then register the file with the media scanner
 * and MediaStore. Sharing hands the file to a SEND chooser, while saving ends by offering an
 * interstitial. onCreate must set prefData before the ad loaders run, because each loader reads
 * prefData.imageUploadInfo and returns early when it is null.
 */
package com.zalraria.nameart248;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zalraria.nameart248.c.AppState;
import com.zalraria.nameart248.c.DimensUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import common.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ArtSaveImage extends BaseActivity implements View.OnClickListener {
	/**
	 * The view whose drawing cache is captured on save and share, so what it shows is what ends up
	 * in the file.
	 */
	FrameLayout         frameLayout;
	ImageView           backButton;
	ImageView           saveButton;
	/**
	 * Holds the latest capture; each save or share recycles the previous one first, so at most one
	 * capture is kept at a time.
	 */
	Bitmap              bitmap;
	/**
	 * Null until a save gets through writing the file, then true; nothing shown resets it.
	 */
	Boolean             saved;
	ImageView           displayImage;
	/**
	 * Added to the banner container in onCreate but loaded only from the AdMob banner's failure
	 * callback.
	 */
	private AdView      facebookBanner;
	private PrefData    prefData;
	/**
	 * Replaced by a new instance on every loadFacebookInterstitial call, which drops the old
	 * reference.
	 */
	private InterstitialAd interstitialAd;
	private com.google.android.gms.ads.AdView adMobBanner;
	LinearLayout adContainer;

	/**
	 * Adds a MediaStore row that points at the file's path. Any exception is swallowed, so a
	 * failed insert never stops a save or share.
	 */
	private void addImageToGallery(File file) {

		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true when the package manager knows the package, and false when it throws
	 * NameNotFoundException.
	 */
	private boolean isPackageInstalled(String packageName) {

		try {
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * AdMob has priority: the Facebook ad is tried only when the AdMob ad is missing or not
	 * loaded. If neither is ready, nothing happens and no dialog is shown.
	 */
	private void showInterstitialAfterDelay() {

		if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
			showLoadingDialog();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideLoadingDialog();
					adMobInterstitial.show();
					// The listener is set after show; on close it loads a new ad, which replaces
					// adMobInterstitial so the next save has a fresh one.
					adMobInterstitial.setAdListener(new AdListener() {
						@Override public void onAdClosed() { hideLoadingDialog(); super.onAdClosed(); loadAdMobInterstitial(); }
						@Override public void onAdFailedToLoad(LoadAdError loadAdError) {
						}
						@Override public void M() {
						}
						@Override public void P() {
						}
						@Override public void O() {
						}
						@Override public void t() {
						}
					});
				}
			}, 1000);
		}
		else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			showLoadingDialog();

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					interstitialAd.show();
					hideLoadingDialog();
					InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad ad) {
							Log.e("DD::", "Interstitial ad displayed.");
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							loadFacebookInterstitial();
						}

						@Override
						public void onError(Ad ad, AdError adError) {
							Log.e("DD::", "Interstitial ad failed to load: " + adError.getErrorMessage());
						}

						@Override
						public void onAdLoaded(Ad ad) {
							Log.d("DD::", "Interstitial ad is loaded and ready to be displayed!");
						}

						@Override
						public void onAdClicked(Ad ad) { Log.d("DD::", "Interstitial ad clicked!"); }

						@Override
						public void onLoggingImpression(Ad ad) {
							Log.d("DD:", "Interstitial ad impression logged!"); }
					};

					// The dismissal listener is attached through a load call on the ad just shown;
					// on dismissal loadFacebookInterstitial builds a new instance.
					InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
					interstitialAd.loadAd(loadAdConfig);
				}
			}, 500);
		}
	}

	/**
	 * Captures the frame, writes it to a new JPEG, then opens a share chooser for it. If capture
	 * or writing throws, the method returns before any intent is built.
	 */
	private void shareImage(final String packageName) {

		File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + "My Name Art");
		file.mkdirs();
		// The number is 0 to 9999, drawn again while the name is already taken, so no earlier
		// picture is overwritten.
		String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
		while (new File(file, fname).exists())
			fname = "Image-" + new Random().nextInt(10000) + ".jpg";
		final File imageFile = new File(file, fname);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		FileOutputStream fileOutputStream = null;
		try {
			// Frees the previous capture's pixels before a new one is made.
			if (this.bitmap != null) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
			this.frameLayout.setDrawingCacheEnabled(true);
			this.frameLayout.refreshDrawableState();
			this.frameLayout.buildDrawingCache();
			this.bitmap = Bitmap.createBitmap(this.frameLayout.getWidth(), this.frameLayout.getHeight(), Bitmap.Config.RGB_565);
			// Copies the cache into its own bitmap so the image outlives the cache, which is
			// turned off further down.
			this.bitmap = Bitmap.createBitmap(this.frameLayout.getDrawingCache());

			this.bitmap = DimensUtil.processBitmap(this.bitmap);
			Log.i("DT", "PA:" + imageFile.toString());
			fileOutputStream = new FileOutputStream(imageFile);
			this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			fileOutputStream.flush();
			fileOutputStream.close();
			this.frameLayout.setDrawingCacheEnabled(false);
			addImageToGallery(imageFile);
		} catch (Exception e) {
			e.printStackTrace();
			// Closes a stream left open by the failure, then returns so a half-written file is
			// never shared.
			if (fileOutputStream != null) try { fileOutputStream.close(); } catch (Exception closeError) { }
			return;
		}
		try {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/jpeg");
			// The literal "all" from the all-share button leaves the chooser open to every app
			// taking image/jpeg; a package name restricts the intent to that app.
			if (packageName != "all") {
				intent.setPackage(packageName);
			}
			intent.putExtra("android.intent.extra.SUBJECT", "Sample Photo");
			intent.putExtra("android.intent.extra.TEXT", "This photo is created by App Name");
			// The image travels as a file Uri in the stream extra.
			intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
			intent.putExtra("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(Intent.createChooser(intent, "Share Image"));
		} catch (Exception e) {
		}
	}

	/**
	 * Replaced by a new instance on every loadAdMobInterstitial call.
	 */
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

	/**
	 * Needs prefData already set; with no imageUploadInfo no ad object is created and the field
	 * keeps its previous value.
	 */
	public void loadAdMobInterstitial() {
		if (prefData.imageUploadInfo == null) return;
		adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		adMobInterstitial.setAdUnitId(prefData.imageUploadInfo.fbFullKey8);
		com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
		adMobInterstitial.loadAd(request);
	}
	/**
	 * The first three buttons check through isPackageInstalled and share only when that check
	 * passes, otherwise showing a toast; the all-share button shares without a check.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.instagram_share_btn:
				if (isPackageInstalled("com.facebook.katana")) {
					shareImage("com.instagram.android");
					return;
				}
				Toast.makeText(this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
				return;
			case R.id.twitter_share_btn:
				if (isPackageInstalled("com.facebook.katana")) {
					shareImage("com.facebook.katana");
					return;
				}
				Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
				return;
			case R.id.fb_share_btn:
				if (isPackageInstalled("com.whatsapp")) {
					shareImage("com.whatsapp");
					return;
				}
				Toast.makeText(this, "Twitter App is not installed", Toast.LENGTH_LONG).show();
				return;
			case R.id.all_share_btn:
				shareImage("all");
				return;
			default:
				return;
		}
	}

	/**
	 * Sets up a fullscreen, always-on window, starts both interstitial loads, shows the picture
	 * and wires the save and back buttons, then builds the banners.
	 */
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_save_image);
		this.prefData = PrefData.getInstance();
		adContainer = (LinearLayout) findViewById(R.id.adView);
		AdSettings.addTestDevice("fced8292-4ac2-4df7-b59d-e30ded9a6b2d");
		// prefData is read inside both loaders, so it has to be assigned before these calls.
		loadAdMobInterstitial();
		loadFacebookInterstitial();
		backButton = (ImageView) findViewById(R.id.back);
		saveButton = (ImageView) findViewById(R.id.saveimage);
		displayImage= (ImageView) findViewById(R.id.displayimage);
		frameLayout = (FrameLayout) findViewById(R.id.frame);

		// The picture shown here is what the frame layout later renders for capture.
		displayImage.setImageBitmap(AppState.bitmap);
		saveButton.setOnClickListener(new SaveClickListener());
		backButton.setOnClickListener(new BackClickListener());

		// Without ad keys both banners are skipped, as on the other screens.
		if (prefData.imageUploadInfo == null) return;
		facebookBanner = new AdView(this, prefData.imageUploadInfo.fbBannerKey, AdSize.BANNER_HEIGHT_50);
		LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		bannerContainer.addView(facebookBanner);

		adMobBanner = new com.google.android.gms.ads.AdView(this);
		adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.g);

		adMobBanner.setAdUnitId(prefData.imageUploadInfo.fbBannerKey7);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adMobBanner.setAdListener(new AdListener() {
			@Override public void onAdClosed() { }
			@Override public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Fall back to the Facebook banner when the AdMob banner fails
				adContainer.setVisibility(View.GONE);
				facebookBanner.loadAd();
			}
			@Override public void M() { }
			@Override public void P() { }
			@Override public void O() { }
			@Override public void t() { }
		});

		if (adMobBanner.getAdSize() != null || adMobBanner.getAdUnitId() != null)
			adMobBanner.loadAd(adRequest);
		this.adContainer.addView(adMobBanner);
	}

	/**
	 * Acts exactly like the system back action.
	 */
	class BackClickListener implements View.OnClickListener {
		public void onClick(View view) {

			ArtSaveImage.this.onBackPressed();
		}
	}

	/**
	 * Saves the captured frame as a new JPEG, reports the file name, then offers an interstitial
	 * whether or not the save worked.
	 */
	public class SaveClickListener implements View.OnClickListener {

		public void onClick(View view) {

			File file          = new File(Environment.getExternalStorageDirectory().toString() + "/" + "My Name Art");
			file.mkdirs();
			String fname       = "Image-" + new Random().nextInt(10000) + ".jpg";
			while (new File(file, fname).exists())
				fname = "Image-" + new Random().nextInt(10000) + ".jpg";
			final File imageFile = new File(file, fname);
			if (imageFile.exists())
				imageFile.delete();
			FileOutputStream fileOutputStream = null;
			try {
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
				frameLayout.setDrawingCacheEnabled(true);
				frameLayout.refreshDrawableState();
				frameLayout.buildDrawingCache();
				bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.RGB_565);
				bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());

				// Unlike sharing, saving crops away transparent edges; a null result makes
				// compress throw, so the catch below runs and the toast and saved flag are
				// skipped.
				bitmap = trimTransparentBorders(bitmap);
				Log.i("DT", "PA:" + imageFile.toString());
				fileOutputStream = new FileOutputStream(imageFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, new ScanCompletedListener());
				// The toast appears before the stream is flushed and closed.
				Toast.makeText(getApplicationContext(), new StringBuilder(fname).append(" is stored in ").append("My Name Art").append(" Folder in sd card").toString(), Toast.LENGTH_LONG).show();
				fileOutputStream.flush();
				fileOutputStream.close();
				frameLayout.setDrawingCacheEnabled(false);
				saved = true;
				addImageToGallery(imageFile);
				// Only announce the file to the scanner when it was written
				try {
					Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					intent.setData(Uri.fromFile(imageFile));
					sendBroadcast(intent);
				} catch (Exception e) { }
			} catch (Exception e) {
				e.printStackTrace();
				if (fileOutputStream != null) try { fileOutputStream.close(); } catch (Exception closeError) { }
			}
			try {
				// Sent after every save attempt, successful or not.
				sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(new StringBuilder("file://").append(Environment.getExternalStorageDirectory()).append("Font style").toString())));
			} catch (Exception e) { }
			// Runs even when saving failed, since it sits outside the try.
			showInterstitialAfterDelay();
		}

		/**
		 * Only logs the scanned path and the Uri the scanner assigned.
		 */
		class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		}

		/**
		 * Finds the smallest rectangle holding every pixel whose alpha is above zero and returns
		 * that crop. Example: a 4x3 bitmap whose only visible pixels are (1,1) and (2,1) gives
		 * left 1, right 2, top 1, bottom 1, so a 2x1 crop starting at (1,1). A bitmap with no
		 * visible pixel leaves right and bottom at -1 and returns null.
		 */
		public static Bitmap trimTransparentBorders(Bitmap bitmap) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int topEdge = height;
			int bottomEdge = -1;
			int leftEdge = width;
			int rightEdge = -1;

			for (int y = 0; y < bitmap.getHeight(); y++) {
				for (int x = 0; x < bitmap.getWidth(); x++) {
					int pixel = bitmap.getPixel(x, y);
					// Shifting right by 24 and masking with 0xff takes the alpha byte of the ARGB
					// int.
					if (((pixel >> 24) & 0xff) > 0) {
						if (x < leftEdge) leftEdge = x;
						if (x > rightEdge) rightEdge = x;
						if (y < topEdge) topEdge = y;
						if (y > bottomEdge) bottomEdge = y;
					}
				}
			}

			// Either edge pair still crossed means no pixel was visible.
			if (rightEdge < leftEdge || bottomEdge < topEdge) return null;
			return Bitmap.createBitmap(bitmap, leftEdge, topEdge, rightEdge - leftEdge + 1, bottomEdge - topEdge + 1);
		}
	}

	/**
	 * Releases the Facebook banner and interstitial if they were created, then hides any loading
	 * dialog still showing.
	 */
	protected void onDestroy() {

		if (facebookBanner != null) {
			facebookBanner.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
		hideLoadingDialog();
	}

	/**
	 * Needs prefData already set; starts loading at once so the ad can be shown after the next
	 * save.
	 */
	public void loadFacebookInterstitial() {

		if (prefData.imageUploadInfo == null) return;
		interstitialAd = new InterstitialAd(ArtSaveImage.this, prefData.imageUploadInfo.fbFullKey4);
		interstitialAd.loadAd();
	}
}
