package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.R;
import com.brivovo.adapters.NotesListAdapterClass;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.Database;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.NotesModelClass;
import com.brivovo.utilities.SmarPTConstant;

import java.util.Collections;
import java.util.List;

/**
 * class for showing note list as per user information
 */
public class NoteListFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
		HeaderView.onHeaderClickListener {

	private View mView;
	private HeaderView mHeaderView;
	private ListView mNoteList;
	private Database mDb;
	private int mdeleteNotePosition;
	private NotesListAdapterClass mNotesAdapter;

	private List<NotesModelClass> mList;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		super.onItemClick(parent, view, position, arg3);
		Bundle noteValuesBundle = new Bundle();
		// Position indexes mList, which the adapter shows in the same order.
		noteValuesBundle.putSerializable(SmarPTConstant.TAG_GET_ARGUMENTS, mList.get(position));
		noteValuesBundle.putInt("type", 0);
		AddNoteFragment addNoteFragment = new AddNoteFragment();
		addNoteFragment.setArguments(noteValuesBundle);
		replaceFragment(R.id.activity_home_tag, addNoteFragment, "AddNoteFragment", true);

	}

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The inflated view is kept across calls; on reuse it is detached from its old parent,
		// because Android refuses to add a view that already has a parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.frag_common_list_view, null);
			mNoteList = (ListView) mView.findViewById(R.id.frag_common_list_view_list);
			mNoteList.setOnItemClickListener(this);
			mNoteList.setOnItemLongClickListener(this);
			mHeaderView = (HeaderView) mView.findViewById(R.id.frag_commom_list_view_header);
			mDb = Database.getInstance(getActivity());
		} else {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	/**
	 * This method is used for getting notes from the database.
	 */
	@Override
	public void onResume() {
		// Callback and header are set in onResume so they are reapplied each time this fragment
		// returns to the front.
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
				R.string.frag_commom_list_view_header_note_list, 0, R.drawable.selector_add_note);
		// Notes are reloaded from the database on every resume, so changes made in AddNoteFragment
		// appear on return.
		new DatabaseAsync(getActivity(), null, this, 1011);
		super.onResume();
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			// Pop Child Fragment
			popFragment(R.id.activity_home_tag);
			break;
		case R.id.frag_header_righticon:
			// Add child Fragment to be loaded
			replaceFragment(R.id.activity_home_tag, new AddNoteFragment(), "AddNoteFragment", true);
		}

	}

	/**
	 * Callback method of async task class.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onDBSuccess(Object object, int taskId) {
		mList = (List<NotesModelClass>) object;
		// Sorting by NotesModelClass's natural order and then reversing gives descending order,
		// e.g. 1, 3, 2 becomes 3, 2, 1.
		Collections.sort(mList);
		Collections.reverse(mList);
		mNotesAdapter = new NotesListAdapterClass(getActivity());
		mNoteList.setAdapter(mNotesAdapter);
		mNotesAdapter.setList(mList);
	}

	/**
	 * Callback method of async task class in case when database is not fetched.
	 */
	@Override
	public void onDBError(String message) {
		// On error the list view is emptied, but mList keeps its previous contents.
		mNotesAdapter = new NotesListAdapterClass(getActivity());
		mNoteList.setAdapter(null);
	}

	/**
	 * Asks for confirmation before deleting the long-pressed note.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showDoubleAlert(getString(R.string.alert_delete_message), null, 0, getString(R.string.alert_ok_button),
				getString(R.string.alert_cancel_button), 1);
		// The position is kept for okButton, which runs after the user confirms. Tag 1 links this
		// dialog to that branch.
		mdeleteNotePosition = position;
		// Handled here, so the press does not also open the note.
		return true;
	}

	/**
	 * Deleting the items from the database when long pressed on the note list.
	 */
	public boolean deleteNoteFromDB(NotesModelClass notesModelClassObj) {
		boolean result = false;
		// Deletion matches the note's ID column. It counts as successful only if at least one row
		// was removed.
		String where_condition = "ID = ?";
		String[] selectionArgs = { String.valueOf(notesModelClassObj.getId()) };
		int whatId = mDb.delete(SmarPTConstant.Notes, where_condition, selectionArgs);
		if (whatId > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * method for handling the ok button action when delete operation is
	 * performed
	 */
	@Override
	public void okButton(int callbackTag) {
		super.okButton(callbackTag);
		if (callbackTag == 1) {
			// Any exception from the lookup or the delete is only logged, and the list is left
			// unchanged.
			try {
				boolean isDeleted = deleteNoteFromDB(mList.get(mdeleteNotePosition));
				// The list is reloaded only when a row was actually deleted.
				if (isDeleted)
					new DatabaseAsync(getActivity(), null, this, 1011);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
