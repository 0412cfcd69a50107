// Stand-in for the MiMo ad SDK: what the helpers call on an ad worker.
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {
	void load(String adId);

	void loadAndShow(String adId);

	void show();

	View updateAdView(View view, int index);

	void recycle();
}
