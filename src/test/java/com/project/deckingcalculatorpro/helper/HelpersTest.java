/*
 * Checks two input helpers directly: the sixteenths fraction check, and the min-max input filter,
 * which judges the text as it will read after an edit.
 */
package com.project.deckingcalculatorpro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void fractionCheckWantsSixteenthsAfterTheWholePart() {
		Fraction fraction = new Fraction();
		// A whole part followed by a sixteenths fraction is accepted; eighths and a bare whole
		// number are not.
		assertTrue(fraction.valuecheck("3 5/16"));
		assertFalse(fraction.valuecheck("3 5/8"));
		assertFalse(fraction.valuecheck("3"));
	}

	@Test
	public void minMaxFilterChecksTheTextAsItWillRead() {
		InputFilterMinMax filter = new InputFilterMinMax(1, 100);
		// "50" with its "0" replaced by "5", and "1" typed before "50"
		assertNull(filter.filter("5", 0, 1, new SpannedString("50"), 1, 2));
		// An empty result blocks the edit: "150" is over the maximum of 100.
		assertEquals("", filter.filter("1", 0, 1, new SpannedString("50"), 0, 0));
	}
}
