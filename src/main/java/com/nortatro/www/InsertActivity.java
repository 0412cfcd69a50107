/*
 * Loads an interstitial ad over the game activity's decor view and shows it as soon as it finishes
 * loading. loadAd stores a mode id in shared static state before posting the work to the UI
 * thread. Mode 1 turns the ad into a reward: dismissing it after a click calls the native clickAd
 * hook and bumps the daily click count. Dismissing without a click, or a load failure, shows a
 * toast instead.
 */
package com.nortatro.www;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class InsertActivity extends Activity{
	private static IAdWorker mAdWorker;
	/**
	 * Set by a click and cleared on every dismissal, so each shown ad starts unclicked.
	 */
	private static boolean isClick = false;
	private static int nID;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static void loadAd(int id) {
		// Stored before posting so the listener callbacks read this call's mode; a second loadAd
		// before dismissal replaces both the mode and the worker.
		nID = id;
		NortaTro.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				insert();
			}
		});
	}

	public static void insert() {
		try {
			Window window = NortaTro.activity.getWindow();
			mAdWorker = AdWorkerFactory.getAdWorker(NortaTro.activity, (ViewGroup) window.getDecorView(), new MimoAdListener() {

				@Override
				public void onAdPresent() {
					Log.e("onAdPresent", "insert");
				}

				@Override
				public void onAdClick() {
					Log.e("onAdClick", "insert");
					isClick = true;
				}

				@Override
				public void onAdDismissed() {
					Log.e("onAdDismissed", "insert");
					if (nID == 1) {
						if (!isClick) {
							Toast.makeText(NortaTro.activity, "点击广告才能获得钻石噢~", Toast.LENGTH_LONG).show();
						} else {
							NortaTro.clickAd();
							NortaTro.adClickNum++;
						}
					}
					isClick = false;
				}

				@Override
				public void onAdFailed(String message) {
					Log.e("onAdFailed", "insert" + message);
					if(nID == 1) {
						Toast.makeText(NortaTro.activity, "广告加载失败...请稍后重试", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onAdLoaded(int size) {
					Log.e("onAdLoaded", "insert" + size);
					try {
						// Showing is driven from this load callback, so insert itself only starts
						// the load.
						mAdWorker.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStimulateSuccess() {
					Log.e("onStimulateSuccess", "insert");
				}

			}, AdType.AD_INTERSTITIAL);
			mAdWorker.load(PayConstants.insertID);
		} catch (Exception e) { 
			Log.e("Exception", "insert");
			// Mode ids other than 1 fail with only the log entry.
			if (nID == 1) {
				Toast.makeText(NortaTro.activity, "广告加载失败...请稍后重试", Toast.LENGTH_LONG).show();
			}
			e.printStackTrace();
		}
	}
}
