/*
 * Static helpers shared by screens for the share menu item and the close, rate and more header
 * buttons. The share item gets a plain-text ACTION_SEND intent that carries the app's web store
 * link. The header buttons share one listener that dispatches on the clicked view's id to open a
 * store URI or exit the app. The store launches catch a missing handler and log it instead of
 * crashing. The private constructor keeps the class from being instantiated.
 */
package com.project.deckingcalculatorpro.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.project.DeckingCalculatorLITE.HomeActivity;
import com.project.DeckingCalculatorLITE.R;

public class CommonMenuItemsHelper {

	private static final String CLASSNAME = CommonMenuItemsHelper.class.getName();

	private CommonMenuItemsHelper() {
	}

	/**
	 * The menu resource is inflated first, so the action_share item exists when it is looked up
	 * and given its share intent.
	 */
	public static void addMenuItemShare(final Context context, final MenuInflater inflater, final Menu menu) {
		inflater.inflate(R.menu.action_share, menu);

		setupMenuItemShare(context, menu.findItem(R.id.action_share));
	}

	public static void addMenuItemRefresh(final Context context, final MenuInflater inflater, final Menu menu) {
		inflater.inflate(R.menu.action_refresh, menu);
	}

	public static void setupMenuItemShare(final Context context, final Menu menu) {
		setupMenuItemShare(context, menu.findItem(R.id.action_share));
	}

	/**
	 * A null item is skipped. Otherwise the item's action provider must be the support
	 * ShareActionProvider, or the cast throws ClassCastException.
	 */
	public static void setupMenuItemShare(final Context context, final MenuItem menuItemShare) {

		if (null != menuItemShare) {
			final Intent intent = new Intent(Intent.ACTION_SEND).setType(Constants.MIME_TEXT_PLAIN).putExtra(Intent.EXTRA_TEXT, Constants.URL_PREFIX_GOOGLE_PLAY_STORE);

			final ShareActionProvider androidShareActionProvider = ((ShareActionProvider) MenuItemCompat.getActionProvider(menuItemShare));
			androidShareActionProvider.setShareIntent(intent);
		}
	}

	/**
	 * Always returns false, so callers see every item as unhandled by this helper.
	 */
	public static boolean handleMenuItem(final Context context, final MenuItem menuItem) {
		return false;
	}

	/**
	 * Uses the market: scheme, which only a store app can handle. If none is installed, the
	 * ActivityNotFoundException is logged and the click does nothing visible.
	 */
	public static void handleMenuItemRateUs(final Context context) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.URL_PREFIX_GOOGLE_PLAY_STORE_APP));
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Log.e(CLASSNAME, e.getMessage(), e);
		}
	}

	public static void handleMenuItemMoreApps(final Context context) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.URL_GOOGLE_PLAY_STORE_DEVELOPER));
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Log.e(CLASSNAME, e.getMessage(), e);
		}
	}

	public static void handleMenuItemCloseApp(final Context context) {
		HomeActivity.exitApp(context);
	}

	/**
	 * The given view must contain all three button ids, since a missing one gives a null button
	 * and a NullPointerException at setOnClickListener. Ids not matched in the switch are ignored.
	 */
	public static void setupViewGroupCommonHeaderButtons(final View view) {
		final View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				Log.d(CLASSNAME, "setupViewGroupCommonHeaderButtons() >> onClick()");
				switch (view.getId()) {

				case R.id.common_header_button_close: {
					handleMenuItemCloseApp(view.getContext());
					break;
				}

				case R.id.common_header_button_rate: {
					handleMenuItemRateUs(view.getContext());
					break;
				}

				case R.id.common_header_button_more: {
					handleMenuItemMoreApps(view.getContext());
					break;
				}

				}
			}

		};

		final int[] ids = { R.id.common_header_button_close, R.id.common_header_button_more, R.id.common_header_button_rate };
		for (final int id : ids) {
			final View button = view.findViewById(id);
			button.setOnClickListener(onClickListener);
		}
	}

}
