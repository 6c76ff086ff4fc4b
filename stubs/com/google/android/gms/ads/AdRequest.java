package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (no ad server is reachable here). Holds nothing; the
 * views that take it never load an ad.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
