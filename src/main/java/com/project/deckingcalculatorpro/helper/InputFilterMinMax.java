package com.project.deckingcalculatorpro.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

	private int min, max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	/**
	 * Bounds may come in either order: (10, 1, 5) is in range.
	 */
	private boolean isInRange(int bound1, int bound2, int value) {
		return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// The text as it will read once the edit replaces dest's dstart..dend
			String newVal1 = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
			// Check if numeric value is in range
			int input = Integer.parseInt(newVal1);
			if (isInRange(min, max, input)) {
				// Null keeps the edit as typed; "" drops it.
				return null;
			}
		} catch (NumberFormatException nfe) {
			// Reject input that is not a number
			return "";
		}
		return "";
	}
}
