/*
 * Two buttons, each of which starts its own jobs list screen with a fixed "state" extra naming the
 * kind of job; nothing comes back from either screen.
 */
package com.project.DeckingCalculatorLITE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;

/**
 * The jobs folder: personal jobs open JobsActivity, business jobs open JobActivityBusiness, each
 * with its "state" extra.
 */
public class JobMenuActivity extends BaseActivity_TopBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_menu);

		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		findViewById(R.id.personal_jobs).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), JobsActivity.class);
				// The receiving screen gets "personal" here, and the other button sends
				// "business".
				intent.putExtra("state", "personal");
				startActivity(intent);
			}
		});

		findViewById(R.id.business_jobs).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Business jobs go to a separate screen class, not to JobsActivity with a
				// different state.
				Intent intent = new Intent(v.getContext(), JobActivityBusiness.class);
				intent.putExtra("state", "business");
				startActivity(intent);
			}
		});
	}
}
