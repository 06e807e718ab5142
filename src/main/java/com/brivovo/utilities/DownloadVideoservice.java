/*
 * Downloads the file named in the start intent into the folder named there, on the service's
 * worker thread. If the target file already exists, it does nothing. The caller supplies the URL,
 * FILENAME and FILEPATH extras. The stream is copied in 1 KB chunks, and progress is logged at
 * each new multiple of ten percent. On any exception the partial file is deleted, so the existence
 * check does not skip a later retry.
 */
package com.brivovo.utilities;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadVideoservice extends IntentService {

	public static final String NOTIFICATION = "com.brivovo.utilities";
	public static final String URL = "urlpath";
	public static final String FILENAME = "filename";
	public static final String FILEPATH = "filepath";
	public static final String RESULT = "result";
	private int result = 0;

	public DownloadVideoservice() {
		super("DownloadVideoservice");
	}

	public DownloadVideoservice(String name) {
		super(name);
	}

	// will be called asynchronously by Android
	@Override
	protected void onHandleIntent(Intent intent) {
		String urlPath = intent.getStringExtra(URL);
		String fileName = intent.getStringExtra(FILENAME);
		String filepath = intent.getStringExtra(FILEPATH);

		File output = new File(filepath, fileName);
		// An existing file is treated as already downloaded, whatever its size.
		if (!output.exists()) {
			URL url;
			InputStream is;
			try {
				url = new URL(urlPath);

				Log.e("FIle Length", "" + url.getFile().length());

				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				Log.v("Length of File",
						"lenghtOfFile = " + lenghtOfFile);

				is = url.openStream();
				FileOutputStream fos = new FileOutputStream(
						output.getPath());
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				int progress_temp = 0;
				int total_progress = 0;

				while ((count = is.read(data)) != -1) {
					total += count;
					// With a length of 204800, total 20480 gives 10. The total_progress check
					// stops repeated logs while several reads stay at 10.
					progress_temp = (int) (total * 100 / lenghtOfFile);
					if (progress_temp % 10 == 0
							&& total_progress != progress_temp) {
						total_progress = progress_temp;
						Log.v("DownLoad Progress", "total = "
								+ total_progress);
					}
					fos.write(data, 0, count);
				}
				Log.v("Downlaoding Finished","downloading finished");
				is.close();
				fos.close();
				// result is the downloaded file

			} catch (Exception e) {
				e.printStackTrace();
				// Removes the incomplete file.
				output.delete();
			}

		}

	}
}
