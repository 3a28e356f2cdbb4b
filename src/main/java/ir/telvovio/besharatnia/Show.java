/*
 * Looks up one item by the int extra "tag" in the items database, then shows its title and text
 * rendered as the "Farsi" preference says.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

/**
 * Shows the title and text of the item whose id is the extra "tag".
 */
public class Show extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_item);
		// The database is opened only for this one lookup and is closed before the views are
		// filled.
		hotornot in = new hotornot(this);
		in.open();
		Contact item = in.getContact(getIntent().getIntExtra("tag", 0));
		in.close();
		((TextView) findViewById(R.id.title)).setText(PersianReshape.fa(item.getTitle(), getApplicationContext()));
		((TextView) findViewById(R.id.text)).setText(PersianReshape.fa(item.getText(), getApplicationContext()));
	}
}
