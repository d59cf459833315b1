/*
 * Exposes files packaged in the app's assets through a content provider that labels every one as a
 * JPEG image. A URI's path, minus its leading slash, is taken as the asset path. query reports a
 * name, MIME type and, when readable, the byte length, while openAssetFile and openTypedAssetFile
 * return the asset's file descriptor. Insert, update and delete change nothing.
 */
package com.mivorio.dev623844.app680693;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files from the app's assets as JPEG images.
 */
public class FileAssetProvider extends ContentProvider {
	/**
	 * Set in onCreate, which the framework calls before the query and open callbacks that use it.
	 */
	private AssetManager assetManager;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		assetManager = context.getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// For a URI path such as /images/a.jpg this yields the asset path images/a.jpg.
		String path = uri.getPath().substring(1);

		// Stays 0 when openFd throws, as for a missing asset or one that cannot be opened as a
		// descriptor.
		long length = 0;

		if (null != path) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				if (null != afd) {
					length = afd.getLength();
					try {
						afd.close();
					} catch (IOException e) {
						// ignore
					}
				}
			} catch (IOException e) {
				// ignore
			}
		}

		// Build the cursor
		MatrixCursor cursor = null;
		String[] cols;
		// With length 0 the SIZE column is left out, so the cursor has three columns instead of
		// four and callers should look columns up by name.
		if (length == 0)
			cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA};
		else
			cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA};
		cursor = new MatrixCursor(cols);

		// Add the data to the cursor
		if (length == 0)
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		else
			cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as JPEG, matching the MIME column that query returns.
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return null;
	}

	@Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (null != path) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				return afd;
			} catch (IOException e) {
				// ignore
			}
		}
		// Reached when openFd throws; the message is a string resource formatted with the URI.
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (null != path) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				return afd;
			} catch (IOException e) {
				// ignore
			}
		}
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

    private static String buildErrorMessage(Uri uri) {
		Context context = MivorioApplication.getInstance();
		return context.getString(R.string.unable_to_open_file, uri);
	}

}
