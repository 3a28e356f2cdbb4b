/*
 * Opens the app's three sections. onCreate labels and wires three buttons through setButton.
 * onClick starts the starred list or the Persian rendering chooser as activities, or shows the
 * Hemayat support dialog over this screen.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ir.aminb.tafsiralmizan.R;

/**
 * The launcher: one button each for the starred list, the Persian rendering choice and the
 * support dialog.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setButton(R.id.favorite, "ستاره دار ها");
		setButton(R.id.farsi, "انتخاب نمایش متن فارسی");
		setButton(R.id.hemayat, "حمایت از ما");
	}

	private void setButton(int id, String text) {
		Button b = (Button) findViewById(id);
		// Labels go through fa, so they follow the "Farsi" preference as it stands when this
		// screen is created.
		b.setText(PersianReshape.fa(text, getApplicationContext()));
		b.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.favorite:
				startActivity(new Intent(getApplicationContext(), Favorite.class));
				break;
			case R.id.farsi:
				startActivity(new Intent(getApplicationContext(), FarsiHelper.class));
				break;
			case R.id.hemayat:
				new Hemayat(this).show();
				break;
		}
	}
}
