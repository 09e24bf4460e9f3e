/*
 * Holds a fee summary in two parts, one for a whole team and one for a single member, each as a
 * nested bean with plain getters and setters. Every amount is kept as a String, so a caller that
 * adds or compares amounts must parse them and must decide what null or empty text means. Nothing
 * checks values or links the two parts together.
 */
package com.galvavan.androidApp.bean;

public class AADetailsBean {

    /**
     * Null until set; callers reading its sums must null-check this object first.
     */
    private TeamFeeSumBean teamFeeSum;
    /**
     * Not the same as TeamFeeSumBean.memberFeeSum: this one is a nested object, that one is a
     * single String.
     */
    private MemberFeeSumBean memberFeeSum;

    public TeamFeeSumBean getTeamFeeSum() {
        return teamFeeSum;
    }

    public void setTeamFeeSum(TeamFeeSumBean teamFeeSum) {
        this.teamFeeSum = teamFeeSum;
    }

    public MemberFeeSumBean getMemberFeeSum() {
        return memberFeeSum;
    }

    public void setMemberFeeSum(MemberFeeSumBean memberFeeSum) {
        this.memberFeeSum = memberFeeSum;
    }

    /**
     * Team-wide totals; each field is text, so a value such as "12.50" must be parsed before any
     * arithmetic.
     */
    public static class TeamFeeSumBean {

        /**
         * Held as text like the other sums; nothing here keeps it consistent with the other
         * totals.
         */
        private String teamBalance;
        private String id;
        /**
         * Also present on MemberFeeSumBean; nothing checks that both parts name the same team.
         */
        private String teamId;
        private String paidGroupFeeSum;
        private String sumAmount;
        private String groupFeeSum;
        /**
         * Shares its name with the outer class's memberFeeSum field but is a String, not a
         * MemberFeeSumBean.
         */
        private String memberFeeSum;
        private String compensationSum;
        private String actualCostSum;

        public String getTeamBalance() {
            return teamBalance;
        }

        public void setTeamBalance(String teamBalance) {
            this.teamBalance = teamBalance;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getPaidGroupFeeSum() {
            return paidGroupFeeSum;
        }

        public void setPaidGroupFeeSum(String paidGroupFeeSum) {
            this.paidGroupFeeSum = paidGroupFeeSum;
        }

        public String getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public String getGroupFeeSum() {
            return groupFeeSum;
        }

        public void setGroupFeeSum(String groupFeeSum) {
            this.groupFeeSum = groupFeeSum;
        }

        public String getMemberFeeSum() {
            return memberFeeSum;
        }

        public void setMemberFeeSum(String memberFeeSum) {
            this.memberFeeSum = memberFeeSum;
        }

        public String getCompensationSum() {
            return compensationSum;
        }

        public void setCompensationSum(String compensationSum) {
            this.compensationSum = compensationSum;
        }

        public String getActualCostSum() {
            return actualCostSum;
        }

        public void setActualCostSum(String actualCostSum) {
            this.actualCostSum = actualCostSum;
        }
    }

    /**
     * One member's amounts, all held as text; the setters accept any string, including null or
     * empty, without checks.
     */
    public static class MemberFeeSumBean {

        private String id;
        /**
         * The only field that ties this summary to a person; the team summary has no matching
         * field.
         */
        private String photographerId;
        /**
         * Compare with TeamFeeSumBean.teamId before combining the two summaries, since neither
         * bean enforces a match.
         */
        private String teamId;
        private String paidGroupFee;
        private String directPayment;
        private String compensationAmount;
        private String assessedAmount;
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

        public String getAgainPayAmount() {
            return againPayAmount;
        }

        public void setAgainPayAmount(String againPayAmount) {
            this.againPayAmount = againPayAmount;
        }
    }
}
