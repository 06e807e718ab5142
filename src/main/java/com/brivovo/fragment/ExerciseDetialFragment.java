/*
 * Shows one exercise's details: a description, optional notes, a pager of up to three pictures,
 * instruction rows read from the database, and a video. The video plays either as an embedded web
 * page or, when a downloaded copy sits on external storage, through a MediaPlayer drawn on a
 * SurfaceView. initUI reads the SubExcerciseModel from the arguments, fills the pager and text,
 * and starts an asynchronous query whose rows arrive in onDBSuccess. onResume rewrites the video
 * URL into its embed form, then either switches to the local file, whose player is built in
 * surfaceCreated once the surface exists, or keeps the web view and may start
 * DownloadVideoservice. The shared fields videoDownloaded and selected decide which video view is
 * visible, and player failures in the callbacks and control methods clear videoDownloaded and
 * bring back the web view.
 */
package com.brivovo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.adapters.ExerciseDetailsScreenAdapter;
import com.brivovo.adapters.SubExerciseViewpagerAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.InstructionsModel;
import com.brivovo.models.SubExcerciseModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DownloadVideoservice;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseDetialFragment extends BaseFragment implements
		SurfaceHolder.Callback, HeaderView.onHeaderClickListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnVideoSizeChangedListener, android.media.MediaPlayer.OnErrorListener,
		MediaController.MediaPlayerControl {

	/**
	 * Kept across initUI calls and reused instead of being inflated again.
	 */
	private View mView;
	private HeaderView header;
	private TextView mDetailsText;
	private Button mVideosToggle, mPicturesToggle, mTrackButton;
	/**
	 * Embed form of mVideoUrl built in onResume; onStop and the track button reload it to reset
	 * the web player.
	 */
	private String mUrl;
	/**
	 * Picture URLs for the pager, in the order center, right, left, with empty ones left out.
	 */
	private List<String> tempList = new ArrayList<String>();
	private SubExerciseViewpagerAdapter mImageAdapter;
	private ViewPager mImageViewPager;
	private ImageView mVideoImageView;
	private WebView mVideoWebView;
	private SurfaceView mVideoSurface;
	private String exerciseName = "";
	private Sharedprefrences mSharedprefrences;
	private MediaPlayer mVideoMedia;
	/**
	 * Video URL as stored in the model; onResume derives mUrl from it, and the videos and pictures
	 * tabs reload the web view from it.
	 */
	private String mVideoUrl;
	/**
	 * Remote file the download service fetches; its last path segment becomes the local file name.
	 */
	private String mDownloadVideoUrl;
	/**
	 * True only while a local copy is in use on the surface; onStop, onError and any failing
	 * control call set it back to false, which makes the next onResume look for the file again.
	 */
	private Boolean videoDownloaded = false;
	private SurfaceHolder holder;
	private Boolean isPlaying = false;
	/**
	 * Which tab is showing: 0 for videos, 1 for pictures. Failure handlers swap video views only
	 * when it is 0, so the pictures tab stays uncovered.
	 */
	private int selected = 0;
	private SubExcerciseModel model;
	TextView txtReps, titleReps, titleHolds, txtHols, titleSessions, txtSessions,
	txtTitle3, txtTitle4, txtTitle5, txtDetails3, txtDetails4, txtDetails5, txtNotesTitle, txtNotes;
	LinearLayout instView3, instView4, instView5;
	/**
	 * Data source handed to the MediaPlayer in surfaceCreated: the local file path when a download
	 * exists, otherwise mUrl.
	 */
	private String mPlayVideoUrl;
	RelativeLayout adapterLayout;
	ImageView btnLeft, btnRight;
	private OptionMenuView mOptionMenuView;
	/**
	 * This flag and mIsVideoReadyToBePlayed gate startVideoPlayback in onPrepared; doCleanUp
	 * resets both whenever the player is released.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	/**
	 * Instruction rows from the database; also passed to the tracker fragment when non-empty.
	 */
	private List<InstructionsModel> list;
	private Handler handler = new Handler();

	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// A view can have only one parent, so a reused mView is detached from its old container
		// before being returned again; adding it while still attached would throw.
		if (mView == null) {
			mView = inflater.inflate(
					R.layout.frag_exercise_detail_screen, null);
		} else {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		header = (HeaderView) mView
				.findViewById(R.id.frag_condition_detail_header);
		mDetailsText = (TextView) mView
				.findViewById(R.id.condition_details_text);
		mVideosToggle = (Button) mView.findViewById(R.id.videos_button);
		mPicturesToggle = (Button) mView.findViewById(R.id.pictures_button);
		mTrackButton = (Button) mView.findViewById(R.id.track_button);
		mTrackButton.setOnClickListener(this);
		mImageViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		mVideoImageView = (ImageView) mView.findViewById(R.id.videoView);
		mVideoImageView.setVisibility(View.INVISIBLE);
		mVideoSurface = (SurfaceView) mView.findViewById(R.id.videoSurfaceView);
		// Toggles playback together with the play overlay, which shows while paused and hides
		// while playing. Returning false leaves the event unconsumed.
		mVideoSurface.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				// Toggle playback of the downloaded video on touch
				if(isPlaying()){
					mVideoImageView.setVisibility(View.VISIBLE);
					pause();
				}else{
					mVideoImageView.setVisibility(View.INVISIBLE);
					start();
				}
				return false;
			}
		});
		mVideoWebView = (WebView) mView.findViewById(R.id.videoWebView);
		txtReps = (TextView) mView.findViewById(R.id.txtReps);
		titleReps = (TextView) mView.findViewById(R.id.details_txtReps);
		txtHols = (TextView) mView.findViewById(R.id.txtHold);
		titleHolds = (TextView) mView.findViewById(R.id.details_txtHold);
		txtSessions = (TextView) mView.findViewById(R.id.txtSessions);
		titleSessions = (TextView) mView.findViewById(R.id.details_txtSessions);
		txtNotes = (TextView)mView.findViewById(R.id.exercise_notes_text);
		txtNotesTitle = (TextView)mView.findViewById(R.id.exercise_notes_title);
		txtTitle3 = (TextView)mView.findViewById(R.id.details_txt3);
		txtDetails3 = (TextView)mView.findViewById(R.id.txtDetails3);
		instView3 = (LinearLayout)mView.findViewById(R.id.details_layout3);
		txtTitle4 = (TextView)mView.findViewById(R.id.details_txt4);
		txtDetails4 = (TextView)mView.findViewById(R.id.txtDetails4);
		instView4 = (LinearLayout)mView.findViewById(R.id.details_layout4);
		txtTitle5 = (TextView)mView.findViewById(R.id.details_txt5);
		txtDetails5 = (TextView)mView.findViewById(R.id.txtDetails5);
		instView5 = (LinearLayout)mView.findViewById(R.id.details_layout5);
		adapterLayout = (RelativeLayout)mView.findViewById(R.id.layoutAdapter);
		
		btnLeft = (ImageView)mView.findViewById(R.id.btnLeft);
		btnRight = (ImageView)mView.findViewById(R.id.btnRight);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		// Web playback is the default; onResume swaps in the surface only when a downloaded file
		// is found.
		mVideoWebView.setVisibility(View.VISIBLE);
		mVideoSurface.setVisibility(View.GONE);

		// JavaScript, plugins, and the wide viewport with overview mode let the embedded player
		// page load and scale to the view width.
		WebSettings webSettings = mVideoWebView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mVideoImageView.setOnClickListener(this);
		mTrackButton.setOnClickListener(this);
		mVideosToggle.setOnClickListener(this);
		mPicturesToggle.setOnClickListener(this);
		mPicturesToggle.setClickable(true);
		mVideosToggle.setClickable(true);
		mSharedprefrences = Sharedprefrences.getInstance(getActivity());

		// The exercise model arrives serialized in the arguments; any exception while filling the
		// screen from it is printed and the rest of initUI still runs.
		if (getArguments() != null) {
			model = (SubExcerciseModel) getArguments().getSerializable(
					getString(R.string.key_subexercise_list));
			try {

				// Cleared first because the list is a field and initUI can run again on the same
				// fragment. Example: with only center and left set the list is [center, left],
				// giving two pages.
				tempList.clear();
				if (!TextUtils.isEmpty(model.getCenterScreen()))
					tempList.add(model.getCenterScreen());

				if (!TextUtils.isEmpty(model.getRightScreen()))
					tempList.add(model.getRightScreen());

				if (!TextUtils.isEmpty(model.getLeftScreen()))
					tempList.add(model.getLeftScreen());

				mVideoUrl = model.getVideoUrl();

				mImageAdapter = new SubExerciseViewpagerAdapter(getActivity(),
						tempList);
				mImageViewPager.setAdapter(mImageAdapter);
				mImageViewPager.setCurrentItem(0);
				// Arrows are set for page 0 here because the page listener is registered only
				// further down.
				setArrows(mImageViewPager.getCurrentItem());

				// The bundle carries the detail id to DatabaseAsync; this fragment is the callback
				// and 1006 comes back as taskId in onDBSuccess, which does not check it.
				Bundle bundle = new Bundle();
				bundle.putString("Instructions_Key", model.getDetailId());
				mDetailsText.setText(model.getHEPDescription());
				// Notes and their title are hidden together when the model has none.
				if(isNullorEmpty(model.getExerciseNotes())){
					txtNotes.setVisibility(View.GONE);
					txtNotesTitle.setVisibility(View.GONE);
				}else{
					txtNotes.setVisibility(View.VISIBLE);
					txtNotesTitle.setVisibility(View.VISIBLE);
					txtNotes.setText(model.getExerciseNotes());
				}
				new DatabaseAsync(getActivity(), bundle, this, 1006);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				setArrows(arg0);
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		return mView;
	}
	
	// Shows the left/right arrows depending on the current picture position
	private void setArrows(int position){
		// Arrows show only where a neighbouring page exists. With three pictures, position 0 shows
		// only right, 1 shows both and 2 shows only left; a single picture hides both.
		if(mImageViewPager.getAdapter().getCount() == 1){
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}else{
			if(position == 0){
				btnLeft.setVisibility(View.GONE);
				btnRight.setVisibility(View.VISIBLE);
			}else if(position == mImageViewPager.getAdapter().getCount()-1){
				btnLeft.setVisibility(View.VISIBLE);
				btnRight.setVisibility(View.GONE);
			}else{
				btnLeft.setVisibility(View.VISIBLE);
				btnRight.setVisibility(View.VISIBLE);
			}
		}
		
	}
	/**
	 * Runs when the surface registered in onResume becomes available, so the player is created
	 * only after a local file has been chosen as mPlayVideoUrl. Preparation is asynchronous and
	 * onPrepared continues the setup; on an exception the error is printed and later control calls
	 * that fail on the player switch back to the web view.
	 */
	public void surfaceCreated(SurfaceHolder hold) {
		mVideoMedia = new MediaPlayer();
		try {
			mVideoMedia.setDataSource(mPlayVideoUrl);
			holder = hold;
			mVideoMedia.setDisplay(holder);
			mVideoMedia.prepareAsync();
			mVideoMedia.setOnBufferingUpdateListener(this);
			mVideoMedia.setOnCompletionListener(this);
			mVideoMedia.setOnPreparedListener(this);
			mVideoMedia.setOnVideoSizeChangedListener(this);
			mVideoMedia.setOnErrorListener(this);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStop() {
		// Reloading the embed page stops any web playback, and clearing videoDownloaded makes the
		// next onResume check storage again.
		mVideoWebView.loadUrl(mUrl);
		videoDownloaded = false;
		releaseMediaPlayer();
		doCleanUp();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen always resumes on the videos tab with the picture pager hidden.
		selected = 0;
		
		adapterLayout.setVisibility(View.INVISIBLE);

		mVideosToggle.setBackgroundResource(R.drawable.t1_tab_btn_right_hvr);
		mVideosToggle.setSelected(true);
		mVideosToggle.setTextColor(getResources().getColor(R.color.white));
		mPicturesToggle.setSelected(false);
		mPicturesToggle.setBackgroundResource(R.drawable.t1_tab_btn_left);
		mPicturesToggle.setTextColor(getResources().getColor(R.color.blue));
		header.setCallback(this);
		exerciseName = model.getHEPName();
		header.changeTextAndIcon(R.drawable.selector_header_back_icon,
				model.getHEPName(), 0, 0);
		if (!isNullorEmpty(mVideoUrl)) {
			// Rebuild the video URL with "embed" as its fourth path segment
			String[] videoUrl = mVideoUrl.split("/");
			videoUrl[3] = "embed";
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < videoUrl.length; i++) {
				if (i == 0) {
					stringBuilder.append(videoUrl[i]);
					stringBuilder.append("/");
				} else {
					stringBuilder.append(videoUrl[i]);
					stringBuilder.append("/");
				}
			}
			mUrl = stringBuilder.toString();

			mUrl = mUrl.substring(0, mUrl.length() - 1);
			mVideoWebView.loadUrl(mUrl);
			// Starts as the embed URL and is replaced below only when a local file exists.
			mPlayVideoUrl = mUrl;
			if (!videoDownloaded) {

				mDownloadVideoUrl = model.getDownloadVideoURL();
				Log.v("Download video url", mDownloadVideoUrl);
				String[] splitvideoName = mDownloadVideoUrl.split("/");
				// The file name is the last path segment of the download URL. For example,
				// ".../files/clip.mp4" gives "clip.mp4", stored under brivovoVideos/<detail id>/.
				String videoName = splitvideoName[splitvideoName.length - 1];

				File filepath = Environment.getExternalStorageDirectory();
				File brivoVoRootDir = new File(filepath, "brivovoVideos");
				// Any exception from storage or the service start is swallowed, leaving the web
				// view set up above.
				try {
					// Folders are created only when video download is enabled. With it disabled
					// and no folder present, brivoVoDir.exists() is false and the web view set up
					// in initUI stays in use.
					if (!brivoVoRootDir.isDirectory() && mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false))
						brivoVoRootDir.mkdir();

					File brivoVoDir = new File(brivoVoRootDir,model.getDetailId());

					if (!brivoVoDir.isDirectory() && mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false))
						brivoVoDir.mkdir();

					if (brivoVoDir.exists()) {
						File videofile = new File(brivoVoDir, videoName);
						if (videofile.exists()) {
							// Play the locally stored copy on the surface view
							videoDownloaded = true;

							// Registering this fragment as surface callback makes surfaceCreated
							// build the MediaPlayer for mPlayVideoUrl once the surface exists; the
							// overlay shows so the user can tap to start.
							holder = mVideoSurface.getHolder();
							holder.addCallback(this);
							holder.setFormat(PixelFormat.RGBA_8888);
							mPlayVideoUrl = videofile.getAbsolutePath();
							if(selected==0){
								mVideoImageView.setVisibility(View.VISIBLE);
								mVideoWebView.setVisibility(View.INVISIBLE);
								mVideoSurface.setVisibility(View.VISIBLE);
							}

						} else {

							if(selected==0){
								
								mVideoImageView.setVisibility(View.INVISIBLE);
								mVideoWebView.setVisibility(View.VISIBLE);
								mVideoSurface.setVisibility(View.INVISIBLE);
							}
							videoDownloaded = false;
							mPlayVideoUrl = mUrl;
							// The service fetches the file into brivoVoDir; this visit keeps the
							// web view, and a later onResume finds the stored copy.
							if (mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
								Intent intent = new Intent(getActivity(),
										DownloadVideoservice.class);
								intent.putExtra("filename", videoName);
								intent.putExtra("urlpath", mDownloadVideoUrl);
								intent.putExtra("filepath",
										brivoVoDir.getAbsolutePath());
								getActivity().startService(intent);
							} else {
								videoDownloaded = false;
							}
						}

					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.videos_button:
			selected = 0;
			adapterLayout.setVisibility(View.INVISIBLE);
			mVideosToggle.setBackgroundResource(R.drawable.t1_tab_btn_right_hvr);
			mVideosToggle.setSelected(true);
			mVideosToggle.setTextColor(getResources().getColor(R.color.white));
			mPicturesToggle.setSelected(false);
			mPicturesToggle.setBackgroundResource(R.drawable.t1_tab_btn_left);
			mPicturesToggle.setTextColor(getResources().getColor(R.color.blue));
			mDownloadVideoUrl = model.getDownloadVideoURL();
			Log.v("Download video url", mDownloadVideoUrl);

			// A local copy shows the surface with the play overlay; otherwise the web view reloads
			// mVideoUrl.
			if (videoDownloaded) {
				mVideoImageView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.VISIBLE);
				mVideoWebView.setVisibility(View.INVISIBLE);

			} else {
				mVideoWebView.loadUrl(mVideoUrl);
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
			break;

		case R.id.pictures_button:
			selected = 1;
			// Local video pauses when leaving the videos tab; pause catches its own failures and
			// clears videoDownloaded there.
			try {
				if (videoDownloaded)
					pause();
			} catch (Exception ex) {
				videoDownloaded = false;
			}
			adapterLayout.setVisibility(View.VISIBLE);
			mPicturesToggle
					.setBackgroundResource(R.drawable.t1_tab_btn_left_hvr);
			mVideosToggle.setSelected(false);
			mPicturesToggle.setSelected(true);
			mPicturesToggle.setTextColor(getResources().getColor(R.color.white));
			mVideosToggle.setBackgroundResource(R.drawable.t1_tab_btn_right);
			mVideosToggle.setTextColor(getResources().getColor(R.color.blue));

			mVideoImageView.setVisibility(View.INVISIBLE);
			// Reloading the page before hiding the web view stops any video still playing in it.
			mVideoWebView.loadUrl(mVideoUrl);
			
			mVideoWebView.setVisibility(View.INVISIBLE);
			mVideoSurface.setVisibility(View.INVISIBLE);

			break;

		case R.id.track_button:
			// Reloads the embed page to stop web playback before the tracker replaces this screen.
			// The tracker gets the center picture, the exercise name and, once loaded, the
			// instruction rows.
			mVideoWebView.loadUrl(mUrl);
			ExcerciseTrakerFragment exerciseTrackerFragment = new ExcerciseTrakerFragment();
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.key_exercise_imageUrl),model.getCenterScreen());
			bundle.putString(getString(R.string.key_header), exerciseName);
			
			if(list!=null && !list.isEmpty())
			bundle.putSerializable(getString(R.string.key_exercise_hold),(Serializable) list);
			
			exerciseTrackerFragment.setArguments(bundle);
			replaceFragment(R.id.realtabcontent, exerciseTrackerFragment,
					"ExerciseTrackerFragment", true);
			break;

		// Tapping the play overlay starts local playback and hides the overlay.
		case R.id.videoView:
			start();
			mVideoImageView.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.btnLeft:
			// The arrows show only when a neighbouring page exists (see setArrows), so these
			// one-page steps stay inside the pager.
			mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem()-1);
			break;
			
		case R.id.btnRight:
			mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem()+1);
			break;
			

		default:
			break;
		}

	}

	/**
	 * Looks for videoName directly under brivovoVideos. If it is present nothing happens;
	 * otherwise the model's video URL opens in another app through ACTION_VIEW, and with downloads
	 * enabled the service fetches the file from mDownloadVideoUrl, which onResume or the videos
	 * tab sets.
	 */
	public void playvideo(String videoName) {

		File filepath = Environment.getExternalStorageDirectory();
		File brivoVoDir = new File(filepath, "brivovoVideos");
		try {
			if (!brivoVoDir.isDirectory())
				brivoVoDir.mkdir();

			if (brivoVoDir.exists()) {
				File videofile = new File(brivoVoDir, videoName);
				if (videofile.exists()) {

				} else {
					// Stream the video externally and download it in the background if enabled
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(model.getVideoUrl()));
					startActivity(intent);
					if (mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
						intent = new Intent(getActivity(),
								DownloadVideoservice.class);
						intent.putExtra("filename", videoName);
						intent.putExtra("urlpath", mDownloadVideoUrl);
						intent.putExtra("filepath", brivoVoDir.getAbsolutePath());
						getActivity().startService(intent);
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		// The back icon pops this fragment; the right icon toggles the option menu and raises it
		// above the other views.
		case R.id.frag_header_lefticon:
			popFragment(R.id.realtabcontent);
			break;

		case R.id.frag_header_righticon:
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
	public void onOptionMenuClick(View v) {
		super.onOptionMenuClick(v);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDBSuccess(Object object, int taskId) {

		 
		list = new ArrayList<InstructionsModel>();
		list.clear();
		list = (List<InstructionsModel>) object;
		// The activity check skips the update when the query finishes after the fragment has left
		// its activity. Rows 0, 1 and 2 fill the holds, reps and sessions slots in that order,
		// each title gaining a trailing colon.
		if (list != null && !list.isEmpty() && getActivity()!=null) {
			ExerciseDetailsScreenAdapter exerciseDetailsAdapter = new ExerciseDetailsScreenAdapter(
					getActivity());
			exerciseDetailsAdapter.setList(list);
			
			txtHols.setText(list.get(0).getParameterValue());
			titleHolds.setText(list.get(0).getParameterName()+":");
			txtReps.setText(list.get(1).getParameterValue());
			titleReps.setText(list.get(1).getParameterName()+":");
			txtSessions.setText(list.get(2).getParameterValue());
			titleSessions.setText(list.get(2).getParameterName()+":");
			// Rows 3 to 5 fill the optional slots and make their layouts visible, and the i < 6
			// bound ignores further rows. Example: five rows fill and show slots 3 and 4, while
			// slot 5 is left as it was.
			if(list.size()>3){
				for (int i = 3; i < list.size() && i < 6; i++) {
					if(i==3){
						txtDetails3.setText(list.get(3).getParameterValue());
						txtTitle3.setText(list.get(3).getParameterName()+":");
						instView3.setVisibility(View.VISIBLE);
					}else if(i==4){
						txtDetails4.setText(list.get(4).getParameterValue());
						txtTitle4.setText(list.get(4).getParameterName()+":");
						instView4.setVisibility(View.VISIBLE);
						
					}else if(i==5){
						txtDetails5.setText(list.get(5).getParameterValue());
						txtTitle5.setText(list.get(5).getParameterName()+":");
						instView5.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onDBError(String error) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * The player draws on this surface, so it is released with it; surfaceCreated builds a fresh
	 * one when the surface returns.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseMediaPlayer();
		doCleanUp();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Only records the size; playback setup waits for onPrepared, which runs it if the size is
		// already known.
		mIsVideoSizeKnown = true;
		if (mIsVideoReadyToBePlayed) {
		}
	}

	// Shows a preview frame near the start and the play overlay
	private void startVideoPlayback() {
		// Seeking to 10 ms rather than starting leaves the player on an early frame; playback
		// waits for a tap on the overlay or the surface. Exceptions, such as a released player,
		// are ignored.
		try {
			
			mVideoMedia.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mVideoMedia.seekTo(10);
			mVideoImageView.setVisibility(View.VISIBLE);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// startVideoPlayback runs here only when the size callback has already arrived.
		mIsVideoReadyToBePlayed = true;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();
		doCleanUp();
	}

	/**
	 * Nulling the field after release makes later control calls throw, which sends them into their
	 * web view fallback.
	 */
	private void releaseMediaPlayer() {
		try {
			if (mVideoMedia != null) {
				mVideoMedia.release();
				mVideoMedia = null;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Reset with each release, so a new player must report preparation and size again.
	 */
	private void doCleanUp() {
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// After playback ends, the player seeks back near the start and shows the overlay for
		// replay.
		startVideoPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		

		// Fall back to the web player when local playback fails
		videoDownloaded = false;
		// Views are swapped only on the videos tab. The player is released here as well, and
		// returning false reports the error to MediaPlayer as unhandled.
		if (selected == 0) 
		{
			mVideoImageView.setVisibility(View.INVISIBLE);
			mVideoWebView.setVisibility(View.VISIBLE);
			mVideoSurface.setVisibility(View.INVISIBLE);
		}
		
		try {
			if (mVideoMedia != null) {
				mVideoMedia.release();
				mVideoMedia = null;
			}
		} catch (Exception ex) {

		}
		
		return false;
	}

	/**
	 * Each guarded control method wraps its player call; an exception, including the
	 * NullPointerException after release, clears videoDownloaded and, on the videos tab, shows the
	 * web view instead.
	 */
	@Override
	public void start() {
		
		try{
			mVideoMedia.start();
		}catch(Exception ex){
			videoDownloaded = false;
			if (selected == 0) 
			{
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void pause() {
		try{
			mVideoMedia.pause();
		}catch(Exception ex){
			videoDownloaded = false;
			if (selected == 0) 
			{
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getDuration() {
		return mVideoMedia.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mVideoMedia.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		try{
			mVideoMedia.seekTo(pos);
		}catch(Exception ex){
			videoDownloaded = false;
			if (selected == 0) 
			{
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		
		boolean value = false;
		
		try{
			// Reports false when the player call fails, after the same fallback, so the surface
			// touch handler then calls start.
			value = mVideoMedia.isPlaying();
		}catch(Exception ex){
			videoDownloaded = false;
			if (selected == 0) 
			{
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}
		return value;
	}

	/**
	 * Fixed answers for MediaController: no buffering progress, audio session 0, and pause and
	 * seeking always allowed.
	 */
	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

}
