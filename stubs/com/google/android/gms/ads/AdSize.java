// Stand-in for the ads library: only the banner size that the activities ask for.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no width or height, unlike the library's smart banner.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
