package common.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The app's base activity: shows and hides one loading dialog.
 */
public class BaseActivity extends Activity {

	private ProgressDialog loadingDialog;

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing when no dialog is showing or the activity is destroyed (its windows are gone).
	 */
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
			loadingDialog.dismiss();
		}
	}
}
