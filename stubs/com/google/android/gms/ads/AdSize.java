// Stand-in for AdMob's AdSize (the Google Mobile Ads SDK can't be had here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
