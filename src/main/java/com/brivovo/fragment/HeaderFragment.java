/*
 * Header bar with a title and three icons that other screens set up through changeTextAndIcon. The
 * view is built once and reused. The left icon pops the home container, and the icon to the left
 * of the right icon opens AddNoteFragment only when the host is HomeActivity. The two
 * changeTextAndIcon overloads take the title either as text or as a string resource id. Both treat
 * an icon id of 0 or less as "hide".
 */
package com.brivovo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.HomeActivity;
import com.brivovo.R;
import com.brivovo.base.BaseFragment;

public class HeaderFragment extends BaseFragment {

	private View view;
	private TextView mTextView;
	private ImageView mLeftIcon;
	private ImageView mRighIcon;
	private ImageView mRightLeftIcon;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {

		if (view == null) {
			view = inflater.inflate(R.layout.frag_header, container, false);
			mTextView = (TextView) view
					.findViewById(R.id.frag_header_textView_heading);
			mLeftIcon = (ImageView) view.findViewById(R.id.frag_header_lefticon);
			mLeftIcon.setOnClickListener(this);
			mRighIcon = (ImageView) view
					.findViewById(R.id.frag_header_righticon);
			// The right icon is wired to this fragment, but onClick has no case for its id, so
			// tapping it falls through to default.
			mRighIcon.setOnClickListener(this);
			mRightLeftIcon = (ImageView) view
					.findViewById(R.id.frag_header_leftto_righticon);
			mRightLeftIcon.setOnClickListener(this);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.frag_header_lefticon:
			popFragment(R.id.activity_home_tag);
			break;
		case R.id.frag_header_leftto_righticon:
			// Compares exact classes, so a subclass of HomeActivity would not open the note
			// screen.
			if (getActivity().getClass().equals(HomeActivity.class))
				replaceFragment(R.id.activity_home_tag, new AddNoteFragment(),
						"AddNoteFragment", true);
			break;

		default:
			break;
		}
	}

	public void changeTextAndIcon(int leftIcon, String text,
			int leftRightIcon, int rightIcon) {
		try {
			view.setVisibility(View.VISIBLE);
			// Hidden left and right icons use INVISIBLE and keep their space in the layout, while
			// the middle icon uses GONE and gives its space up.
			if (leftIcon > 0) {
				mLeftIcon.setVisibility(View.VISIBLE);
				mLeftIcon.setImageResource(leftIcon);
			} else {
				mLeftIcon.setVisibility(View.INVISIBLE);
			}
			mTextView.setText(text);
			if (leftRightIcon > 0) {
				mRightLeftIcon.setVisibility(View.VISIBLE);
				mRightLeftIcon.setImageResource(leftRightIcon);
			} else {
				mRightLeftIcon.setVisibility(View.GONE);
			}
			if (rightIcon > 0) {
				mRighIcon.setVisibility(View.VISIBLE);
				mRighIcon.setImageResource(rightIcon);
			} else {
				mRighIcon.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void changeTextAndIcon(int leftIcon, int text,
			int leftRightIcon, int rightIcon) {
		try {
			view.setVisibility(View.VISIBLE);
			if (leftIcon > 0) {
				mLeftIcon.setVisibility(View.VISIBLE);
				mLeftIcon.setImageResource(leftIcon);
			} else {
				mLeftIcon.setVisibility(View.INVISIBLE);
			}
			// Here text is a string resource id, which TextView.setText(int) resolves.
			mTextView.setText(text);
			if (leftRightIcon > 0) {
				mRightLeftIcon.setVisibility(View.VISIBLE);
				mRightLeftIcon.setImageResource(leftRightIcon);
			} else {
				mRightLeftIcon.setVisibility(View.GONE);
			}
			if (rightIcon > 0) {
				mRighIcon.setVisibility(View.VISIBLE);
				mRighIcon.setImageResource(rightIcon);
			} else {
				mRighIcon.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE. Like changeTextAndIcon, it needs
	 * initUI to have run first.
	 */
	public void showHeaderVisibility(int isVisible) {
		view.setVisibility(isVisible);
	}
}
