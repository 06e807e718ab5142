/*
 * One shared instance holds the latest context and callback. postJsonObject copies the callback at
 * call time, optionally shows a progress dialog, then runs the request on AsyncTask's thread pool.
 * doInBackground returns either the body String or a Throwable instead of throwing, and
 * onPostExecute dismisses the dialog and routes the result by its type. Callers call getInstance
 * and setCallback right before each post, since another screen can change both.
 */
package com.brivovo.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a JSON object {keys[i]: values[i]} to the clinic's server and answers on the UI thread
 * with the body, or with the failure and its message. The callback set when the request is posted
 * gets its answer.
 */
public class AndroidWebResponseTask {
	private static AndroidWebResponseTask mAndroidWebResponseTask;
	private Context mContext;
	private WebResponse mCallback;

	public interface WebResponse {
		void onSuccess(String response, int UNIQUE_ID);

		void onFailure(Throwable e, String error, int UNIQUE_ID);
	}

	private AndroidWebResponseTask() {
	}

	/**
	 * The context is kept from the latest call, for the progress dialog.
	 */
	public static synchronized AndroidWebResponseTask getInstance(Context context) {
		if (mAndroidWebResponseTask == null) {
			mAndroidWebResponseTask = new AndroidWebResponseTask();
		}
		mAndroidWebResponseTask.mContext = context;
		return mAndroidWebResponseTask;
	}

	public void setCallback(WebResponse callback) {
		mCallback = callback;
	}

	public void postJsonObject(final String url, final String[] keys, final String[] values,
			final int uniqueId, boolean showProgress) {
		// Copied now, so a later setCallback from another screen cannot redirect this request's
		// answer.
		final WebResponse callback = mCallback;
		// No dialog is shown unless showProgress is true and the context is an Activity that is
		// not finishing.
		final ProgressDialog progressDialog = showProgress && mContext instanceof Activity
				&& !((Activity) mContext).isFinishing() ? ProgressDialog.show(mContext, "",
				"Please wait...") : null;
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject();
					for (int i = 0; keys != null && i < keys.length; i++) {
						// A null value is sent as JSON null. values must be at least as long as
						// keys; otherwise the index error is caught and reported through
						// onFailure.
						json.put(keys[i], values[i] != null ? values[i] : JSONObject.NULL);
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = connection.getOutputStream();
					out.write(json.toString().getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					// Codes of 400 and up read the error stream, which can be null, hence the null
					// check in the loop. Such codes become an Exception whose message is "Server
					// error " followed by the code and the body.
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; in != null && (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					connection.disconnect();
					if (code >= 400) {
						return new Exception("Server error " + code + ": " + body.toString("UTF-8"));
					}
					return body.toString("UTF-8");
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (callback == null) {
					return;
				}
				if (result instanceof String) {
					callback.onSuccess((String) result, uniqueId);
				} else {
					Throwable e = (Throwable) result;
					callback.onFailure(e, e.getMessage() != null ? e.getMessage() : e.toString(),
							uniqueId);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
