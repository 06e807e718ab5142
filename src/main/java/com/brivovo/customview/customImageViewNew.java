/*
 * Shows an image loaded through ImageLoaderAsync inside this FrameLayout, with a ProgressBar
 * displayed while it loads. The public setters turn a URL, file path, contact path or drawable id
 * into a loader URI string. Each passes that string, with a default resource id, to one of two
 * private setImage methods. Their listeners switch spinner and image visibility and fall back to
 * the default when no bitmap arrives. On success the two-argument path puts the bitmap in the
 * image content, while the scale-type path sets it as the background.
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

public class customImageViewNew extends FrameLayout {

    private ImageView mAsyncImageView;
    private ProgressBar mProgressBar;
    /**
     * Set in initView through ImageLoaderAsync.getInstance; provides the loader and the display
     * options for every load.
     */
    private ImageLoaderAsync mImageLoaderAsync;

    public customImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // With null attrs, nothing is read from XML.
        if (attrs != null)
        {
            // Reads the CustomImageView styleable, so it takes the same XML attributes.
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomImageView, 0, 0);
            String url = array.getString(R.styleable.CustomImageView_url);
            int defaultImage = array.getResourceId(R.styleable.CustomImageView_defaultImage, 0);

            // A resource id of 0 means no default. The default is applied before the load is
            // started, so an image the loader hands at once is not covered by it.
            if(defaultImage>0)
            {
                setResource(defaultImage);
            }
            // A url that is null, empty or the literal text null starts no load.
            if (!isEmptyOrNull(url))
            {
                setImageUrl(url,defaultImage);
            }

            // Recycled only after both attribute values have been read.
            array.recycle();
        }

    }

    /**
     * Builds the child views only; nothing is shown until a setter runs.
     */
    public customImageViewNew(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this as root places the layout's children directly in this FrameLayout.
     * FIT_XY stretches the content to fill the view without keeping the ratio.
     */
    private void initView()
    {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.frame_layout_image1, this);
        mProgressBar = (ProgressBar)v.findViewById(R.id.action_refresh_progress);
        mAsyncImageView = (ImageView)v.findViewById(R.id.imageView);
        mAsyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mImageLoaderAsync = ImageLoaderAsync.getInstance(getContext());

    }

    /**
     * Sets the bitmap directly, bypassing the loader and leaving the spinner untouched.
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
     * scaleType only reaches the three-argument setImage.
     */
    public final void setImageUrl(String url ,int defaultImage,ImageView.ScaleType scaleType)
    {
        setImage(url ,defaultImage,scaleType);
    }

    /**
     * Adds IMAGERUI_SDCARD in front unless the path already contains it somewhere; for example
     * "pics/b.png" becomes IMAGERUI_SDCARD + "pics/b.png". filePath must not be null.
     */
    public final void setImageFile(String filePath ,int defaultImage)
    {
        setImage(filePath.contains(ImageLoaderAsync.IMAGERUI_SDCARD) ? filePath : ImageLoaderAsync.IMAGERUI_SDCARD + filePath
                ,defaultImage);
    }

    /**
     * Same prefix rule using IMAGERUI_CONTACT; contactPath must not be null.
     */
    public final void setImageContact(String contactPath ,int defaultImage)
    {
        setImage(contactPath.contains(ImageLoaderAsync.IMAGERUI_CONTACT) ? contactPath : ImageLoaderAsync.IMAGERUI_CONTACT + contactPath
                ,defaultImage);
    }

    /**
     * Only a positive id builds a URI, for example 42 gives IMAGERUI_DRAWABLE + "42"; 0 or below
     * leaves the URI null.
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
     * Decodes on the calling thread through DecorderImage at the given size and returns the bitmap
     * without showing it; IOException goes to the caller.
     */
    public final Bitmap decode(Uri path , int width , int height) throws IOException {
        DecorderImage decode = DecorderImage.getInstance(getContext());
        return decode.decode(path ,width ,height);

    }



    /**
     * Used as the placeholder when a load starts and as the fallback when no bitmap is delivered.
     */
    public void setResource(int resourceName)
    {
        mAsyncImageView.setImageResource(resourceName);
    }

    /**
     * At start, the image view is hidden with GONE and the spinner shown. Completion or failure
     * makes the view visible again; after a failure it shows the default.
     */
    private void setImage(String url ,final int defaultImage)
    {


        // defaultImage is final so the anonymous listener can capture it; display options come
        // from getOption.
        mImageLoaderAsync.getImageLoader().displayImage(url, mAsyncImageView, mImageLoaderAsync.getOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mAsyncImageView.setVisibility(GONE);
                setResource(defaultImage);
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
                // A non-null bitmap becomes the image content itself; a null one falls back to the
                // default resource.
                if(bitmap != null)
                {
                    Drawable dr = new BitmapDrawable(getResources() , bitmap);
                    mAsyncImageView.setImageBitmap(bitmap);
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
     * The image view keeps its visibility during this load. Only the spinner is shown, then hidden
     * with INVISIBLE so it keeps its layout space.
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
                // After a failure, the default set at start remains.
                mProgressBar.setVisibility(INVISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mProgressBar.setVisibility(INVISIBLE);


                // A non-null bitmap is set as the background whether or not a scale type was
                // given; only a null bitmap reverts to the default.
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
     * Treats the literal text null like null or "", so such a url starts no load.
     */
    private boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || str.equals("null")
                ;
    }

    /**
     * Measures exactly as FrameLayout does, with no change to the specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
