package com.myandroid.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * The light image that MainActivity shows under a held finger.
 */
public class myView extends ImageView {

	/**
	 * Only this constructor exists, so XML layouts cannot inflate it.
	 */
	public myView(Context context) {
		super(context);
	}
}
