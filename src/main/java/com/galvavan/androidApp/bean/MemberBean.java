/*
 * Holds one team member's record: ids, a user name and several payment amounts, each behind an
 * unchecked getter and setter.
 */
package com.galvavan.androidApp.bean;

public class MemberBean {

    private String id;
    /**
     * teamId and photographerId are plain strings, and no link to any team or photographer object
     * is enforced.
     */
    private String teamId;
    private String photographerId;
    /**
     * Every amount field (paidGroupFee, directPayment, compensationAmount, assessedAmount,
     * againPayAmount) is a String, so a value like "12.50" stays text here and must be parsed
     * before any sum or comparison. Null means the value was never set.
     */
    private String paidGroupFee;
    private String directPayment;
    private String compensationAmount;
    private String assessedAmount;
    private String userName;
    private String againPayAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPaidGroupFee() {
        return paidGroupFee;
    }

    public void setPaidGroupFee(String paidGroupFee) {
        this.paidGroupFee = paidGroupFee;
    }

    public String getDirectPayment() {
        return directPayment;
    }

    public void setDirectPayment(String directPayment) {
        this.directPayment = directPayment;
    }

    public String getCompensationAmount() {
        return compensationAmount;
    }

    public void setCompensationAmount(String compensationAmount) {
        this.compensationAmount = compensationAmount;
    }

    public String getAssessedAmount() {
        return assessedAmount;
    }

    public void setAssessedAmount(String assessedAmount) {
        this.assessedAmount = assessedAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAgainPayAmount() {
        return againPayAmount;
    }

    public void setAgainPayAmount(String againPayAmount) {
        this.againPayAmount = againPayAmount;
    }
}
