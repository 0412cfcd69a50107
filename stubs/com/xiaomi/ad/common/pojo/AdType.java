// Stand-in for the MiMo ad SDK: the kinds of ad that the helpers ask for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_BANNER, AD_INTERSTITIAL, AD_STIMULATE_DOWNLOAD
}
