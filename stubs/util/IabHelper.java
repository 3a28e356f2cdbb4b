/*
 * Stand-in for Bazaar's in-app billing helper: the billing service is not rebuilt here and no
 * store is reached. It answers as billing would on this device, and unpaid: setup fails unless
 * the Bazaar app (com.farsitel.bazaar) is installed; the inventory holds what STORE holds, which
 * is nothing unless a test puts a purchase there; a purchase flow returns STORE's purchase of its
 * SKU, or else ends unpaid, as when the user cancels. Listeners are called on the main thread.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/** What the store holds, by SKU. Only tests put purchases here. */
	public static final Map<String, Purchase> STORE = new HashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mSetupDone;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		try {
			mContext.getPackageManager().getPackageInfo("com.farsitel.bazaar", 0);
			mSetupDone = true;
		} catch (PackageManager.NameNotFoundException e) {
			mSetupDone = false;
		}
		final IabResult result = mSetupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
				: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Bazaar is not installed.");
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final IabResult result = mSetupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.")
				: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up.");
		final Inventory inventory = mSetupDone ? new Inventory(STORE) : null;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		final Purchase purchase = mSetupDone ? STORE.get(sku) : null;
		final IabResult result = purchase != null ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
				: new IabResult(mSetupDone ? BILLING_RESPONSE_RESULT_USER_CANCELED
						: BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Nothing was bought.");
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	/** No activity is started for a purchase here, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Each request is answered at once, so no operation is left running. */
	public void flagEndAsync() {
	}

	/** Drops the answers not yet delivered, so none reaches a closed screen. */
	public void dispose() {
		mHandler.removeCallbacksAndMessages(null);
		mSetupDone = false;
	}
}
