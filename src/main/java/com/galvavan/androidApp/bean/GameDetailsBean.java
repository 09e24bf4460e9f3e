/*
 * Carries detail data as plain fields: location strings, a contribution limit, phone models text,
 * and two lists, one of which holds prize entries described by the nested class. Every member is a
 * get/set pair with no checks, so each reference field stays null and each int stays 0 until it is
 * set.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class GameDetailsBean {

    private String             city;
    /**
     * This is a primitive int, so an unset limit reads as 0 rather than null, and a caller cannot
     * tell a missing value from an explicit 0.
     */
    private int                contributionCountLimit;
    private String             country;
    /**
     * This is a single String rather than a list, so any splitting into separate models is left to
     * the caller.
     */
    private String             phoneModels;
    private String             province;
    /**
     * Each element is a CommunityPicMatchPrizesBean, defined below, and the list may be null or
     * empty.
     */
    private List<CommunityPicMatchPrizesBean> communityPicMatchPrizes;
    private List<PicTypesBean> picTypes;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getContributionCountLimit() {
        return contributionCountLimit;
    }

    public void setContributionCountLimit(int contributionCountLimit) {
        this.contributionCountLimit = contributionCountLimit;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneModels() {
        return phoneModels;
    }

    public void setPhoneModels(String phoneModels) {
        this.phoneModels = phoneModels;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CommunityPicMatchPrizesBean> getCommunityPicMatchPrizes() {
        return communityPicMatchPrizes;
    }

    public void setCommunityPicMatchPrizes(List<CommunityPicMatchPrizesBean> communityPicMatchPrizes) {
        this.communityPicMatchPrizes = communityPicMatchPrizes;
    }

    public List<PicTypesBean> getPicTypes() {
        return picTypes;
    }

    public void setPicTypes(List<PicTypesBean> picTypes) {
        this.picTypes = picTypes;
    }

    /**
     * Because this nested class is static, instances need no enclosing GameDetailsBean and can be
     * built on their own. It holds one prize tier's amount, count, labels and level as raw values.
     */
    public static class CommunityPicMatchPrizesBean {

        /**
         * bonus, levelCount and prizeLevel are ints that default to 0, and no range or ordering
         * between tiers is enforced here.
         */
        private int bonus;
        private int levelCount;
        private String levelName;
        /**
         * The match id is kept as a String, unlike the int fields, so compare ids with equals
         * rather than ==.
         */
        private String picMatchId;
        private String prizeExplain;
        private int prizeLevel;

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getLevelCount() {
            return levelCount;
        }

        public void setLevelCount(int levelCount) {
            this.levelCount = levelCount;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getPicMatchId() {
            return picMatchId;
        }

        public void setPicMatchId(String picMatchId) {
            this.picMatchId = picMatchId;
        }

        public String getPrizeExplain() {
            return prizeExplain;
        }

        public void setPrizeExplain(String prizeExplain) {
            this.prizeExplain = prizeExplain;
        }

        public int getPrizeLevel() {
            return prizeLevel;
        }

        public void setPrizeLevel(int prizeLevel) {
            this.prizeLevel = prizeLevel;
        }
    }
}
