/*
 * Base class for this app's fragments: it wraps fragment transactions, camera and gallery
 * launches, toasts, dialogs and network checks, and gives empty bodies for the alert, web-service,
 * database and menu listener interfaces, so subclasses override only the callbacks they use.
 * onCreate fetches the Utilities singleton, which the toast, dialog, online and empty-check
 * helpers then use. cameraCall or galleryCall records the caller's request code and launches with
 * a fixed code of its own. onActivityResult matches that fixed code and passes the stored caller
 * code to getCameraResult or getGalleryResult. Subclasses build their view in initUI, which
 * onCreateView returns.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.brivovo.HomeActivity;
import com.brivovo.R;
import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.async.WebServiceAsync;
import com.brivovo.customview.OptionMenuView;
import com.brivovo.database.onDatabaseListener;
import com.brivovo.utilities.SmarPTConstant;
import com.brivovo.utilities.Utilities;

import java.io.File;

public abstract class BaseFragment extends Fragment implements Utilities.OnSingleAlert,
        Utilities.OnDoubleOptionAlertClickListner, Utilities.OnAlertItemClickListener,
        WebServiceAsync.OnWebServiceProcess, View.OnClickListener, AdapterView.OnItemClickListener,
        AndroidWebResponseTask.WebResponse, onDatabaseListener, OptionMenuView.onOptionMenuListener {

    /**
     * Set in onCreate, so helpers that use it work only after onCreate has run.
     */
    protected Utilities mUtilities;

    // Camera
    private final String CAMERA_IAMGE_NAME = "photo.png";
    /**
     * Codes this class sends with its own launches, so onActivityResult can tell camera from
     * gallery; separate from the caller's requestCode.
     */
    private final int GALLERY_CODE = 1000;
    private final int CAMERA_CODE = 2000;
    /**
     * Caller's code from the latest cameraCall or galleryCall, handed back to the result hooks.
     * Only one is kept: a second call before the first result overwrites it.
     */
    private int requestCode;

    /**
     * Override to receive a camera capture: a file Uri with true on success, null with false when
     * the image file is absent. Default does nothing.
     */
    protected void getCameraResult(Uri uri, boolean isSuccess, int requestCode) {

    }

    /**
     * Override to receive a gallery pick: the chosen Uri with true, or null with false when the
     * result has no Uri. Default does nothing.
     */
    protected void getGalleryResult(Uri uri, boolean isSuccess, int requestCode) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtilities = Utilities.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The subclass's initUI result becomes this fragment's root view.
        return initUI(inflater, container);
    }

    protected abstract View initUI(LayoutInflater inflater, ViewGroup container);

    /**
     * Start the Activity, passing the bundle if one is given.
     */
    protected final void startActivity(Bundle bundle, Class<?> mActivity) {
        // The bundle is added as extras and also passed as the options argument of
        // ActivityCompat.startActivity.
        Intent intent = new Intent(getActivity(), mActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityCompat.startActivity(getActivity(), intent, bundle);
    }

    /**
     * Replace the fragment here using FragmentTransaction.
     *
     * @param replaceId     R.id.id
     * @param mFragment     Target Fragment
     * @param mFragmentName Current Fragment Name
     */
    protected final void replaceFragment(int replaceId, Fragment mFragment, String mFragmentName,
                                         boolean isAddToBack) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The fragment gets a tag only when a name is given; the back-stack entry takes the name
        // as given, even when it is empty or null.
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
     * @param replaceId     R.id.id
     * @param mFragment     Target Fragment
     * @param mFragmentName Current Fragment Name
     */
    protected final void addFragment(int replaceId, Fragment mFragment, String mFragmentName,
                                     boolean isAddToBack) {
        // Unlike replaceFragment, this keeps fragments already in the container and adds this one
        // on top; tag and back-stack handling are the same.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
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
     * Pop the current fragment here using FragmentTransaction.
     *
     * @param mId R.id.fragment_container
     */
    protected final void popFragment(int mId) {
        // Does nothing when the back stack is empty. Otherwise it removes the fragment now in the
        // container, then pops at once so the manager's state is updated before returning.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentTransaction fragTrans = getActivity().getSupportFragmentManager().beginTransaction();
            fragTrans.remove(getActivity().getSupportFragmentManager().findFragmentById(mId));
            fragTrans.commit();
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Clear backstack fragment.
     */
    protected final void clearBackStack() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // For each entry, the fragment tagged with the entry's name is removed and the entry
            // popped. An IllegalArgumentException is printed and ends the loop.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                String fragTag = fm.getBackStackEntryAt(i).getName();
                Fragment fragment = fm.findFragmentByTag(fragTag);
                FragmentTransaction fragTrans = getActivity().getSupportFragmentManager().beginTransaction();
                // An entry with no name has no fragment found by tag; its entry is still popped.
                if (fragment != null)
                    fragTrans.remove(fragment);
                fragTrans.commit();
                fm.popBackStack();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open Camera Intent and get the data from Camera Click Event
     *
     * @param requestCode code passed back to {@link #getCameraResult}
     */
    protected final void cameraCall(int requestCode) {
        // Stored before launch so onActivityResult can return it to getCameraResult.
        this.requestCode = requestCode;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The camera writes its image to photo.png at the external storage root; onActivityResult
        // checks that same path, and each capture overwrites the last.
        Uri mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), CAMERA_IAMGE_NAME));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, CAMERA_CODE);
    }

    /**
     * Open Gallery Intent for choose the Image from Gallery
     */
    protected final void galleryCall(int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, GALLERY_CODE);
    }

    /**
     * Show toast message
     *
     * @param mMessage AlertMessage
     */
    protected final void showToast(String mMessage) {
        // Returns without a toast while the fragment is not attached to an activity.
        if (getActivity() != null) mUtilities.toast(getActivity(), mMessage);
    }

    protected final void showToast(int resId) {
        mUtilities.toast(getActivity(), resId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri requestUri = null;
        // The hooks run only for RESULT_OK; a cancelled pick or capture calls neither. Other
        // request codes fall through to default, and super is called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_CODE:
                    // A gallery pick counts as successful only when the result carries a Uri.
                    requestUri = data.getData();
                    if (requestUri != null) {
                        getGalleryResult(requestUri, true, this.requestCode);
                    } else {
                        getGalleryResult(null, false, this.requestCode);
                    }
                    break;
                case CAMERA_CODE:
                    // Success is judged by whether the output file exists, since the image goes to
                    // the path set with EXTRA_OUTPUT rather than into the returned data.
                    File mFile = new File(Environment.getExternalStorageDirectory(), CAMERA_IAMGE_NAME);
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
     * Empty listener bodies here and below let subclasses override only the callbacks they need.
     */
    @Override
    public void onClickOk(int mId) {
    }

    /**
     * Show single alert message.
     *
     * @param message  Show alertMessage
     * @param title    ShowTitle
     * @param icon     ShowIcon
     * @param button   Button text
     * @param uniqueId ShowTaskId
     */
    protected final void showSingleAlert(String message, String title, int icon, String button,
                                         int uniqueId) {
        mUtilities.alert(getActivity(), message, title, icon, this, button, uniqueId);
    }

    protected final void showDoubleAlert(String message, String title, int icon, String firstOption,
                                         String secondOption, int id) {
        mUtilities.doubleOptionAlert(getActivity(), message, firstOption, secondOption, title, icon,
                id, this);
    }

    /**
     * Builds the dialog without showing it, so the caller must call show(). A BadTokenException
     * gives null instead, so check the result before use.
     */
    protected final ProgressDialog showProgressDialog(String message, String title, int icon) {
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = new ProgressDialog(getActivity());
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

    @Override
    public void okButton(int id) {
    }

    @Override
    public void cancelButton(int id) {
    }

    protected final void showListAlert(String[] titleArray, String title, int titleIcon, int id) {
        mUtilities.showDialogList(getActivity(), titleArray, title, titleIcon, id, this);
    }

    protected final void showListAlertSingleOption(String[] titleArray, String title,
                                                   int titleIcon, int id) {
        mUtilities.showDialogSingleChoiceList(getActivity(), titleArray, id, title, titleIcon, this);
    }

    @Override
    public void onAlertItemClick(String mItemName, int mType) {
    }

    /**
     * Check the Phone is connect with network or not. if Yes means return true
     * or no means return false.
     *
     * @return boolean
     */
    protected final boolean isOnline() {
        return mUtilities.isOnline(getActivity());
    }

    /**
     * Compare Two String Values.If it equal means return true else return false
     *
     * @param mValue   Value1
     * @param mTarget2 ToCompare String
     * @return boolean true/false
     */
    protected final boolean isMatches(String mValue, String mTarget2) {
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        return TextUtils.equals(mValue, mTarget2);
    }

    protected final boolean isNullorEmpty(String mValue) {
        return mUtilities.isEmptyOrNull(mValue);
    }

    @Override
    public void getServerValues(String response, int id) {

    }

    protected final String concat(CharSequence... mCS) {
        return TextUtils.concat(mCS).toString();
    }

    @Override
    public void setServerError(int id, String reason) {

    }

    protected final void log(String mTag, String mMessage) {
        mUtilities.log(mTag, mMessage);
    }

    @Override
    public void onSuccess(String response, int UNIQUE_ID) {

    }

    @Override
    public void onFailure(Throwable e, String errorResponse, int UNIQUE_ID) {

    }

    @Override
    public void onDBSuccess(Object resObj, int UNIQUE_ID) {

    }

    @Override
    public void onDBError(String errorMsg) {

    }

    @Override
    public void onOptionMenuClick(View v) {
        // Refer and FAQ restart HomeActivity with an extra naming which fragment to show, then
        // finish the current activity; Refer also shows a toast. Help only shows a toast, and
        // other view ids do nothing.
        switch (v.getId()) {
            case R.id.frag_header_refer: {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra(SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT, HomeActivity.REPLACETAG.REFER.name());
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                getActivity().finish();
                showToast("REFER");
                break;
            }
            case R.id.frag_header_help: {
                showToast("HELP");
                break;
            }
            case R.id.frag_header_faq: {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra(SmarPTConstant.TAG_REPLACE_HOMEFRAGMENT, HomeActivity.REPLACETAG.FAQ.name());
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                getActivity().finish();
                break;
            }
            default:
                break;
        }
    }
}
