/*
 * Decodes an image from a uri in two passes: the first reads only its dimensions, the second
 * decodes pixels at the largest power-of-two sample size that keeps both sides at or above the
 * requested width and height.
 */
package com.brivovo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image behind a uri, down-sampled to about the given size.
 */
public class DecorderImage {
	private static DecorderImage mDecorderImage;
	private Context mContext;

	private DecorderImage(Context context) {
		// The application context is kept so the shared instance holds no activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized DecorderImage getInstance(Context context) {
		if (mDecorderImage == null) {
			mDecorderImage = new DecorderImage(context);
		}
		return mDecorderImage;
	}

	public Bitmap decode(Uri uri, int width, int height) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = mContext.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		// Doubles while one more halving still meets both targets: 4000x3000 toward 1000x750 goes
		// 1, 2, 4 and stops because 4000/8 is under 1000, giving 1000x750.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		// The first stream was read through for the bounds, so a second one is opened for the
		// pixels.
		options.inJustDecodeBounds = false;
		in = mContext.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
