/*
 * Gson reads ad configuration JSON into this model. The root "ad_data" array becomes a list of
 * AdData entries. Each entry describes one ad slot: its type, enabled flag, channel id, roll URLs
 * and VMAP URL. No field carries @Expose, so they bind under Gson's default field mapping, and a
 * missing key leaves null, zero or false.
 */
package com.quaronor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model to hold ad data.
 */
public class AdResponse {
    /**
     * Returns the parsed list itself, or null when the JSON had no "ad_data" key.
     */
    public ArrayList<AdData> getAdData(){
        return adData;
    }
    @SerializedName("ad_data")
    private ArrayList<AdData> adData;

    public class AdData {
        public int getAdUnit() {
            return adUnit;
        }

        /**
         * The only setter in AdData, so adUnit is the one value callers can change after parsing.
         */
        public void setAdUnit(int adUnit) {
            this.adUnit = adUnit;
        }

        @SerializedName("ad_unit")
        private int adUnit;

        public String getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getPreRoll() {
            return preRoll;
        }

        public String getChannelId() {
            return channelId;
        }

        @SerializedName("type")
        private String type;

        @SerializedName("channel_id")
        private String channelId;

        @SerializedName("is_enabled")
        private boolean enabled;

        @SerializedName("description")
        private String description;

        @SerializedName("pre_roll")
        private String preRoll;

        @SerializedName("mid_roll")
        private String midRoll;

        @SerializedName("post_roll")
        private String postRoll;

        @SerializedName("vmap_url")
        private String vmapUrl;

        /**
         * Prints every field except channelId.
         */
        @Override
        public String toString() {
            return "AdData{" +
                    "type='" + type + '\'' +
                    ", is_enabled=" + enabled +
                    ", description='" + description + '\'' +
                    ", pre_roll='" + preRoll + '\'' +
                    ", mid_roll='" + midRoll + '\'' +
                    ", post_roll='" + postRoll + '\'' +
                    ", vmap_url='" + vmapUrl + '\'' +
                    ", adUnit=" + adUnit +
                    '}';
        }
    }
}
