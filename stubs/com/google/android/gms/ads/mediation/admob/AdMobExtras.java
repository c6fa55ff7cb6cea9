// Plain stand-in of the Google Mobile Ads SDK's AdMob network extras: a bundle of values.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
	private final Bundle extras;

	public AdMobExtras(Bundle extras) {
		this.extras = new Bundle(extras);
	}

	public Bundle getExtras() {
		return extras;
	}
}
