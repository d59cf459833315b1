package com.mivorio.dev623844.app680693;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the ad network's banner, which can't be had here: a plain placeholder with a word
 * on it.
 */
public class NetworkBannerView extends TextView {
    public NetworkBannerView(Context context, String placement) {
        super(context);
        setText(context.getString(R.string.banner_ad_label) + " (" + placement + ")");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }
}
