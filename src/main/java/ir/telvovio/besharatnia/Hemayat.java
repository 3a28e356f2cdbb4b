/*
 * Dialog that lists three support tiers, each with its own button and label, plus a fourth button.
 * Each of pay11, pay12 and pay13 reads a purchase flag from the default shared preferences. When
 * the flag is set, it shows a thank-you line and hides that tier's button and label; otherwise it
 * shows the tier's description. A click starts the matching purchase activity, or shows a Talaei
 * dialog for the fourth button, and then dismisses this dialog.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

public class Hemayat extends Dialog implements android.view.View.OnClickListener {
	/**
	 * Host activity, used for the application context, the assets and starting the purchase
	 * activities.
	 */
	public Activity c;
	public Dialog d;
	public Button pay1, pay2, pay3, pay4;
	public LinearLayout starr;
	Typeface typeface;
	/**
	 * Purchase-flag keys for the small, medium and large tiers; the large tier uses "profesional",
	 * the same key that Favorite.ProMODE holds.
	 */
	public static String ProMODE1 = "pay1", ProMODE2 = "pay2", ProMODE = "profesional";
	public TextView t1, t2, t3, kochak, motevaset, bozorg;

	SharedPreferences prefs;

	public Hemayat(Activity a) {
		super(a);
		c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hemayat);

		pay1 = (Button) findViewById(R.id.pay1);
		pay2 = (Button) findViewById(R.id.pay2);
		pay3 = (Button) findViewById(R.id.pay3);
		pay4 = (Button) findViewById(R.id.pay4);
		t1 = (TextView) findViewById(R.id.textView1);
		t2 = (TextView) findViewById(R.id.textView2);
		t3 = (TextView) findViewById(R.id.textView3);
		kochak = (TextView) findViewById(R.id.kochak);
		motevaset = (TextView) findViewById(R.id.motevaset);
		bozorg = (TextView) findViewById(R.id.bozorg);

		// These must run after the findViewById calls above, because they set text and visibility
		// on those views.
		pay11();
		pay12();
		pay13();

		TextView t = (TextView) findViewById(R.id.txt_dialogep);

		pay1.setOnClickListener(this);
		pay2.setOnClickListener(this);
		pay3.setOnClickListener(this);
		pay4.setOnClickListener(this);

		t.setText(PersianReshape.reshape("حمایت از ما(توضیحات رابخوانید)"));
		getFont();
		t.setTypeface(typeface);

	}

	private void getFont() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		String Fname = prefs.getString("font", "font/bhoma.TTF");
		typeface = Typeface.createFromAsset(c.getAssets(), Fname);

	}

	private void pay11() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		// ProMODE1 equals "pay1", so both checks read the same key.
		if (prefs.getBoolean(ProMODE1, false) || prefs.getBoolean("pay1", false)) {
			kochak.setText(PersianReshape.reshape("متشکریم، شماحمایت کوچک راانجام داده اید."));
			pay1.setVisibility(View.GONE);
			t1.setVisibility(View.GONE);
		} else {
			kochak.setText(PersianReshape.reshape("حمایت کوچک،درحدخریدآب میوه کوچک\n  حذف تبلیغات درعناوین وصفحه مطالعه"));
		}

	}

	private void pay12() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		if (prefs.getBoolean(ProMODE2, false) || prefs.getBoolean("pay2", false)) {
			motevaset.setText(PersianReshape.reshape("متشکریم، شماحمایت متوسط راانجام داده اید."));
			pay2.setVisibility(View.GONE);
			t2.setVisibility(View.GONE);
		} else {
			motevaset.setText(PersianReshape.reshape("حمایت متوسط،درحدکرایه تاکسی \n حذف تبلیغات درعناوین وصفحه مطالعه وهمچنین امکان استفاده وفعالسازی یادداشت ها"));
		}
	}

	private void pay13() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		// The large tier counts as done if either the "profesional" flag or the "pay3" flag is
		// true.
		if (prefs.getBoolean(ProMODE, false) || prefs.getBoolean("pay3", false)) {
			bozorg.setText(PersianReshape.reshape("متشکریم، شماحمایت بزرگ راانجام داده اید."));
			pay3.setVisibility(View.GONE);
			t3.setVisibility(View.GONE);
		} else {
			bozorg.setText(PersianReshape.reshape("حمایت بزرگ،درحدخرید یک ساندویج \n امکان استفاده از تمامی قابلیت های برنامه ازجمله جستجوی قدرتمند، حذف تبلیغات در عناوین وصفحه مطالعه وامکان استفاده از قسمت یادداشت ها"));
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.pay1:

				c.startActivity(new Intent(c.getApplicationContext(), Pro1.class));
				break;

			case R.id.pay2:

				c.startActivity(new Intent(c.getApplicationContext(), Pro2.class));
				break;

			case R.id.pay3:

				c.startActivity(new Intent(c.getApplicationContext(), Pro.class));
				break;
			case R.id.pay4:
				// The fourth button shows a separate Talaei dialog with DialogAnimation
				// transitions instead of starting an activity.
				final Talaei talaei = new Talaei(c);
				talaei.getWindow().setWindowAnimations(R.style.DialogAnimation);
				talaei.show();

			// The pay4 case has no break, so it falls into default, which only breaks.
			default:
				break;

		}

		// Reached after every click, so this dialog closes whether an activity was started or the
		// Talaei dialog was shown.
		dismiss();
	}
}
