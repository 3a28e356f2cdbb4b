/*
 * Runs the starred-items screen against a copy of the shipped database.db. It checks that the
 * screen lists the starred items and opens one in Show, closes with a toast when nothing is
 * starred, and returns to the main screen on back. Each test installs a fresh copy first, because
 * FileOutputStream truncates the file, so a change one test makes to the data is gone in the next.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	/**
	 * The database file's path in the app's database folder, which a test also opens directly.
	 */
	private File db;

	// On a device checkDBfile copies the asset to /data/data/<package>/databases; the host's
	// database folder is elsewhere, so the test puts the shipped database there first.
	@Before
	public void installDatabase() throws Exception {
		db = RuntimeEnvironment.getApplication().getDatabasePath("database.db");
		// The folder may not exist yet on the host, and FileOutputStream would fail without it.
		db.getParentFile().mkdirs();
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("database.db");
		OutputStream out = new FileOutputStream(db);
		byte[] buffer = new byte[1024];
		// Copies in 1024-byte chunks until read reports no more bytes.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	private Favorite openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.favorite).performClick();
		return Robolectric.buildActivity(Favorite.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void listsStarredItemsAndOpensOne() {
		// With "screen" set to true, Favorite keeps the screen on, which is checked on the myrl
		// view below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("screen", true).commit();
		Favorite favorite = openFromMain();
		assertTrue(favorite.findViewById(R.id.myrl).getKeepScreenOn());
		ListView list = (ListView) favorite.findViewById(R.id.listView);
		// The shipped asset holds two starred items; the second, at position 1, has id 3 and the
		// title checked below.
		assertEquals(2, list.getAdapter().getCount());
		TextView second = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("بشارت سوم", second.getText().toString());

		// The id passed is the adapter's, which is the database id, so the started intent's "tag"
		// is 3.
		list.performItemClick(second, 1, list.getItemIdAtPosition(1));
		Intent show = shadowOf(favorite).getNextStartedActivity();
		assertEquals(Show.class.getName(), show.getComponent().getClassName());
		assertEquals(3, show.getIntExtra("tag", 0));
		assertEquals(1, show.getIntExtra("min", 0));
		assertEquals(3, show.getIntExtra("max", 0));
		Show item = Robolectric.buildActivity(Show.class, show).setup().get();
		assertEquals("متن بشارت سوم", ((TextView) item.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void emptyListGivesItsToastAndCloses() {
		// Unstars every row in the file itself before Favorite first reads it; flag 0 opens the
		// file read-write.
		SQLiteDatabase.openDatabase(db.getPath(), null, 0).execSQL("UPDATE items SET starred = 0");
		Favorite favorite = openFromMain();
		assertTrue(favorite.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("لیست علاقه مندی ها خالی"));
	}

	@Test
	public void backReturnsToMain() {
		Favorite favorite = openFromMain();
		favorite.onBackPressed();
		assertTrue(favorite.isFinishing());
		Intent next = shadowOf(favorite).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
