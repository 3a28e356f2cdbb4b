/*
 * Sells one premium upgrade through in-app billing and records it in the default shared
 * preferences. onCreate shows a cancelable loading dialog and starts IabHelper setup. The setup
 * callback queries the inventory, and the inventory listener either shows an error dialog that
 * finishes the activity or stores mIsPremium and calls updateUi. updateUi writes the pro flags for
 * an owner or starts the purchase flow, whose result comes back through onActivityResult to the
 * helper and then to mPurchaseFinishedListener. All billing calls share mHelper, which onDestroy
 * disposes and clears.
 */
package ir.telvovio.besharatnia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.aminb.tafsiralmizan.R;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

/**
 * Activity for Going Pro
 */
public class Pro2 extends Activity {
	protected Dialog dialog1;
	Button btn;
	Button btnCancel;
	Button btn1;
	Button btn2;
	Dialog dialog2;
	static final String TAG = "tag";
	SharedPreferences sp;
	int update = 0;

	SharedPreferences data;
	SharedPreferences data1;

	/**
	 * Preference key set to true together with ProMODE1 once the premium SKU is owned or bought,
	 * so afterwards the default preferences hold both "pay2" and "pay1" as true.
	 */
	public String ProMODE = "pay2"; // Pro1 sets its own
	public static String ProMODE1 = "pay1";
	public static String file = "settings";
	public static String LiteMODE = "lite";
	private static long back_pressed = 0L;

	public static final String KEY_PREMIUM_VERSION = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TOASTMSG TMG = new TOASTMSG();
		TMG.SHOW(this.getApplicationContext(), "بسته به سرعت اینترنتتان کمی صبر کنید.");

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		dialog1 = new Dialog(this, android.R.style.Theme_Translucent);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setCancelable(false);
		// Only the later call counts, so the loader can be closed with the back key as well as
		// with btncancel.
		dialog1.setCancelable(true);

		dialog1.setContentView(R.layout.layout_dialog);

		btnCancel = (Button) dialog1.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog1.cancel();

			}
		});

		ImageView myImage = (ImageView) dialog1.findViewById(R.id.loader);
		myImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

		// The ARGB value puts alpha 0x7F over black, giving a roughly half-transparent dark
		// backdrop behind the spinning loader.
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0x7F000000));

		dialog1.show();

		String base64EncodedPublicKey = "MIHNMA0GCSqGSIb3DQEBAQUAA4G7ADCBtwKBrwC7w5CoLCOSXLJ3fm0CzVAbqitTkfFQyHrtjsRQxvIFF5yib8KaxH9YtQa90yFb57InFBf1zrNBe80jvzmXRN00TZNJ9/tGOwjbR2UqiPa9VGASBuIQsXYX7WWi+z3jv/TKivg2lebhdWqgOrm3h32KWZX6XyHfmSOWPL1hDcRVV8UnRKzJYShA32YOWpNJ8z3tnOXLHLNPHk/v1epD6SxY5qn+j9HKrLlNRITMo1sCAwEAAQ==";

		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		// Setup is asynchronous, so the inventory query is started from inside this listener and
		// cannot run before setup has reported back.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// A setup failure is only logged; the inventory query below still runs, and its
				// listener's failure branch is what tells the user.
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}

				// Get an inventory of stuff we own.
				mHelper.queryInventoryAsync(mGotInventoryListener);
				Log.d(TAG, "In-app Billing is set up OK");
			}
		});

	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				dialog1.hide();

				TOASTMSG TMG = new TOASTMSG();
				TMG.SHOW(Pro2.this.getApplicationContext(), "خطا در ارتباط با سرور."
								+"\n" + "آیامطمئنیدواردحساب کاربری خوددرمارکت مربوطه شده اید؟\nیا اتصال به اینترنت را بررسی کنید.");

				// Tapping the alert's single button dismisses it and finishes the activity.
				AlertDialog.Builder alert = new AlertDialog.Builder(Pro2.this)
						.setMessage(PersianReshape.fa(getResources().
								getString(R.string.dialog_pay_khata), getApplicationContext()))
						.setPositiveButton(PersianReshape.fa("خب", getApplicationContext()),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								});
				alert.show();

				return;
			}

			Log.d(TAG, "Query inventory was successful.");


			// Do we have the premium upgrade?
			mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
			Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

			// The loader is hidden before updateUi, which either replaces the content view or
			// opens the purchase flow.
			dialog1.hide();
			updateUi();

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Listener that's called when we finish a purchase flow.
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@SuppressLint("NewApi")
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// The result layout is set before the result is examined, so a failed or cancelled
			// purchase still leaves pay1 showing with its default text and image.
			setContentView(R.layout.pay1);

			final TextView resultTEXT = (TextView) findViewById(R.id.wait);
			final ImageView iw = (ImageView) findViewById(R.id.imageView1);

			final Typeface face;
			face = Typeface.createFromAsset(getAssets(), "font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);


			if (!result.isFailure()) {
				// A matching order id and token is treated as a genuine purchase
				if (purchase.getOrderId().equals(purchase.getToken())) {
					// The SKU and the developer payload must both match; if either differs,
					// nothing is stored and no message appears beyond the layout.
					if (SKU_PREMIUM.equals(purchase.getSku()) &&
							verifyDeveloperPayload(purchase)) {

						TOASTMSG TMG = new TOASTMSG();
						TMG.SHOW(Pro2.this.getApplicationContext(), "خرید موفق آمیز بود");
						iw.setBackgroundResource(R.drawable.complate);
						resultTEXT.setText(" موفقیت در انجام عملیات پرداخت " +
								"\nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");

						data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor edit1 = data.edit();
						// commit writes synchronously, and the same editor is reused, so the
						// second commit adds ProMODE1 on top of the already saved ProMODE.
						edit1.putBoolean(ProMODE, true);
						edit1.commit();

						edit1.putBoolean(ProMODE1, true);
						edit1.commit();

					}

				} else {
					// Reached when the order id differs from the token; the error image and text
					// are shown and no flag is written.
					Toast.makeText(getApplicationContext(), "لطفا برنامه را هک نکنید", Toast.LENGTH_LONG).show();

					iw.setBackgroundResource(R.drawable.errorr);
					resultTEXT.setText(" زشته داداش نکن این کارو " +
							"\nاگرمیخوای این برنامه روداشته باشی سعی نکن هکش کنی، پس برو برنامه هک رو حذف کن، مرسی");
				}
			}

			// Called for every outcome, after the listener's own handling, to end the helper's
			// asynchronous operation.
			if (mHelper != null) mHelper.flagEndAsync();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Let the helper handle billing results first
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
		}
		// Clearing the field makes the null check in mPurchaseFinishedListener skip flagEndAsync
		// if a callback arrives after destruction.
		mHelper = null;
	}

	public void updateUi() {

		// Shows the same screen and writes the same flags as a successful purchase, so an owner
		// who reopens this activity has both preference keys written again.
		if (mIsPremium) {
			setContentView(R.layout.pay1);

			final TextView resultTEXT = (TextView) findViewById(R.id.wait);
			final ImageView iw = (ImageView) findViewById(R.id.imageView1);

			final Typeface face;
			face = Typeface.createFromAsset(getAssets(), "font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);

			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(this.getApplicationContext(), "پرداخت باموفقیت انجام شد.");

			iw.setBackgroundResource(R.drawable.complate);
			resultTEXT.setText(" موفقیت در انجام عملیات پرداخت " +
					"\nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");

			data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit1 = data.edit();
			edit1.putBoolean(ProMODE, true);
			edit1.commit();

			edit1.putBoolean(ProMODE1, true);
			edit1.commit();
		}
		// if not a paid user?
		else {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(this.getApplicationContext(), "شماهنوزاین برنامه راارتقاء نداده اید.");

			// RC_REQUEST lets onActivityResult route the result back to mHelper; payload is never
			// assigned in this class, so null is passed.
			mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		}
	}

	void complain(String message) {
		Log.e(TAG, "**** testbilling Error: " + message);
	}

	private boolean verifyDeveloperPayload(Purchase purchase) {
		// Null on either side becomes the empty string before comparing, so a null payload matches
		// a purchase whose developer payload is null or empty, while a non-empty purchase payload
		// fails.
		String expected = (payload == null) ? "" : payload;
		String actual = purchase.getDeveloperPayload();
		return expected.equals(actual == null ? "" : actual);
	}

	IabHelper mHelper; // Very important, global helper

	boolean mIsPremium = false; // Does the user have the premium upgrade?
	String SKU_PREMIUM = "tafsiralmizan2"; // SKU for the premium upgrade; Pro1 sets its own
	/**
	 * Passed to both launchPurchaseFlow calls so the helper can recognise the matching
	 * onActivityResult.
	 */
	static final int RC_REQUEST = 10001; // request code for the purchase flow
	private String payload; // developer payload

	private boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Only a missing active network counts as offline; whether the returned network is
		// actually connected is not checked.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(this.getApplicationContext(), "لطفا ابتدا به اینترنت متصل شوید");
			return false;
		} else return true;

	}

	//بازار نصب هست یا خیر؟
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Only whether the lookup throws matters: the returned info is discarded, and
			// NameNotFoundException means the package is not installed.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	//دکمه تغییر وضعیت رااز اینجا فراخوانی میکنه
	public void onOnlineUpgradeAppButtonClicked(View arg0) {
		// The store package must be present before the network is checked; each failed check shows
		// its own toast and launches nothing.
		if (!isPackageInstalled("com.farsitel.bazaar", this)) {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(this.getApplicationContext(), "لطفا ابتدا بازار را نصب کنید");
		} else {
			if (isNetworkConnected()) {
				Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");

				mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
						mPurchaseFinishedListener, payload);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes straight away instead of using the default back handling.
		finish();
	}
}
