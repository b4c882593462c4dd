/*
 * Gson-mapped response for an existing user carrying a Seeking list and two integer flags that the
 * getters expose as booleans.
 */
package com.norravel.ashleymadison.models.gdpr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GdprExistingUser implements Serializable
{
    @SerializedName("seeking")
    private List<Seeking> seeking;
    @SerializedName("showGDPRModal")
    private int showGDPRModal;
    @SerializedName("showMarketingConsent")
    private int showMarketingConsent;

    public List<Seeking> getSeeking() {
        return seeking;
    }

    public boolean getShowGDPRModal() {
        // Only exactly 1 reads as true; 0, 2, -1 or a missing key (left at the int default 0) all
        // give false, while the setters store the raw int unchanged.
        return showGDPRModal == 1;
    }

    public boolean getShowMarketingConsent() {
        return showMarketingConsent == 1;
    }

    public void setSeeking(List<Seeking> seeking) {
        this.seeking = seeking;
    }

    public void setShowGDPRModal(int showGDPRModal) {
        this.showGDPRModal = showGDPRModal;
    }

    public void setShowMarketingConsent(int showMarketingConsent) {
        this.showMarketingConsent = showMarketingConsent;
    }
}
