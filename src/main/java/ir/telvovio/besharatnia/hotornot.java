package ir.telvovio.besharatnia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The items database, database.db. The copy in assets is made with this schema and version, so
 * the helper takes it as it is.
 */
public class hotornot {
	private static final String DATABASE_NAME = "database.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "items";
	private static final String[] COLUMNS = { "id", "title", "text" };

	private final DbHelper helper;
	private SQLiteDatabase db;

	public hotornot(Context context) {
		helper = new DbHelper(context);
	}

	public hotornot open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/** The starred items, in id order. */
	public List<Contact> getdataFavorite() {
		return query("starred = ?", "1");
	}

	/** The item with this id, or null. */
	public Contact getContact(int id) {
		List<Contact> found = query("id = ?", String.valueOf(id));
		return found.isEmpty() ? null : found.get(0);
	}

	private List<Contact> query(String where, String arg) {
		List<Contact> list = new ArrayList<Contact>();
		Cursor c = db.query(TABLE, COLUMNS, where, new String[] { arg }, null, null, "id");
		while (c.moveToNext()) {
			list.add(new Contact(c.getInt(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, title TEXT, text TEXT, starred INTEGER NOT NULL DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
