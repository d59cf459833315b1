package com.mivorio.dev623844.app680693;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery106949 extends MivorioActivity implements PhotoSelectionListener {
    @Override
    protected final boolean checkActivityOption() {
        return helper.checkOption(this, "none");
    }
    

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106949_activity_title);
    }


    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    int configValue = -1;
	private int currentPosition = -1;
	private RecyclerView recyclerView;  
    private RecyclerView.LayoutManager layoutManager;

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register a broadcast receiver so that we know if the user selects a
		// wallpaper and the wallpaper gets changed.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
		// unregisterReceiver throws.
		registerReceiver(wallpaperReceiver, filter);

		// Load config file if not loaded
		if (configValue == -1){
			configValue = ConfigReader.load(this);
		}

		setUpActivity();
        
        // Get the recycler view
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null){
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Size the thumbnails to a third of the shorter screen side.
			int minDimension = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnWidth = minDimension ;

			// Now that we've got the images sized, we need to jigger the
			// column width
			// so that the images will fill the width of the grid view (because
			// of rounding one or more of the images may be off by a pixel).
			columnCount = display.getWidth() / columnWidth;
			// Rounding the count up makes the columns at most a third of the shorter side wide and
			// lets them fill the width exactly. On a 1920x1080 screen the width starts at min(640,
			// 360) = 360. That gives 1920/360 = 5 columns, but 5 < 5.33, so there are 6 columns
			// and the width becomes 1920/6 = 320.
			if (columnCount < (display.getWidth() / (double)columnWidth)) columnCount++;
			columnWidth = display.getWidth() / columnCount;

			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			// pick the layout manager for the layout mode
			switch (layoutMode) {
				case LAYOUT_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				case LAYOUT_GRID:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoAdapter(this, columnWidth, this);

			if (layoutMode == LAYOUT_GRID) {
				recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

        // Check for content ad
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister the wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}
    

    @Override
	public void onStart()
	{
		super.onStart();
 	}


    @Override
	public void onStop()
	{
		super.onStop();
	}
    
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
    public final void refreshAds() {
		super.refreshAds();
		// Check for content ad
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
	}


	// Whether setting a photo as wallpaper is available
	private static boolean wallpaperAvailable = !FeatureCheck.isWallpaperDisabled();
	private static boolean shareAvailable = true;
	private static MivorioActivity.ActivityExtras helper = new MivorioActivity.ActivityExtras();
	int pendingPermissionRequest;


	@Override
	public boolean onContextItemSelected(MenuItem item) {
    	// The item id carries the adapter position set in onCreateContextMenu, and the group id
    	// carries the action. -1 is the no-position value from getAdapterPosition.
    	final int index = item.getItemId();

		// Check for invalid index
		if (index == -1) return super.onContextItemSelected(item);

		// Determing what has been selected
		switch (item.getGroupId()) {
	    	case CONTEXT_MENU_WALLPAPER:
				if (!wallpaperAvailable) break;
				// Both values are stored because the permission result arrives later: the dialog
				// callback reads the request code, and onRequestPermissionsResult reads the
				// position.
				pendingPermissionRequest =  REQUEST_WALLPAPER;
				selectedPosition = index;

				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// Explain why the permission is needed before asking for it
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery106949.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												pendingPermissionRequest);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										// User selected cancel, do nothing
										break;
								}
							}
						};
						new AlertDialog.Builder(this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, dialogListener)
								.setNegativeButton(android.R.string.cancel, dialogListener)
								.create()
								.show();
					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_WALLPAPER);
					}
				} else {
					setAsWallpaper(selectedPosition);
				}
				// The event is consumed even while the permission request is still pending; the
				// wallpaper is set later from onRequestPermissionsResult.
				return true;

			case CONTEXT_MENU_CENTER:
				break;

			case CONTEXT_MENU_SHARE:
				if (!shareAvailable) break;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					// The extra points at the app's file provider, with the asset path
					// appended, such as "Gallery106949/gallery_0/" plus the file name.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app680693.provider.FileAssetProvider/" + photoPath));
					intent = Intent.createChooser(intent, getString(R.string.share_using));
				} else {
					intent = null;
				}
				// intent is null when the photo entry is empty, so nothing is launched.
				if (intent != null) startActivity(intent);
				break;

			default:
				return super.onContextItemSelected(item);
		}

		return true;
    }
    
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_WALLPAPER: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted, allow save
					setAsWallpaper(selectedPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return super.onOptionsItemSelected(item);
    }


	// Returns the asset path for a photo
	private String getPhotoPath(int index) {
		Resources resources = getResources();
		String photoFiles[] = resources.getStringArray(R.array.Gallery106949_photo_files);
		String result = "";
		// An empty array entry yields "", which callers treat as "no photo".
		if (!"".equals(photoFiles[index])) result = "Gallery106949/gallery_0/" + photoFiles[index];
		return result;
	}

	
	// Sets the selected photo as wallpaper, natively or through a chooser
	private void setAsWallpaper(int index){
		if (!wallpaperAvailable) return; // Stop here if not authorised

		// Android 2.3+, or when the fallback asks for the chooser
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.requiresIntent()) {
			setAsWallpaperViaIntent(index);
			return;
		}

		// Set wallpaper natively
		InputStream stream = null;

		// Load image
		String photoPath = getPhotoPath(index);
		if (photoPath != ""){
			try {
		        // The flag is raised before setStream so the wallpaper-changed broadcast this call
		        // triggers shows the success toast. It is lowered on failure so a later broadcast
		        // shows nothing.
		        wallpaperPending = true;
				AssetManager am = getResources().getAssets();
				stream = am.open(photoPath);
				WallpaperManager.getInstance(this).setStream(stream);
				stream.close();
	        } catch (IOException e1) {
	        	wallpaperPending = false;
	            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	        }
		}
	}
	
	
	private void setAsWallpaperViaIntent(int index){
		if (!wallpaperAvailable) return; // Stop here if not authorised

		String photoPath = getPhotoPath(index);
		if (photoPath == "") return; // Stop here if no wallpaper
		// The asset is copied into the public Pictures folder so an external app can open it
		// through a media store URI.
		Uri sourceFileUri = savePhotoToPictures(index, wallpaperAvailable);

		// Launch external activity as intent so slideshow will continue
		File photoFile = new File(sourceFileUri.getPath());
		Uri photoUri = getMediaStoreUri(this, photoFile);
		if (photoUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(photoUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			// The chosen app gets access to the media store URI through these grants rather than
			// through its own permissions.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooserIntent = Intent.createChooser(intent, getString(
					R.string.set_as_chooser_title));
			// The chooser is started in a new task.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Start the chooser. If no app handles ATTACH_DATA, fall back first to
			// WallpaperFallback's alternative, then to setting the stream natively.
			try {
				startActivity(chooserIntent);
				return;
			} catch (android.content.ActivityNotFoundException e) {
				if (WallpaperFallback.hasFallback()) {
					WallpaperFallback.launchFallback(this);
					return;
				}
				try {
					if (photoPath != "") {
						// Set wallpaper natively
						try {
							wallpaperPending = true;
							AssetManager am = getResources().getAssets();
							InputStream stream = am.open(photoPath);
							WallpaperManager.getInstance(this).setStream(stream);
							stream.close();
						} catch (IOException e1) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
					return;
				} catch (NullPointerException ex) {
					// Ignore exception
				}
			}
		}
	}

	// Looks up the media store entry for a file, adding one if it is missing
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		// check if uri already exists
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { filePath }, null);

		// if it exists, return
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			cursor.close();
			// For example, row id 42 yields the images media URI ending in "/42".
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}

		if (cursor != null) cursor.close();
		// if it does not exist, add it
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else {
			// Returns null when the file is absent, for instance when the copy failed. The caller
			// then launches nothing.
			return null;
		}
	}

	// Copies a photo to the pictures folder
	private Uri savePhotoToPictures(int index, boolean forWallpaper) {
		String photoPath = getPhotoPath(index);
		if (photoPath == "") return null;

		Uri uri = Uri.parse(photoPath);
		if (uri == null) return null;

		String fileName = uri.getLastPathSegment();
		String format = fileName.substring(fileName.lastIndexOf("."));
		// For wallpaper the saved name is always "wallpaper" plus the asset's extension, so
		// "car.png" becomes "wallpaper.png" before uniqueness numbering.
		if (forWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				format = ".jpg";
			} else {
				format = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				format = ".jpg";
			}
		}

		File dir;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir = new File(picturesDir, File.separator + "Muscle Car Wallpaper");
		} else {
			File picturesDir = Environment.getExternalStorageDirectory();
			dir = new File(picturesDir + File.separator + "Pictures" + File.separator + "Muscle Car Wallpaper");
		}
		// mkdirs creates the app folder and any missing parents under Pictures.
		if(!dir.exists()) dir.mkdirs();

		String dirPath = dir.getAbsolutePath();
		if(dirPath != null){
			dirPath = uniqueFileUri(dirPath, fileName, format);
		}

		Uri fileUri = null;
		File outputFile = null;
		if(dirPath != null){
			fileUri = Uri.parse(dirPath);
			if(fileUri != null){
				outputFile = new File(fileUri.getPath());
			}
		}
		if ( outputFile != null) {
			try {
				// openFd only works for assets stored uncompressed in the package. An IOException
				// here is printed and the copy is skipped.
				AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
				copyAssetToFile(afd, outputFile);
				// The scan makes the new file visible to gallery apps and gives the media store a
				// row for it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return fileUri;
	}

	private static String uniqueFileUri(String dirPath, String baseFileName,	String format){
		int num = 0;
		String fileName = "";
		File outputFile;
		fileName = baseFileName + format;
		outputFile = new File(dirPath , fileName);
		while(outputFile.exists()){
			num++;
			fileName = baseFileName + (num) + format;
			outputFile = new File(dirPath , fileName);
		}
		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Streams the asset in 8 KB chunks. Errors are printed and rethrown, and both streams are
	 * closed in finally.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor afd, final File outputFile) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			byte[] data = new byte[8 * 1024];

			int read;
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(outputFile));
			while ((read = bis.read(data)) != -1) {
				bos.write(data, 0, read);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null)
					bis.close();

				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Shows the success toast only for a change this activity started, and only once per change,
	 * because the flag is cleared here.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A considerable number of devices send this intent even though the
			// wallpaper was not changed successfully
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	// PHOTO INDEX SECTION
	// Storage for the currently selected photo (so we know what to do with it if they then select and option)
	private static final int CONTEXT_MENU_WALLPAPER = 1;
	private static final int CONTEXT_MENU_CENTER = 2;
	private static final int CONTEXT_MENU_SHARE = 3;
	/**
	 * This code is both the one passed to requestPermissions and the one matched in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_WALLPAPER = 2;

	// Layout modes
	private static final int LAYOUT_LIST = 0;
	private static final int LAYOUT_GRID = 1;

	private int selectedPosition;
	PhotoAdapter adapter;
	
	private int columnWidth = 0;
	private int columnCount = 0;
	private int layoutMode = LAYOUT_GRID;


	@Override
	public final  void onPhotoSelected(int position) {
		// Open the appropriate content viewer
		try {
			// The viewer is looked up by name. If the class is absent, the ClassNotFoundException
			// is swallowed and the tap does nothing.
			Class<?> contentClass = Class.forName("com.mivorio.dev623844.app680693.Gallery106949_Content");
			Intent intent = new Intent(this, contentClass);
			// CLEAR_TOP reuses an existing viewer in the task instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			IntentLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}


	// Adapter class
	@SuppressWarnings("WeakerAccess")
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * Thumbnails come from this array, while full photos come from Gallery106949_photo_files,
		 * looked up by the same position. The two arrays must stay in the same order.
		 */
		int itemsArrayRes = R.array.Gallery106949_photo_index_files;
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		Resources resources;
		String[] photoFiles;
		private int columnWidth;
		private PhotoSelectionListener listener;

		/**
		 * The column width becomes both sides of the square thumbnail.
		 */
		public PhotoAdapter(Context context, int columnWidth, PhotoSelectionListener listener) {
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(itemsArrayRes);
			this.columnWidth = columnWidth;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		// Create new views (invoked by the layout manager)
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Create a new view.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			PhotoViewHolder holder = new PhotoViewHolder(view, columnWidth, listener);
			return holder;
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder)holder;

			// Check for null objects
			if (viewHolder == null) return;
			if (viewHolder.thumbnail == null) return;

			// Get element from your dataset at this position and replace the contents of the view with that element
			String thumbnailFile;

			thumbnailFile = "Gallery106949/gallery_0/" + photoFiles[position];
			ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, thumbnailFile);
			// The tag records which file this view is waiting for. It is cleared when a drawable
			// is returned at once, so no pending load is marked.
			viewHolder.thumbnail.setTag(thumbnailFile);
			BitmapDrawable thumbnailDrawable = imageLoader.getBitmap(thumbnailFile, task);
			if (thumbnailDrawable != null){
				viewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
				viewHolder.thumbnail.setTag(null);
			}
		}

	// PhotoViewHolder
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoSelectionListener listener;

			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoSelectionListener listener) {
				super(itemView);
				this.listener = listener;

				// Define click listener for the ViewHolder's View.
				itemView.setOnClickListener(this);

				// The context menu is attached only when at least one of its options can be shown.
				if (Gallery106949.wallpaperAvailable || Gallery106949.shareAvailable) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// getAdapterPosition returns -1 when the holder is no longer bound, and that
					// value is passed on unchanged.
					int position = getAdapterPosition();
					listener.onPhotoSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
				int index = getAdapterPosition();

				// Add the context menu options
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// The group id selects the action and the item id carries the position, matching
				// how onContextItemSelected decodes them.
				if (Gallery106949.wallpaperAvailable) menu.add(CONTEXT_MENU_WALLPAPER, index, 0, R.string.photo_context_menu_wallpaper);
				if (Gallery106949.shareAvailable) menu.add(CONTEXT_MENU_SHARE, index, 0, R.string.photo_context_menu_share);
			}
		}
	}
}
