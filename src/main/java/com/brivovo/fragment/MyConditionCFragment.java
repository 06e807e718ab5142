/*
 * Shows a list of conditions loaded by a background database query and passes the one the user
 * picks to the detail screen. initUI inflates the layout once and starts the query with the
 * where-clause argument. The loaded list comes back in onDBSuccess, which fills the list adapter.
 * onResume sets the header title from the key_header argument. onItemClick copies the tapped
 * model's fields into the arguments for MyConditionsDetailFragment.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.R;
import com.brivovo.adapters.MyConditionCAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.MyConditionModel;

import java.util.List;

/**
 * Lists the conditions loaded from the database; clicking a row opens
 * MyConditionsDetailFragment with the selected condition's details.
 */

public class MyConditionCFragment extends BaseFragment implements HeaderView.onHeaderClickListener {
	/**
	 * Kept across calls to initUI, so the layout, its listeners and the database query are created
	 * only once for each fragment instance.
	 */
	private View view;
	private ListView mListView;
	private MyConditionCAdapter myConditionCAdapter;
	private HeaderView mHeaderView;
	private OptionMenuView mOptionMenuView;

	// below is called when frgment is launched.
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// On a later call the saved view is still attached to its old container, and Android
		// allows a view only one parent, so the else branch detaches it before it is returned
		// again.
		if (null == view) {
			view = inflater.inflate(R.layout.frag_common_list_view, container, false);
			mListView = (ListView) view.findViewById(R.id.frag_common_list_view_list);
			mListView.setOnItemClickListener(this);
			mHeaderView = (HeaderView) view.findViewById(R.id.frag_commom_list_view_header);
			String where = getArguments().getString(getString(R.string.key_where));
			Bundle bundle = new Bundle();
			bundle.putString("MyConditionsC_Key", where);
			// This fragment is passed in as the listener, so the loaded rows come back through
			// onDBSuccess or a failure through onDBError.
			new DatabaseAsync(getActivity(), bundle, this, 1002);
			mOptionMenuView = (OptionMenuView) view.findViewById(R.id.optionmenu);
			mOptionMenuView.setCallback(this);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onOptionMenuClick(View v) {
		super.onOptionMenuClick(v);
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			popFragment(R.id.realtabcontent);
			break;
		case R.id.frag_header_righticon:
			// The right header icon shows or hides the option menu, and bringToFront makes it draw
			// above its sibling views.
			if (mOptionMenuView.isShown()) {
				mOptionMenuView.setVisibility(View.INVISIBLE);
			} else {
				mOptionMenuView.setVisibility(View.VISIBLE);
				mOptionMenuView.bringToFront();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header callback and title are set on every resume, not in initUI, so they are set
		// again when the fragment comes back from the back stack.
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon, getArguments().getString(getString(R.string.key_header)), 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		MyConditionModel model = (MyConditionModel) adapterView.getItemAtPosition(position);
		MyConditionsDetailFragment myCondtionsDetailFragment = new MyConditionsDetailFragment();
		Bundle bundle = new Bundle();
		// key_where carries the condition id, which the detail screen uses as its image query key.
		// key_header carries the video notes, which it shows as the detail text.
		bundle.putString("ID", model.getConditionId());
		bundle.putString(getString(R.string.key_where), model.getConditionId());
		bundle.putString(getString(R.string.key_header), model.getVideoNotes());
		bundle.putString(getString(R.string.key_video_title), model.getVideoTitle());
		bundle.putString(getString(R.string.key_video_url), model.getVideoURL());
		bundle.putString(getString(R.string.key_video_download_url), model.getDownloadVideoURL());
		bundle.putString(getString(R.string.key_video_notes), model.getVideoNotes());
		bundle.putString(getString(R.string.key_video_resource), model.getResources());
		myCondtionsDetailFragment.setArguments(bundle);
		replaceFragment(R.id.realtabcontent, myCondtionsDetailFragment, "MyConditionsDetailFragment", true);

	}

	@Override
	public void onDBSuccess(Object object, int taskId) {
		// The cast is unchecked, so the query must deliver a List of MyConditionModel. The first
		// result creates and attaches the adapter, and later results reuse it and call
		// notifyDataSetChanged to redraw the list.
		List<MyConditionModel> mList = (List<MyConditionModel>) object;
		if (myConditionCAdapter == null) {
			myConditionCAdapter = new MyConditionCAdapter(getActivity());
			mListView.setAdapter(myConditionCAdapter);
			myConditionCAdapter.setList(mList);
		} else {
			myConditionCAdapter.setList(mList);
			myConditionCAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDBError(String error) {
		// When the query fails the list is detached from any adapter, so it shows no rows.
		myConditionCAdapter = new MyConditionCAdapter(getActivity());
		mListView.setAdapter(null);
	}

}
