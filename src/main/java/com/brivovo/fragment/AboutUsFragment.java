/*
 * Shows the office details screen by building the layout once, running a database task, and
 * filling the name, address, phone, website, hours, about text and logo from the first model that
 * task delivers to onDBSuccess. onResume has to register the header callback before the back icon
 * works. Back sets the stored "isPaused" flag to false and pops this fragment from the home
 * container.
 */
package com.brivovo.fragment;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.customImageViewNew;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.PTOfficeDetailModel;
import com.brivovo.preferences.Sharedprefrences;

import java.util.List;

public class AboutUsFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	private View view;
	private HeaderView mHeaderView;
	private customImageViewNew mImageView;
	private TextView mOfficeName,mOfficeAddress,mOfficePhNo,mOfficeWebsite,mPracticeHour,mAboutUs;
	
	private Sharedprefrences mSharedPreferences;
	private String mPhoneNo;
	
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The inflated view is kept in the field and reused. Later calls only detach it from its
		// previous parent, because a view can have one parent at a time. This means the database
		// task runs on the first inflation only.
		if(view == null){
			view = inflater.inflate(R.layout.frag_about_us, container, false);
			mImageView = (customImageViewNew)view.findViewById(R.id.frag_about_us_image_logo);
			view.findViewById(R.id.frag_about_us_contact_us).setOnClickListener(this);
			view.findViewById(R.id.frag_about_us_what_we_do).setOnClickListener(this);
			mHeaderView = (HeaderView) view.findViewById(R.id.frag_about_us_header);
		
			mOfficeName = (TextView) view.findViewById(R.id.frag_about_us_office_name);
			mOfficeAddress = (TextView) view.findViewById(R.id.frag_about_us_office_address);
			mOfficePhNo = (TextView) view.findViewById(R.id.frag_about_us_phone);
			mOfficeWebsite = (TextView) view.findViewById(R.id.frag_about_us_website);
			mPracticeHour = (TextView) view.findViewById(R.id.frag_about_us_practice_hour);
			mAboutUs = (TextView) view.findViewById(R.id.frag_about_us_about);
			
			view.findViewById(R.id.frag_about_us_contact_us).setOnClickListener(this);
			
			// Passes this fragment as the listener with task ID 1007, and the delivered object is
			// read in onDBSuccess.
			new DatabaseAsync(getActivity(),null,this,1007);

			
		}else {
			((ViewGroup)view.getParent()).removeView(view);
		}
		
		return view;
	}
	
	@Override
	public void onResume() {
		// Registered on every resume so that header taps reach onHeaderClick.
		mHeaderView.setCallback(this);
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_about_us_what_we_do:
			
			break;
		case R.id.frag_about_us_contact_us:
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			// The preference flag is written before popping, so it is already false when the
			// previous screen shows again.
			mSharedPreferences = Sharedprefrences.getInstance(getActivity());
			mSharedPreferences.putboolean("isPaused", false);
			popFragment(R.id.activity_home_tag);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDBSuccess(Object object, int taskID) {
		// Takes the first element of the delivered list, and only a non-null model updates the
		// views.
		PTOfficeDetailModel mPtOfficeDetailModel = (PTOfficeDetailModel) ((List<Object>)object).get(0);
		
		if(mPtOfficeDetailModel != null){
			// The raw, unformatted number is kept in the field, while the view below gets the
			// dashed form.
			mPhoneNo = mPtOfficeDetailModel.getPhone(); 
			mOfficeName.setText(mPtOfficeDetailModel.getOfficeName());
			mOfficeAddress.setText(mPtOfficeDetailModel.getAddress1()+"\n"+mPtOfficeDetailModel.getCity()+"\n"+mPtOfficeDetailModel.getState());
			// Format the phone number as XXX-XXX-XXXX
			String phoneNo=mPtOfficeDetailModel.getPhone();
			// For example, "5551234567" becomes "555-123-4567" and "55512" becomes "555-12", while
			// three characters or fewer stay unchanged.
			if(phoneNo.length()>3){
				if(phoneNo.length()>6){
					phoneNo=phoneNo.substring(0, 3)+"-"+phoneNo.substring(3, 6)+"-"+phoneNo.substring(6);
				}else{
					phoneNo=phoneNo.substring(0, 3)+"-"+phoneNo.substring(3);
				}
			}
			mOfficePhNo.setText(phoneNo);
			mOfficeWebsite.setText(mPtOfficeDetailModel.getWebSiteUrl());
			mPracticeHour.setText(mPtOfficeDetailModel.getPracticeHours());
			
			String mAboutUStxt=mPtOfficeDetailModel.getAboutUs();
			// A null or empty about text is replaced with "", so Html.fromHtml always gets a
			// string and the view is cleared.
			if (isNullorEmpty(mAboutUStxt))
				mAboutUStxt="";
			mAboutUs.setText(Html.fromHtml(mAboutUStxt));
			mImageView.setImageUrl(mPtOfficeDetailModel.getLogoUrl(), R.drawable.home_logo, ImageView.ScaleType.FIT_CENTER);
		}
		
	}

	@Override
	public void onDBError(String Error) {
		// Right now nothing is here.
	}

}
