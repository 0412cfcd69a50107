/*
 * Robolectric tests of the NortaTro activity: its launch, daily reset of the ad click count, and
 * the Back-key exit flow. The login, permission and exit dialog go through the stubbed game-centre
 * sign-in. Tests share static state on NortaTro (activity, adClickNum, clickTime and the
 * exit-dialog switch), so each test sets what it relies on. The day is kept in the "getDay"
 * preferences as year, month and day strings.
 */
package com.nortatro.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NortaTroTest {
	private static NortaTro launch() {
		// setup() drives create, start and resume, so launch-time work such as the login and the
		// day check has already run.
		return Robolectric.buildActivity(NortaTro.class).setup().get();
	}

	@Test
	public void launchShowsTheGameLogsInAndAsksForThePhoneStatePermission() {
		NortaTro activity = launch();

		assertSame(activity, NortaTro.activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("xmLoad", ShadowLog.getLogsForTag("1").get(0).msg);
		// Robolectric grants no runtime permission by default, so launch has to request it.
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void launchDoesNotAskForAPermissionAlreadyGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		assertNull(shadowOf(launch()).getLastRequestedPermission());
	}

	@Test
	public void dailyResetClearsTheAdClickCountOnANewDayOnly() {
		// The first launch in the test counts as a new day and clears 5 to 0; the second, on the
		// same day, keeps 3.
		NortaTro.adClickNum = 5;
		launch();
		assertEquals(0, NortaTro.getAdClickNum());

		NortaTro.adClickNum = 3;
		launch();
		assertEquals(3, NortaTro.getAdClickNum());
	}

	@Test
	public void aNewDayIsSavedWithTheCalendarMonthNumber() {
		NortaTro activity = launch();
		SharedPreferences day = activity.getSharedPreferences("getDay", 0);
		// A saved year of 1999 never matches today, which forces isNewDay to report a new day.
		day.edit().putString("year", "1999").commit();

		assertTrue(activity.isNewDay());
		Calendar today = Calendar.getInstance();
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), day.getString("year", ""));
		// Calendar.MONTH is zero-based, so the saved month is one more; for March, get returns 2
		// and "3" is saved.
		assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), day.getString("month", ""));
		assertEquals(String.valueOf(today.get(Calendar.DATE)), day.getString("day", ""));
		assertEquals(day.getString("month", ""), NortaTro.m_month);
		// Once today is saved, a second check finds the same date and reports false.
		assertFalse(activity.isNewDay());
	}

	/** Presses Back as a player would, long after any earlier press, and gives the exit dialog. */
	private static AlertDialog pressBack(NortaTro activity) throws Exception {
		// clickTime is a private static field, hence setLong(null, ...); zeroing it and moving the
		// clock 2 s on puts this press outside the 1500 ms window.
		Field clickTime = NortaTro.class.getDeclaredField("clickTime");
		clickTime.setAccessible(true);
		clickTime.setLong(null, 0);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowLooper.idleMainLooper();
		// Returns null when the press opened no dialog.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backThenConfirmEndsTheGame() throws Exception {
		NortaTro activity = launch();
		NortaTro.setIsShowExitDialog(1);
		AlertDialog exit = pressBack(activity);

		// The manager turns System.exit into an exception the test can catch, so the JVM survives.
		// checkPermission is empty so that every other check, including clearing the manager in
		// finally, is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		String refused = null;
		try {
			// The positive button makes the stub call onExit with its confirm code.
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		} catch (SecurityException e) {
			refused = e.getMessage();
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("System.exit(0)", refused);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backThenCancelKeepsTheGameRunning() throws Exception {
		NortaTro activity = launch();
		NortaTro.setIsShowExitDialog(1);
		pressBack(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backOpensTheExitFlowOnlyWhenEnabledAndOnceWithin1500Ms() throws Exception {
		NortaTro activity = launch();
		NortaTro.setIsShowExitDialog(0);
		// With the switch at 0, Back opens no exit dialog.
		assertNull(pressBack(activity));

		NortaTro.setIsShowExitDialog(1);
		pressBack(activity);
		// The second press comes 1400 ms after the first, inside the 1500 ms window, so only one
		// dialog is shown.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1400));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void otherKeysGoOnToTheGame() {
		NortaTro activity = launch();
		View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The game view needs focus for the key event to reach its listener; the listener records
		// the code and consumes the event, so dispatch returns true.
		game.setFocusable(true);
		game.requestFocus();
		int[] received = {0};
		game.setOnKeyListener((view, keyCode, event) -> {
			received[0] = keyCode;
			return true;
		});

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(KeyEvent.KEYCODE_VOLUME_UP, received[0]);
	}
}
