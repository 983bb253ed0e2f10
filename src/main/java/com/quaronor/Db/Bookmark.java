/*
 * Carries one bookmarked video between the BookMarkModel table and the screens. The id, title,
 * seek position and video type sit in public fields and every other column in a private field.
 * Most fields can be set and read under more than one method name, and all the names of a field
 * share its one value, so a write through any setter is seen by every getter of that field. No
 * field is checked or converted; each String column is stored and returned as given, null
 * included.
 */
package com.quaronor.Db;

/**
 * One row of the BookMarkModel table. BookMarkDao_Impl writes each column through one name and
 * reads it back through another (savedDate goes out through getSavedDate and comes back through
 * setBookPath); both names reach the same field. pageIndex is the id column, bookUrl VTitle,
 * timestamp seekPosition and text VVideoType.
 */
public class Bookmark {
    /**
     * The AUTOINCREMENT id; it is reached only as a field, since no method reads or sets it.
     */
    public int pageIndex;
    public String bookUrl;
    /**
     * Maps to seekPosition, which is INTEGER NOT NULL, so it is a long that is 0 on a new
     * bookmark. setTimestamp sets it, and it is read directly from the field.
     */
    public long timestamp;
    /**
     * Holds VVideoType; no method touches it, so it is set and read as a field.
     */
    public String text;

    private String savedDate;
    private String updatedDatetime;
    /**
     * viewedtime is TEXT in BookMarkModel, so it is a String here, whereas the watch-history row
     * holds it as a long.
     */
    private String viewedTime;
    private String categoryId;
    private String type;
    private String anchor;
    /**
     * Starts as an empty string rather than null, so a bookmark whose duration is never set writes
     * "" to VDuration, and getDuration and getFormat return "" instead of null.
     */
    private String duration = "";
    private String commentCount;
    private String shortDesc;
    /**
     * Holds VId. getVideoId and getPublisher read it, and setPublisher and setCode write it.
     * BookmarkViewModel deletes bookmark rows by this value.
     */
    private String videoId;
    private String downloadUrl;
    private String credit;
    private String byline;
    private String extraLargeImage;
    private String largeImage;
    private String isDefaultPlayer;
    private String shareUrl;
    private String showAd;
    private String smallImage;
    private String subcategoryId;
    private String subcategoryTitle;
    private String isBookmark;
    private String viewCount;
    private String anchorId;
    private String pageNo;
    private String pCategory;
    private String pCategoryId;
    /**
     * The list the bookmarked item was played from (VSubcategoryurl); read back as the
     * "read progress" URL that the bookmark list hands to the player.
     */
    private String subcategoryUrl;

    /**
     * getBookUrl and setTitle read and write the same VTitle field, so setTitle("News") makes
     * getBookUrl() return "News".
     */
    public String getBookUrl() {
        return bookUrl;
    }

    public void setTitle(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSavedDate() {
        return savedDate;
    }

    /**
     * setBookPath and setCreatedDate both write savedDate, which getSavedDate returns; whichever
     * is called later wins.
     */
    public void setBookPath(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setCreatedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    /**
     * Reads the same field as getUpdatedDatetime; setChapterName and setPublishedDate both write
     * it.
     */
    public String getChapterName() {
        return updatedDatetime;
    }

    public void setChapterName(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public void setPublishedDate(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public String getViewedTime() {
        return viewedTime;
    }

    public void setFileName(String viewedTime) {
        this.viewedTime = viewedTime;
    }

    public void setUpdatedDate(String viewedTime) {
        this.viewedTime = viewedTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * getBookId and getCategoryId return the same CategoryId value, and setBookId is its only
     * setter.
     */
    public String getBookId() {
        return categoryId;
    }

    public void setBookId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public String getChapterName2() {
        return type;
    }

    public void setChapterName2(String type) {
        this.type = type;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setSource(String anchor) {
        this.anchor = anchor;
    }

    public String getDuration() {
        return duration;
    }

    public String getFormat() {
        return duration;
    }

    public void setFormat(String duration) {
        this.duration = duration;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setEncoding(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLanguage() {
        return shortDesc;
    }

    public void setLanguage(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPublisher() {
        return videoId;
    }

    public void setPublisher(String videoId) {
        this.videoId = videoId;
    }

    public void setCode(String videoId) {
        this.videoId = videoId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * getIsbn and getDownloadUrl both read VDownloadUrl, which is set through setIsbn.
     */
    public String getIsbn() {
        return downloadUrl;
    }

    public void setIsbn(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCredit() {
        return credit;
    }

    public void setCategory(String credit) {
        this.credit = credit;
    }

    public String getByline() {
        return byline;
    }

    public void setDescription(String byline) {
        this.byline = byline;
    }

    public String getExtraLargeImage() {
        return extraLargeImage;
    }

    public void setRating(String extraLargeImage) {
        this.extraLargeImage = extraLargeImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    /**
     * largeImage can be written by setTags or setThumbnailUrl and read by getTags or
     * getLargeImage. Calling setThumbnailUrl("a") and then setTags("b") leaves "b" for both
     * getters.
     */
    public String getTags() {
        return largeImage;
    }

    public void setTags(String largeImage) {
        this.largeImage = largeImage;
    }

    public void setThumbnailUrl(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getIsDefaultPlayer() {
        return isDefaultPlayer;
    }

    public void setPubDate(String isDefaultPlayer) {
        this.isDefaultPlayer = isDefaultPlayer;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFileSize(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setCoverUrl(String showAd) {
        this.showAd = showAd;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setRegion(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSummary(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getStatus() {
        return subcategoryTitle;
    }

    public void setStatus(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    public void setCategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    public void setExtra(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setBookTitle(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getBookAuthor() {
        return pageNo;
    }

    public void setBookAuthor(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPCategory() {
        return pCategory;
    }

    public String getChapterTitle() {
        return pCategory;
    }

    public void setChapterTitle(String pCategory) {
        this.pCategory = pCategory;
    }

    /**
     * setSection and setChapterTitle both write pcategory, which getPCategory and getChapterTitle
     * read.
     */
    public void setSection(String pCategory) {
        this.pCategory = pCategory;
    }

    public String getPCategoryId() {
        return pCategoryId;
    }

    public void setChapterUrl(String pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

    /**
     * pcategoryID is written by setChapterUrl or setProgramId and read only by getPCategoryId.
     */
    public void setProgramId(String pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

    public String getSubcategoryUrl() {
        return subcategoryUrl;
    }

    public void setBookCover(String subcategoryUrl) {
        this.subcategoryUrl = subcategoryUrl;
    }

    /**
     * Reads the same field as getSubcategoryUrl. setBookCover and setReadProgress both write it,
     * so either name can fill what the other returns.
     */
    public String getReadProgress() {
        return subcategoryUrl;
    }

    public void setReadProgress(String subcategoryUrl) {
        this.subcategoryUrl = subcategoryUrl;
    }
}
