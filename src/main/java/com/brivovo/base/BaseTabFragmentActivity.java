/*
 * getTabInstance must be called first to bind the TabHost and the container. Each addTab registers
 * a tag-to-class entry, and the first tab added shows its fragment. onTabChanged builds a fresh
 * fragment from the registered class, so a tab's state is not kept across switches.
 */
package com.brivovo.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * Shared base for the tab screen: each tab shows its fragment in one container. Switching tabs
 * drops the screens opened inside the old tab.
 */
public abstract class BaseTabFragmentActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener {
	private TabHost mTabHost;
	private int mContainerId;
	private final HashMap<String, Class<?>> mTabs = new HashMap<String, Class<?>>();
	private String mCurrentTag;

	protected void getTabInstance(TabHost tabHost, int containerId) {
		mTabHost = tabHost;
		mContainerId = containerId;
		mTabHost.setOnTabChangedListener(this);
	}

	protected void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, String tag, int icon) {
		final Context context = this;
		tabSpec.setIndicator(tag, getResources().getDrawable(icon));
		// The TabHost gets an empty view; the real content is the fragment placed in the
		// container.
		tabSpec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		mTabs.put(tag, fragmentClass);
		mTabHost.addTab(tabSpec);
		if (mCurrentTag == null) {
			onTabChanged(tag);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(mCurrentTag)) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		// Pops synchronously, so the removal below sees the tab's root fragment.
		while (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		}
		FragmentTransaction ft = fm.beginTransaction();
		Fragment current = fm.findFragmentById(mContainerId);
		if (current != null) {
			ft.remove(current);
		}
		ft.add(mContainerId, Fragment.instantiate(this, mTabs.get(tabId).getName()), tabId);
		ft.commit();
		// Runs the transaction now, so the new fragment is in place when the method returns.
		fm.executePendingTransactions();
		mCurrentTag = tabId;
	}
}
