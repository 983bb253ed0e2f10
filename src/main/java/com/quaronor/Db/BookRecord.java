/*
 * Holds one watch-history entry as plain fields; BookRecordDao's queries return it, and its insert
 * and delete take it. Four columns sit in public fields and the rest in private fields with one
 * getter and one setter each. The class is Serializable and every field is a String or a
 * primitive, so a record can pass through Java serialization whole.
 */
package com.quaronor.Db;

import java.io.Serializable;

/**
 * One row of the WatchHistoryModel table. index is the id column, label VTitle, count
 * seekPosition and title videoType; every other column has a getter and setter of one name
 * (series is VId, position viewedtime, fontSize isWatched, version isRemovedFromWatchHistory).
 */
public class BookRecord implements Serializable {
    /**
     * Maps to the AUTOINCREMENT id column; it has a setter but no getter, so reads go through the
     * field.
     */
    public int index;
    public String label;
    /**
     * A long because seekPosition is INTEGER NOT NULL; a new record carries 0 here until setCount
     * is called.
     */
    public long count;
    /**
     * Holds videoType, not the video's title, which is kept in label.
     */
    public String title;

    private String path;
    private String updatedAt;
    private String mimeType;
    /**
     * viewedtime is INTEGER NOT NULL in WatchHistoryModel, so it is a long here, unlike the String
     * viewedtime of Bookmark.
     */
    private long position;
    private String chapterName;
    private String chapterUrl;
    private String volume;
    private String bookFormat;
    private String language;
    /**
     * Holds VId, the key that findBookByKey and every keyed update in BookRecordDao match on. It
     * is also the column under the table's unique index: SQLite lets several rows have a null VId
     * but only one row per non-null value, so two records whose series is "v1" cannot both be
     * stored.
     */
    private String series;
    private String tagList;
    private String coverPath;
    private String summary;
    private String author;
    private String translator;
    private String publisher;
    private String edition;
    private String copyright;
    private String website;
    private String email;
    private String remark;
    private String syncState;
    private String deviceId;
    private String deviceName;
    /**
     * Holds isWatched, an int flag in a NOT NULL column; a new record starts at 0.
     */
    private int fontSize;
    private String createdAt;
    private String theme;
    private String bookmarkNote;
    private String userId;
    /**
     * Holds isRemovedFromWatchHistory, which four BookRecordDao methods take as an argument.
     * updateBookStatus takes only this flag and the VId, so it can set the flag on a row without
     * passing its seek position or times.
     */
    private int version;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getCount() {
        return count;
    }

    /**
     * The value is stored as given, with no range check, so a negative position would be written
     * to seekPosition unchanged.
     */
    public void setCount(long count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBookFormat() {
        return bookFormat;
    }

    public void setBookFormat(String bookFormat) {
        this.bookFormat = bookFormat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSeries() {
        return series;
    }

    /**
     * Changing series on a loaded record points it at another VId, so keyed updates built from
     * this record then reach that other row.
     */
    public void setSeries(String series) {
        this.series = series;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTranslator() {
        return translator;
    }

    public void setTranslator(String translator) {
        this.translator = translator;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSyncState() {
        return syncState;
    }

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getBookmarkNote() {
        return bookmarkNote;
    }

    public void setBookmarkNote(String bookmarkNote) {
        this.bookmarkNote = bookmarkNote;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
