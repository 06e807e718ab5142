/*
 * Shows an image in this FrameLayout through the ImageLoaderAsync loader, with a ProgressBar
 * displayed while the image loads. The public setters turn a URL, file path, contact path or
 * drawable id into a loader URI string. Each passes that string, with a default resource id, to
 * one of two private setImage methods. Their listeners switch the spinner and image view
 * visibility as loading starts and ends, and fall back to the default resource when no bitmap
 * arrives. initView must fill the view fields before any setter runs, and both constructors call
 * it first.
 */
package com.brivovo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brivovo.R;
import com.brivovo.imageloader.DecorderImage;
import com.brivovo.imageloader.ImageLoaderAsync;

import java.io.IOException;

public class CustomImageView extends FrameLayout {

    private ImageView mAsyncImageView;
    private ProgressBar mProgressBar;
    /**
     * Obtained in initView through ImageLoaderAsync.getInstance; it supplies both the loader and
     * the display options for every load.
     */
    private ImageLoaderAsync mImageLoaderAsync;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // With null attrs, no XML url or default image is read, so the view starts empty.
        if (attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomImageView, 0, 0);
            String url = array.getString(R.styleable.CustomImageView_url);
            int defaultImage = array.getResourceId(R.styleable.CustomImageView_defaultImage, 0);

            // A url that is null, empty or the literal text null starts no load; the default below
            // is still applied.
            if (!isEmptyOrNull(url))
            {
                setImageUrl(url,defaultImage);
            }
            // getResourceId returned 0 when defaultImage was not given in XML, so 0 skips this
            // step; here the default is applied after the load above was started.
            if(defaultImage>0)
            {
                setResource(defaultImage);
            }

            // Recycled only once both attribute values have been read.
            array.recycle();
        }

    }

    /**
     * Builds the child views only; nothing is shown until a setter is called.
     */
    public CustomImageView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this FrameLayout.
     * FIT_XY stretches the image content to the view bounds without keeping its aspect ratio.
     */
    private void initView()
    {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.framelayout_image, this);
        mProgressBar = (ProgressBar)v.findViewById(R.id.action_refresh_progress);
        mAsyncImageView = (ImageView)v.findViewById(R.id.imageView);
        mAsyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mImageLoaderAsync = ImageLoaderAsync.getInstance(getContext());

    }

    /**
     * Sets the bitmap directly, bypassing the loader and leaving the spinner as it is.
     */
    public void setImageBitmap(Bitmap bm)
    {
        mAsyncImageView.setImageBitmap(bm);
    }



    public final void setImageUrl(String url ,int defaultImage)
    {
        setImage(url,defaultImage);
    }

    /**
     * The scale type is only passed on to the three-argument setImage.
     */
    public final void setImageUrl(String url ,int defaultImage,ImageView.ScaleType scaleType)
    {
        setImage(url ,defaultImage,scaleType);
    }

    /**
     * Adds IMAGERUI_SDCARD in front unless the path already contains it anywhere; for example
     * "photos/a.jpg" becomes IMAGERUI_SDCARD + "photos/a.jpg". A null filePath throws
     * NullPointerException from contains.
     */
    public final void setImageFile(String filePath ,int defaultImage)
    {
        setImage(filePath.contains(ImageLoaderAsync.IMAGERUI_SDCARD) ? filePath : ImageLoaderAsync.IMAGERUI_SDCARD + filePath
                ,defaultImage);
    }

    /**
     * Same prefix rule with IMAGERUI_CONTACT: it is added only when contactPath does not already
     * contain it, and contactPath must not be null.
     */
    public final void setImageContact(String contactPath ,int defaultImage)
    {
        setImage(contactPath.contains(ImageLoaderAsync.IMAGERUI_CONTACT) ? contactPath : ImageLoaderAsync.IMAGERUI_CONTACT + contactPath
                ,defaultImage);
    }

    /**
     * Only a positive resource id builds a URI, for example id 42 gives IMAGERUI_DRAWABLE + "42";
     * 0 or a negative id passes a null URI to the loader.
     */
    public final void setImageDrawable(int path ,int defaultImage)
    {
        String imagepath = null;
        if(path>0)
        {
             imagepath = ImageLoaderAsync.IMAGERUI_DRAWABLE + path;
        }

        setImage(imagepath
                ,defaultImage);
    }

    /**
     * Decodes the Uri on the calling thread through DecorderImage at the requested width and
     * height, and returns the bitmap without showing it; IOException goes to the caller.
     */
    public final Bitmap decode(Uri path , int width , int height) throws IOException {
        DecorderImage decode = DecorderImage.getInstance(getContext());
        return decode.decode(path ,width ,height);

    }

    /**
     * Sets a resource id as the image content; the load listeners use it both as placeholder and
     * as fallback.
     */
    public void setResource(int resourceName)
    {
      mAsyncImageView.setImageResource(resourceName);
    }

    /**
     * At start, the default is shown, the image view is hidden with GONE, and the spinner is
     * shown. Completion or failure makes the image view visible again.
     */
    private void setImage(String url ,final int defaultImage)
    {


        // defaultImage is final so the anonymous listener can capture it; display options come
        // from getOption.
        mImageLoaderAsync.getImageLoader().displayImage(url, mAsyncImageView, mImageLoaderAsync.getOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                 setResource(defaultImage);
                mAsyncImageView.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mAsyncImageView.setVisibility(VISIBLE);
                mProgressBar.setVisibility(INVISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mAsyncImageView.setVisibility(VISIBLE);
                mProgressBar.setVisibility(INVISIBLE);
                // A non-null bitmap is wrapped in a BitmapDrawable with this view's resources and
                // set as the background; a null bitmap falls back to the default resource.
                if(bitmap != null)
                {
                   Drawable dr = new BitmapDrawable(getResources() , bitmap);
                   mAsyncImageView.setBackground(dr);
                }
                else
                {
                    setResource(defaultImage);
                }


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Unlike the two-argument form, the image view keeps its visibility throughout this load; only
     * the spinner is shown, then made INVISIBLE, which keeps its layout space.
     */
    private void setImage(String url ,final int defaultImage ,final ImageView.ScaleType isaspectRatio)
    {

        mImageLoaderAsync.getImageLoader().displayImage(url, mAsyncImageView, mImageLoaderAsync.getOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                setResource(defaultImage);
                mProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // After a failure, the default set at start stays in place.
                mProgressBar.setVisibility(INVISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mProgressBar.setVisibility(INVISIBLE);


                // A non-null bitmap becomes the background whether or not a scale type was given;
                // only a null bitmap reverts to the default.
                if(bitmap != null && isaspectRatio != null)
                {

                    Drawable dr = new BitmapDrawable(getResources() , bitmap);
                    mAsyncImageView.setBackground(dr);

                }
                else if(bitmap != null)
                {
                    Drawable dr = new BitmapDrawable(getResources() , bitmap);
                    mAsyncImageView.setBackground(dr);
                }
                else
                {
                    setResource(defaultImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * The literal text null counts as empty, alongside null and "", so such a url starts no load.
     */
    private boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || str.equals("null")
                ;
    }
}
