/*
 * Robolectric tests that drive MainActivity the way a user would reach it: pick the green keyboard
 * and press OK in SelectionActivity, then build MainActivity from the intent that
 * SelectionActivity started. A held finger on the surface view should add a green light image,
 * start the sound and start vibration, and lifting the finger should undo all three. The tests
 * also check the camera preview lifecycle and the sound and vibration switches. Each check reads
 * the state of Robolectric shadows instead of real hardware.
 */
package com.ixsara.hologramkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.myandroid.views.myView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	RelativeLayout layout;
	ShadowVibrator vibrator;
	int width, height;

	@Before
	public void setUp() throws Exception {
		// Global's selection fields are static, so they are cleared here to stop a colour picked
		// in an earlier test from carrying over into this one.
		Global.ivkbid = 0;
		Global.ivlightid = 0;
		SelectionActivity selection = (SelectionActivity) SelectionActivityTest.launch();
		// Robolectric plays only the data sources that are registered with it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ selection.getPackageName() + "/" + R.raw.verdad), new ShadowMediaPlayer.MediaInfo(500, 0));
		selection.findViewById(R.id.ivkbgreen).performClick();
		selection.findViewById(R.id.button_ok).performClick();
		// Building MainActivity from the intent that SelectionActivity actually started gives it
		// the same launch intent that a real OK press would give it.
		Intent intent = shadowOf(selection).getNextStartedActivity();
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		layout = (RelativeLayout) activity.findViewById(R.id.capture_id_rl);
		// The shadow of the activity's own vibrator reports whether vibration is running, so the
		// tests need no device.
		vibrator = shadowOf(activity.vibe);
		width = activity.getResources().getDisplayMetrics().widthPixels;
		height = activity.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Sends one event with the same down and event time and no meta state to the surface view, so
	 * whatever touch handling the surface view has runs on it.
	 */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.surfaceView).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Counts only the myView children, so the layout's other views do not change the number of
	 * lights.
	 */
	int lights() {
		int count = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof myView) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void showsTheChosenKeyboard() {
		assertEquals(R.drawable.kb_green, SelectionActivityTest.shown(activity, R.id.ivcolor));
	}

	@Test
	public void cameraPreviewsWhileTheSurfaceLives() {
		// The first callback registered on the fake holder is the activity's own, and calling it
		// by hand stands in for the system creating and destroying the surface.
		SurfaceHolder.Callback callback = shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
		callback.surfaceCreated(activity.surfaceHolder);
		Camera camera = activity.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(activity.surfaceHolder, shadowOf(camera).getPreviewDisplay());
		callback.surfaceDestroyed(activity.surfaceHolder);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void heldFingerInTheBandShowsLightWithSoundAndVibration() {
		float x = width / 2f, y = height / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		myView light = (myView) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(R.drawable.light_green, shadowOf(light.getDrawable()).getCreatedFromResId());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) light.getLayoutParams();
		// On a 480-pixel-wide screen, x is 240 and the left margin is 240 - 120 = 120.
		assertEquals((int) (x - width * 0.25), params.leftMargin);
		assertEquals((int) (y - height * 0.15), params.topMargin);
		MediaPlayer player = activity.mediaPlayer;
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(vibrator.isVibrating());

		touch(MotionEvent.ACTION_UP, x, y);
		// END means the player has been released, not just paused.
		assertEquals(State.END, shadowOf(player).getState());
		assertFalse(vibrator.isVibrating());
		assertEquals(View.GONE, light.getVisibility());
		// The light is hidden and also removed from the layout, so a later press starts again from
		// zero lights.
		assertEquals(0, lights());
	}

	@Test
	public void pressOutsideTheBandDoesNothing() {
		// x is a tenth of the width, which lies outside the band where a press shows a light. The
		// player staying PREPARED shows it was never started.
		touch(MotionEvent.ACTION_DOWN, width * 0.1f, height / 2f);
		assertEquals(0, lights());
		assertEquals(State.PREPARED, shadowOf(activity.mediaPlayer).getState());
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void soundAndVibrationSwitchOffAndOn() {
		View music = activity.findViewById(R.id.ivmusic);
		View vibrate = activity.findViewById(R.id.ivvibrate);
		music.performClick();
		vibrate.performClick();
		assertEquals(R.drawable.sound_off, SelectionActivityTest.shown(activity, R.id.ivmusic));
		assertEquals(R.drawable.vibrate_off, SelectionActivityTest.shown(activity, R.id.ivvibrate));
		touch(MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
		// With both switches off, a press still shows the light, but it makes no sound and no
		// vibration.
		assertEquals(1, lights());
		assertEquals(State.PREPARED, shadowOf(activity.mediaPlayer).getState());
		assertFalse(vibrator.isVibrating());
		touch(MotionEvent.ACTION_UP, width / 2f, height / 2f);

		music.performClick();
		vibrate.performClick();
		assertEquals(R.drawable.sound_on, SelectionActivityTest.shown(activity, R.id.ivmusic));
		assertEquals(R.drawable.vibrate_on, SelectionActivityTest.shown(activity, R.id.ivvibrate));
		touch(MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
		assertEquals(State.STARTED, shadowOf(activity.mediaPlayer).getState());
		assertTrue(vibrator.isVibrating());
	}
}
