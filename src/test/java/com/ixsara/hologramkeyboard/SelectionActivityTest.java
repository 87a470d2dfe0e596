/*
 * Robolectric tests for SelectionActivity: launching through the manifest, picking and unpicking a
 * keyboard colour, and the OK button. Tapping a colour stores that colour's keyboard and light
 * drawables in Global's static fields and swaps the view's image. Tapping it again clears the
 * keyboard field. OK refuses with a toast until a colour is chosen. The launch and shown helpers
 * are also used by MainActivityTest.
 */
package com.ixsara.hologramkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

	SelectionActivity activity;

	/** Starts the app as the launcher does: through the manifest's MAIN / LAUNCHER intent. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ComponentName component = intent.getComponent();
		Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Returns the drawable resource the image view was built from. This only works when the image
	 * was set from a resource ID.
	 */
	static int shown(Activity activity, int id) {
		ImageView view = (ImageView) activity.findViewById(id);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	void tap(int id) {
		activity.findViewById(id).performClick();
	}

	@Before
	public void setUp() throws Exception {
		Global.ivkbid = 0;
		Global.ivlightid = 0;
		activity = (SelectionActivity) launch();
	}

	@Test
	public void launcherStartsSelectionActivity() {
		assertTrue(activity.getApplication() instanceof Global);
		assertEquals(R.drawable.kb_blue1, shown(activity, R.id.ivkbblue));
		assertEquals(R.drawable.kb_green1, shown(activity, R.id.ivkbgreen));
		assertEquals(R.drawable.kb_red1, shown(activity, R.id.ivkbred));
		assertNotNull(activity.findViewById(R.id.button_ok));
	}

	@Test
	public void eachColourSelectsAndDeselects() {
		// Each row holds the view ID, the keyboard and light drawables stored in Global, and then
		// the selected and unselected images for that view.
		int[][] colours = {
				{ R.id.ivkbblue, R.drawable.kb_blue, R.drawable.light_blue, R.drawable.kb_blue11, R.drawable.kb_blue1 },
				{ R.id.ivkbgreen, R.drawable.kb_green, R.drawable.light_green, R.drawable.kb_green11, R.drawable.kb_green1 },
				{ R.id.ivkbred, R.drawable.kb_red, R.drawable.light_red, R.drawable.kb_red11, R.drawable.kb_red1 } };
		for (int[] colour : colours) {
			tap(colour[0]);
			assertEquals(colour[1], Global.ivkbid);
			assertEquals(colour[2], Global.ivlightid);
			assertEquals(colour[3], shown(activity, colour[0]));
			tap(colour[0]);
			// A second tap on the same colour clears only the keyboard field. The light field is
			// not checked here.
			assertEquals(0, Global.ivkbid);
			assertEquals(colour[4], shown(activity, colour[0]));
		}
	}

	@Test
	public void switchingBackSelectsTheEarlierColour() {
		tap(R.id.ivkbblue);
		tap(R.id.ivkbgreen);
		// Choosing green puts blue back to its unselected image, and choosing blue again does the
		// same for green, so only one colour ever looks selected.
		assertEquals(R.drawable.kb_blue1, shown(activity, R.id.ivkbblue));
		tap(R.id.ivkbblue);
		assertEquals(R.drawable.kb_blue, Global.ivkbid);
		assertEquals(R.drawable.kb_blue11, shown(activity, R.id.ivkbblue));
		assertEquals(R.drawable.kb_green1, shown(activity, R.id.ivkbgreen));
	}

	@Test
	public void okNeedsAColour() {
		tap(R.id.button_ok);
		assertEquals("Please choose Keyboard.", ShadowToast.getTextOfLatestToast());
		// With no colour chosen, OK only shows the toast and starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(R.id.ivkbred);
		tap(R.id.button_ok);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void optionsMenuHasSettings() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		// onOptionsItemSelected returns true for the settings item.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}
}
