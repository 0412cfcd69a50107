// Stand-in for Xiaomi game-center sign-in: the answer to MiCommplatform.miAppExit.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
