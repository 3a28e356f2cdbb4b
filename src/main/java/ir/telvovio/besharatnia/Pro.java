/*
 * Checks whether the user owns one premium in-app item and records it in preferences, or sells it
 * to them. onCreate shows a spinner dialog and starts the IabHelper setup asynchronously; when
 * setup ends, an inventory query runs and mGotInventoryListener either shows an error alert that
 * closes the activity or sets mIsPremium and calls updateUi. updateUi writes unlock flags if the
 * item is owned and otherwise starts the purchase flow. The purchase result comes back through
 * onActivityResult to the helper, which calls mPurchaseFinishedListener. mHelper, payload, dialog1
 * and mIsPremium are shared by these callbacks, and onDestroy disposes the helper.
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

public class Pro extends Activity {
	/**
	 * Log tag shared by every Log call in this activity.
	 */
	static final String TAG = "tag";
	/**
	 * Preference keys; the first three are set true in the default preferences and LiteMODE is set
	 * true in the file named by file.
	 */
	public static String ProMODE = "profesional";
	public static String ProMODE1 = "pay1";
	public static String ProMODE2 = "pay2";
	public static String file = "settings";
	public static String LiteMODE = "lite";
	/**
	 * Product id used for both the inventory lookup and the purchase flow.
	 */
	static final String SKU_PREMIUM = "tafsiralmizan";

	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;

	// developer payload sent with the purchase
	private String payload;

	// Does the user have the premium upgrade?
	boolean mIsPremium = false;
	/**
	 * Default preferences, loaded in onCreate but not read or written in this class.
	 */
	SharedPreferences sp;
	SharedPreferences data;
	SharedPreferences data1;
	Button btn;
	Button btn1;
	Button btn2;
	Button btnCancel;
	protected Dialog dialog1;
	Dialog dialog2;
	int update = 0;
	public static final String KEY_PREMIUM_VERSION = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TOASTMSG TMG = new TOASTMSG();
		TMG.SHOW(
				getApplicationContext(),
				"بسته به سرعت اینترنتتان کمی صبر کنید.");
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Translucent full-screen dialog with a rotating loader, shown until the inventory query
		// answers.
		dialog1 = new Dialog(this, android.R.style.Theme_Translucent);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setCancelable(false);
		dialog1.setCancelable(true);
		dialog1.setContentView(R.layout.layout_dialog);

		btnCancel = (Button) dialog1.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog1.cancel();
			}
		});
		ImageView myImage = (ImageView) dialog1.findViewById(R.id.loader);
		myImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

		// ARGB colour with alpha 0x7F, so the screen behind is dimmed by black at about half
		// opacity.
		ColorDrawable colorDrawable = new ColorDrawable(0x7F000000);
		dialog1.getWindow().setBackgroundDrawable(colorDrawable);

		// The dialog is shown before setup starts, so it covers the whole asynchronous setup and
		// query, and only the inventory listener hides it.
		dialog1.show();

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// The helper is built with the key string before startSetup; every later helper call
		// depends on this instance.
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup is complete.
		Log.d(TAG, "Starting setup.");

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// A setup failure is only logged here; the code still goes on to the inventory
				// query, whose failure branch shows the user-facing error.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);

				}

				mHelper.queryInventoryAsync(mGotInventoryListener);
				Log.d(TAG, "In-app Billing is set up OK");
			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				// The loader must be hidden before the alert, or it stays on top of it.
				dialog1.hide();
				TOASTMSG TMG = new TOASTMSG();
				TMG.SHOW(
						getApplicationContext(),
						"خطا در ارتباط با سرور.\n"
								+ "آیامطمئنیدواردحساب کاربری خوددرمارکت مربوطه شده اید؟\n"
								+ "یا اتصال به اینترنت را بررسی کنید.");

				// The only button dismisses the alert and finishes the activity, so a failed query
				// always ends on the previous screen.
				AlertDialog.Builder alert = new AlertDialog.Builder(Pro.this)

						.setMessage(PersianReshape
								.fa(getResources()
										.getString(
												R.string.dialog_pay_khata),
								getApplicationContext()))
						.setPositiveButton(PersianReshape.fa("خب",
								getApplicationContext()),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										finish();

									}

								});
				alert.show();

				// Returning here keeps mIsPremium at false and skips updateUi, so no purchase flow
				// is started after a failed query.
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Do we have the premium upgrade?
			mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
			Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

			dialog1.hide();

			// updateUi is reached only after a successful query, so mIsPremium holds the real
			// ownership state when it branches.
			updateUi();
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");

		}

	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@SuppressLint("NewApi")
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// The result layout replaces the current one for every outcome; on a failed result it
			// keeps its default text and image.
			setContentView(R.layout.pay1);
			TextView resultTEXT = (TextView) findViewById(R.id.wait);
			ImageView iw = (ImageView) findViewById(R.id.imageView1);
			Typeface face = Typeface.createFromAsset(getAssets(),
					"font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);

			if (!result.isFailure()) {
				// a genuine purchase carries an order id equal to its token
				if (!purchase.getOrderId().equals(purchase.getToken())) {
					Toast.makeText(getApplicationContext(),
							"لطفا برنامه را هک نکنید", Toast.LENGTH_LONG).show();
					iw.setBackgroundResource(R.drawable.errorr);
					resultTEXT
							.setText(" زشته داداش نکن این کارو \nاگرمیخوای این برنامه روداشته باشی سعی نکن هکش کنی، پس برو برنامه هک رو حذف کن، مرسی");
				} else if (purchase.getSku().equals(SKU_PREMIUM)
						&& verifyDeveloperPayload(purchase)) {
					// Reached only when the order id matches the token, the item is the premium
					// one and the payload check passes.
					TOASTMSG TMG = new TOASTMSG();
					TMG.SHOW(
							getApplicationContext(),
							"خرید موفق آمیز بود");
					iw.setBackgroundResource(R.drawable.complate);
					resultTEXT
							.setText(" موفقیت در انجام عملیات پرداخت \n"
									+ "لطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");
					data = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					data1 = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					// The reference from the default preferences is replaced by the private file
					// "settings" (mode 0), so LiteMODE goes to that file while data1 still points
					// at the default preferences.
					data = getSharedPreferences(file, 0);

					SharedPreferences.Editor writer = data.edit();
					writer.putBoolean(LiteMODE, true);
					writer.commit();
					// The same editor is committed after each put, and each commit writes all
					// changes made so far.
					SharedPreferences.Editor write = data1.edit();
					write.putBoolean(ProMODE, true);
					write.commit();
					write.putBoolean(ProMODE1, true);
					write.commit();
					write.putBoolean(ProMODE2, true);
					write.commit();

				}
			}

			// flagEndAsync is called for every result, success or failure, as long as the helper
			// has not been disposed.
			if (mHelper != null) {
				mHelper.flagEndAsync();
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// The helper returns true when it handled this request code; otherwise the result goes to
		// the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// very important:
		Log.d(TAG, "Destroying helper.");
		// The null check allows onDestroy to run after the helper has already been cleared.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	// updates UI to reflect model
	public void updateUi() {
		// Premium owners get the success screen and the same preference writes as a fresh
		// purchase, so both paths leave identical flags.
		if (mIsPremium) {

			setContentView(R.layout.pay1);
			TextView resultTEXT = (TextView) findViewById(R.id.wait);
			ImageView iw = (ImageView)findViewById(R.id.imageView1);
			Typeface face = Typeface.createFromAsset(getAssets(),
					"font/DroidNaskh-Regular.ttf");
			resultTEXT.setTypeface(face);
			TOASTMSG TMG = new TOASTMSG();
				TMG.SHOW(
						getApplicationContext(),
						"بررسی پرداخت شمابا"
								+"موفقیت انجام شد.");
				iw.setBackgroundResource(R.drawable.complate);
				resultTEXT
						.setText(" موفقیت در انجام عملیات پرداخت \n"
								+ "لطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");


				data = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());

				data1 = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				data = getSharedPreferences(file, 0);

				SharedPreferences.Editor writer = data.edit();
				writer.putBoolean(LiteMODE, true);
				writer.commit();
				SharedPreferences.Editor write = data1.edit();
				write.putBoolean(ProMODE, true);
				write.commit();
				write.putBoolean(ProMODE1, true);
				write.commit();
				write.putBoolean(ProMODE2, true);
				write.commit();

			}

	

		else {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(
					getApplicationContext(),
					"شماهنوزاین برنامه راارتقاء نداده اید.");
			
			// Non-owners go straight into the purchase flow with RC_REQUEST, and its result
			// arrives via onActivityResult.
			mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		

	}
	}

	void complain(String message) {
		Log.e(TAG, "**** testbilling Error: " + message);

	}

	// Compares the payload returned with the purchase to the one sent.
	private boolean verifyDeveloperPayload(Purchase p) {
		// A null payload on either side counts as an empty string; for example a sent null and a
		// returned null both become "" and pass, while a returned "abc" fails.
		String expected = payload != null ? payload : "";
		String actual = p.getDeveloperPayload() != null ? p
				.getDeveloperPayload() : "";
		return expected.equals(actual);
	}

	// Checks for an active network and shows a toast if there is none.
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which shows a toast and returns false.
		if (ni == null) {
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(
					getApplicationContext(),
					"لطفا ابتدا به اینترنت متصل شوید");
			return false;
		}
		return true;
	}
	/**
	 * Asks the package manager for the package and returns false when it throws
	 * NameNotFoundException.
	 */
	public static boolean isPackageInstalled(String packagename,Context context) {
	    PackageManager pm = context.getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

	/**
	 * Starts a purchase only when the named store package is installed and a network is active;
	 * otherwise only a toast appears.
	 */
	public void onOnlineUpgradeAppButtonClicked(View view) 
	{
		if(!isPackageInstalled("com.farsitel.bazaar", this))
		{
			TOASTMSG TMG = new TOASTMSG();
			TMG.SHOW(
					getApplicationContext(),
					 "لطفا ابتدا بازار را نصب کنید");
			
		}
	
		else if(isNetworkConnected()) {
			 
	
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
		mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
				mPurchaseFinishedListener, payload);
		
		
	}
		
	}
	/**
	 * Back closes this activity directly.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		}
	
	}
