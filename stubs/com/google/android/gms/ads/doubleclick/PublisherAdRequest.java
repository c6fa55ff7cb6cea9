// Plain stand-in of the Google Mobile Ads SDK's ad request: it carries the network extras.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public final class PublisherAdRequest {
	final Bundle extras = new Bundle();

	public static final class Builder {
		private final PublisherAdRequest request = new PublisherAdRequest();

		public Builder addNetworkExtras(AdMobExtras networkExtras) {
			request.extras.putAll(networkExtras.getExtras());
			return this;
		}

		public PublisherAdRequest build() {
			return request;
		}
	}
}
