/*
 * Groups UI helpers behind a lazily made shared instance: toasts, alert and list dialogs built
 * from one shared builder, a connectivity check, a text emptiness check, salted password hashing
 * and a media scan request. Dialogs report the chosen button or item back together with the
 * caller's id, so one listener can serve several dialogs.
 */
package com.brivovo.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Toasts, alerts, list dialogs and small checks shared by the screens. Each dialog calls back
 * with the id it was given.
 */
public class Utilities {
	private static Utilities mUtilities;

	public interface OnSingleAlert {
		void onClickOk(int id);
	}

	public interface OnDoubleOptionAlertClickListner {
		void okButton(int id);

		void cancelButton(int id);
	}

	public interface OnAlertItemClickListener {
		void onAlertItemClick(String itemName, int type);
	}

	public static Utilities getInstance() {
		if (mUtilities == null) {
			mUtilities = new Utilities();
		}
		return mUtilities;
	}

	public void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Dialogs start non-cancelable so the back key cannot close them without a button; the list
	 * dialogs turn this back on. A blank or "null" title and an icon of 0 are left out.
	 */
	private AlertDialog.Builder builder(Context context, String message, String title, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setCancelable(false);
		if (!isEmptyOrNull(title)) {
			builder.setTitle(title);
		}
		if (icon != 0) {
			builder.setIcon(icon);
		}
		return builder;
	}

	public void alert(Context context, String message, String title, int icon,
			final OnSingleAlert listener, String buttonText, final int uniqueId) {
		builder(context, message, title, icon).setPositiveButton(buttonText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onClickOk(uniqueId);
					}
				}).show();
	}

	public void doubleOptionAlert(Context context, String message, String firstOption,
			String secondOption, String title, int icon, final int id,
			final OnDoubleOptionAlertClickListner listener) {
		builder(context, message, title, icon)
				.setPositiveButton(firstOption, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.okButton(id);
					}
				}).setNegativeButton(secondOption, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancelButton(id);
					}
				}).show();
	}

	public void showDialogList(Context context, final String[] items, String title, int titleIcon,
			final int id, final OnAlertItemClickListener listener) {
		builder(context, null, title, titleIcon).setCancelable(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Hands back the item's text, not its position, so two equal labels cannot
						// be told apart.
						listener.onAlertItemClick(items[which], id);
					}
				}).show();
	}

	public void showDialogSingleChoiceList(Context context, final String[] items, final int id,
			String title, int titleIcon, final OnAlertItemClickListener listener) {
		builder(context, null, title, titleIcon).setCancelable(true)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onAlertItemClick(items[which], id);
					}
				}).show();
	}

	public boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null and counts as offline; a network that exists but
		// is not connected counts the same.
		return info != null && info.isConnected();
	}

	/**
	 * True for null, "" and the text "null" that a JSON null is stored as.
	 */
	public boolean isEmptyOrNull(String value) {
		// Whitespace is not treated as empty: " " returns false.
		return TextUtils.isEmpty(value) || value.equals("null");
	}

	/**
	 * A salted PBKDF2 hash of the password, "salt:hash" in Base64, kept in its place.
	 */
	public String hashPassword(String password) {
		// A fresh 16-byte salt per call makes two hashes of one password differ, so check a
		// password with matchesPassword, not equals.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return hashPassword(password, salt);
	}

	/**
	 * True when the password is the one hashPassword turned into stored.
	 */
	public boolean matchesPassword(String password, String stored) {
		// The salt is the Base64 text before the first colon; colon > 0 rejects a value with no
		// colon (-1) or an empty salt (0). The password is hashed again with that salt and the
		// whole string compared. A null stored value throws.
		int colon = stored.indexOf(':');
		return colon > 0 && stored.equals(hashPassword(password,
				Base64.decode(stored.substring(0, colon), Base64.NO_WRAP)));
	}

	private String hashPassword(String password, byte[] salt) {
		try {
			// 10000 PBKDF2 rounds with HMAC-SHA1 give a 256-bit, 32-byte key; with the 16-byte
			// salt the result is 24 + 1 + 44 = 69 characters.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A missing algorithm surfaces as an unchecked exception, so callers need not catch a
			// checked one.
			throw new IllegalStateException(e);
		}
	}

	public void log(String tag, String message) {
		// String.valueOf turns a null message into the text null.
		Log.i(tag, String.valueOf(message));
	}

	public void scanMedia(Context context, String path) {
		// Asks the media scanner to index the file at the path so that apps listing media can find
		// it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.fromFile(new File(path))));
	}
}
