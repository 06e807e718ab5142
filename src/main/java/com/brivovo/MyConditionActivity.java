/*
 * Shows a list of conditions inside a tab; the activity only places MyConditionFragment in the tab
 * content area. On each resume the fragment sets its header and starts a database load with task
 * id 1001. The rows come back through onDBSuccess and are shown in reverse order through a fresh
 * adapter. Tapping a row opens MyConditionCFragment for that condition. The header's left icon
 * finishes the hosting activity, and its right icon toggles an option menu.
 */
package com.brivovo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.adapters.MyConditionsListAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.fragment.MyConditionCFragment;
import com.brivovo.models.MyConditionMobileMaster;
import com.brivovo.preferences.Sharedprefrences;

import java.util.Collections;
import java.util.List;

public class MyConditionActivity extends BaseFragmentActivity{
	
	@Override
	protected void initUI() {
		replaceFragment(R.id.realtabcontent, new MyConditionFragment(), "MyConditionFragment", false);
	}
	
	@Override
	protected void initVariable() {
		
	}
	
	public static class MyConditionFragment extends BaseFragment implements HeaderView.onHeaderClickListener{

		private ListView mListView;
		private HeaderView mHeaderView;
		private OptionMenuView mOptionMenuView;
		private View view;
		private Sharedprefrences mSharedprefrences;
		private final String TAG = "MyConditionFragment";
		private MyConditionsListAdapter mConditionAdapter;
		
		@Override
		protected View initUI(LayoutInflater inflater, ViewGroup container) {
			
			// The inflated view is kept across calls. When it is reused, it is first removed from
			// its old parent, since a view can have only one parent and adding it again would
			// throw.
			if (view == null) {
				view = inflater.inflate(R.layout.frag_common_list_view, container, false);
				mListView = (ListView) view.findViewById(R.id.frag_common_list_view_list);
				mListView.setOnItemClickListener(this);
				mHeaderView = (HeaderView) view.findViewById(R.id.frag_commom_list_view_header);
				mOptionMenuView = (OptionMenuView) view.findViewById(R.id.optionmenu);
				mOptionMenuView.setCallback(this);
			}else{
				((ViewGroup)view.getParent()).removeView(view);
			}
			
			return view;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			mHeaderView.setCallback(this);
			mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon, R.string.frag_commom_list_view_header_my_condition, 0, 0);
	
			// The fragment passes itself as listener, so the load ends in onDBSuccess or
			// onDBError. Because it runs on every resume, the list is rebuilt each time the
			// fragment returns.
			new DatabaseAsync(getActivity(), null, this, 1001);
	
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
				long arg3) {
			
			MyConditionMobileMaster myConditionMobileMastermodel = (MyConditionMobileMaster) adapterView.getItemAtPosition(position);
			
			MyConditionCFragment myCFragment = new MyConditionCFragment();
			Bundle bundle = new Bundle();
			// The condition's master id travels under key_where and its name under key_header; the
			// detail fragment reads them from its arguments.
			bundle.putString(getString(R.string.key_where), myConditionMobileMastermodel.getMasterId());
			bundle.putString(getString(R.string.key_header), myConditionMobileMastermodel.getConditionName());
			myCFragment.setArguments(bundle);
			replaceFragment(R.id.realtabcontent, myCFragment, "MyConditionFragment", true);
		}
		
		@Override
		public void onOptionMenuClick(View v) {
			super.onOptionMenuClick(v);
		}

		@Override
	    public void onHeaderClick(View v) {
	        switch(v.getId()){
	        case R.id.frag_header_lefticon:
	        	mSharedprefrences = Sharedprefrences.getInstance(getActivity());
	    		// Resets the isPaused preference to false before closing the hosting activity.
	    		mSharedprefrences.putboolean("isPaused", false);
	        	getActivity().finish();
	        	break;
	        case R.id.frag_header_righticon:
	        	// isShown is false when the menu or any of its ancestors is hidden, so a click
	        	// makes the menu visible unless it is fully on screen. bringToFront draws it above
	        	// its siblings.
	        	if(mOptionMenuView.isShown()){
	        		mOptionMenuView.setVisibility(View.INVISIBLE);
	        	}else {
	        		mOptionMenuView.setVisibility(View.VISIBLE);
	        		mOptionMenuView.bringToFront();
				}
	        	break;
	        }
	    }

		@Override
		public void onDBSuccess(Object object, int taskId) {
			List<MyConditionMobileMaster> list = (List<MyConditionMobileMaster>) object;
			// The list is reversed in place, so the last row returned by the database is shown
			// first.
			Collections.reverse(list);
			mConditionAdapter = new MyConditionsListAdapter(getActivity());
			mListView.setAdapter(mConditionAdapter);
			mConditionAdapter.setList(list);
		}

		@Override
		public void onDBError(String error) {
			mConditionAdapter = new MyConditionsListAdapter(getActivity());
			// On error, the list view is emptied by detaching its adapter.
			mListView.setAdapter(null);
		}
	}

}
