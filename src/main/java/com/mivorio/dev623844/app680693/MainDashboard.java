/*
 * The launcher screen. It fills its base class's hooks with the dashboard layout, the app name as
 * its title and the page list from a string array. It reports itself as the root screen, keeps the
 * action bar and has a content ad, and it reloads that banner whenever its ads are refreshed.
 */
package com.mivorio.dev623844.app680693;

/**
 * The launcher: the dashboard that lists the app's pages.
 */
public class MainDashboard extends DashboardActivity {
    private static final MivorioActivity.ActivityExtras helper = new MivorioActivity.ActivityExtras();

    @Override
    protected boolean checkActivityOption() {
        // ActivityExtras accepts only "none", so the dashboard always passes; any other option
        // would make MivorioActivity.onCreate finish the screen.
        return helper.checkOption(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    public void refreshAds() {
        super.refreshAds();
        // The base refresh runs first. loadBanner then empties the container before adding a new
        // banner, so after a restart the container holds exactly one new view, as AdsTest checks.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
    }
}
