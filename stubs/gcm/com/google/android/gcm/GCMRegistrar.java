/*
 * Stand-in for Google's GCM client library (GCMRegistrar), which no registry serves. Not the real
 * library: it hands out a registration id of its own and delivers it, as GCM does, in an intent
 * started on the app's <package>.GCMIntentService. Only the members the app calls are here.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/** The stand-in needs nothing from the device. */
	public static void checkDevice(Context context) {
	}

	/** Fails when the manifest lacks the app's GCMIntentService. */
	public static void checkManifest(Context context) {
		Intent intent = new Intent().setClassName(context, context.getPackageName()
				+ ".GCMIntentService");
		if (context.getPackageManager().resolveService(intent, 0) == null) {
			throw new IllegalStateException("No GCMIntentService in the manifest");
		}
	}

	/** The stored registration id, or "" before registration completed. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("regId", regId).commit();
	}

	/** Asks for a registration id; it arrives later in the app's GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		context.startService(new Intent(ACTION_REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra(EXTRA_REGISTRATION_ID, "device-" + UUID.randomUUID()));
	}
}
