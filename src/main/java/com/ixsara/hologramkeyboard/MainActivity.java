/*
 * Shows a live camera preview behind the chosen keyboard image. Each press inside the middle half
 * of the screen overlays the chosen light image near the finger, plays a sound and vibrates, each
 * only if its toggle is on, until the finger lifts. onCreate wires ads, views, toggles and the
 * picture callback; the SurfaceHolder callbacks open, restart and release the camera; onTouch runs
 * the press and release cycle. Sound and vibration toggles are int flags read by onTouch, and
 * switching either off also requests an interstitial ad. Both drawables come from static ids on
 * Global set by the selection screen, and a decoded picture is stored as Global's first bitmap.
 */
package com.ixsara.hologramkeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.myandroid.views.myView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class MainActivity extends Activity implements SurfaceHolder.Callback,
		View.OnTouchListener {

	CounterClass timer;
	SurfaceHolder surfaceHolder, surfaceHolder1;
	SurfaceView surfaceView, surfaceView1;
	Camera.PictureCallback jpegCallback;
	Camera camera;
	Camera.Parameters parameters;
	Global global;
	ImageView ivcolor, ivmusic, ivlaser, ivvibrate, ivgun, ivgun1, ivgun2,
			ivgun3, ivred, ivgreen, ivblue;
	/**
	 * 1 means vibration is on; onTouch reads it, and the vibrate button keeps it in step with
	 * vibrateButtonOn.
	 */
	int vibrateOn = 1;
	File file;
	int resourceID;
	int colorid;
	int gunid;
	Bitmap mBitmap;
	RelativeLayout.LayoutParams params;
	static ViewFlipper viewFlipper;
	Vibrator vibe;
	int soundOn = 1;
	int vibrateButtonOn = 1;
	RelativeLayout mRelativeLayoutMain;
	LinearLayout laser;
	private Paint mPaint;
	private float mX;
	private float mY;
	private static final String TAG = "Touch";
	private Thread mThread;
	private boolean mFlag = false;
	boolean isSelected_one = true;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix matrix1 = new Matrix();
	Matrix savedMatrix1 = new Matrix();
	myView myViewTemp;
	PointF start = new PointF();
	PointF mid = new PointF();
	MediaPlayer mediaPlayer;
	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	float oldDist = 1f;
	Boolean moving;
	Boolean isClicked = false;
	int Rotation = 90; // For Front Camera this value should be 270
	int camId;

	public Bitmap bitmaptemp = null;
	float currX;
	float currY = 0f;
	InterstitialAd interstitial;
	AdRequest adRequest;

	/**
	 * Builds a new interstitial on every call and shows it from onAdLoaded once it arrives, so the
	 * ad appears some time after the tap that asked for it; load failures are ignored.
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
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature has to be requested before setContentView; the bar is then hidden
		// straight away.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		setContentView(R.layout.activity_main);

          	// display banner ads
	     try{
	      // Create the adView
		  AdView adView = new AdView(this);
		  // The surrounding catch swallows any exception while building or loading the banner and
		  // interstitial, so an ad failure never stops the camera and controls below from being
		  // set up.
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
	      
		mRelativeLayoutMain = (RelativeLayout) findViewById(R.id.capture_id_rl);

		// The cast succeeds only when Global is the application class; it gives the picture
		// callback a place to store its bitmap.
		global = (Global) getApplicationContext();

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder1 = surfaceView1.getHolder();

		// Both holders report to this activity, but the preview is always attached to
		// surfaceHolder, never to surfaceHolder1.
		surfaceHolder.addCallback(this);
		surfaceHolder1.addCallback(this);

		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		camId = 0;
		// Only the first surface view receives touches; mX and mY start off screen until the first
		// press sets them.
		surfaceView.setOnTouchListener(this);
		mX = -100;
		mY = -100;
		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);

		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		ivmusic = (ImageView) findViewById(R.id.ivmusic);
		ivvibrate = (ImageView) findViewById(R.id.ivvibrate);
		ivcolor = (ImageView) findViewById(R.id.ivcolor);
		// Shows the keyboard drawable picked on the selection screen, which only starts this
		// activity once that id is nonzero.
		ivcolor.setImageResource(Global.ivkbid);

		ivmusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the switch to off requests an interstitial; switching back on just restores
				// the icon and flag.
				if (soundOn == 1) {
					soundOn = 0;
					loadAds();
					ivmusic.setImageResource(0);
					ivmusic.setImageResource(R.drawable.sound_off);
				} else {
					ivmusic.setImageResource(0);
					ivmusic.setImageResource(R.drawable.sound_on);
					soundOn = 1;
				}

			}
		});

		ivvibrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (vibrateButtonOn == 1) {
					vibrateButtonOn = 0;
					// vibrateButtonOn tracks the button state and vibrateOn is what onTouch
					// reads; both must change together.
					vibrateOn = 0;
					ivvibrate.setImageResource(R.drawable.vibrate_off);
					// As with sound, the ad request happens only when vibration is being turned
					// off.
					loadAds();
				} else {
					ivvibrate.setImageResource(R.drawable.vibrate_on);
					vibrateOn = 1;
					vibrateButtonOn = 1;
				}
			}
		});

		// Decodes the JPEG, scales it to the display size with width and height swapped, then
		// rotates it 90 degrees for camId 0 or 270 for camId 1, so the result has the display's
		// own width and height: on a 1080x1920 display the image is scaled to 1920x1080 and
		// rotated to 1080x1920. A failure before setBm1 is swallowed and leaves Global's bitmap as
		// it was.
		jpegCallback = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				try {
					Log.i("inside jpegcallback", data + "");

					try {
						bitmaptemp = BitmapFactory.decodeByteArray(data, 0,
								data.length);

					} catch (Exception ex) {
						// A decode error only shows a toast; the steps below then use whatever
						// bitmaptemp held before, and if that is null the scaling throws into the
						// outer catch.
						Toast.makeText(MainActivity.this,
								"Please Wait...", 1000).show();
					}

					Log.i("bitmap created ", bitmaptemp + "");
					Matrix matrix = new Matrix();
					if (camId == 0) {

						matrix.postRotate(90);
					}
					// For Front Camera
					else if (camId == 1) {
						matrix.postRotate(270);

					}

					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							displaymetrics);

					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmaptemp,
							displaymetrics.heightPixels,
							displaymetrics.widthPixels, true);

					Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
							scaledBitmap.getWidth(), scaledBitmap.getHeight(),
							matrix, true);
					global.setBm1(rotatedBitmap);

					Log.i("back width", bitmaptemp.getWidth() + "");
					Log.i("back height", bitmaptemp.getHeight() + "");

					// Taking a picture stops the preview, so it is restarted once the frame has
					// been stored.
					refreshCamera();
				}

				catch (Exception e) {
				}
			}
		};

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the default camera and attaches it to surfaceHolder whichever holder was created;
		// any failure is printed and the method returns without starting a preview.
		try {

			// open the camera
			camera = Camera.open();

			// Set the Default Rotation of Camera
			camera.setDisplayOrientation(Rotation);
		} catch (RuntimeException e) {
			// check for exceptions
			System.err.println(e);
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			// check for exceptions
			System.err.println(e);
			return;
		}

	}

	public void refreshCamera() {
		// Stops and restarts the preview on surfaceHolder; each step's exceptions are ignored,
		// including those from a null camera after release or a failed open, so the call never
		// throws.
		if (surfaceHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}
		// stop preview before making changes
		try {
			camera.stopPreview();
		} catch (Exception e) {
			// ignore: tried to stop a non-existent preview
		}
		// start preview with new settings
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();

		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		camId = 0;
		// Restarts the preview whenever the activity returns to the foreground, relying on
		// refreshCamera to tolerate a camera that is not open yet.
		refreshCamera();
		isClicked = false;
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// start preview with new settings
		refreshCamera();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// stop preview and release camera
		if (camera != null) {
			// Releasing and nulling the camera frees it for other apps and makes later
			// refreshCamera calls end in their catch blocks.
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * Writes the bitmap as a PNG into a folder under external storage, named from the current time
	 * in milliseconds; the name is returned even when writing failed, and the file field keeps the
	 * path.
	 */
	private String captureImage(Bitmap bmp) {
		Calendar cal = Calendar.getInstance();

		File filepath = Environment.getExternalStorageDirectory();

		File dir = new File(filepath.getAbsolutePath() + "/MenInDemo/");
		dir.mkdirs();
		String mImagename = "image" + cal.getTimeInMillis() + ".png";
		file = new File(dir, mImagename);
		try {
			OutputStream output = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mImagename;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Show the light image under the finger while it is held down
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			mX = event.getX();
			mY = event.getY();

			// A new view is added on every press; release or cancel hides and removes it.
			myViewTemp = new myView(this.getApplicationContext());
			myViewTemp.setImageResource(Global.ivlightid);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The margins place the overlay up and to the left of the finger by a quarter of the
			// screen width and 15% of its height; on 1080x1920 a press at (540, 960) gives
			// leftMargin 540 - 270 = 270 and topMargin 960 - 288 = 672.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			params.leftMargin = (int) ((int) mX - metrics.widthPixels * 0.25);
			params.topMargin = (int) ((int) mY - metrics.heightPixels
					* 0.15);
			Log.e("params.leftMargin", "" + params.leftMargin);
			Log.e("params.topMargin", "" + params.topMargin);
			// A player is created on every press, even outside the active band; ACTION_UP or
			// ACTION_CANCEL stops and releases it.
			mediaPlayer = MediaPlayer.create(this, R.raw.verdad);
			// Only presses strictly inside the middle half of the width add the overlay, play
			// sound and vibrate; on a 1080-pixel width that means x between 270 and 810.
			if (mX > metrics.widthPixels * 0.25
					& mX < metrics.widthPixels * 0.75) {
				mRelativeLayoutMain.addView(myViewTemp, params);
				if (soundOn == 1)
					mediaPlayer.start(); // no need to call prepare();
											// create() does that for you

				if (vibrateOn == 1) {
					// Vibrates for up to 15 seconds; ACTION_UP or ACTION_CANCEL stops it sooner.
					vibe.vibrate(15000);
				}
			}

		}

		// Release undoes the press in full: vibration is cancelled, the player is stopped and
		// released, and the overlay is hidden and removed, so each press gets its own view and
		// player.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			vibe.cancel();
			mediaPlayer.stop();
			mediaPlayer.release();
			myViewTemp.setVisibility(View.GONE);
			mRelativeLayoutMain.removeView(myViewTemp);

		}

		// Returning true for every action, including ACTION_MOVE, keeps the rest of the gesture
		// coming to this listener so the release is seen.
		return true;

	}

	// Turn on camera flashlight
	private void turnOnFlash() {
		// Both flash helpers need an open camera; they set the torch mode through the camera's
		// parameters and restart the preview after applying them.
		parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);
		camera.startPreview();

	}

	// Turn off camera flashlight
	private void turnOffFlash() {
		parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		camera.startPreview();

	}

	/**
	 * Countdown timer whose tick and finish callbacks do nothing; the timer field can hold one.
	 */
	public class CounterClass extends CountDownTimer {

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
		}
	}

	@Override
	protected void onPause() {
		// Pausing does not release the camera; in this class that happens only in
		// surfaceDestroyed.
		super.onPause();
	}

}
