/*
 * Base class for this app's fragment activities, offering the same helpers as the fragment base:
 * navigation, fragment transactions, camera and gallery launches with result routing, toasts,
 * dialogs, network checks and logging, plus empty listener methods for subclasses to override.
 * onCreate sets TAG and the Utilities singleton, then calls initUI and then initVariable.
 * cameraCall and galleryCall store the caller's request code and launch with fixed internal codes.
 * onActivityResult maps these back to getCameraResult or getGalleryResult with the stored code.
 */
package com.brivovo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.async.WebServiceAsync;
import com.brivovo.utilities.Utilities;

import java.io.File;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Utilities.OnSingleAlert, Utilities.OnDoubleOptionAlertClickListner,
        Utilities.OnAlertItemClickListener, WebServiceAsync.OnWebServiceProcess, AndroidWebResponseTask.WebResponse {

    /**
     * Set in onCreate from getLocalClassName; log uses it as the tag.
     */
    protected String TAG;
    protected Utilities mUtilities;

    // Camera
    private final int GALLERY_CODE = 1000;
    /**
     * Internal request codes that onActivityResult uses to tell camera results from gallery
     * results.
     */
    private final int CAMERA_CODE = 2000;
    private final String CAMERA_IAMGE_NAME = "photo.png";
    /**
     * Caller's code from the latest cameraCall or galleryCall, returned to the hooks; a newer call
     * overwrites it.
     */
    private int requestCode;

    /**
     * Override to receive a capture: a file Uri with true, or null with false when the image file
     * is missing.
     */
    protected void getCameraResult(Uri uri, boolean isSuccess, int requestCode) {

    }

    /**
     * Override to receive a pick: the chosen Uri with true, or null with false when none came
     * back.
     */
    protected void getGalleryResult(Uri uri, boolean isSuccess, int requestCode) {

    }

    /**
     * Initilize UI here
     */
    protected abstract void initUI();

    /**
     * Initilize Variable here
     */
    protected abstract void initVariable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG and mUtilities are set before initUI and initVariable, so both can log and use the
        // helpers; initUI always runs before initVariable.
        TAG = getLocalClassName();
        mUtilities = Utilities.getInstance();
        initUI();
        initVariable();
    }

    /**
     * start the Activity without bundle.
     */
    protected final void startActivity(Class<?> mActivity) {
        // A null bundle means no extras and no start options.
        startActivity(null, mActivity);
    }

    /**
     * Start the Activity, passing the bundle if one is given.
     */
    protected final void startActivity(Bundle bundle, Class<?> mActivity) {
        Intent intent = new Intent(this, mActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The same bundle goes in as extras and as the options argument.
        ActivityCompat.startActivity(this, intent, bundle);
    }

    /**
     * start the Activity for result without bundle
     */
    protected final void startActivityForResult(Class<?> mActivity, int REQUEST_CODE) {
        // The result arrives in onActivityResult with REQUEST_CODE. A code of 1000 or 2000 would
        // be handled there as a gallery or camera result.
        startActivityForResult(new Intent(this, mActivity)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), REQUEST_CODE);
    }

    /**
     * Replace the fragment here using FragmentTransaction.
     * 
     * @param replaceId R.id.id
     * @param mFragment Target Fragment
     * @param mFragmentName Current Fragment Name
     */
    protected final void replaceFragment(int replaceId, Fragment mFragment, String mFragmentName,
            boolean isAddToBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tagged only when a name is given; the back-stack entry uses the name as given.
        if (!isNullorEmpty(mFragmentName)) {
            ft.replace(replaceId, mFragment, mFragmentName);
        } else {
            ft.replace(replaceId, mFragment);
        }
        if (isAddToBack) {
            ft.addToBackStack(mFragmentName);
        }
        ft.commit();
    }

    /**
     * Added the fragment here using FragmentTransaction.
     *
     * @param replaceId R.id.id
     * @param mFragment Target Fragment
     * @param mFragmentName Current Fragment Name
     */
    protected final void addFragment(int replaceId, Fragment mFragment, String mFragmentName,
            boolean isAddToBack) {
        // Adds on top of existing fragments in the container instead of replacing them.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!isNullorEmpty(mFragmentName)) {
            ft.add(replaceId, mFragment, mFragmentName);
        } else {
            ft.add(replaceId, mFragment);
        }
        if (isAddToBack) {
            ft.addToBackStack(mFragmentName);
        }
        ft.commit();
    }

    /**
     * Show toast message
     *
     * @param mMessage AlertMessage
     */
    protected final void showToast(String mMessage) {
        mUtilities.toast(this, mMessage);
    }

    protected final void showToast(int resId) {
        mUtilities.toast(this, resId);
    }

    /**
     * Show single alert message.
     */
    protected final void showSingleAlert(String message, String title, int icon, String button,
            int uniqueId) {
        mUtilities.alert(this, message, title, icon, this, button, uniqueId);
    }

    protected final void showDoubleAlert(String message, String title, int icon, String firstOption,
            String secondOption, int id) {
        mUtilities.doubleOptionAlert(this, message, firstOption, secondOption, title, icon, id,
                this);
    }

    /**
     * @param titleArray We Can pass String Array
     * @param id {@link Utilities.OnAlertItemClickListener}
     */
    protected final void showListAlert(String[] titleArray, String title, int titleIcon, int id) {
        mUtilities.showDialogList(this, titleArray, title, titleIcon, id, this);
    }

    /**
     * Check the Phone is connect with network or not. if Yes means return true
     * or no means return false.
     *
     * @return boolean
     */
    protected final boolean isOnline() {
        return mUtilities.isOnline(this);
    }

    /**
     * Compare Two String Values.If it equal means return true else return false
     *
     * @param mValue Value1
     * @param mTarget2 ToCompare String
     * @return boolean true/false
     */
    protected final boolean isMatches(String mValue, String mTarget2) {
        return TextUtils.equals(mValue, mTarget2);
    }

    protected final boolean isNullorEmpty(String mValue) {
        return mUtilities.isEmptyOrNull(mValue);
    }

    protected final String concat(CharSequence... mCS) {
        return TextUtils.concat(mCS).toString();
    }

    /**
     * log the message
     */
    protected final void log(String mMessage) {
        // Every message is logged under this activity's local class name.
        mUtilities.log(TAG, mMessage);
    }

    /**
     * Create a Progress Dialog without showing it.
     *
     * @return the dialog, or null if it could not be created
     */
    protected final ProgressDialog showProgressDialog(String message, String title, int icon) {
        // Stays null if the window token is invalid, so callers must check before calling show().
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(message);
            mProgressDialog.setTitle(title);
            mProgressDialog.setIcon(icon);
            mProgressDialog.setCanceledOnTouchOutside(false);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            mProgressDialog = null;
        }
        return mProgressDialog;
    }

    /**
     * Scan the Saved Image, given image path.
     *
     * @param mSavedFile Saved Image Path
     */
    protected final void scanMedia(String mSavedFile) {
        mUtilities.scanMedia(this, mSavedFile);
    }

    protected final void cameraCall(int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Same photo.png path that onActivityResult checks; each capture overwrites it.
        Uri mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                CAMERA_IAMGE_NAME));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, CAMERA_CODE);
    }

    protected final void galleryCall(int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, GALLERY_CODE);
    }

    protected final void popFragment(int replaceId) {
        // No-op on an empty back stack; otherwise removes the container's fragment and pops at
        // once.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
            fragTrans.remove(getSupportFragmentManager().findFragmentById(replaceId));
            fragTrans.commit();
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri requestUri = null;
        // Only RESULT_OK reaches the hooks; cancelled results call neither hook, and super always
        // runs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_CODE:
                    requestUri = data.getData();
                    if (requestUri != null) {
                        getGalleryResult(requestUri, true, this.requestCode);
                    } else {
                        getGalleryResult(null, false, this.requestCode);
                    }
                    break;
                case CAMERA_CODE:
                    // Camera success depends only on the output file existing, because the image
                    // is written to the EXTRA_OUTPUT path.
                    File mFile = new File(Environment.getExternalStorageDirectory(),
                            CAMERA_IAMGE_NAME);
                    if (mFile.exists()) {
                        getCameraResult(Uri.fromFile(mFile), true, this.requestCode);
                    } else {
                        getCameraResult(null, false, this.requestCode);
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty listener bodies here and below let subclasses override only what they need.
     */
    @Override
    public void onClickOk(int mId) {
    }

    @Override
    public void okButton(int id) {
    }

    @Override
    public void cancelButton(int id) {
    }

    @Override
    public void onAlertItemClick(String mItemName, int mType) {
    }

    @Override
    public void getServerValues(String response, int id) {
    }

    @Override
    public void setServerError(int id, String reason) {

    }

    @Override
    public void onSuccess(String response, int UNIQUE_ID) {
    }

    @Override
    public void onFailure(Throwable e, String errorResponse, int UNIQUE_ID) {

    }
}
