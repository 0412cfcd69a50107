/*
 * Hosts the Cocos2d-x game, loading its native library when the class loads and publishing itself
 * as the static activity that the ad helpers post their UI work to. On creation it starts
 * analytics, begins the game-center login, and asks for the phone-state permission on Android 6
 * and later. It also resets the ad click counter when the stored calendar day differs from today.
 * When the game has enabled it, the back key starts the game-center exit flow, and the process
 * ends when that flow reports code 10001.
 */
package com.nortatro.www;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.analytics.game.UMGameAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NortaTro extends Cocos2dxActivity {


	
	public static NortaTro activity;
	static{
        System.loadLibrary("cocos2dcpp");
	}
	public static Calendar cal;
	public static String m_year;
	public static String m_month;
	public static String m_day;
	public static int isShowExit = 0;
	public static int isGame = 0;
	/**
	 * Counts rewarded ad clicks in memory only. The ad helpers increment it, getAdClickNum exposes
	 * it, and onCreate zeroes it on a new day.
	 */
	public static int adClickNum = 0;
	private static long clickTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before xmLoad, which passes the static activity to the login call.
		activity = this;
		UMGameAgent.init(this);
		xmLoad();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //查看是否开启某权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //需要申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
		if (isNewDay()) {
			adClickNum = 0;
		}
	}

	/**
	 * Compares today's year, month and day, held as strings, with the values saved last time, and
	 * saves today's values when any of them differ. Calendar months count from zero, so January,
	 * which Calendar reports as 0, is stored as "1".
	 */
	public boolean isNewDay() {
		boolean flag = false;
		cal = Calendar.getInstance();
		m_year = String.valueOf(cal.get(Calendar.YEAR));
		m_month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		m_day = String.valueOf(cal.get(Calendar.DATE));
		SharedPreferences dayPrefs = getSharedPreferences("getDay", MODE_PRIVATE);
		String lastDay_year = dayPrefs.getString("year", "");
		String lastDay_month = dayPrefs.getString("month", "");
		String lastDay_day = dayPrefs.getString("day", "");
		if(!(m_year.equals(lastDay_year) && m_month.equals(lastDay_month) && m_day.equals(lastDay_day))) {
			SharedPreferences.Editor editor = dayPrefs.edit();
			editor.putString("year", m_year);
			editor.putString("month", m_month);
			editor.putString("day", m_day);
			editor.commit();
			flag = true;
		}
		return flag;
	}
	public static void isGame(int n) {
		isGame = n;
		
	}
	public static int getAdClickNum() {
		return adClickNum;
	}
	
	
	

	static void xmLoad(){
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				switch(code){
					case 0:
						Log.e("1", "xmLoad");
						accountInfo.getUid();
						accountInfo.getSessionId();
						break;
					case -102:
						Log.e("2", "xmLoad");
						break;
					case -12:
						Log.e("3", "xmLoad");
						break;
	
					case -18006:
						Log.e("4", "xmLoad");
						break;
					default:
						Log.e("5", "xmLoad");
						break;
				}
			}
		});
	}
	@Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean flag = false;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Exit runs only when it is enabled and more than 1500 ms have passed since the last
            // accepted press; a press 800 ms after the previous one is dropped. The back key is
            // never passed to super, so the default finish never runs.
            if (isShowExit!=0 && SystemClock.uptimeMillis() - clickTime > 1500) {
            	clickTime = SystemClock.uptimeMillis();
            	exit();
			}
        }
        else flag = super.dispatchKeyEvent(keyEvent);
        return flag;
    }
    public static void setIsShowExitDialog(int isShow) {
        isShowExit = isShow;
    }

    public static void exit() {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
        	
            @Override
            public void onExit(int code) {
            	Log.e("errorCode===",  code+"");
                if (code == 10001) {
                    //需要开发者自行杀死本应用的进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// NortaTro should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
    public static native void clickAd();
	@Override protected void onResume()
	{
		super.onResume();
	    UMGameAgent.onResume(this);
	}
	@Override protected void onPause()
	{
		super.onPause();
	    UMGameAgent.onPause(this);
	}
}
