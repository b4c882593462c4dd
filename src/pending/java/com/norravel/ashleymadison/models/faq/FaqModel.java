/*
 * Gson-mapped FAQ payload holding six sections, each a list of QandA entries, plus one TitleLink
 * object; it is Serializable so Java serialization can write it, which also needs the list
 * contents to be serializable, and its getters and setters pass the same list references in and
 * out.
 */
package com.norravel.ashleymadison.models.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FaqModel implements Serializable
{

    /**
     * Each key must match the JSON name exactly, including case; Gson leaves a field null when its
     * key is absent, so callers of the getters must handle null lists.
     */
    @SerializedName("AshleyMadisonFeatures")
    private List<QandA> ashleyMadisonFeatures;
    @SerializedName("RequestString")
    private List<QandA> requestString;
    @SerializedName("SecurityAndPrivacyTips")
    private List<QandA> securityAndPrivacyTips;
    @SerializedName("MembershipAndBilling")
    private List<QandA> membershipAndBilling;
    @SerializedName("PrivacyByDesign")
    private List<QandA> privacyByDesign;
    @SerializedName("TakeControlOfAccountSettings")
    private List<QandA> takeControlOfAccountSettings;
    /**
     * Unlike the other keys this one maps to a single object rather than an array; a JSON array
     * here would make Gson fail to parse the payload.
     */
    @SerializedName("TitleLinks")
    private TitleLink titleLinks;

    /**
     * Getters return the stored list itself, so edits made through the result change this model.
     */
    public List<QandA> getAshleyMadisonFeatures() {
        return ashleyMadisonFeatures;
    }

    public List<QandA> getMembershipAndBilling() {
        return membershipAndBilling;
    }

    public List<QandA> getPrivacyByDesign() {
        return privacyByDesign;
    }

    public List<QandA> getRequestString() {
        return requestString;
    }

    public List<QandA> getSecurityAndPrivacyTips() {
        return securityAndPrivacyTips;
    }

    public List<QandA> getTakeControlOfAccountSettings() {
        return takeControlOfAccountSettings;
    }

    public TitleLink getTitleLinks() {
        return titleLinks;
    }

    public void setAshleyMadisonFeatures(List<QandA> ashleyMadisonFeatures) {
        this.ashleyMadisonFeatures = ashleyMadisonFeatures;
    }

    public void setMembershipAndBilling(List<QandA> membershipAndBilling) {
        this.membershipAndBilling = membershipAndBilling;
    }

    public void setPrivacyByDesign(List<QandA> privacyByDesign) {
        this.privacyByDesign = privacyByDesign;
    }

    public void setRequestString(List<QandA> requestString) {
        this.requestString = requestString;
    }

    public void setSecurityAndPrivacyTips(List<QandA> securityAndPrivacyTips) {
        this.securityAndPrivacyTips = securityAndPrivacyTips;
    }

    public void setTakeControlOfAccountSettings(List<QandA> takeControlOfAccountSettings) {
        this.takeControlOfAccountSettings = takeControlOfAccountSettings;
    }

    public void setTitleLinks(TitleLink titleLinks) {
        this.titleLinks = titleLinks;
    }

}
