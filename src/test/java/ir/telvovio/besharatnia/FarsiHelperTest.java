/*
 * Checks the Persian rendering chooser as reached from the main screen. Its four radio buttons
 * must be distinct, and a tap must store the choice in the "Farsi" preference and leave for the
 * main screen. The back key must leave the same way.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import ir.aminb.tafsiralmizan.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarsiHelperTest {

	private FarsiHelper openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.farsi).performClick();
		// Robolectric only records the intent that main started, so the test builds FarsiHelper
		// from that recorded intent.
		return Robolectric.buildActivity(FarsiHelper.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void assertBackToMain(Activity screen) {
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The flag must be set, so the main screen already on the stack is reused and the
		// activities above it are closed.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void tapStoresTheChoiceAndFaFollowsIt() {
		FarsiHelper screen = openFromMain();
		Set<String> texts = new HashSet<String>();
		for (int id : new int[] { R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3 }) {
			texts.add(((RadioButton) screen.findViewById(id)).getText().toString());
		}
		// Four distinct labels show that each button carries its own text.
		assertEquals(4, texts.size());

		screen.findViewById(R.id.radioButton2).performClick();
		Context context = screen.getApplicationContext();
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("Farsi", 0));
		assertBackToMain(screen);
		// With 2 stored, fa returns reshape_reverse's output: the shaped letters in reverse order.
		assertEquals("\uFEE1\uFEFC\uFEB3", PersianReshape.fa("سلام", context));
	}

	@Test
	public void backReturnsToMain() {
		FarsiHelper screen = openFromMain();
		screen.onBackPressed();
		assertBackToMain(screen);
	}
}
