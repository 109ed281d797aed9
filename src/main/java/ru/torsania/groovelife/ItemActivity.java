/*
 * Pages through a collection's items, one ItemFragment per page. The code keeps the tracked
 * position, the action bar title, the share intent and the analytics logs in step with the visible
 * page. It reads "Collection" and "Position" extras, the same extras GalleryActivity sends. On
 * Back or Up it returns the current position with RESULT_OK. The share provider only exists once
 * onCreateOptionsMenu has run, so updateShareIntent drops any earlier share intent, and
 * onCreateOptionsMenu sets the intent for the current position itself.
 */
package ru.torsania.groovelife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ShareActionProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.catalog.CatalogCollection;
import app.catalog.WatchItem;

public class ItemActivity extends FragmentActivity {

	/**
	 * Stays null until the options menu is built.
	 */
	private ShareActionProvider shareProvider;
	CatalogCollection collection;
	int position;
	ViewPager pager;
	ItemPagerAdapter pagerAdapter;
	Analytics analytics;

	/**
	 * Page changes can arrive before the menu exists; the null check lets those calls pass without
	 * effect.
	 */
	private void updateShareIntent(Intent data) {
		if (shareProvider != null) {
			shareProvider.setShareIntent(data);
		}
	}

	private void shareItem(int position) {
		WatchItem item = collection.getItems().get(position);
		// The shared link is built from the item's id.
		String link = "https://shop.example/products/"+item.getId();
		String shareFormat = getString(R.string.share_text_item);
		// The format string gets two arguments: the item title first, then the link.
		String shareText = String.format(shareFormat, item.getTitle(), link);

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		shareIntent.setType("text/plain");
		updateShareIntent(shareIntent);
	}

	private void updateTitle(int position) {
		WatchItem item = collection.getItems().get(position);

		// Picks a string resource name from the item type, and any type other than ring, merch,
		// watchband or belt gets the airpods title.
		String pattern = item.getType().equals("ring") ? "title_activity_ring_title" :
						 (item.getType().equals("merch") ? "title_activity_item_title" :
						  (item.getType().equals("watchband") ? "title_activity_watchband_title" :
						   (item.getType().equals("belt") ? "title_activity_belt_title" :
							"title_activity_airpods_title")));
		// The resource is found by name at run time, and getIdentifier returns 0 when no string
		// has that name.
		int id = getResources().getIdentifier(pattern, "string", getPackageName());
		// Gives the format a one-based page number and the item count. Position 0 of 5 items
		// yields arguments 1 and 5.
		String title = String.format(getResources().getString(id), position+1, collection.getItems().size());
		if (getActionBar() != null) {
			getActionBar().setTitle(title);
		}
	}

	/**
	 * Returns the page last shown, so the caller can scroll to it.
	 */
	@Override public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("Position", position);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item);

		// Show the Up button in the action bar.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		analytics = new Analytics(this);

		Intent intent = getIntent();
		collection = (CatalogCollection) intent.getSerializableExtra("Collection");
		// Defaults to the first item when the position extra is missing.
		position = intent.getIntExtra("Position", 0);
		// The title and the view log for the first page are done here because the page listener is
		// not registered yet.
		updateTitle(position);
		WatchItem item = collection.getItems().get(position);
		analytics.logViewItem(item);

		pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager(), collection);
		pager = findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// Set before the listener is added below, so this initial page never reaches
		// onPageSelected.
		pager.setCurrentItem(position);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override public void onPageSelected(int value) {
				shareItem(value);
				updateTitle(value);
				// Stored after shareItem and updateTitle, which take the new page directly as
				// their argument.
				position = value;

				WatchItem item = collection.getItems().get(position);
				analytics.logViewItem(item);
			}
		});
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_item, menu);

		MenuItem shareItem = menu.findItem(R.id.menu_share);
		// The cast requires the share menu item to declare a ShareActionProvider.
		shareProvider = (ShareActionProvider) shareItem.getActionProvider();
		shareProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
			@Override public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
				// Logs the item at the position tracked when the share target is chosen.
				WatchItem item = collection.getItems().get(position);
				analytics.logShare(item);
				return false;
			}
		});

		shareItem(position);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button; it returns the
				// current position and closes this screen.
				intent = new Intent();
				intent.putExtra("Position", position);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;

			case R.id.menu_settings:
				intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_about:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_sizer:
				intent = new Intent(this, SizerActivity.class);
				startActivity(intent);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds an ItemFragment for each page of the collection's items. It also keeps the live
	 * fragments in a SparseArray keyed by position, adding them in instantiateItem and removing
	 * them in destroyItem.
	 */
	private static class ItemPagerAdapter extends FragmentStatePagerAdapter {
		private CatalogCollection collection;
		SparseArray<Fragment> fragments = new SparseArray<>();

		ItemPagerAdapter(FragmentManager fm, CatalogCollection collection) {
			super(fm);
			this.collection = collection;
		}

		@Override public void destroyItem(ViewGroup container, int position, Object object) {
			fragments.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override public int getCount() {
			return this.collection.getItems().size();
		}

		@Override public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.put(position, fragment);
			return fragment;
		}

		@Override public Fragment getItem(int position) {
			WatchItem item = this.collection.getItems().get(position);
			// Sets the collection title as a label on the shared item object, before the item is
			// placed in the fragment's arguments.
			item.setLabel(this.collection.getTitle());
			Fragment fragment = new ItemFragment();
			Bundle arguments = new Bundle();
			arguments.putSerializable("Item", item);
			fragment.setArguments(arguments);
			return fragment;
		}
	}
}
