package com.brivovo.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.adapters.ViewpagerAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.ConditionsImagesModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.DownloadVideoservice;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyConditionsDetailFragment extends BaseFragment implements HeaderView.onHeaderClickListener, SurfaceHolder.Callback,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaController.MediaPlayerControl {
	private ImageView mVideoImageView;
	private WebView mVideoWebView;
	/**
	 * Read from the arguments, then replaced in onResume by its embed form.
	 */
	private String mVideoUrl;
	private String mDownloadVideoUrl;
	/**
	 * Holds either the local file's absolute path or the embed URL. surfaceCreated hands it to the
	 * MediaPlayer.
	 */
	private String mPlayVideoUrl;
	private HeaderView header;
	private View mView;
	private ViewPager mImageViewPager;
	/**
	 * The container for the image pager and its arrows. It is visible only on the Pictures tab.
	 */
	RelativeLayout adapterLayout;
	ImageView btnLeft, btnRight;
	private ViewpagerAdapter mImageAdapter;
	private SurfaceView mVideoSurface;
	private OptionMenuView mOptionMenuView;
	private SurfaceHolder holder;
	private MediaPlayer mVideoMedia;
	private Button mVideosToggle, mPicturesToggle;
	private TextView resourceText, resourceTitle;
	private TextView mDetailsText;
	private String strConID;
	private boolean isAtTop = false;
	/**
	 * True only after onResume finds the local file. onStop and every player failure set it back
	 * to false, so the next onResume checks storage again.
	 */
	private Boolean videoDownloaded = false;
	/**
	 * onPrepared calls startVideoPlayback only when this flag and mIsVideoReadyToBePlayed are both
	 * true. doCleanUp clears both.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	private Sharedprefrences mSharedprefrences;
	/**
	 * 0 means the Videos tab is showing and 1 means the Pictures tab. Fallbacks change the video
	 * views only while it is 0.
	 */
	private int selected = 0;
	private Handler handler=new Handler();
	

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		 // The layout is inflated without a parent and kept for reuse. On reuse it is detached
		 // from its old parent, and the findViewById calls and listener setup below still run each
		 // time.
		 if(null == mView){
		mView = inflater.inflate(R.layout.video_pictures_screen, null);
		}else {
		((ViewGroup) mView.getParent()).removeView(mView);
	    }
		header = (HeaderView) mView.findViewById(R.id.frag_condition_detail_header);
		mDetailsText = (TextView) mView.findViewById(R.id.condition_details_text);
		resourceTitle = (TextView) mView.findViewById(R.id.condition_details_resource_title);
		resourceText = (TextView) mView.findViewById(R.id.condition_details_resource_text);
		mVideosToggle = (Button) mView.findViewById(R.id.videos_button);
		mPicturesToggle = (Button) mView.findViewById(R.id.pictures_button);
		mImageViewPager = (ViewPager) mView.findViewById(R.id.viewpager);

		mVideoImageView = (ImageView) mView.findViewById(R.id.videoView);
		mVideoImageView.setVisibility(View.INVISIBLE);
		mVideoWebView = (WebView) mView.findViewById(R.id.videoWebView);

		mVideoSurface = (SurfaceView) mView.findViewById(R.id.videoSurfaceView);
		mVideoSurface.setVisibility(View.INVISIBLE);
		// Tapping the surface switches between pause and play, and the overlay image shows while
		// paused. Returning false leaves the touch event unconsumed.
		mVideoSurface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isPlaying()) {
					mVideoImageView.setVisibility(View.VISIBLE);
					pause();
				} else {
					mVideoImageView.setVisibility(View.INVISIBLE);
					start();
				}
				return false;
			}
		});

		mOptionMenuView = (OptionMenuView) mView.findViewById(R.id.optionmenu);
		mOptionMenuView.setCallback(this);
		adapterLayout = (RelativeLayout) mView.findViewById(R.id.layoutAdapter);
		btnLeft = (ImageView) mView.findViewById(R.id.btnLeft);
		btnRight = (ImageView) mView.findViewById(R.id.btnRight);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// JavaScript and plugins are enabled so the embedded player page can run. The wide
		// viewport and overview mode scale the page to the view's width.
		WebSettings webSettings = mVideoWebView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mVideoImageView.setOnClickListener(this);
		mVideosToggle.setOnClickListener(this);
		mPicturesToggle.setOnClickListener(this);
		// The screen opens on the Videos tab, so its button cannot be clicked until Pictures is
		// chosen.
		mPicturesToggle.setClickable(true);
		mVideosToggle.setClickable(false);

		mSharedprefrences = Sharedprefrences.getInstance(getActivity());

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

	/**
	 * Hides the arrow that would move past either end of the pager. For example, with 3 pages,
	 * position 0 shows only the right arrow, position 2 shows only the left, and position 1 shows
	 * both. A single page shows neither.
	 */
	private void setArrows(int arg0) {
		if (mImageViewPager.getAdapter().getCount() == 1) {
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		} else if (arg0 == 0) {
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
		} else if (arg0 == mImageViewPager.getAdapter().getCount() - 1) {
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		// Reloads the web view and releases the local player. Resetting videoDownloaded makes the
		// next onResume look for the file again.
		mVideoWebView.loadUrl(mVideoUrl);
		videoDownloaded = false;
		releaseMediaPlayer();
	    doCleanUp();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the Videos tab the button is marked selected, since onClick, which normally does
		// this, has not run yet.
		if (selected == 0) {
			mVideosToggle.setSelected(true);
		}
		if (getArguments() != null) {
			strConID = getArguments().getString("ID");
			String where = getArguments().getString(getString(R.string.key_where));
			mVideoUrl = getArguments().getString(getString(R.string.key_video_url));
			mDownloadVideoUrl = getArguments().getString(getString(R.string.key_video_download_url));
			Bundle bundle = new Bundle();
			bundle.putString("ConditionsImages_Key", where);
			// This fragment is the listener, so the image list comes back through onDBSuccess. The
			// key comes from key_where, which the list screen sets to the condition id.
			new DatabaseAsync(getActivity(), bundle, this, 1003);
			mDetailsText.setText(getArguments().getString(getString(R.string.key_header)));
			String resource = getArguments().getString(getString(R.string.key_video_resource));
			// The resource title and text are hidden together when there is no resource string.
			// Otherwise the string is shown as rendered HTML.
			if (isNullorEmpty(resource)) {
				resourceText.setVisibility(View.GONE);
				resourceTitle.setVisibility(View.GONE);
			} else {
				resourceText.setVisibility(View.VISIBLE);
				resourceTitle.setVisibility(View.VISIBLE);
				resourceText.setText(Html.fromHtml((resource)));
			}
		}
		header.setCallback(this);
		header.changeTextAndIcon(R.drawable.selector_header_back_icon, getArguments().getString(getString(R.string.key_video_title)), 0, 0);
		mVideoWebView.loadUrl(mVideoUrl);
		if (!isNullorEmpty(mVideoUrl)) {
			// Rebuild the video URL with its fourth segment replaced by "embed".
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
			String url = stringBuilder.toString();
			mVideoWebView.setVisibility(View.VISIBLE);
			// Drops the trailing slash that the loop adds after the last part.
			mVideoUrl = url.substring(0, url.length() - 1);
			mPlayVideoUrl = mVideoUrl;
			if (!videoDownloaded) {
				Log.v("Download video url", mDownloadVideoUrl);
				// The local file name is the last path segment of the download URL, so
				// ".../files/clip.mp4" gives "clip.mp4".
				String[] splitvideoName = mDownloadVideoUrl.split("/");
				String videoName = splitvideoName[splitvideoName.length - 1];
				File filepath = Environment.getExternalStorageDirectory();
				File brivoVoRootDir = new File(filepath, "brivovoVideos");
				try {
					// Both folders are created only when the video-download preference is true,
					// and it defaults to false. If the condition's folder still does not exist,
					// none of the state below changes.
					if (!brivoVoRootDir.isDirectory() && mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
						brivoVoRootDir.mkdir();
					}
					File brivoVoDir = new File(brivoVoRootDir, strConID);
					if (!brivoVoDir.isDirectory() && mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
						brivoVoDir.mkdir();
					}
					if (brivoVoDir.exists()) {
						File videofile = new File(brivoVoDir, videoName);
						if (videofile.exists()) {
							mPlayVideoUrl = videofile.getAbsolutePath();
							videoDownloaded = true;
							// Registering the surface callback means surfaceCreated builds the
							// MediaPlayer for the local path once the surface appears.
							holder = mVideoSurface.getHolder();
							holder.addCallback(this);
							holder.setFormat(PixelFormat.RGBA_8888);
							if (selected == 0) {
								mVideoImageView.setVisibility(View.VISIBLE);
								mVideoWebView.setVisibility(View.INVISIBLE);
								mVideoSurface.setVisibility(View.VISIBLE);
							}
						} else {
							// With no local file, the web view shows the embed URL. With downloads
							// enabled, DownloadVideoservice receives the file name, the source URL
							// and the target folder.
							if (selected == 0) {
								mVideoImageView.setVisibility(View.INVISIBLE);
								mVideoWebView.setVisibility(View.VISIBLE);
								mVideoSurface.setVisibility(View.INVISIBLE);
							}

							videoDownloaded = false;
							mPlayVideoUrl = mVideoUrl;
							if (mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
								Intent intent = new Intent(getActivity(), DownloadVideoservice.class);
								intent.putExtra("filename", videoName);
								intent.putExtra("urlpath", mDownloadVideoUrl);
								intent.putExtra("filepath", brivoVoDir.getAbsolutePath());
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
			// Shows the surface and overlay when a local file was found, and the web view
			// otherwise.
			adapterLayout.setVisibility(View.INVISIBLE);
			mVideosToggle.setClickable(false);
			mVideosToggle.setSelected(true);
			mVideosToggle.setTextColor(getResources().getColor(R.color.white));

			mPicturesToggle.setClickable(true);
			mPicturesToggle.setSelected(false);
			mPicturesToggle.setTextColor(getResources().getColor(R.color.blue));
			if (videoDownloaded) {
				mVideoImageView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.VISIBLE);
				mVideoWebView.setVisibility(View.INVISIBLE);
				
				
			} else {
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
				
			}
			break;
		case R.id.pictures_button:
			// Pauses the local player before its view is hidden.
			try {
				if (videoDownloaded)
					pause();
			} catch (Exception e) {
				videoDownloaded = false;
			}
			selected = 1;
			adapterLayout.setVisibility(View.VISIBLE);
			mPicturesToggle.setClickable(false);
			mPicturesToggle.setSelected(true);
			mPicturesToggle.setTextColor(getResources().getColor(R.color.white));

			mVideosToggle.setClickable(true);
			mVideosToggle.setSelected(false);
			mVideosToggle.setTextColor(getResources().getColor(R.color.blue));
			mVideoImageView.setVisibility(View.INVISIBLE);
			mVideoWebView.setVisibility(View.INVISIBLE);
			// Reloads the embed page while the web view is hidden behind the Pictures tab.
			mVideoWebView.loadUrl(mVideoUrl);
			mVideoSurface.setVisibility(View.INVISIBLE);
			break;
		// The overlay image acts as a play button: tapping it starts the local player and hides
		// it.
		case R.id.videoView:
			  start();
			mVideoImageView.setVisibility(View.INVISIBLE);
			Log.v("Download video url", mDownloadVideoUrl);
			break;
		case R.id.btnLeft:
			// Moves the pager one page. setArrows hides the arrow at each end, so these clicks
			// stay in range.
			mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem() - 1);
			break;
		case R.id.btnRight:
			mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem() + 1);
			break;
		}
	}

	/**
	 * If the file is in the brivovoVideos folder, this opens it in an outside video/mp4 viewer.
	 * Otherwise it opens mVideoUrl instead and starts a download when the setting allows.
	 */
	public void playvideo(String videoName) {
		// Unlike onResume, this uses the brivovoVideos folder itself with no condition-id
		// subfolder, and creates it whatever the preference says.
		File filepath = Environment.getExternalStorageDirectory();
		File brivoVoDir = new File(filepath, "brivovoVideos");
		try {
			if (!brivoVoDir.isDirectory()) {
				brivoVoDir.mkdir();
			}
			if (brivoVoDir.exists()) {
				File videofile = new File(brivoVoDir, videoName);
				if (videofile.exists()) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(videofile), "video/mp4");
					startActivity(intent);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVideoUrl)));
					if (mSharedprefrences.getBoolean(getString(R.string.key_enable_video_download), false)) {
						Intent intent = new Intent(getActivity(), DownloadVideoservice.class);
						intent.putExtra("filename", videoName);
						intent.putExtra("urlpath", mDownloadVideoUrl);
						intent.putExtra("filepath", brivoVoDir.getAbsolutePath());
						getActivity().startService(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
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
		List<ConditionsImagesModel> list = (List<ConditionsImagesModel>) object;
		// Each result builds a new adapter and goes back to the first page, then the arrows are
		// set for it.
		mImageAdapter = new ViewpagerAdapter(getActivity(), list);
		mImageViewPager.setAdapter(mImageAdapter);
		mImageViewPager.setCurrentItem(0);
		setArrows(mImageViewPager.getCurrentItem());

	}

	@Override
	public void onDBError(String error) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder hold) {
		// A new player is made each time the surface is created. prepareAsync returns at once, and
		// onPrepared or onError follows later.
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
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here means the next surfaceCreated starts from a fresh player.
		releaseMediaPlayer();
		doCleanUp();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Switches back to the web view on the Videos tab and frees the player. By the MediaPlayer
		// contract, returning false also makes it call onCompletion.
		videoDownloaded = false;
		if (selected == 0) {
			mVideoImageView.setVisibility(View.INVISIBLE);
			mVideoWebView.setVisibility(View.VISIBLE);
			mVideoSurface.setVisibility(View.INVISIBLE);
		}

		try {
			if (mVideoMedia != null) {
				mVideoMedia.release();
				mVideoMedia = null;
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mIsVideoSizeKnown = true;

		// This check does nothing, so if the size becomes known after preparation,
		// startVideoPlayback is not called from here.
		if (mIsVideoReadyToBePlayed) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();
		doCleanUp();
	}

	/**
	 * The null check lets onStop, surfaceDestroyed and onDestroy each call this without freeing
	 * the player twice.
	 */
	private void releaseMediaPlayer() {

		try {
			if (mVideoMedia != null) {
				mVideoMedia.release();
				mVideoMedia = null;
			}
		} catch (Exception e) {
		}
	}

	private void doCleanUp() {
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	/**
	 * This does not start playback. It scales the video to fit, seeks to 10 ms and shows the
	 * overlay image, which the user taps to start. Exceptions, including a null player, are
	 * swallowed.
	 */
	private void startVideoPlayback() {
		try {
			mVideoMedia.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mVideoMedia.seekTo(10);
			mVideoImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsVideoReadyToBePlayed = true;

		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When a video ends, this returns to the same paused state with the overlay showing.
		startVideoPlayback();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void start() {
		try {
			mVideoMedia.start();
		} catch (Exception e) {
			videoDownloaded = false;
			if (selected == 0) {
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void pause() {
		try {
			mVideoMedia.pause();
		} catch (Exception e) {
			videoDownloaded = false;
			if (selected == 0) {
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Unlike start and pause, this and getCurrentPosition call the player without a guard, so they
	 * need a live player.
	 */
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
		try {
			mVideoMedia.seekTo(pos);
		} catch (Exception e) {
			videoDownloaded = false;
			if (selected == 0) {
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public boolean isPlaying() {
		// Stays false if the call throws, so the surface touch listener then tries start.
		boolean result=false;
		try {
			result = mVideoMedia.isPlaying();
		} catch (Exception e) {
			videoDownloaded = false;
			if (selected == 0) {
				mVideoImageView.setVisibility(View.INVISIBLE);
				mVideoWebView.setVisibility(View.VISIBLE);
				mVideoSurface.setVisibility(View.INVISIBLE);
			}
		
		}
		return result;
	}

	@Override
	public int getBufferPercentage() {
		// Buffering progress is not tracked, and onBufferingUpdate ignores it, so this reports 0.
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
