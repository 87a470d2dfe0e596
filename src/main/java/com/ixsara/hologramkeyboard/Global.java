/*
 * Holds state shared between activities: two bitmaps and an int on the application instance, and
 * two static drawable ids that SelectionActivity sets and MainActivity reads.
 */
package com.ixsara.hologramkeyboard;

import android.app.Application;
import android.graphics.Bitmap;

public class Global extends Application{

	private Bitmap bm1,bm2;
	private int rotaiton=0;
	
	public int getRotaiton() {
		return rotaiton;
	}
	public void setRotaiton(int rotaiton) {
		this.rotaiton = rotaiton;
	}
	public Bitmap getBm2() {
		return bm2;
	}
	public void setBm2(Bitmap bm2) {
		this.bm2 = bm2;
	}
	
	
	public Bitmap getBm1() {
		return bm1;
	}
	public void setBm1(Bitmap bm1) {
		this.bm1 = bm1;
	}
	static public int ivkbid=0;
	static public int ivlightid=0;
}
