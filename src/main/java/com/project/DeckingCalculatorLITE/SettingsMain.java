/*
 * Three menu entries, each starting its own settings screen; the view ids and screen classes are
 * paired by index in two arrays.
 */
package com.project.DeckingCalculatorLITE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;

/**
 * The settings menu: calculator settings, material and labour costs, and units.
 */
public class SettingsMain extends BaseActivity_TopBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);

		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		final int[] ids = { R.id.calculator_settings, R.id.material_costs, R.id.units };
		final Class<?>[] screens = { CalculatorSetting1.class, MaterialCost.class, SettingsActivity.class };
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local on each pass, so each listener starts the screen for its
			// own entry; ids and screens must stay the same length.
			final Class<?> screen = screens[i];
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(v.getContext(), screen));
				}
			});
		}
	}
}
