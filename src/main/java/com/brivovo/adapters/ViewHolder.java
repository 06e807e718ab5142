/*
 * Caches one CustomImageView for a recycled item view in this package.
 */
package com.brivovo.adapters;

import com.brivovo.customview.CustomImageView;

class ViewHolder {

	CustomImageView imageView;
}
