/*
 * Opens each purchase screen through the main screen and Hemayat, then plays billing outcomes
 * against it. It does so by filling IabHelper.STORE and by installing or removing the
 * com.farsitel.bazaar package. After each outcome it reads which true preferences the screen
 * stored and which picture it shows. The index tier runs from 0 to 2 and picks the same entry from
 * SCREENS, BUTTONS, SKUS and BOUGHT.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import ir.aminb.tafsiralmizan.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;
import util.Purchase;

/** Pro, Pro2 and Pro1, each opened from Hemayat's button for its tier. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(Pro.class, Pro2.class, Pro1.class);
	private static final int[] BUTTONS = { R.id.pay3, R.id.pay2, R.id.pay1 };
	private static final String[] SKUS = { "tafsiralmizan", "tafsiralmizan2", "tafsiralmizan1" };
	/**
	 * The sorted names of the true preferences after a purchase of each tier; a higher tier also
	 * sets the lower tiers' names.
	 */
	private static final String[] BOUGHT = { "[lite, pay1, pay2, profesional]", "[pay1, pay2]", "[pay1]" };
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void emptyStore() {
		// STORE is static, so a purchase put there would otherwise reach later tests.
		IabHelper.STORE.clear();
	}

	private Activity open(int tier) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.hemayat).performClick();
		ShadowDialog.getLatestDialog().findViewById(BUTTONS[tier]).performClick();
		Activity pro = Robolectric.buildActivity(SCREENS.get(tier), shadowOf(main).getNextStartedActivity()).setup().get();
		// Billing answers are posted to the main looper, and idling runs them, so the setup and
		// inventory results have reached the screen on return.
		shadowOf(Looper.getMainLooper()).idle();
		return pro;
	}

	private void installBazaar() {
		PackageInfo bazaar = new PackageInfo();
		bazaar.packageName = "com.farsitel.bazaar";
		shadowOf(context.getPackageManager()).installPackage(bazaar);
	}

	private void clickUpgrade(Activity pro) {
		pro.findViewById(R.id.upgrade).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The true preferences, in the "settings" file and the default ones together, by name.
	private String bought() {
		// Sorted by name; where a name is in both files, the default preferences' value wins
		// because it is put last.
		Map<String, Object> all = new TreeMap<String, Object>(context.getSharedPreferences("settings", 0).getAll());
		all.putAll(PreferenceManager.getDefaultSharedPreferences(context).getAll());
		// Drops every entry whose value is not Boolean true, leaving for example "[pay1, pay2]"
		// after a Pro2 purchase.
		all.values().retainAll(Arrays.asList(true));
		return all.keySet().toString();
	}

	private void forget() {
		// Clears both files so the next tier starts again from "[]".
		context.getSharedPreferences("settings", 0).edit().clear().commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
	}

	private int picture(Activity pro) {
		// The drawable resource the picture was created from: complate on success and errorr on
		// refusal.
		return shadowOf(((ImageView) pro.findViewById(R.id.imageView1)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void withoutBazaarTheErrorAlertClosesTheScreen() {
		for (int tier = 0; tier < 3; tier++) {
			Activity pro = open(tier);
			// Without the Bazaar package, setup fails and the screen shows this alert; its
			// positive button closes the screen.
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(R.string.dialog_pay_khata), shadowOf(alert).getMessage().toString());
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(pro.isFinishing());
		}
	}

	@Test
	public void unpaidThenGenuinePurchaseSetsTheTier() {
		installBazaar();
		for (int tier = 0; tier < 3; tier++) {
			Activity pro = open(tier);
			assertEquals("شماهنوزاین برنامه راارتقاء نداده اید.", ShadowToast.getTextOfLatestToast());
			assertNotNull(pro.findViewById(R.id.wait));
			assertEquals("[]", bought());
			// The second and third arguments are equal here, and the screen accepts the purchase.
			IabHelper.STORE.put(SKUS[tier], new Purchase(SKUS[tier], "order" + tier, "order" + tier, null));
			clickUpgrade(pro);
			assertEquals(R.drawable.complate, picture(pro));
			assertEquals(BOUGHT[tier], bought());
			forget();
		}
	}

	@Test
	public void ownedPurchaseShowsSuccessAtOnce() {
		installBazaar();
		for (int tier = 0; tier < 3; tier++) {
			// Put in STORE before opening, so the inventory query finds it and the screen shows
			// success without a click.
			IabHelper.STORE.put(SKUS[tier], new Purchase(SKUS[tier], "order", "order", ""));
			Activity pro = open(tier);
			assertEquals(R.drawable.complate, picture(pro));
			assertEquals(BOUGHT[tier], bought());
			forget();
		}
	}

	@Test
	public void orderIdUnlikeItsTokenIsRefused() {
		installBazaar();
		for (int tier = 0; tier < 3; tier++) {
			Activity pro = open(tier);
			// The second and third arguments differ here, so the screen refuses the purchase and
			// stores nothing.
			IabHelper.STORE.put(SKUS[tier], new Purchase(SKUS[tier], "order", "forged", null));
			clickUpgrade(pro);
			assertEquals(R.drawable.errorr, picture(pro));
			assertEquals("لطفا برنامه را هک نکنید", ShadowToast.getTextOfLatestToast());
			assertEquals("[]", bought());
		}
	}

	@Test
	public void upgradeButtonNeedsBazaarAndNetwork() {
		installBazaar();
		Activity pro = open(0);
		// Removed after opening, so setup has already succeeded and the install toast below comes
		// from the click.
		shadowOf(context.getPackageManager()).removePackage("com.farsitel.bazaar");
		clickUpgrade(pro);
		assertEquals("لطفا ابتدا بازار را نصب کنید", ShadowToast.getTextOfLatestToast());
		installBazaar();
		// With no active network, the click gives the internet toast, and the screen stays open
		// after both refusals.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		clickUpgrade(pro);
		assertEquals("لطفا ابتدا به اینترنت متصل شوید", ShadowToast.getTextOfLatestToast());
		assertFalse(pro.isFinishing());
	}
}
