/*
 * Bundles a set of text fields with plain accessors: help text for two targets, a site
 * introduction, contact details, a version number and a privacy-policy text. All fields are
 * Strings with no defaults, so any of them can be null until set. The class does not check that
 * versionNum is numeric.
 */
package com.galvavan.androidApp.bean;

public class AgreementBean {

    private String id;
    private String helpByPC;
    private String helpByAPP;
    private String websiteBriefIntrodution;
    private String contactInformation;
    /**
     * Stored as text, so comparing versions needs parsing; as plain strings, "10" sorts before
     * "9".
     */
    private String versionNum;
    private String privacyPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHelpByPC() {
        return helpByPC;
    }

    public void setHelpByPC(String helpByPC) {
        this.helpByPC = helpByPC;
    }

    public String getHelpByAPP() {
        return helpByAPP;
    }

    public void setHelpByAPP(String helpByAPP) {
        this.helpByAPP = helpByAPP;
    }

    public String getWebsiteBriefIntrodution() {
        return websiteBriefIntrodution;
    }

    public void setWebsiteBriefIntrodution(String websiteBriefIntrodution) {
        this.websiteBriefIntrodution = websiteBriefIntrodution;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
