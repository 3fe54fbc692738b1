/*
 * Drives the app's screens under Robolectric as a user would: each test clicks views, follows the
 * intent each click started into a newly built activity, and checks dialogs, started intents and
 * static fields. The helpers at the end carry most of the flow: acceptedMenu stores terms
 * acceptance before building the menu, open clicks a button, asserts which screen the intent names
 * and builds that screen from it, press touches the laser and waits for the blink thread, and
 * reviews repeats the rating call and then runs posted looper work. Static fields such as
 * choicelazer, vibration, ISsound and showprom carry choices from one screen to the next.
 */
package com.example.days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.game.Gameplay;
import com.lorritix.cros.CameraPermation;
import com.lorritix.cros.Crosspromation;
import com.lorritix.lasersimulator.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LaserSimulatorTest {

	/**
	 * Data string that the terms-screen and menu tests expect from every privacy link they click.
	 */
	static final String PRIVACY = "http://www.lightstudio.example/privacypolicy.php";
	/**
	 * Passed to the static helpers under test and used to reach the permission, package-manager
	 * and system-service shadows.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void termsScreenLinksExitAndAgree() {
		MenuActivity terms = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Until acceptance is stored the menu activity shows its terms layout, which the test
		// checks through the absent start button.
		assertNull(terms.findViewById(R.id.start));
		terms.findViewById(R.id.btc).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		terms.findViewById(R.id.pp).performClick();
		assertEquals(PRIVACY, shadowOf(terms).getNextStartedActivity().getDataString());
		// The pp and bpp views must both open the same privacy page.
		terms.findViewById(R.id.bpp).performClick();
		assertEquals(PRIVACY, shadowOf(terms).getNextStartedActivity().getDataString());
		terms.findViewById(R.id.exittext).performClick();
		assertTrue(terms.isFinishing());

		MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// eccessbutton accepts the terms: it starts a new MenuActivity, which now has the start
		// button, and finishes the terms one.
		MenuActivity menu = open(again, R.id.eccessbutton, MenuActivity.class);
		assertTrue(again.isFinishing());
		assertNotNull(menu.findViewById(R.id.start));
	}

	@Test
	public void termsDialogShowsTheTermsAndCloses() {
		MenuActivity terms = Robolectric.buildActivity(MenuActivity.class).setup().get();
		terms.findViewById(R.id.tc).performClick();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(terms.getString(R.string.eula), shadowOf(eula).getMessage().toString());
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's dismissal runs through the main looper, so the looper is idled before
		// isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(eula.isShowing());
		// Closing the terms dialog must not record acceptance.
		assertFalse(MenuActivity.get_TC(terms));
	}

	@Test
	public void menuButtons() {
		MenuActivity menu = acceptedMenu();
		open(menu, R.id.start, Lock_LaserActivity.class);
		// The game button is expected to replace the static ad object, so the reference is kept
		// and compared after the click.
		Object adBefore = MenuActivity.startAppAd;
		open(menu, R.id.gamebtn, Gameplay.class);
		assertNotSame(adBefore, MenuActivity.startAppAd);
		View moreApps = menu.findViewById(R.id.imageView1);
		assertNotNull(moreApps.getAnimation());
		moreApps.performClick();
		// Only the store prefix and package start are checked, not the full target.
		assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));

		menu.findViewById(R.id.optionbutton).performClick();
		PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's listener is called directly: item 0 must open the privacy page and item 1
		// must show the terms dialog.
		shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().getItem(0));
		assertEquals(PRIVACY, shadowOf(menu).getNextStartedActivity().getDataString());
		shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().getItem(1));
		assertEquals(menu.getString(R.string.eula), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		open(menu, R.id.imageView3, FlashlightActivity.class);
		assertTrue(menu.isFinishing());
		MenuActivity other = acceptedMenu();
		// A second menu is needed because the first is already finishing after the torch button.
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void everyTenthReviewCallAsksForARatingUntilRated() {
		MenuActivity menu = acceptedMenu();
		// The prompt is expected after nine calls, one fewer than the ten-launch threshold, so
		// this relies on the count already standing at one once the menu is built.
		reviews(8);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		reviews(1);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		first.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		reviews(9);
		// Later set the count back to zero, so nine calls leave the same dialog as the latest and
		// the tenth call shows a new one.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
		reviews(1);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The Rate click's work is posted to the looper and must run before the started intent is
		// read; its data is the store page for the app's own package.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.lorritix.lasersimulator", shadowOf(menu).getNextStartedActivity().getDataString());
		// Rate set the never-again flag, so twenty more calls show no new dialog.
		reviews(20);
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void networkCheck() {
		// Each network call replaces only the info for its own type, so the states build up:
		// mobile connected alone gives true, both disconnected gives false, and Wi-Fi connected
		// alone gives true again.
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertTrue(MenuActivity.isNetworkAvaliable(app));
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertFalse(MenuActivity.isNetworkAvaliable(app));
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertTrue(MenuActivity.isNetworkAvaliable(app));
	}

	@Test
	public void pickerBuysLasersWithCoins() {
		Lock_LaserActivity picker = open(acceptedMenu(), R.id.start, Lock_LaserActivity.class);
		// Worked case: 60 coins; the locked laser2 starts nothing, lock3 leaves 60, so it costs
		// more than that, and lock2 leaves 10, so it costs 50 and its lock hides.
		picker.saveclick(60);
		picker.findViewById(R.id.laser2).performClick();
		assertNull(shadowOf(picker).getNextStartedActivity());
		picker.findViewById(R.id.lock3).performClick();
		assertEquals(60, picker.getclick());
		picker.findViewById(R.id.lock2).performClick();
		assertEquals(10, picker.getclick());
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.lock2).getVisibility());

		// A freshly built picker must read the purchase back: lock2's price label dimondtext2 is
		// hidden while lock3 stays locked.
		Lock_LaserActivity reopened = Robolectric.buildActivity(Lock_LaserActivity.class).setup().get();
		assertEquals(View.INVISIBLE, reopened.findViewById(R.id.dimondtext2).getVisibility());
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.lock3).getVisibility());
		open(reopened, R.id.laser2, PlayActivity.class);
		// choicelazer holds the zero-based laser picked: laser2 gives 1 and laser1 gives 0.
		assertEquals(1, Lock_LaserActivity.choicelazer);
		open(reopened, R.id.laser1, PlayActivity.class);
		assertEquals(0, Lock_LaserActivity.choicelazer);
	}

	@Test
	public void crossPromotionOncePerProcessUnlessInstalled() {
		// showprom is static and is set first, since the promotion is expected only while it is
		// true.
		Lock_LaserActivity.showprom = true;
		PackageInfo appLock = new PackageInfo();
		appLock.packageName = "com.nevways.applock";
		shadowOf(app.getPackageManager()).installPackage(appLock);
		Lock_LaserActivity picker = open(acceptedMenu(), R.id.start, Lock_LaserActivity.class);
		// 200 ms of looper time lets any delayed start run; with the promoted package installed
		// nothing may start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(shadowOf(picker).getNextStartedActivity());
		shadowOf(app.getPackageManager()).deletePackage("com.nevways.applock");

		picker = Robolectric.buildActivity(Lock_LaserActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Once the package is gone the next picker starts Crosspromation, and the picker after
		// that starts nothing, so the promotion shows once until showprom is true again.
		Intent promotion = shadowOf(picker).getNextStartedActivity();
		assertEquals(Crosspromation.class.getName(), promotion.getComponent().getClassName());
		picker = Robolectric.buildActivity(Lock_LaserActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(shadowOf(picker).getNextStartedActivity());

		// The promotion screen is built from the very intent the picker started.
		Crosspromation screen = Robolectric.buildActivity(Crosspromation.class, promotion).setup().get();
		screen.findViewById(R.id.install).performClick();
		assertEquals("market://details?id=com.nevways.applock", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playPressColoursSwitchesAndTenthPressAd() {
		// The camera grant makes a press light the ray instead of opening the permission dialog.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// Registers the laser sound with a 400 ms length and no preparation delay, so
		// ShadowMediaPlayer can load that data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.lzersound1),
				new ShadowMediaPlayer.MediaInfo(400, 0));
		PlayActivity play = openPlay();
		// First press: ray shown, coin counter at 1, sound started, vibration on and camera
		// parameters set.
		press(play, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, play.allray.getVisibility());
		assertEquals("1", ((TextView) play.findViewById(R.id.coins)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(play.mp).getState());
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
		assertNotNull(play.params);
		// Releasing hides the ray and ends the player.
		press(play, MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, play.allray.getVisibility());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mp).getState());

		// A cancelled touch, as when the ad opens during a press, ends the press like a release.
		press(play, MotionEvent.ACTION_DOWN);
		press(play, MotionEvent.ACTION_CANCEL);
		assertEquals(View.INVISIBLE, play.allray.getVisibility());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mp).getState());

		// color2 swaps the ray's picture to lezer_light2.
		play.findViewById(R.id.color2).performClick();
		assertEquals(R.drawable.lezer_light2, shadowOf(play.allray.getDrawable()).getCreatedFromResId());
		// Each toggle clears its static flag, shared with the picker, and shows the matching off
		// button.
		play.findViewById(R.id.vibrationon).performClick();
		assertFalse(Lock_LaserActivity.vibration);
		assertEquals(View.VISIBLE, play.findViewById(R.id.vibrationoff).getVisibility());
		play.findViewById(R.id.soundon).performClick();
		assertFalse(Lock_LaserActivity.ISsound);
		assertEquals(View.VISIBLE, play.findViewById(R.id.soundoff).getVisibility());

		// The loop index is the press number: the cancelled press was the second, so after presses
		// three to nine there is still no ad.
		for (int i = 3; i <= 9; i++) {
			press(play, MotionEvent.ACTION_DOWN);
			press(play, MotionEvent.ACTION_UP);
		}
		assertNull(play.startAppAd);
		// The tenth press creates the ad, resets fulladds to 0 and leaves 10 coins, one per press.
		press(play, MotionEvent.ACTION_DOWN);
		press(play, MotionEvent.ACTION_UP);
		assertNotNull(play.startAppAd);
		assertEquals(0, play.fulladds);
		// Coins are read through the picker's static instance.
		assertEquals(10, Lock_LaserActivity.lock_LaserActivity.getclick());
	}

	@Test
	public void noCoinsOnceAllLasersAreBought() {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		PlayActivity play = openPlay();
		Lock_LaserActivity picker = Lock_LaserActivity.lock_LaserActivity;
		// With all four lasers owned a press must earn no coin and a new play screen must hide the
		// coin counter.
		picker.savelock1(true);
		picker.savelock2(true);
		picker.savelock3(true);
		picker.savelock4(true);
		play.findViewById(R.id.soundon).performClick();
		press(play, MotionEvent.ACTION_DOWN);
		press(play, MotionEvent.ACTION_UP);
		assertEquals(0, picker.getclick());
		play = Robolectric.buildActivity(PlayActivity.class).setup().get();
		assertEquals(View.INVISIBLE, play.findViewById(R.id.coins).getVisibility());
	}

	@Test
	public void cameraPermissionDialogAsksThenOffersSettings() {
		PlayActivity play = openPlay();
		// Without the camera grant a press leaves the ray hidden and shows the CameraPermation
		// dialog with the allow text.
		press(play, MotionEvent.ACTION_DOWN);
		assertEquals(View.INVISIBLE, play.allray.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CameraPermation);
		TextView button = dialog.findViewById(R.id.textView344);
		assertEquals(play.getString(R.string.allow), button.getText().toString());
		button.performClick();
		// The allow button requests the permission with request code 12.
		assertEquals(12, shadowOf(play).getLastRequestedPermission().requestCode);

		// Denial must replace the dialog with a new one whose button opens the app details
		// settings, started for result with request code 7.
		play.onRequestPermissionsResult(12, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });
		Dialog settings = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, settings);
		button = settings.findViewById(R.id.textView344);
		assertEquals(play.getString(R.string.GOTOSETTINGS), button.getText().toString());
		button.performClick();
		ShadowActivity.IntentForResult sent = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(7, sent.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, sent.intent.getAction());
	}

	@Test
	public void torchSwitchesTheCameraLight() {
		FlashlightActivity torch = open(acceptedMenu(), R.id.imageView3, FlashlightActivity.class);
		View button = torch.findViewById(R.id.flashswitch);
		button.performClick();
		// Without the grant a tap only shows the permission dialog and leaves the camera closed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CameraPermation);
		assertNull(torch.camera);

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		button.performClick();
		// Kept in a local because turning the light off clears the activity's field.
		Camera camera = torch.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		button.performClick();
		// The second tap sets flash mode off and releases the camera.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void gameTargetScoresAndMoves() {
		Gameplay game = open(acceptedMenu(), R.id.gamebtn, Gameplay.class);
		// Runs pending main-looper work before the target's starting position is read.
		shadowOf(Looper.getMainLooper()).idle();
		View target = game.findViewById(R.id.target);
		float x = target.getX();
		float y = target.getY();
		target.performClick();
		assertEquals("1", ((TextView) game.findViewById(R.id.score)).getText().toString());
		// A change on either axis counts as a move.
		assertTrue(target.getX() != x || target.getY() != y);
	}

	private MenuActivity acceptedMenu() {
		// Acceptance is stored before the build, so the menu shows its menu layout rather than the
		// terms.
		MenuActivity.saveuse_TC(true, app);
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private PlayActivity openPlay() {
		// Reaches play the user's way: menu start opens the picker and laser1 opens play.
		Lock_LaserActivity picker = open(acceptedMenu(), R.id.start, Lock_LaserActivity.class);
		return open(picker, R.id.laser1, PlayActivity.class);
	}

	/** Clicks a button and opens the screen that it started, as the phone would. */
	private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building from the started intent lets the new screen read whatever the intent carries,
		// as on a phone.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Touches the laser; a press that lights the ray waits until the blink thread runs, as a finger would. */
	private static void press(PlayActivity play, int action) {
		// The touch lands at the origin with down time and event time both 0.
		play.findViewById(R.id.allalzer).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		// Polls every 20 ms, up to 100 times, so at most about 2 seconds, while the ray shows and
		// play.i is not negative; a release or a hidden ray ends the wait at once.
		for (int wait = 0; play.allray.getVisibility() == View.VISIBLE && play.i >= 0 && wait < 100; wait++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static void reviews(int calls) {
		for (int i = 0; i < calls; i++) {
			MenuActivity.callreview();
		}
		// After the calls, 100 ms of looper time lets any rating dialog they posted appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void network(int type, NetworkInfo.State state) {
		// Arguments are detailed state null, the type, subtype 0, available true and the given
		// state; setNetworkInfo then replaces only that type's entry.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, info);
	}
}
