/*
 * Describes the playable streams for one live channel. Gson fills data as ChannelStreams, which
 * holds the channel id and title plus two lists split by device: "android" entries
 * (AndroidStreams) and "smart_tv" entries (SmartTvStreams). Each of those has a video list and an
 * audio list. Most items pair a playback URL with a livetvcode, but smart TV audio items
 * (LiveTvCode) carry only the code. To reach a playback value, a caller picks the device list,
 * then an entry, then a video or audio item.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model needed to play video from API
 */
public class LiveChannelResponse {

    @Expose
    @SerializedName("data")
    private ChannelStreams data;

    public ChannelStreams getData() {
        return data;
    }

    /**
     * Has the same two keys as StreamSource and PlaybackStream, but is its own type for the smart
     * TV video list.
     */
    public class StreamInfo {
        public String getPlayback() {
            return playback;
        }

        public String getLiveTvCode() {
            return liveTvCode;
        }

        @Expose
        @SerializedName("playback")
        private String playback;

        @Expose
        @SerializedName("livetvcode")
        private String liveTvCode;
    }

    public class StreamSource{
        public String getPlayback() {
            return playback;
        }

        public String getLiveTvCode() {
            return liveTvCode;
        }

        @Expose
        @SerializedName("playback")
        private String playback;

        @Expose
        @SerializedName("livetvcode")
        private String liveTvCode;
    }
    /**
     * Both lists are null when their keys are missing, so check them before indexing.
     */
    public class SmartTvStreams {

        public List<StreamInfo> getVideo() {
            return video;
        }

        public List<LiveTvCode> getAudio() {
            return audio;
        }

        @Expose
        @SerializedName("video")
        private List<StreamInfo> video;

        @Expose
        @SerializedName("audio")
        private List<LiveTvCode> audio;

    }
    public class AndroidStreams {

        public List<StreamSource> getVideo() {
            return video;
        }

        public List<PlaybackStream> getAudio() {
            return audio;
        }

        @Expose
        @SerializedName("video")
        private List<StreamSource> video;

        @Expose
        @SerializedName("audio")
        private List<PlaybackStream> audio;

    }

    /**
     * Smart TV audio items map no "playback" key, so any playback URL sent for them is dropped
     * during parsing.
     */
    public class LiveTvCode {
        public String getLiveTvCode() {
            return liveTvCode;
        }

        @Expose
        @SerializedName("livetvcode")
        private String liveTvCode;

    }

    public class PlaybackStream {
        public String getPlayback() {
            return playback;
        }

        public String getLiveTvCode() {
            return liveTvCode;
        }

        @Expose
        @SerializedName("playback")
        private String playback;

        @Expose
        @SerializedName("livetvcode")
        private String liveTvCode;

    }
    public class ChannelStreams {
        public String getChannelId() {
            return channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        /**
         * Each element is one AndroidStreams group; the list is null when "android" is absent.
         */
        public List<AndroidStreams> getAndroid() {
            return android;
        }

        public List<SmartTvStreams> getSmartTv() {
            return smartTv;
        }

        @Expose
        @SerializedName("channel_id")
        private String channelId;

        @Expose
        @SerializedName("channel_title")
        private String channelTitle;

        @Expose
        @SerializedName("android")
        private List<AndroidStreams> android;

        @Expose
        @SerializedName("smart_tv")
        private List<SmartTvStreams> smartTv;

    }
}
