package com.mivorio.dev623844.app680693;

/**
 * The styleable tables that the app's custom views read.
 */
public final class StyleableIds {
    private StyleableIds() {
    }

    public static final class attrs {
        /** Indices: 0 fit mode flags, 1 height ratio, 2 ancestor id, 3 width ratio. */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private attrs() {
        }
    }
}
