/*
 * One pager page showing a photo asset. newInstance stores the path, title, caption and caption
 * visibility in the arguments and hands over the activity's image cache. onCreateView fills in the
 * text and registers the photo for the activity's context menu. It then either sets the cached
 * drawable at once or tags the image view so an ImageLoadTask can set it later. setCaptionsVisible
 * writes the visibility back into the arguments, so a view built later starts in the same state.
 */
package com.mivorio.dev623844.app680693;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";
    private static final long FADE_MILLIS = 300;

    private ImageCache imageCache;
    private View captionBlock;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so a fragment re-created by the system
        // starts without it; onCreateView then falls back to the process-wide instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionBlock = view.findViewById(R.id.caption_block);
        // The value comes from the arguments, which setCaptionsVisible keeps current, so a rebuilt
        // view matches the last requested state.
        captionBlock.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            // Restored by the pager without the activity's cache.
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag is set before the lookup. If a task starts, its onPostExecute sets the drawable
        // only while the tag still equals this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getBitmap(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            // On a cache hit no task starts. Clearing the tag means an older task for this view no
            // longer matches, because path.equals(null) is false.
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets setCaptionsVisible see that no view exists, so it only
        // updates the arguments.
        captionBlock = null;
    }

    /**
     * Shows or hides the title and caption, fading when animated. Before the page's view exists
     * the value is kept for when it does.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Written first, even when there is no view, so the next onCreateView picks it up.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionBlock == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_MILLIS);
            captionBlock.startAnimation(fade);
        }
        // Set in both cases; the animation only changes how the switch looks.
        captionBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
