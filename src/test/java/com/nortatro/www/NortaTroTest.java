package com.nortatro.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NortaTroTest {
	private static NortaTro launch() {
		return Robolectric.buildActivity(NortaTro.class).setup().get();
	}

	@Test
	public void launchShowsTheGameLogsInAndAsksForThePhoneStatePermission() {
		NortaTro activity = launch();

		assertSame(activity, NortaTro.activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("xmLoad", ShadowLog.getLogsForTag("1").get(0).msg);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void launchDoesNotAskForAPermissionAlreadyGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		assertNull(shadowOf(launch()).getLastRequestedPermission());
	}
}
