/*
 * Shows the entries that hotornot.getdataFavorite returns in a list with a scale-in animation.
 * Before querying, it replaces a small database file with the copy from assets. Tapping an entry
 * opens Show with that entry's id plus the ids of the first and last entries. An empty list shows
 * a toast and closes the screen.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import ir.aminb.tafsiralmizan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

//this is favorite
public class Favorite extends Activity {
	int lamps = 1;
	private ListView listView;
	private ListAdapterr adapter;
	private List<Contact> list;
	View ViewBack;
	public static String ProMODE = "profesional";
	/**
	 * Ids of the first and last favorites, passed to Show as the "min" and "max" extras.
	 */
	int MIN, MAX;
	Typeface typeface;
	SharedPreferences prefs;

	@Override
	public void onBackPressed() {

		// Back reopens MainActivity with the animations set in FinishThis, rather than simply
		// popping this screen.
		FinishThis();

	}

	private void FinishThis() {

		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
		overridePendingTransition(R.anim.enter_scalein, R.anim.enter_dropout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		TextView title = (TextView) findViewById(R.id.act);
		getFont();
		 // The database check runs before hotornot is opened for the query below, so any asset
		 // copy is in place before data is read.
		 checkDBfile();
		 SetKeepScreen();
		adapter = new ListAdapterr(this);
		listView = (ListView) findViewById(R.id.listView);

		hotornot in = new hotornot(this);
		in.open();
		try {
			list = in.getdataFavorite();
			adapter.setData(list);
			ScaleInAnimationAdapter scale = new ScaleInAnimationAdapter(adapter);
			scale.setAbsListView(listView);
			listView.setAdapter(scale);
			in.close();
			// For an empty list the database is already closed, and list.get(0) throws
			// IndexOutOfBoundsException, which the catch below turns into the "empty" toast and
			// finish().
			MIN = list.get(0).getId();
			MAX = list.get(list.size() - 1).getId();
		} catch (Exception e) {
			// Any exception in the try block lands here, including failures from getdataFavorite,
			// and ends the screen.
			Toast.makeText(getApplicationContext(), PersianReshape.fa("لیست علاقه مندی ها خالی میباشد، موردی را انتخاب نکرده اید !  ", getApplicationContext()), Toast.LENGTH_SHORT).show();
			finish();

		}

		title.setText(PersianReshape.fa("ستاره دار ها", getApplicationContext()));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), Show.class);
				// position indexes list directly; this is valid because the adapter was given the
				// same list object through setData.
				i.putExtra("tag", list.get(position).getId());
				i.putExtra("min", MIN);
				i.putExtra("max", MAX);
				startActivity(i);

			}

		});
	}

	private void SetKeepScreen() {
		View l = findViewById(R.id.myrl);
		// The keep-screen-on flag is applied only when the "screen" preference is true, and it
		// defaults to false.
		if (prefs.getBoolean("screen", false))
			l.setKeepScreenOn(true);

	}

	private void getFont() {
		// The "font" preference holds an asset path; when unset it falls back to the byekan font.
		String Fname = prefs.getString("font", "font/byekan.TTF");
		typeface = Typeface.createFromAsset(getAssets(), Fname);

	}

	private void checkDBfile() {

		{
			// Opening and closing hotornot first lets the database file exist on disk before its
			// size is checked.
			hotornot info = new hotornot(this);
			info.open();
			info.close();
			String destPath = "/data/data/" + getPackageName() + "/databases/database.db";
			File f = new File(destPath);
			// A file under 100000 bytes, including one that does not exist (length 0), is deleted
			// and replaced from assets.
			if (f.length() < 100000) {
				f.delete();
				try {
					Log.v("TAG", "coppy is begin");
					if (!f.exists()) {
						Log.v("TAG", "if is exist copy it");
						Log.v("TAG", "File Not Exist");
						// take from assets
						InputStream in = getAssets().open("database.db");
						OutputStream out = new FileOutputStream(destPath);
						// take to data folder
						byte[] buffer = new byte[1024];
						int length;
						// read returns -1 at end of stream, which ends the loop; for example, a
						// 250000-byte asset is copied as 244 full 1024-byte chunks plus one chunk
						// of 144 bytes.
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
						Log.v("TAG", "close ");
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();

				} catch (IOException e) {

					Log.v("TAG", "ioexeption");
					e.printStackTrace();
				}
			}
		}
	}
    }
