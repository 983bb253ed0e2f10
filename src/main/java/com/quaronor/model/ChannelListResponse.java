/*
 * Wraps a channel list reply: Gson reads "data" into ChannelListData, whose "channel_list" array
 * yields the Channel entries returned by getData().getChannelList().
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model class to store channel list data.
 */
public class ChannelListResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private ChannelListData data;

    public ChannelListData getData() {
        return data;
    }

    public class ChannelListData implements Serializable {
        /**
         * Null when the "channel_list" key is absent.
         */
        public List<Channel> getChannelList() {
            return channelList;
        }

        @Expose
        @SerializedName("channel_list")
        private List<Channel> channelList;
    }
}
