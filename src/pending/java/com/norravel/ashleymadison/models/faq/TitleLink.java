/*
 * Gson-mapped set of seven strings read from snake_case JSON keys into camelCase fields, nested in
 * FaqModel under TitleLinks; there is no logic beyond plain getters and setters.
 */
package com.norravel.ashleymadison.models.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TitleLink implements Serializable
{

    /**
     * Five keys line up with a FaqModel section, such as privacy_by_design with PrivacyByDesign or
     * membership_bill with MembershipAndBilling, but categories and privacy have no matching list
     * there, and RequestString has no key here.
     */
    @SerializedName("account_settings")
    private String accountSettings;
    @SerializedName("am_features")
    private String amFeatures;
    @SerializedName("categories")
    private String categories;
    @SerializedName("membership_bill")
    private String membershipBill;
    @SerializedName("privacy")
    private String privacy;
    @SerializedName("privacy_by_design")
    private String privacyByDesign;
    @SerializedName("security_and_privacy")
    private String securityAndPrivacy;

    /**
     * A key missing from the JSON, or given a JSON null, leaves its getter returning null.
     */
    public String getAccountSettings() {
        return accountSettings;
    }

    public String getAmFeatures() {
        return amFeatures;
    }

    public String getCategories() {
        return categories;
    }

    public String getMembershipBill() {
        return membershipBill;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPrivacyByDesign() {
        return privacyByDesign;
    }

    public String getSecurityAndPrivacy() {
        return securityAndPrivacy;
    }

    public void setAccountSettings(String accountSettings) {
        this.accountSettings = accountSettings;
    }

    public void setAmFeatures(String amFeatures) {
        this.amFeatures = amFeatures;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setMembershipBill(String membershipBill) {
        this.membershipBill = membershipBill;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setPrivacyByDesign(String privacyByDesign) {
        this.privacyByDesign = privacyByDesign;
    }

    public void setSecurityAndPrivacy(String securityAndPrivacy) {
        this.securityAndPrivacy = securityAndPrivacy;
    }

}
