/*
 * Lets the user pick one of three keyboard colours and then opens the camera screen. Each colour
 * tap first requests an interstitial ad, then either selects that colour, storing its keyboard and
 * light drawable ids in Global's static fields, highlighting its image and resetting the other two
 * images and flags, or, if it was already selected, clears the choice by setting the keyboard id
 * to 0. The OK button checks only that keyboard id, so MainActivity is started only once a colour
 * is chosen. Banner and interstitial ads are set up in onCreate.
 */
package com.ixsara.hologramkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectionActivity extends Activity {

	ImageView ivkbred, ivkbgreen, ivkbblue;
	Button btnok;
	/**
	 * Each flag is 1 while its colour is selected.
	 */
	int blueSelected = 0, greenSelected = 0, redSelected = 0;
	InterstitialAd interstitial;
	AdRequest adRequest;
	/**
	 * Builds a fresh interstitial on each call and shows it from onAdLoaded once it arrives; load
	 * failures are ignored.
	 */
	public void loadAds(){
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.adUnitId_intersitial));
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int arg0) {
			}

			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selection);
		 // display banner ads
	      try{
	      // Create the adView
		     AdView adView = new AdView(this);
		     // Any exception while setting up the ads is swallowed, so the colour images and OK
		     // button below are still wired.
		     adView.setAdSize(AdSize.SMART_BANNER);
		     adView.setAdUnitId(getResources().getString(R.string.adUnitId_banner));
		     LinearLayout linearLayout = (LinearLayout)findViewById(R.id.AdContainer2);
		     linearLayout.addView(adView);
		 // Initiate a generic request to load it with an ad
		     AdRequest adRequest = new AdRequest.Builder()
				                    .build();
		     adView.loadAd(adRequest);
		  interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.adUnitId_intersitial));
		    interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int arg0) {
				}
				
				@Override
				public void onAdLoaded() {
					if(	interstitial.isLoaded()){
						interstitial.show();
					}
				}
			});
		  

				
		 }catch(Exception e){}
	      
		
		
		ivkbblue = (ImageView) findViewById(R.id.ivkbblue);
		ivkbgreen = (ImageView) findViewById(R.id.ivkbgreen);
		ivkbred = (ImageView) findViewById(R.id.ivkbred);

		btnok = (Button) findViewById(R.id.button_ok);

		ivkbblue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				// Selecting a colour zeroes the other two flags, so at most one is 1; tapping blue
				// then green leaves greenSelected 1, blueSelected 0 and ivkbid set to the green
				// keyboard.
				if (blueSelected == 0) {
					ivkbblue.setImageResource(R.drawable.kb_blue11);
					ivkbgreen.setImageResource(R.drawable.kb_green1);
					ivkbred.setImageResource(R.drawable.kb_red1);
					Global.ivkbid = R.drawable.kb_blue;
					Global.ivlightid=R.drawable.light_blue;
					blueSelected = 1;
					greenSelected = redSelected = 0;
				} else if (blueSelected == 1) {

					// Deselecting clears only the keyboard id; ivlightid keeps the last colour's
					// light drawable.
					blueSelected = 0;
					Global.ivkbid = 0;
					ivkbblue.setImageResource(R.drawable.kb_blue1);
				}
			}
		});

		ivkbgreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				if (greenSelected == 0) {
					Global.ivkbid = R.drawable.kb_green;
					Global.ivlightid=R.drawable.light_green;
					ivkbgreen.setImageResource(R.drawable.kb_green11);
					ivkbblue.setImageResource(R.drawable.kb_blue1);
					ivkbred.setImageResource(R.drawable.kb_red1);
					greenSelected = 1;
					blueSelected = redSelected = 0;
				} else if (greenSelected == 1) {
					greenSelected = 0;
					Global.ivkbid = 0;
					ivkbgreen.setImageResource(R.drawable.kb_green1);
				}
			}
		});

		ivkbred.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				if (redSelected == 0) {
					Global.ivkbid = R.drawable.kb_red;
					Global.ivlightid=R.drawable.light_red;
					ivkbred.setImageResource(R.drawable.kb_red11);
					ivkbgreen.setImageResource(R.drawable.kb_green1);
					ivkbblue.setImageResource(R.drawable.kb_blue1);
					redSelected = 1;
					blueSelected = greenSelected = 0;
				} else if (redSelected == 1) {
					redSelected = 0;
					Global.ivkbid = 0;
					ivkbred.setImageResource(R.drawable.kb_red1);
				}
			}
		});

		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Global.ivkbid is static, so it keeps its value even when this activity is
				// recreated and its flags start again at 0.
				if (Global.ivkbid == 0) {
					Toast.makeText(SelectionActivity.this,
							"Please choose Keyboard.", 1000).show();

				} else {

					Intent i = new Intent(SelectionActivity.this,
							MainActivity.class);
					startActivity(i);
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything; all other items get the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
