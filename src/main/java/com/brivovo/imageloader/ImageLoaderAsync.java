package com.brivovo.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The shared image loader (Universal Image Loader) with its display options. The prefixes wrap a
 * file path, a contact uri or a drawable id into a uri the loader reads.
 */
public class ImageLoaderAsync {
	public static final String IMAGERUI_SDCARD = "file://";
	public static final String IMAGERUI_CONTACT = "content://";
	public static final String IMAGERUI_DRAWABLE = "drawable://";
	private static ImageLoaderAsync mImageLoaderAsync;
	private DisplayImageOptions mOptions;

	private ImageLoaderAsync(Context context) {
		mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					new ImageLoaderConfiguration.Builder(context.getApplicationContext())
							.defaultDisplayImageOptions(mOptions).build());
		}
	}

	public static synchronized ImageLoaderAsync getInstance(Context context) {
		if (mImageLoaderAsync == null) {
			mImageLoaderAsync = new ImageLoaderAsync(context);
		}
		return mImageLoaderAsync;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public DisplayImageOptions getOption() {
		return mOptions;
	}
}
