/*
 * Describes one comment together with its counts and author details, and it can nest further
 * comments of the same type. picCommentInfos holds child CommentBean objects, so a comment can
 * carry a tree of replies with no depth limit set here. Counts are kept as Strings, and page and
 * oldLeavingContent are typed Object, so callers must check or cast them.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class CommentBean {

    private String id;
    private String picId;
    /**
     * Readable through a getter, but this class has no matching setter.
     */
    private String photographerId;
    /**
     * Kept separately from photographerId, so the two ids can differ on the same comment.
     */
    private String leavingPhotographerId;
    private String leavingDate;
    private String leavingContent;
    /**
     * A count held as text; parse it before changing it, for example when adding one like.
     */
    private String thumbsUpCount;
    private String reportCount;
    private String againLeavingCount;
    /**
     * Typed Object, so its runtime type depends on whatever was assigned; check it before casting.
     */
    private Object oldLeavingContent;
    private String userName;
    private String avatar;
    /**
     * Also typed Object; nothing in this class reads it.
     */
    private Object page;
    /**
     * Each child can hold its own list, so code that walks the replies recursively must handle
     * null lists at any level.
     */
    private List<CommentBean> picCommentInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public String getLeavingPhotographerId() {
        return leavingPhotographerId;
    }

    public void setLeavingPhotographerId(String leavingPhotographerId) {
        this.leavingPhotographerId = leavingPhotographerId;
    }

    public String getLeavingDate() {
        return leavingDate;
    }

    public void setLeavingDate(String leavingDate) {
        this.leavingDate = leavingDate;
    }

    public String getLeavingContent() {
        return leavingContent;
    }

    public void setLeavingContent(String leavingContent) {
        this.leavingContent = leavingContent;
    }

    public String getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getAgainLeavingCount() {
        return againLeavingCount;
    }

    public void setAgainLeavingCount(String againLeavingCount) {
        this.againLeavingCount = againLeavingCount;
    }

    public Object getOldLeavingContent() {
        return oldLeavingContent;
    }

    public void setOldLeavingContent(Object oldLeavingContent) {
        this.oldLeavingContent = oldLeavingContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public List<CommentBean> getPicCommentInfos() {
        return picCommentInfos;
    }

    public void setPicCommentInfos(List<CommentBean> picCommentInfos) {
        this.picCommentInfos = picCommentInfos;
    }
}
