package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.ConditionsImagesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a sub-exercise's pictures, one page per image url, as ViewpagerAdapter does for a
 * condition's pictures.
 */
public class SubExerciseViewpagerAdapter extends ViewpagerAdapter {

    public SubExerciseViewpagerAdapter(Context ctx, List<String> urls) {
        super(ctx, toImages(urls));
    }

    private static List<ConditionsImagesModel> toImages(List<String> urls) {
        List<ConditionsImagesModel> images = new ArrayList<ConditionsImagesModel>();
        for (String url : urls) {
            ConditionsImagesModel image = new ConditionsImagesModel();
            image.setFrameURL(url);
            images.add(image);
        }
        return images;
    }
}
