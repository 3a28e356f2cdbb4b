/*
 * Lets the user pick which of four renderings of the same Persian prompt displays correctly on
 * their device: the raw text and three PersianReshape variants. Each radio button's listener saves
 * its index, 0 to 3, as an int in the default shared preferences and then returns to MainActivity.
 * Back also returns to MainActivity without saving anything.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import ir.aminb.tafsiralmizan.R;

public class FarsiHelper extends Activity {
	/**
	 * r0 to r3 match preference values 0 to 3, in that order.
	 */
	RadioButton r0, r1, r2, r3;
	/**
	 * Preference key that holds the chosen rendering index.
	 */
	private static String Farsi = "Farsi";

	Typeface typeface;

	@Override
	public void onBackPressed() {
		FinishThis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.farsi_helper);
		typeface = Typeface.createFromAsset(getAssets(), "font/byekan.TTF");
		r0 = (RadioButton) findViewById(R.id.radioButton0);
		r1 = (RadioButton) findViewById(R.id.radioButton1);
		r2 = (RadioButton) findViewById(R.id.radioButton2);
		r3 = (RadioButton) findViewById(R.id.radioButton3);
		r0.setTypeface(typeface);
		r1.setTypeface(typeface);
		r2.setTypeface(typeface);
		r3.setTypeface(typeface);
		// r0 shows the string untouched, while r1 to r3 run it through reshape, reshape_reverse
		// and reshape_browser, so the user can compare them side by side.
		r0.setText("روی متن صحیح کلیک کنید");
		r1.setText(PersianReshape
				.reshape("روی متن صحیح کلیک کنید"));
		r2.setText(PersianReshape
				.reshape_reverse("روی متن صحیح کلیک کنید"));
		r3.setText(PersianReshape
				.reshape_browser("روی متن صحیح کلیک کنید"));
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// A single editor is shared by all four listeners, and each listener calls commit right
		// after putInt, so the value is written before the screen closes.
		final SharedPreferences.Editor e = prefs.edit();
		
		// isChecked is not consulted, so any change of checked state stores the value and leaves
		// the screen.
		r0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				e.putInt(Farsi, 0);
				e.commit();
				FinishThis();

			}

		});
		r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				e.putInt(Farsi, 1);
				e.commit();
				FinishThis();

			}

		});
		r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				e.putInt(Farsi, 2);
				e.commit();
				FinishThis();

			}

		});
		r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				e.putInt(Farsi, 3);
				e.commit();
				FinishThis();

			}

		});

	}

	private void FinishThis() {

		// CLEAR_TOP removes any activities that sit above an existing MainActivity in the task
		// before it is shown.
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}

}
