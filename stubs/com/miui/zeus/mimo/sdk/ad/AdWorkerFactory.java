// Stand-in for the MiMo ad SDK: a plain local ad network. Each ad is a view that shows its ad id
// and reports a click; answers come on the main thread, as the real network's do.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.ArrayList;
import java.util.List;

public class AdWorkerFactory {
	public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
		return new LocalAdWorker(context, container, listener, type);
	}

	private static class LocalAdWorker implements IAdWorker {
		private final Context context;
		private final ViewGroup container;
		private final MimoAdListener listener;
		private final AdType type;
		private final List<View> views = new ArrayList<>();

		LocalAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
			this.context = context;
			this.container = container;
			this.listener = listener;
			this.type = type;
		}

		@Override
		public void load(String adId) {
			load(adId, false);
		}

		@Override
		public void loadAndShow(String adId) {
			load(adId, true);
		}

		private void load(String adId, boolean thenShow) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (adId == null || adId.isEmpty()) {
					listener.onAdFailed("no ad id");
					return;
				}
				views.clear();
				// The stimulate caller lays out two slots; the other kinds show one ad.
				int count = type == AdType.AD_STIMULATE_DOWNLOAD ? 2 : 1;
				for (int i = 0; i < count; i++) {
					TextView ad = new TextView(context);
					ad.setText(adId);
					ad.setTextColor(Color.BLACK);
					ad.setBackgroundColor(Color.WHITE);
					ad.setOnClickListener(v -> listener.onAdClick());
					views.add(ad);
				}
				listener.onAdLoaded(count);
				if (thenShow) {
					show();
				}
			});
		}

		@Override
		public void show() {
			container.addView(views.get(0));
			if (type == AdType.AD_INTERSTITIAL) {
				Button close = new Button(context);
				close.setText("Close");
				close.setOnClickListener(v -> {
					recycle();
					listener.onAdDismissed();
				});
				container.addView(close, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				views.add(close);
			}
			listener.onAdPresent();
		}

		@Override
		public View updateAdView(View view, int index) {
			return views.get(index);
		}

		@Override
		public void recycle() {
			for (View view : views) {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
		}
	}
}
