// Stand-in for AdMob's AdRequest (the Google Mobile Ads SDK can't be had here): a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
