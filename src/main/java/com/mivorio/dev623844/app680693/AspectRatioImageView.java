/*
 * Sizes an ImageView so its box follows the drawable's aspect ratio, scaling from the available
 * width, the height, or both, as a flag attribute selects. The constructor reads the flags, an
 * optional ancestor id and two size ratios once. onMeasure then subtracts padding and may cap the
 * space at a fraction of the named ancestor's size. It derives the missing dimension from the
 * drawable's intrinsic size and passes exact specs to ImageView.onMeasure with the padding added
 * back.
 */
package com.mivorio.dev623844.app680693;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean useWidthRatio;
    private final boolean useHeightRatio;
    private final int parentViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 0x01 of the integer at styleable index 0 enables scaling from width and bit 0x02
        // from height; with both set (value 3), onMeasure fits the drawable inside both.
        useWidthRatio = (a.getInt(0, 0x00) & 0x01) == 0x01;
        useHeightRatio = (a.getInt(0, 0x00) & 0x02) == 0x02;
        // A value of -1 means no ancestor is named, and onMeasure then skips the ancestor lookup.
        parentViewId = a.getResourceId(2, -1);
        widthRatio = a.getFloat(3, 1.0f);
        heightRatio = a.getFloat(1, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        double heightLimit = 0;
        double widthLimit = 0;
        double w = MeasureSpec.getSize(widthMeasureSpec);
        double h = MeasureSpec.getSize(heightMeasureSpec);

        w = w - horizontalPadding;
        h = h - verticalPadding;

        // The lookup runs only when a ratio differs from 1.0; it walks up the parents until one
        // has the given id, or stops at null.
        if (parentViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {

            View parent = (View) getParent();

            while (parent != null) {
                if (parent.getId() == parentViewId) {
                    final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout width is a fixed size; MATCH_PARENT and WRAP_CONTENT
                        // are negative, so the ancestor's last measured width is used instead. For
                        // example, width 1000, ratio 0.5 and padding 20 give a limit of 480.
                        if (layoutParams.width > 0) {
                            widthLimit = layoutParams.width * widthRatio - horizontalPadding;
                        } else {
                            widthLimit = parent.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }
                        if (layoutParams.height > 0) {
                            heightLimit = layoutParams.height * heightRatio - verticalPadding;
                        } else {
                            heightLimit = parent.getMeasuredHeight() * heightRatio - verticalPadding;
                        }

                        // Limits only shrink the space, and a limit of 0 or less is ignored. The
                        // capped w and h feed only the computed sizes below; the fallback branches
                        // pass the original specs.
                        if (widthLimit > 0 && w > widthLimit) {
                            w = widthLimit;
                        }

                        if (heightLimit > 0 && h > heightLimit) {
                            h = heightLimit;
                        }
                    }
                    break;
                }
                parent = (View) parent.getParent();
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (useWidthRatio && useHeightRatio) {
                final double dWidth = d.getIntrinsicWidth();
                final double dHeight = d.getIntrinsicHeight();

                // Example: 300x400 of space and a 100x50 drawable give scales 3 and 8; the
                // smaller, 3, yields 300x150, and the added 0.5 makes the int cast round.
                if (dWidth > 0 && dHeight > 0) {
                    final double fitHScale = Math.abs(w / dWidth);
                    // An unspecified height, as in a vertical scroller, leaves the width to set the scale.
                    final double fitVScale = heightMode == MeasureSpec.UNSPECIFIED ? fitHScale : Math.abs(h / dHeight);
                    final double scale = Math.min(fitHScale, fitVScale);
                    final double wNew = dWidth * scale;
                    final double hNew = dHeight * scale;
                    w = wNew + 0.5;
                    h = hNew + 0.5;

                    w = w + horizontalPadding;
                    h = h + verticalPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useWidthRatio) {
                final double dWidth = d.getIntrinsicWidth();
                if (dWidth > 0) {
                    final double dHeight = d.getIntrinsicHeight();
                    // The width spec is passed through unchanged. For example, w 300 and a 200x100
                    // drawable give h 150.5, which is cast to 150 before the vertical padding is
                    // added.
                    h = (w * dHeight / dWidth) + 0.5;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) h + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useHeightRatio) {
                final double dHeight = d.getIntrinsicHeight();
                if (dHeight > 0) {
                    final double dWidth = d.getIntrinsicWidth();
                    w = (h * dWidth / dHeight) + 0.5;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
