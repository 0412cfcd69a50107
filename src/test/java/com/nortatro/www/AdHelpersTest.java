/*
 * Robolectric tests of the ad helpers, run against the local stub ad worker, whose answers are
 * posted to the main looper. Each test first launches NortaTro, clears the click count and sets
 * non-empty ad ids. It then calls a helper and idles the looper so the posted load, show or
 * failure takes effect. Overlays are found among the views added through the WindowManager shadow.
 * Interstitial views are found among the children of the game window's decor view.
 */
package com.nortatro.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
	private static final String LOAD_FAILED = "广告加载失败...请稍后重试";
	private static final String CLICK_FOR_REWARD = "点击广告才能获得钻石噢~";

	@Before
	public void launchTheGame() {
		// setup() runs create, start and resume, so NortaTro.activity refers to this new activity
		// before any helper uses it.
		Robolectric.buildActivity(NortaTro.class).setup();
		// These static fields are reset before each test so every test starts at zero clicks with
		// non-empty ids; the failure tests blank an id afterwards.
		NortaTro.adClickNum = 0;
		PayConstants.insertID = "insert-ad";
		PayConstants.stimulateID = "stimulate-ad";
	}

	private static List<View> overlays() {
		WindowManager windowManager = (WindowManager) NortaTro.activity.getSystemService(Context.WINDOW_SERVICE);
		// The shadow lists every view added through WindowManager.addView and not yet removed,
		// which is how the overlay windows are found.
		ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
		return shadow.getViews();
	}

	private static View lastOverlay() {
		List<View> overlays = overlays();
		// The newest overlay is last; this throws if no overlay has been added.
		return overlays.get(overlays.size() - 1);
	}

	/** The child of the game window's decor view that shows the given text, or null. */
	private static TextView shownInGame(String text) {
		ViewGroup decor = (ViewGroup) NortaTro.activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			View child = decor.getChildAt(i);
			if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
				return (TextView) child;
			}
		}
		return null;
	}

	/**
	 * The lookups below expect the interstitial ad view and its Close button to be added directly
	 * to the decor view.
	 */
	private static void showInterstitial(int id, boolean click) {
		InsertActivity.loadAd(id);
		// The stub builds the ad views in a posted task, so without idling here the lookups return
		// null and performClick throws.
		ShadowLooper.idleMainLooper();
		if (click) {
			// Clicking the ad view fires onAdClick; closing then recycles the views and fires
			// onAdDismissed.
			shownInGame(PayConstants.insertID).performClick();
		}
		shownInGame("Close").performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bannerShowsInABottomOverlayUntilDestroyed() {
		BannerActivity.loadAd();
		ShadowLooper.idleMainLooper();
		// A second loadAd must swap the overlay: the old one is gone while the count stays the
		// same.
		View first = lastOverlay();
		int count = overlays().size();
		BannerActivity.loadAd();
		ShadowLooper.idleMainLooper();
		assertFalse(overlays().contains(first));
		assertEquals(count, overlays().size());

		ViewGroup overlay = (ViewGroup) lastOverlay();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
		// The banner window is 150 px tall, pinned bottom-centre and not focusable, so it never
		// takes key input from the game.
		assertEquals(150, params.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
		assertEquals(PayConstants.bannerID, ((TextView) overlay.getChildAt(0)).getText().toString());

		BannerActivity.destroyAd();
		ShadowLooper.idleMainLooper();
		// Destroying the banner both empties the overlay and removes its window.
		assertEquals(0, overlay.getChildCount());
		assertFalse(overlays().contains(overlay));
	}

	@Test
	public void interstitialClickedThenClosedGrantsTheReward() {
		showInterstitial(1, true);

		// A click followed by a close counts one click, removes the ad view and shows no toast.
		assertEquals(1, NortaTro.getAdClickNum());
		assertNull(shownInGame(PayConstants.insertID));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interstitialRewardsOnlyAClickOnAdOne() {
		showInterstitial(1, false);
		// Closing ad 1 without a click shows exactly one toast.
		assertEquals(CLICK_FOR_REWARD, ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());

		showInterstitial(2, true);
		assertEquals(1, ShadowToast.shownToastCount());

		// The click on ad 2 is cleared with its dismissal.
		showInterstitial(1, false);
		assertEquals(2, ShadowToast.shownToastCount());
		// Ad 2's earlier click is not counted, and the last ad 1 was closed without a click.
		assertEquals(0, NortaTro.getAdClickNum());
	}

	@Test
	public void interstitialFailureIsToldOnlyForAdOne() {
		// An empty id makes the stub report onAdFailed.
		PayConstants.insertID = "";
		InsertActivity.loadAd(2);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());

		InsertActivity.loadAd(1);
		ShadowLooper.idleMainLooper();
		assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stimulateShowsTwoAdsAndAClickGrantsTheRewardAndCloses() {
		StimulateActivity.loadAd();
		// The overlay is added at once, hidden, and made visible only after the posted load
		// succeeds.
		ViewGroup overlay = (ViewGroup) lastOverlay();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
		assertEquals(300, params.height);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertEquals(View.GONE, overlay.getVisibility());

		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ViewGroup container1 = (ViewGroup) overlay.getChildAt(0);
		ViewGroup container2 = (ViewGroup) overlay.getChildAt(1);
		View secondAd = container2.getChildAt(0);
		assertEquals(PayConstants.stimulateID, ((TextView) container1.getChildAt(0)).getText().toString());
		assertEquals(PayConstants.stimulateID, ((TextView) secondAd).getText().toString());

		// Clicking either stimulate ad fires onAdClick, which grants the reward, counts a click
		// and takes down the overlay.
		secondAd.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("获得钻石*6666", ShadowToast.getTextOfLatestToast());
		assertEquals(1, NortaTro.getAdClickNum());
		assertFalse(overlays().contains(overlay));
		assertNull(secondAd.getParent());

		// Destroying after the reward adds no second toast.
		StimulateActivity.destroyAd();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void stimulateRequestedAgainReplacesTheOverlayAndWorker() {
		StimulateActivity.loadAd();
		ShadowLooper.idleMainLooper();
		ViewGroup first = (ViewGroup) lastOverlay();
		View firstAd = ((ViewGroup) first.getChildAt(0)).getChildAt(0);

		StimulateActivity.loadAd();
		ShadowLooper.idleMainLooper();
		assertFalse(overlays().contains(first));
		// Loading again detaches the first worker's ad view as well as removing its overlay.
		assertNull(firstAd.getParent());
		assertEquals(View.VISIBLE, lastOverlay().getVisibility());
	}

	@Test
	public void stimulateFailureRemovesTheOverlay() {
		PayConstants.stimulateID = "";
		StimulateActivity.loadAd();
		// The overlay is captured before idling, because the posted failure removes it.
		View overlay = lastOverlay();
		ShadowLooper.idleMainLooper();

		assertFalse(overlays().contains(overlay));
		assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
	}
}
