/*
 * Runs a stimulate-download ad inside a full-width overlay window, 300 pixels tall at the top of
 * the screen, built on the game activity's UI thread. initUI stacks two white containers in a
 * hidden vertical layout and adds it to the window manager. load then asks a worker with no
 * container for ads, and onAdLoaded reveals the overlay and places up to two ad views. A click
 * grants the reward at once through the native clickAd hook and the daily counter, after which
 * destroyAd removes the overlay and recycles the worker.
 */
package com.nortatro.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stimulate ad helper. Its activity field is set only if this activity is launched; all ad work
 * uses NortaTro.activity.
 */
public class StimulateActivity extends Activity {
	private static final String TAG = "StimulateActivity";
	private static boolean isClick = false;
	private static LinearLayout main;
	private static FrameLayout container1;
	private static FrameLayout container2;
	private static StimulateActivity activity;
	private static ViewManager mWindowManager;
	
	/**
	 * Makes onStimulateSuccess log only once per process, since nothing resets it.
	 */
	private static boolean mHasStimulate;
	private static int mAdSize;
	private static IAdWorker mWorker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	/**
	 * Builds the overlay first, then loads, because the load callbacks use main and both
	 * containers. Any earlier overlay and worker are torn down before.
	 */
	public static void loadAd() {
		destroyAd();
		NortaTro.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initUI();
				load();
			}
		});
	}

	public static void initUI() {
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		main = new LinearLayout(NortaTro.activity);
		main.setLayoutParams(mainParams);
		main.setOrientation(LinearLayout.VERTICAL);
		// Kept hidden so the empty overlay shows nothing until an ad has loaded.
		main.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams container1Params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container1 = new FrameLayout(NortaTro.activity);
		container1.setLayoutParams(container1Params);
		container1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		FrameLayout.LayoutParams container2Params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container2 = new FrameLayout(NortaTro.activity);
		container2.setLayoutParams(container2Params);
		container2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		main.addView(container1);
		main.addView(container2);
		
		if (main != null) {
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	        wmParams.height = 300;
	        // The window is not focusable, so the back key still reaches the game activity.
	        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	        wmParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mWindowManager = (WindowManager)NortaTro.activity.getSystemService(Context.WINDOW_SERVICE);  
			mWindowManager.addView(main, wmParams); 

			
		}
	}
	
	public static void load() {
		try {
			mWorker = AdWorkerFactory.getAdWorker(NortaTro.activity, null, new MimoAdListener() {

				@Override
				public void onAdPresent() {
					Log.e("onAdPresent", "StimulateActivity");
				}

				@Override
				public void onAdClick() {
					Log.e("onAdClick", "StimulateActivity");
					isClick = true;
					Toast.makeText(NortaTro.activity, "获得钻石*6666", Toast.LENGTH_LONG).show();
					NortaTro.clickAd();
					NortaTro.adClickNum++;
					// destroyAd nulls main, the window manager and the worker, so a later loadAd
					// starts from scratch.
					destroyAd();
				}

				@Override
				public void onAdDismissed() {
					Log.e("onAdDismissed", "StimulateActivity");
					isClick = false;
				}

				@Override
				public void onAdFailed(String message) {
					Log.e("onAdFailed", "StimulateActivity" + message);
					destroyAd();
					Toast.makeText(NortaTro.activity, "广告加载失败...请稍后重试", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onAdLoaded(int size) {
					Log.e("onAdLoaded", "StimulateActivity");
					main.setVisibility(View.VISIBLE);
					mAdSize = size;
					try {
							// Each container takes one view: size 1 fills container1 only, size 2
							// or more fills both, and views beyond the second are not placed.
							if (mAdSize >= 1) {
								container1.addView(mWorker.updateAdView(null,0));
							}
							if (mAdSize > 1) {
								container2.addView(mWorker.updateAdView(null,1));
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStimulateSuccess() {
					main.setVisibility(View.VISIBLE);
					if (!mHasStimulate) {
						mHasStimulate = true;
						Log.e("onStimulateSuccess", "StimulateActivity");
					}

				}

			}, AdType.AD_STIMULATE_DOWNLOAD);
			mWorker.load(PayConstants.stimulateID);
		} catch (Exception e) { 
			Log.e("Exception", "StimulateActivity" + e);
			e.printStackTrace();
			// Teardown comes before the toast so the hidden overlay is not left in the window.
			destroyAd();
			Toast.makeText(NortaTro.activity, "广告加载失败...请稍后重试", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * The teardown is posted to the UI thread; when already on that thread, as from load's catch
	 * block, it runs immediately.
	 */
	public static void destroyAd() {
		NortaTro.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWindowManager != null && main != null) {
					main.setVisibility(View.GONE);
					mWindowManager.removeView(main);
					main = null;
					mWindowManager = null;
				}
				if (mWorker != null) {
					try {
						mWorker.recycle();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mWorker = null;
				}
			}
		});
	}
}
