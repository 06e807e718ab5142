/*
 * Lists exercises inside a tab; the activity only places MyExerciseFragment in the tab content
 * area. Each time the fragment resumes, it sets its header and starts a database load with task id
 * 1004. The rows arrive in onDBSuccess, are reversed and are shown through a new adapter. Tapping
 * a row opens ExerciseSublistFragment for that exercise. The header's left icon finishes the
 * hosting activity, and its right icon toggles an option menu.
 */
package com.brivovo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.adapters.MyExerciseFragmentAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.fragment.ExerciseSublistFragment;
import com.brivovo.models.ExcerciseModel;
import com.brivovo.preferences.Sharedprefrences;

import java.util.Collections;
import java.util.List;

public class MyExerciseActivity extends BaseFragmentActivity{
	@Override
	protected void initUI() {
		replaceFragment(R.id.realtabcontent, new MyExerciseFragment(), "MyConditionFragment", false);
	}
	
	@Override
	protected void initVariable() {
		
	}
	
	public static class MyExerciseFragment extends BaseFragment implements HeaderView.onHeaderClickListener{
		
		private ListView mListView;
		private HeaderView mHeaderView;
		private OptionMenuView mOptionMenuView;
		private View view;
		private Sharedprefrences mSharedprefrences;
		private final String TAG = "MyExerciseFragment";
		private MyExerciseFragmentAdapter myExerciseFragmentAdapter;
		
		@Override
		protected View initUI(LayoutInflater inflater, ViewGroup container) {
			
			// The view is inflated only once. On later calls it is detached from its previous
			// parent before being returned, because a view already attached to a parent cannot be
			// added again.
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
			log(TAG,"OnResume");
			super.onResume();
			mHeaderView.setCallback(this);
			mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon, R.string.frag_commom_list_view_header_my_exercise, 0, 0);
			// The fragment is its own listener, so the rows come back through onDBSuccess or
			// onDBError. The load repeats on every resume.
			new DatabaseAsync(getActivity(), null, this, 1004);
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
				long arg3) {

			
			ExcerciseModel excerciseModel = (ExcerciseModel) adapterView.getItemAtPosition(position);
			

			ExerciseSublistFragment exerciseSublistFragment = new ExerciseSublistFragment();
			Bundle bundle = new Bundle();
			// The exercise title goes under key_header and its HEPId under key_where; the sublist
			// fragment reads both from its arguments.
			bundle.putString(getString(R.string.key_header), excerciseModel.getTitle());
			bundle.putString(getString(R.string.key_where),   excerciseModel.getHEPId());
			exerciseSublistFragment.setArguments(bundle);
			replaceFragment(R.id.realtabcontent, exerciseSublistFragment, "SubExerciseFragment", true);
		}


		@Override
		public void onHeaderClick(View v) {
			switch(v.getId()){
			case R.id.frag_header_lefticon:
				mSharedprefrences = Sharedprefrences.getInstance(getActivity());
				// Clears the isPaused preference before the hosting activity is finished.
				mSharedprefrences.putboolean("isPaused", false);
				getActivity().finish();
				break;
			case R.id.frag_header_righticon:
				// Shows the menu unless it is already fully visible; bringToFront keeps it drawn
				// above the list.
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
		public void onOptionMenuClick(View v) {
			super.onOptionMenuClick(v);
		}

		@Override
		public void onDBSuccess(Object object, int taskId) {
			List<ExcerciseModel> list = (List<ExcerciseModel>) object;
			// Reversing in place puts the last database row at the top of the list.
			Collections.reverse(list);
			myExerciseFragmentAdapter = new MyExerciseFragmentAdapter(getActivity());
			mListView.setAdapter(myExerciseFragmentAdapter);
			myExerciseFragmentAdapter.setList(list);
		}

		@Override
		public void onDBError(String error) {
			myExerciseFragmentAdapter = new MyExerciseFragmentAdapter(getActivity());
			// On error, the list shows nothing, because its adapter is set to null.
			mListView.setAdapter(null);
			
		}
	}


}
