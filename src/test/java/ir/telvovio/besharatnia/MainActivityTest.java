/*
 * Starts the main screen and checks its first label and where each of its three buttons leads.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;

import ir.aminb.tafsiralmizan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsAndOpensEachScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The label is compared unshaped, as fa returns it while the "Farsi" preference holds its
		// default of 0.
		assertEquals("ستاره دار ها", ((Button) main.findViewById(R.id.favorite)).getText().toString());

		main.findViewById(R.id.favorite).performClick();
		// getNextStartedActivity hands back the started intents in order, so each check sees the
		// click just before it.
		assertEquals(Favorite.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.farsi).performClick();
		assertEquals(FarsiHelper.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.hemayat).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Hemayat);
		assertTrue(dialog.isShowing());
	}
}
