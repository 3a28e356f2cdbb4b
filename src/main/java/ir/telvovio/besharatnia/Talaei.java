/*
 * A dialog owned by the activity it is built with: onCreate sets its Persian title through fa and
 * wires the close button to dismiss it.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

/**
 * The golden support dialog that Hemayat's pay4 shows: a title and a button that closes it.
 */
public class Talaei extends Dialog implements android.view.View.OnClickListener {
	/**
	 * Kept to reach the application context, from which fa reads the preference.
	 */
	public Activity c;

	public Talaei(Activity a) {
		super(a);
		c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_talaei);
		TextView t = (TextView) findViewById(R.id.txt_talaei);
		t.setText(PersianReshape.fa("حمایت طلایی", c.getApplicationContext()));
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
