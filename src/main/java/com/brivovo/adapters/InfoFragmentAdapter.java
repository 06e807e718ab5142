/*
 * Supplies CommonListAdapter with the headline and a display date for each ArticlesModel.
 */
package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.ArticlesModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Lists article headlines, each with its modified date reformatted underneath, as NewsInfoAdapter
 * does for news.
 */
public class InfoFragmentAdapter extends CommonListAdapter<ArticlesModel> {

    public InfoFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(ArticlesModel item) {
        return item.getHeadLine();
    }

    @Override
    protected String getSubTitle(ArticlesModel item) {
        // Parses "MM-dd-yyyy HH:mm:ss" and prints "EEE, dd MMM yyyy". An unparseable or null date
        // gives "", which CommonListAdapter hides.
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy").format(new SimpleDateFormat(
                    "MM-dd-yyyy HH:mm:ss").parse(item.getModifiedDate()));
        } catch (ParseException e) {
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }
}
