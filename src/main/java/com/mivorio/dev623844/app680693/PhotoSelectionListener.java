package com.mivorio.dev623844.app680693;

/**
 * Told which photo of an index the user picked.
 */
public interface PhotoSelectionListener {
    void onPhotoSelected(int position);
}
