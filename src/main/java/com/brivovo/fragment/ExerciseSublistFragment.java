/*
 * Lists the sub-exercises for the selection passed in the arguments, and opens a detail screen for
 * the tapped one. initUI inflates the shared list layout once and reuses it. onResume sets the
 * header title and starts a DatabaseAsync query keyed by the key_where argument, with this
 * fragment as the listener. onDBSuccess or onDBError then fills or clears the list. A tap passes
 * the chosen model to ExerciseDetialFragment through replaceFragment.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.R;
import com.brivovo.adapters.MySubExerciseFragmentAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.SubExcerciseModel;

import java.util.List;

public class ExerciseSublistFragment extends BaseFragment implements HeaderView.onHeaderClickListener{

	private ListView mListView;

	private View view;

	private MySubExerciseFragmentAdapter mySubExerciseFragmentAdapter;

	private HeaderView mHeaderView;

	private OptionMenuView mOptionMenuView;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container){

		// The view is kept across calls. On reuse it is detached from its old parent so it can be
		// returned again.
		if(view==null){

			view=inflater.inflate(R.layout.frag_common_list_view, container, false);

			mListView=(ListView)view.findViewById(R.id.frag_common_list_view_list);

			mListView.setOnItemClickListener(this);

			mHeaderView=(HeaderView)view.findViewById(R.id.frag_commom_list_view_header);

			mOptionMenuView=(OptionMenuView)view.findViewById(R.id.optionmenu);

			mOptionMenuView.setCallback(this);

		}
		else{

			((ViewGroup) view.getParent()).removeView(view);
		}

		return view;
	}

	@Override
	public void onResume(){

		super.onResume();

		// The header callback is set on every resume, not in initUI.
		mHeaderView.setCallback(this);

		// The query reruns on each resume, so returning from the detail screen rebuilds the
		// adapter from fresh results.
		if(getArguments()!=null){

			String header=getArguments().getString(getString(R.string.key_header));

			mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,header,0,0);
			
			Bundle bundle=new Bundle();
			
			// The sub-exercise query reads its filter from the bundle key "SubExcercises_Key",
			// which holds the key_where argument.
			bundle.putString("SubExcercises_Key", getArguments().getString(getString(R.string.key_where)));
			
			// 1005 is the task id for the sub-exercise query
			new DatabaseAsync(getActivity(), bundle, ExerciseSublistFragment.this, 1005);
		}
	}


	@Override
	public void onOptionMenuClick(View v){

		super.onOptionMenuClick(v);
	}

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){

		// Adapter items are cast to SubExcerciseModel, and the model is passed whole as a
		// Serializable argument.
		SubExcerciseModel subexerciseModelObj=(SubExcerciseModel)parent.getItemAtPosition(position);
		 
		ExerciseDetialFragment exerciseDetialFragment = new ExerciseDetialFragment();

		Bundle bundle = new Bundle();

		bundle.putSerializable(getString(R.string.key_subexercise_list), subexerciseModelObj);

		exerciseDetialFragment.setArguments(bundle);

		// The detail fragment is added with replaceFragment, passing true along with its tag.
		replaceFragment(R.id.realtabcontent, exerciseDetialFragment, "SubexercisDetailFragment", true);
	}


	@Override	
	public void onHeaderClick(View v){

		switch(v.getId()){

		case R.id.frag_header_lefticon:

			popFragment(R.id.realtabcontent);

		break;
		}

	}


	@Override public void onDBSuccess(Object object, int taskId){
		
		// The result object is cast to a list of SubExcerciseModel, and taskId is not checked.
		List<SubExcerciseModel> mSubExerciseModelList=(List<SubExcerciseModel>) object;
		
		mySubExerciseFragmentAdapter=new MySubExerciseFragmentAdapter(getActivity());

		mySubExerciseFragmentAdapter.setList(mSubExerciseModelList);

		mListView.setAdapter(mySubExerciseFragmentAdapter);
	}


	@Override public void onDBError(String error){
		
		mySubExerciseFragmentAdapter=new MySubExerciseFragmentAdapter(getActivity());
		
		// On error the list is emptied by removing its adapter.
		mListView.setAdapter(null);
	}

}
