/*
 * Gson model for a license response whose JSON has a top-level "data" object. That object holds a
 * subscription id, a license key and a pack description with a title and a list of description
 * lines. Only fields marked with Expose map to the JSON keys named in SerializedName, and each
 * getter returns the parsed value or null when the key was absent.
 */
package com.quaronor.InAppBilling.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LicenseResponse {

	@SerializedName("data")
	@Expose
	private LicenseData data;

	public LicenseData getData() {
		return data;
	}

	public class LicenseData {
		@SerializedName("subscription_id")
		@Expose
		private String subscriptionId;
		@SerializedName("license_key")
		@Expose
		private String licenseKey;
		@SerializedName("pack_description")
		@Expose
		private PackDescription packDescription;

		public String getSubscriptionId() {
			return subscriptionId;
		}

		public String getLicenseKey() {
			return licenseKey;
		}

		public PackDescription getPackDescription() {
			return packDescription;
		}

		public class PackDescription {

			@SerializedName("title")
			@Expose
			private String title;
			@SerializedName("description")
			@Expose
			private List<String> description;

			public String getTitle() {
				return title;
			}

			public List<String> getDescription() {
				return description;
			}
		}
	}
}
