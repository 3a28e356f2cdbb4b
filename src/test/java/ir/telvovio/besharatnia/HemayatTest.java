/*
 * Drives the support dialog from the main screen's button. A tier already bought is thanked, and
 * its button and offer are hidden while the others stay. Each pay button closes the dialog and
 * starts its purchase screen, and pay4 shows the Talaei dialog instead.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HemayatTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts from its own main screen.
	 */
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Hemayat open() {
		main.findViewById(R.id.hemayat).performClick();
		// The dialog is shown, not started, so it is taken as the latest dialog Robolectric saw.
		return (Hemayat) ShadowDialog.getLatestDialog();
	}

	private static String text(Hemayat dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void boughtTierIsThankedAndHidden() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay2", true).commit();
		Hemayat dialog = open();
		// With "pay2" set to true, the middle offer's text becomes the thanks, compared with
		// reshape's output.
		assertEquals(PersianReshape.reshape("متشکریم، شماحمایت متوسط راانجام داده اید."), text(dialog, R.id.motevaset));
		assertEquals(View.GONE, dialog.findViewById(R.id.pay2).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.textView2).getVisibility());
		assertTrue(text(dialog, R.id.kochak).startsWith(PersianReshape.reshape("حمایت کوچک")));
		assertTrue(text(dialog, R.id.bozorg).startsWith(PersianReshape.reshape("حمایت بزرگ")));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay1).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay3).getVisibility());
	}

	@Test
	public void eachButtonOpensItsTierAndCloses() {
		int[] buttons = { R.id.pay1, R.id.pay2, R.id.pay3 };
		// Paired by index with buttons: pay1 starts Pro1, pay2 starts Pro2 and pay3 starts Pro.
		Class<?>[] screens = { Pro1.class, Pro2.class, Pro.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh dialog is opened each round, since the click before closed the last one.
			Hemayat dialog = open();
			dialog.findViewById(buttons[i]).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		Hemayat dialog = open();
		dialog.findViewById(R.id.pay4).performClick();
		assertFalse(dialog.isShowing());
		Talaei talaei = (Talaei) ShadowDialog.getLatestDialog();
		assertTrue(talaei.isShowing());
		talaei.findViewById(R.id.close).performClick();
		assertFalse(talaei.isShowing());
	}
}
