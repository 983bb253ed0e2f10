/*
 * Parses predefined search suggestions: data.search is an array whose objects each hold one
 * "predefinedTag" string, reached through getData().getSearch() and then getPredefinedTag().
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model needed to parse search predefined response
 */
public class SearchResponse {

    @Expose
    @SerializedName("data")
    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public class SearchData{

        public List<SearchTag> getSearch() {
            return search;
        }

        @Expose
        @SerializedName("search")
        private List<SearchTag> search;

        /**
         * Unlike most keys in these models, this JSON key is camelCase, and the annotation must
         * match it exactly.
         */
        public class SearchTag{
            @Expose
            @SerializedName("predefinedTag")
            private String predefinedTag;

            public String getPredefinedTag() {
                return predefinedTag;
            }
        }

    }
}
