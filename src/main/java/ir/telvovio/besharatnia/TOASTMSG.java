package ir.telvovio.besharatnia;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a long toast of Persian text, rendered as the "Farsi" preference says.
 */
public class TOASTMSG {
	public void SHOW(Context context, String text) {
		Toast.makeText(context, PersianReshape.fa(text, context), Toast.LENGTH_LONG).show();
	}
}
