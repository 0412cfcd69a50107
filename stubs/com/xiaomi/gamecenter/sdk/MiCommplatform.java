// Stand-in for Xiaomi game-center sign-in: every login is a local guest account with a uid and a
// session id made for it, and the exit flow is a confirmation dialog on the given activity.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
	private static final int LOGIN_SUCCESS = 0;
	private static final int EXIT_CONFIRMED = 10001;
	private static final int EXIT_CANCELLED = 10000;
	private static final MiCommplatform instance = new MiCommplatform();
	private static long lastGuestUid = 0;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		MiAccountInfo guest = new MiAccountInfo(++lastGuestUid, UUID.randomUUID().toString());
		listener.finishLoginProcess(LOGIN_SUCCESS, guest);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
				.show();
	}
}
