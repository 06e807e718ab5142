/*
 * Stand-in for the device's part in running the app, in Robolectric: a fresh app process with the
 * clinic stand-in behind SmarPTConstant.BASE_URL, time passing on the main thread, started
 * services run, started activities created and the one on top resumed, finished ones removed.
 * It is not the app: it only does what Android would do around it.
 */
package com.brivovo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.utilities.SmarPTConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

public class Host {
	public final ClinicServer clinic;
	/** Intents for other apps (a mail chooser, say), which this host does not run. */
	public final List<Intent> outside = new ArrayList<Intent>();
	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<ActivityController<? extends Activity>>();

	/** A fresh app process whose requests go to a new clinic stand-in. */
	public Host() throws Exception {
		String[][] singletons = { { "database.Database", "mDatabase" }, { "database.DataBaseUtil", "mDataBaseUtil" },
				{ "preferences.Sharedprefrences", "mSharedprefrences" },
				{ "async.AndroidWebResponseTask", "mAndroidWebResponseTask" }, { "async.ParseJsonResponse", "instance" },
				{ "imageloader.ImageLoaderAsync", "mImageLoaderAsync" }, { "GCMIntentService", "GCM_REG_ID" } };
		for (String[] singleton : singletons) {
			Field field = Class.forName("com.brivovo." + singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		clinic = new ClinicServer();
		SmarPTConstant.BASE_URL = clinic.baseUrl();
	}

	/** Starts the activity as the launcher would, and lets the app run until it is quiet. */
	public Activity launch(Class<? extends Activity> activity) {
		start(new Intent(RuntimeEnvironment.getApplication(), activity));
		settle();
		return top();
	}

	/** The activity on top of the stack. */
	public Activity top() {
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
	}

	/** Runs the app (time passing, background work, services, activities) until it is quiet. */
	public void settle() {
		run(null);
	}

	/** Runs the app until the condition holds; fails when it never does. */
	public void waitFor(BooleanSupplier condition) {
		run(condition);
	}

	private void run(BooleanSupplier condition) {
		int quiet = 0;
		for (int i = 0; i < 600; i++) {
			quiet = step() ? 0 : quiet + 1;
			if (condition != null ? condition.getAsBoolean() : quiet > 30) {
				return;
			}
		}
		if (condition != null) {
			throw new AssertionError("The app did not reach the expected state; screen: " + screen());
		}
	}

	/** The user leaves the app (Home button) and comes back to it. */
	public void leaveAndReturn() {
		ActivityController<? extends Activity> top = mStack.get(mStack.size() - 1);
		top.pause().stop();
		settle();
		top.restart().start().resume();
		settle();
	}

	/** Pressing Back on the screen on top. */
	public void back() {
		top().onBackPressed();
		settle();
	}

	private boolean step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean busy = false;
		for (Intent intent; (intent = app.getNextStartedService()) != null; busy = true) {
			runService(intent);
		}
		for (Intent intent; (intent = app.getNextStartedActivity()) != null; busy = true) {
			start(intent);
		}
		for (int i = mStack.size() - 1; i >= 0; i--) {
			if (mStack.get(i).get().isFinishing()) {
				finish(i);
				busy = true;
			}
		}
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle()) {
			busy = true;
		}
		try {
			Thread.sleep(busy ? 15 : 5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		return busy;
	}

	@SuppressWarnings("unchecked")
	private void runService(Intent intent) {
		try {
			Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent
					.getComponent().getClassName());
			Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		if (intent.getComponent() == null) {
			outside.add(intent);
			return;
		}
		Class<? extends Activity> activity;
		try {
			activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!mStack.isEmpty()) {
				ActivityController<? extends Activity> old = mStack.remove(mStack.size() - 1);
				old.get().finish();
				old.pause().stop().destroy();
			}
		}
		ActivityController<? extends Activity> previous = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
		int flags = intent.getFlags();
		for (int i = 0; i < mStack.size(); i++) {
			ActivityController<? extends Activity> running = mStack.get(i);
			boolean reuse = running.get().getClass() == activity && ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
					|| (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && running == previous);
			if (reuse && !running.get().isFinishing()) {
				mStack.remove(i);
				mStack.add(running);
				if (running != previous) {
					previous.pause();
					running.restart().start();
					running.newIntent(intent);
					previous.stop();
				} else {
					running.newIntent(intent);
				}
				return;
			}
		}
		if (previous != null) {
			previous.pause();
		}
		mStack.add(Robolectric.buildActivity(activity, intent).setup());
		if (previous != null && !previous.get().isFinishing()) {
			previous.stop();
		}
	}

	private void finish(int index) {
		ActivityController<? extends Activity> finished = mStack.remove(index);
		boolean wasTop = index == mStack.size();
		finished.pause();
		if (wasTop && !mStack.isEmpty()) {
			mStack.get(mStack.size() - 1).restart().start().resume();
		}
		finished.stop().destroy();
	}

	/** What the screen on top shows: its class, its texts and a dialog over it. */
	public String screen() {
		StringBuilder screen = new StringBuilder(top() == null ? "no screen" : top().getClass().getSimpleName());
		if (top() != null) {
			texts(top().getWindow().getDecorView(), screen);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("\n[dialog]");
			texts(dialog.getWindow().getDecorView(), screen);
		}
		return screen.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
