/*
 * Shows a banner ad in its own window pinned to the bottom centre of the game screen, 150 pixels
 * tall and as wide as its content. All state is static, and every view call runs on the game
 * activity's UI thread. loadAd first tears down any earlier overlay and worker through destroyAd.
 * Then init adds a fresh RelativeLayout to the window manager and hands it to an ad worker that
 * loads and shows the banner id, while the listener only logs events.
 */
package com.nortatro.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class BannerActivity extends Activity{
	/**
	 * The overlay and window manager are set together by init, and destroyAd uses both to remove
	 * the overlay. destroyAd clears only the overlay, so a second destroyAd without another init
	 * skips the removal.
	 */
	private static RelativeLayout mBannerView;
	private static ViewManager mWindowManager;
	public static IAdWorker mBannerAd = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Posts to the game activity's UI thread because the window manager and ad views must be
	 * touched there. Any earlier overlay and worker are torn down before.
	 */
	public static void loadAd() {
		destroyAd();
		NortaTro.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				init();
			}
		});
	}

	public static void init() {
		try {
			mBannerView = new RelativeLayout(NortaTro.activity);
			WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
			windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			windowParams.height = 150;
			windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// The window is not focusable, so key input such as the back key still goes to the
			// game activity beneath the banner.
			windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mWindowManager = (WindowManager) NortaTro.activity.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.addView(mBannerView, windowParams);
			// The worker renders into mBannerView. If creating the window or the worker throws,
			// the stack trace is printed and init returns before any load is attempted.
			mBannerAd=AdWorkerFactory.getAdWorker(NortaTro.activity, mBannerView, new MimoAdListener() {

				@Override
				public void onAdPresent() {
					Log.e("onAdPresent", "banner");
				}

				@Override
				public void onAdClick() {
					Log.e("onAdClick", "banner");
				}

				@Override
				public void onAdDismissed() {
					Log.e("onAdDismissed", "banner");
				}

				@Override
				public void onAdFailed(String message) {
					Log.e("onAdFailed", "banner" + message);
				}

				@Override
				public void onAdLoaded(int size) {
					Log.e("onAdLoaded", "banner" + size);
				}

				@Override
				public void onStimulateSuccess() {
					Log.e("onStimulateSuccess", "banner");
				}

			}, AdType.AD_BANNER);
		} catch (Exception e){e.printStackTrace(); return;}	
		try{
			// A failure here is swallowed, leaving the empty overlay window in place until the
			// next destroyAd.
			mBannerAd.loadAndShow(PayConstants.bannerID);
		}catch(Exception e){}
	}
	
	public static void destroyAd() {
		NortaTro.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The overlay is removed, then the worker is recycled; mBannerAd keeps its reference.
				if (mWindowManager != null && mBannerView != null) {
					mWindowManager.removeView(mBannerView);
					mBannerView = null;
				}
				if (mBannerAd != null) {
					try {
						mBannerAd.recycle();
					} catch (Exception e) {
					}

				}
			}
		});
	}
}
