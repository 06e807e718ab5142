package com.brivovo.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.BaseAdapter;

import com.brivovo.utilities.Utilities;

import java.util.List;

/**
 * Shared base for the list adapters: holds the context and the list, and opens a row's screen.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	private Context mContext;

	public CustomBaseAdapter(Context context) {
		mContext = context;
	}

	public abstract void setList(List<T> items);

	public abstract List<T> getList();

	@Override
	public T getItem(int position) {
		return getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Context getContext() {
		return mContext;
	}

	public boolean isEmptyOrNull(String value) {
		return Utilities.getInstance().isEmptyOrNull(value);
	}

	/**
	 * Replaces the fragment in the container of the activity that shows this list.
	 */
	public void replaceFragment(int replaceId, Fragment fragment, String fragmentName,
			boolean isAddToBack, Context context) {
		FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager()
				.beginTransaction();
		ft.replace(replaceId, fragment, fragmentName);
		if (isAddToBack) {
			ft.addToBackStack(fragmentName);
		}
		ft.commit();
	}
}
