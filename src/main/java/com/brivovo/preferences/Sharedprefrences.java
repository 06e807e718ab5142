/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance, with string
 * and boolean getters that fall back to the caller's default and setters that write synchronously.
 */
package com.brivovo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session values, kept in one SharedPreferences file. A value written is
 * read back at once.
 */
public class Sharedprefrences {
	private static Sharedprefrences mSharedprefrences;
	private SharedPreferences mPreferences;

	private Sharedprefrences(Context context) {
		// The application context keeps the shared instance from holding an activity, and
		// MODE_PRIVATE limits the file to this app.
		mPreferences = context.getApplicationContext().getSharedPreferences("brivovo",
				Context.MODE_PRIVATE);
	}

	public static synchronized Sharedprefrences getInstance(Context context) {
		if (mSharedprefrences == null) {
			mSharedprefrences = new Sharedprefrences(context);
		}
		return mSharedprefrences;
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit() writes to disk on the calling thread and its success flag is dropped, so a
		// failed write goes unnoticed here.
		mPreferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putboolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
