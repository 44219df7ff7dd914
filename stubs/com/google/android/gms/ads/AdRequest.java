// Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves: an ad request.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
