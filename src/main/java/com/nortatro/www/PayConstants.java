/*
 * Holds the app credentials and ad slot ids; the ad helpers pass bannerID, insertID and
 * stimulateID to their workers' load calls.
 */
package com.nortatro.www;

public class PayConstants {
	public static String AppKEY = "YOUR_APP_KEY";

	public static String AppSecret = "YOUR_APP_SECRET";
	
	public static String AppID = "YOUR_APP_ID";
	
	public static String bannerID = "YOUR_BANNER_AD_ID";
	
	public static String insertID = "YOUR_INTERSTITIAL_AD_ID";
	
	public static String stimulateID = "YOUR_STIMULATE_AD_ID";
}
