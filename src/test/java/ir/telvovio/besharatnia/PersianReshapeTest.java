package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersianReshapeTest {

	@Test
	public void lettersTakeTheFormOfTheirJoins() {
		assertEquals("\uFEB3\uFEFC\uFEE1", PersianReshape.reshape("سلام"));
		// initial, medial, final; a letter alone
		assertEquals("\uFE91\uFE92\uFE90 \uFE8F", PersianReshape.reshape("ببب ب"));
		// lam-alef alone is the isolated ligature; after alef the next letter starts anew
		assertEquals("\uFEFB\uFE8D\uFE8F", PersianReshape.reshape("لااب"));
		// hamza joins nothing; Forms-A letters; harakat stay and do not break the joining
		assertEquals("\uFE8F\uFE80\uFB58\u064E\uFB8B", PersianReshape.reshape("بءپَژ"));
		// ZWNJ, digits and Latin break the joining and stay as they are
		assertEquals("\uFEE3\uFBFD\u200C\uFEAD1\uFE8Fa\uFE8F", PersianReshape.reshape("می\u200Cر1بaب"));
	}

	@Test
	public void faRendersAsTheFarsiPreferenceSays() {
		Context context = RuntimeEnvironment.getApplication();
		String[] expected = { "سلام", "\uFEB3\uFEFC\uFEE1", "\uFEE1\uFEFC\uFEB3", "\u202B\uFEB3\uFEFC\uFEE1\u202C" };
		for (int farsi = 0; farsi < expected.length; farsi++) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("Farsi", farsi).commit();
			assertEquals(expected[farsi], PersianReshape.fa("سلام", context));
		}
	}
}
