/*
 * A single list screen: the titles feed a one-line list adapter, and the click listener maps the
 * tapped row to the same index in both arrays.
 */
package com.project.DeckingCalculatorLITE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;

/**
 * Lists the guide pages. Each entry opens TextActivity with its title and its index in
 * TextActivity's page list, as a decimal String in "pos".
 */
public class GuideActivity extends BaseActivity_TopBack {

	private String[] titles = { "Using the calculator", "Tools", "Safety", "Building a deck" };
	/**
	 * Parallel to titles and of the same length; entry i is sent for row i, so the two arrays must
	 * change together. The values are not consecutive, so they cannot be derived from the row
	 * position.
	 */
	private String[] positions = { "0", "1", "3", "4" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(findViewById(R.id.view_group_common_header_buttons));

		ListView list = (ListView) findViewById(R.id.guide_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(view.getContext(), TextActivity.class);
				intent.putExtra("title", titles[position]);
				intent.putExtra("pos", positions[position]);
				startActivity(intent);
			}
		});
	}
}
