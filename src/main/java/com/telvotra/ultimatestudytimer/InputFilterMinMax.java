/*
 * Android calls filter before each edit with the replacement source[start, end) bound for
 * dest[dstart, dend). The method splices these into the text the box would hold, then returns null
 * to accept the edit or an empty string to drop it.
 */
package com.telvotra.ultimatestudytimer;

import android.text.InputFilter;
import android.text.Spanned;

//Lets an edit through only when the box's text after it is empty or a whole number from min to max.

public class InputFilterMinMax implements InputFilter {

	private int min, max;

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// With "7" in a 0–59 box, typing "5" gives "75", which is refused.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.isEmpty()) {
			return null;			//An empty box is allowed; validate fills it with 00
		}
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
		}
		return "";					//Refuses the edit, so the box keeps its text
	}
}
