// Small working replacement of the Google Analytics SDK's hit builders: build gives the hit's
// parameters under their measurement protocol names.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
	private static final String[] CAMPAIGN_PARAMS = {"utm_source", "&cs", "utm_medium", "&cm", "utm_campaign", "&cn",
			"utm_term", "&ck", "utm_content", "&cc", "utm_id", "&ci", "gclid", "&gclid"};

	public static class ScreenViewBuilder {
		private final Map<String, String> params = new LinkedHashMap<>();

		public ScreenViewBuilder() {
			params.put("&t", "screenview");
		}

		public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
			Uri uri = Uri.parse(url);
			for (int i = 0; i < CAMPAIGN_PARAMS.length; i += 2) {
				String value = uri.getQueryParameter(CAMPAIGN_PARAMS[i]);
				if (value != null) params.put(CAMPAIGN_PARAMS[i + 1], value);
			}
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<>(params);
		}
	}

	public static class EventBuilder {
		private final Map<String, String> params = new LinkedHashMap<>();

		public EventBuilder(String category, String action) {
			params.put("&t", "event");
			params.put("&ec", category);
			params.put("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			params.put("&ev", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<>(params);
		}
	}
}
