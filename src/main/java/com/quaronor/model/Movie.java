/*
 * Serializable value holder for one video with an id, title, subtitle, two image URLs and a video
 * URL; only the title, subtitle and video URL have getters.
 */
package com.quaronor.model;

import java.io.Serializable;

/**
 * Movie class represents video entity with title, image urls and video url.
 */
public class Movie implements Serializable {
    /**
     * Fixed so that stored or transferred Movie objects stay readable after compatible changes to
     * the class.
     */
    static final long serialVersionUID = 727566175075960653L;
    private long id;
    private String title;
    private String subtitle;
    private String backgroundImageUrl;
    private String cardImageUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    boolean selected = false;

    /**
     * Leaves out subtitle and selected.
     */
    @Override
    public String toString() {
        return "Movie{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", backgroundImageUrl='" + backgroundImageUrl + '\'' +
                ", cardImageUrl='" + cardImageUrl + '\'' +
                '}';
    }
}
