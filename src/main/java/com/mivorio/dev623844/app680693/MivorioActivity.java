package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, content layout, title, Up button and access option.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether an activity may open under its access option.
     */
    public static class ActivityExtras {
        /**
         * "none" means no requirement. The app has no unlock of any kind, so any other option is
         * not met.
         */
        public boolean checkOption(Activity activity, String option) {
            return "none".equals(option);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        if (!checkActivityOption()) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdBannerLoader.interstitialHelper.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        AdBannerLoader.interstitialHelper.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshAds();
    }

    protected abstract boolean checkActivityOption();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract String getActivityType();

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected int getThemeStyle() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /**
     * Called when the screen comes back; screens reload their content ad here.
     */
    public void refreshAds() {
    }

    protected void setUpActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
