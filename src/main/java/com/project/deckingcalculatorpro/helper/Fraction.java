/*
 * A mixed number held as a whole part plus numerator and denominator, for example 3 5/16. It also
 * checks text typed in that form.
 */
package com.project.deckingcalculatorpro.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fraction {
	public int main;
	public int up;
	public int down;

	/**
	 * Computes (up + main*down)/down in double arithmetic: 3 5/16 gives (5+48)/16 = 3.3125.
	 */
	public double getvalue() {
		return (double) (up + (main * down)) / down;
	}

	public Fraction(int main, int up, int down) {
		this.main = main;
		this.up = up;
		this.down = down;
	}

	public Fraction() {

	}

	/**
	 * Requires a digit or slash, then a second space-separated token of the form n/16 with n
	 * nonzero. "3 5/16" passes, while "3" and "3 5/8" fail.
	 */
	public boolean valuecheck(String str) {
		boolean checking = false;
		Pattern pat = Pattern.compile("[0-9/]");
		Matcher mat = pat.matcher(str);
		if (mat.find()) {
			String[] dat = str.split(" ");
			if (dat.length < 2) {
				return false;
			}

			if (!dat[1].equals("")) {
				String[] frac = dat[1].split("/");
				try {
					int numerator = Integer.parseInt(frac[0]);
					int denominator = Integer.parseInt(frac[1]);
					if (numerator != 0 && denominator != 0 && denominator == 16) {
						checking = true;
					}
				}
				catch (Exception e) {
					checking = false;
				}

			} else {
				checking = true;
			}

		} else {
			checking = false;
		}

		return checking;
	}

}
