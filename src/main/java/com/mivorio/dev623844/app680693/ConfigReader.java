package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's config file from assets, once per process, and handles the dashboard's own
 * options menu items.
 */
public final class ConfigReader {
    private static final String CONFIG_FILE = "config.properties";
    private static Properties config;

    private ConfigReader() {
    }

    /**
     * @return how many entries the config holds, 0 when there is none
     */
    public static synchronized int load(Context context) {
        if (config == null) {
            Properties properties = new Properties();
            try {
                InputStream in = context.getAssets().open(CONFIG_FILE);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // No config file: no entries.
            }
            config = properties;
        }
        return config.size();
    }

    /**
     * @return true when the item was one of R.menu.dashboard_options_menu and was handled
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) {
            return false;
        }
        load(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(config.getProperty("about", ""))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        return true;
    }
}
