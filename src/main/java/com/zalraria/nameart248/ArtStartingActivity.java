/*
 * Acts as the launch screen: it initializes both ad SDKs and, when the network is up, reads two
 * Firebase records matched by appName before opening ArtMainActivity. The first lookup under
 * "Upload" decides between continuing and showing an update dialog; continuing runs loadUserData,
 * which reads the matching record under "Keys" into the shared PrefData singleton that later
 * screens read ad keys from. Every failure, missing record or offline start goes through
 * clearUserInfo so imageUploadInfo is non-null when ArtMainActivity opens, while the update dialog
 * path leaves it untouched and opens nothing.
 */
package com.zalraria.nameart248;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.zalraria.nameart248.model.ImageUploadInfo;
import com.zalraria.nameart248.model.UploadUploadInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ArtStartingActivity extends Activity {

	/**
	 * Process-wide PrefData singleton; writing imageUploadInfo here is how keys reach the ad code
	 * in other screens.
	 */
	private PrefData prefData;
	private FirebaseDatabase firebaseDatabase;
	private DatabaseReference databaseRef;

	/**
	 * Second stage, run only when the Upload record's value is "0": finds the first Keys child
	 * whose appName equals R.string.name, then reads that child by path and maps it to
	 * ImageUploadInfo.
	 */
	private void loadUserData() {
		databaseRef
				.child("Keys")
				.orderByChild("appName")
				.equalTo(getString(R.string.name))
				.addListenerForSingleValueEvent(
						new ValueEventListener() {
							@Override
							public void onCancelled(DatabaseError databaseError) {
								Log.e("DD", "Failed to read user", databaseError.toException());
								openMainWithoutKeys();
							}

							@Override
							public void onDataChange(DataSnapshot dataSnapshot) {
								// An empty result means no key record names this app, so the main
								// screen opens with cleared keys.
								if (!dataSnapshot.getChildren().iterator().hasNext()) {
									openMainWithoutKeys();
									return;
								}
								DataSnapshot appUserSnapshot = dataSnapshot.getChildren().iterator().next();
								String appNameKey = appUserSnapshot.getKey();

								// Here dataSnapshot.getKey() is "Keys", so the path points at the
								// matched child under Keys.
								String Path = "/" + dataSnapshot.getKey() + "/" + appNameKey;
								databaseRef.child(Path).addListenerForSingleValueEvent(
										new ValueEventListener() {
											@Override
											public void onCancelled(DatabaseError databaseError) {
												Log.e("DD", "Failed to read user", databaseError.toException());
												openMainWithoutKeys();
											}

											@Override
											public void onDataChange(DataSnapshot dataSnapshot) {
												ImageUploadInfo userInfo = dataSnapshot.getValue(ImageUploadInfo.class);
												// Assigned before the null check. On the null branch
												// clearUserInfo replaces it right away, so imageUploadInfo is
												// non-null once this callback returns.
												prefData.imageUploadInfo = userInfo;
												if (userInfo != null) {
													Handler handler = new Handler();
													// The one-second delay holds the start screen before
													// ArtMainActivity; finish then removes this screen
													// from the back stack.
													handler.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	startActivity(new Intent(ArtStartingActivity.this, ArtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
																	finish();
																}
															},
															1000);
												}
												else {
													Log.e("DD", "User data is null!");
													clearUserInfo();
													startActivity(new Intent(ArtStartingActivity.this, ArtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
													finish();
												}
											}
										});
							}
						});
	}

	/**
	 * Replaces imageUploadInfo with a record whose fields are all empty strings, so later imageUploadInfo null
	 * checks don't stop ad setup.
	 */
	private void clearUserInfo() {
		ImageUploadInfo userinfo = new ImageUploadInfo(
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				""
		);

		prefData.imageUploadInfo = userinfo;
	}

	/**
	 * Opens ArtMainActivity with cleared keys, as a missing record does, when the remote settings
	 * can't be read or name no record for this app.
	 */
	private void openMainWithoutKeys() {
		clearUserInfo();
		startActivity(new Intent(ArtStartingActivity.this, ArtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	/**
	 * Offers the store link from appLink: the positive button opens Url with ACTION_VIEW and
	 * leaves this activity running, the negative button finishes it, and neither opens
	 * ArtMainActivity.
	 */
	private void showUpdateDialog(final String Url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Update Available");
		builder.setMessage("New Version of App is Available Plz download it");
		builder.setPositiveButton(
				"Open store",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent Facebook = new Intent(Intent.ACTION_VIEW);
						Facebook.setData(Uri.parse(Url));
						startActivity(Facebook);
					}
				});
		builder.setNegativeButton(
				"No",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		builder.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		// Calling System.exit after finish ends the whole process, so back during start-up quits
		// the app rather than just closing this screen.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_starting);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Both ad SDKs are initialized here, before any screen that loads ads is opened.
		MobileAds.initialize(
				this,
				new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
				});

		AudienceNetworkAds.initialize(getApplicationContext());
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

		prefData = PrefData.getInstance();

		// isNetworkAvailable chooses between the two-stage Firebase lookup and the offline delay
		// below.
		if (prefData.isNetworkAvailable()) {
			firebaseDatabase = FirebaseDatabase.getInstance();
			databaseRef = firebaseDatabase.getReference();
			databaseRef
					.child("Upload")
					.orderByChild("appName")
					.equalTo(getString(R.string.name))
					.addListenerForSingleValueEvent(
							new ValueEventListener() {
								@Override
								public void onCancelled(DatabaseError databaseError) {
									// A cancelled first lookup falls back to cleared keys, the
									// same as a missing record.
									openMainWithoutKeys();
								}

								@Override
								public void onDataChange(DataSnapshot dataSnapshot) {
									// Only the first child is used. If dataSnapshot.getChildren() yields
									// nothing, no record names this app.
									if (!dataSnapshot.getChildren().iterator().hasNext()) {
										openMainWithoutKeys();
										return;
									}
									DataSnapshot appUserSnapshot = dataSnapshot.getChildren().iterator().next();
									String appNameKey = appUserSnapshot.getKey();

									// For example, a dataSnapshot.getKey() of "Upload" and a child key
									// of "k1" give "/Upload/k1".
									String Path = "/" + dataSnapshot.getKey() + "/" + appNameKey;
									databaseRef.child(Path).addListenerForSingleValueEvent(
											new ValueEventListener() {
												@Override
												public void onCancelled(DatabaseError databaseError) {
													Log.e("DD", "Failed to read user", databaseError.toException());
													openMainWithoutKeys();
												}

												@Override
												public void onDataChange(DataSnapshot dataSnapshot) {
													UploadUploadInfo uploadInfo = dataSnapshot.getValue(UploadUploadInfo.class);
													if (uploadInfo != null) {
														// "0" continues to the key lookup. Any other value
														// shows the update dialog, so loadUserData is
														// skipped and imageUploadInfo is left unchanged.
														if (uploadInfo.value.equals("0")){
															loadUserData();
														}
														else {
															// Show the update dialog
															showUpdateDialog(uploadInfo.appLink);
														}
													}
													else {
														// A record that can't be mapped to UploadUploadInfo
														// opens the main screen with cleared keys, as a
														// missing one does.
														clearUserInfo();
														startActivity(new Intent(ArtStartingActivity.this, ArtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
														finish();
													}
												}
											});
								}
							});
		}
		else {
			Handler handler = new Handler();
			// Offline start: after two seconds imageUploadInfo is cleared and ArtMainActivity opens.
			handler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							clearUserInfo();
							startActivity(new Intent(ArtStartingActivity.this, ArtMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						}
					},
					2000);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// The keep-screen-on flag is dropped when the screen stops, so it holds the display on
		// only while start-up is visible.
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
}
