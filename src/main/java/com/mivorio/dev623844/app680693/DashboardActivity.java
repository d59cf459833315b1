package com.mivorio.dev623844.app680693;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    //fields
    /**
     * Keeping reference to imageView for releasing the bitmap
     **/
    private ImageView imageView;
    /**
     * -1 means not yet found. onCreate sets it to the activity's position in getActivityClasses().
     */
    int pageIndex = -1;

    //methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the action bar is hidden, no page index is looked up.
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
            }
        } else if (pageIndex == -1) {
            // set page index if not already set
            String[] ids = getActivityClasses();
            String activityId = getClass().getName();
            String prefix = getPackageName() + ".";
            // Matches only when the class name equals package name + "." + entry. The index stays
            // -1 if nothing matches.
            for (int i = 0; i < ids.length; i++) {
                if (activityId.equals(prefix + ids[i])) {
                    pageIndex = i;
                    break;
                }
            }
        }
        if (hasContentAd()) {
            LinearLayout adViewContainer = findViewById(R.id.contentAdLayout);
            AdBannerLoader.loadBanner(this, adViewContainer, AdConfig.AdPlacements.CONTENT);
        }
        // Runs on every create, whether or not a content ad is shown.
        AdBannerLoader.onActivityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the drawables so this activity no longer references the bitmap after destroy.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added after inflating. Its id is the one onOptionsItemSelected handles as share.
        MenuItem item = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
            startActivity(FeatureCheck.createShareIntent(this));
            return true;
        } else {
			// Items other than share go to ConfigReader first and reach super only if it does not
			// consume them.
			if (!ConfigReader.handleOptionsItem(this, item)) {
				return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}

    //properties

    /**
     * If true, the support action bar is adjusted and no page index is looked up
     *
     * @return true if the action bar is adjusted
     */
    protected abstract boolean shouldHideActionBar();

    /**
     * If true, native content ad is active on this activity
     *
     * @return true if we're showing a native content ad
     */
    protected abstract boolean hasContentAd();
}
