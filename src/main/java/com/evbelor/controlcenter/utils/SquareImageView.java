/*
 * Makes an ImageView always square, sized to the width its layout gives it.
 */
package com.evbelor.controlcenter.utils;

import android.content.Context;
import android.widget.ImageView;

//Square imageview
public class SquareImageView extends ImageView {

	public SquareImageView(final Context context) {
		super(context);
	}

	// height follows the measured width
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// Measured first so getMeasuredWidth returns this pass's width, which then serves for both
		// sides.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
