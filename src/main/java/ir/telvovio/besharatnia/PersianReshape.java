package ir.telvovio.besharatnia;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Gives Persian text the joined letter shapes (Unicode presentation forms) for screens that do not
 * shape Arabic script themselves. fa() picks the rendering that the "Farsi" preference names.
 */
public class PersianReshape {
	// Each letter's isolated form stands at the same index in ISOLATED. The final, initial and
	// medial forms follow it in that order, so a form is ISOLATED + 0, 1, 2 or 3.
	private static final String LETTERS = "ءآأؤإئابةتثجحخدذرزسشصضطظعغفقكلمنهويپچژکگی";
	private static final char[] ISOLATED = { '\uFE80', '\uFE81', '\uFE83', '\uFE85', '\uFE87',
			'\uFE89', '\uFE8D', '\uFE8F', '\uFE93', '\uFE95', '\uFE99', '\uFE9D', '\uFEA1', '\uFEA5',
			'\uFEA9', '\uFEAB', '\uFEAD', '\uFEAF', '\uFEB1', '\uFEB5', '\uFEB9', '\uFEBD', '\uFEC1',
			'\uFEC5', '\uFEC9', '\uFECD', '\uFED1', '\uFED5', '\uFED9', '\uFEDD', '\uFEE1', '\uFEE5',
			'\uFEE9', '\uFEED', '\uFEF1', '\uFB56', '\uFB7A', '\uFB8A', '\uFB8E', '\uFB92', '\uFBFC' };
	// These join only the letter before them; ء joins neither side.
	private static final String JOINS_BEFORE_ONLY = "ءآأؤإادذرزژوة";
	// Lam followed by one of these alefs becomes the ligature at the same index (isolated; + 1 final).
	private static final String ALEFS = "آأإا";
	private static final char[] LAM_ALEF = { '\uFEF5', '\uFEF7', '\uFEF9', '\uFEFB' };

	public static String reshape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int letter = LETTERS.indexOf(c);
			if (letter < 0) {
				out.append(c);
				continue;
			}
			boolean joinsBefore = c != 'ء' && joinsAfter(neighbour(text, i, -1));
			int alef = c == 'ل' && i + 1 < text.length() ? ALEFS.indexOf(text.charAt(i + 1)) : -1;
			if (alef >= 0) {
				out.append((char) (LAM_ALEF[alef] + (joinsBefore ? 1 : 0)));
				i++;
				continue;
			}
			char next = neighbour(text, i, 1);
			boolean joinsNext = joinsAfter(c) && LETTERS.indexOf(next) >= 0 && next != 'ء';
			out.append((char) (ISOLATED[letter] + (joinsBefore ? 1 : 0) + (joinsNext ? 2 : 0)));
		}
		return out.toString();
	}

	/** reshape, then in reverse order, for screens that draw only left to right. */
	public static String reshape_reverse(String text) {
		return new StringBuilder(reshape(text)).reverse().toString();
	}

	/** reshape, embedded right to left, for a renderer whose base direction is left to right. */
	public static String reshape_browser(String text) {
		return "\u202B" + reshape(text) + "\u202C";
	}

	/** The text as the "Farsi" preference (0 to 3, chosen in FarsiHelper) says. */
	public static String fa(String text, Context context) {
		switch (PreferenceManager.getDefaultSharedPreferences(context).getInt("Farsi", 0)) {
			case 1:
				return reshape(text);
			case 2:
				return reshape_reverse(text);
			case 3:
				return reshape_browser(text);
			default:
				return text;
		}
	}

	// Whether c is a letter that joins the one after it.
	private static boolean joinsAfter(char c) {
		return LETTERS.indexOf(c) >= 0 && JOINS_BEFORE_ONLY.indexOf(c) < 0;
	}

	// The nearest character before (step -1) or after (step 1) index i that is not a haraka, or 0.
	private static char neighbour(String text, int i, int step) {
		for (i += step; i >= 0 && i < text.length(); i += step) {
			char c = text.charAt(i);
			if (c < '\u064B' || c > '\u0652')
				return c;
		}
		return 0;
	}
}
