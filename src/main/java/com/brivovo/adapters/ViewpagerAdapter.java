package com.brivovo.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brivovo.R;
import com.brivovo.customview.customImageViewNew;
import com.brivovo.imageloader.ImageLoaderAsync;
import com.brivovo.models.ConditionsImagesModel;

import java.util.List;

//Pager adapter showing one condition image per page
public class ViewpagerAdapter extends PagerAdapter {

    /**
     * These two fields refer only to the page instantiated most recently, not to every live page.
     */
    private customImageViewNew fullImage;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoaderAsync mImageLoaderAsync;
    private List<ConditionsImagesModel> modelClassList;
    private View view;
    private Context ctx1;

    //Keeps the context and the list of images to show
    public ViewpagerAdapter(Context ctx, List<ConditionsImagesModel> photoListModelList) {
        this.ctx1 = ctx;
        this.modelClassList = photoListModelList;
        this.mImageLoaderAsync = ImageLoaderAsync.getInstance(ctx1);
    }

    /**
     * Removes the page view from the pager.
     */
    @Override
    public void  destroyItem (ViewGroup container,int position,Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * @return the number of pages to display
     */
    @Override
    public int getCount() {
        // No pages while the list is null or empty.
        return modelClassList != null && modelClassList.size() > 0 ? modelClassList.size() : 0;
    }

    /**
     * @param object the page object
     * @return POSITION_UNCHANGED if the position of the item has not changed
     * or POSITION_NONE if the pages need to be redrawn
     */
    @Override
    public int getItemPosition(Object object) {
        // The default always returns POSITION_UNCHANGED, so pages already built are not recreated
        // after notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    /**
     * @param arg0 the page view
     * @param arg1 the object returned from instantiateItem
     * @return true if the view belongs to the object
     */
    @Override
    public boolean isViewFromObject(View arg0,Object arg1) {
        // This is an identity check against the inflated root, which the cast requires to be a
        // ViewGroup.
        return arg0 == ((ViewGroup) arg1);
    }

    /**
     * @param container The containing View in which the page will be shown
     * @param position The page position to be instantiated
     */
    @Override
    public Object instantiateItem(View container,int position) {

        // This is the View overload. PagerAdapter's ViewGroup overload forwards to it.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(container.getContext().LAYOUT_INFLATER_SERVICE);
        // The page is added to the pager before it is returned. destroyItem removes this same
        // view.
        view = inflater.inflate(R.layout.adapter_pager_for_conditions, null);
        ((ViewPager) container).addView(view);
        fullImage = (customImageViewNew) view.findViewById(R.id.adapter_common_customImage);
        // Any failure while setting the image is ignored, and the page is still returned with the
        // layout's default content.
        try {
            fullImage.setImageUrl(modelClassList.get(position).getFrameURL(),R.drawable.ic_launcher);
        } catch (Exception e) {
        }
        return view;

    }

}
