/*
 * Models a member profile that Gson builds from server JSON, and answers the app's questions about
 * it. Raw fields keep their JSON values, while the derived getters turn nullable Booleans and
 * numeric flags into plain booleans. They also map seeking_id onto a Seeking constant, which
 * drives the seeking and billing checks, and they choose which photo each viewer sees. Boost time
 * is worked out from the system clock, and feature switches, test groups and seen popups are
 * looked up in their map and lists. Equality and hashing rest on pnum alone.
 */
package com.norravel.ashleymadison.xgen.data.model.profile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norravel.ashleymadison.xgen.R;
import com.norravel.ashleymadison.xgen.data.model.Seeking;
import com.norravel.ashleymadison.xgen.data.model.photo.Photo;
import com.norravel.ashleymadison.xgen.data.model.photo.Type;
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * A member's profile as the server sends it (GET /profile for the own profile, other profiles in
 * search, lists and mail threads). Field names are the JSON keys. Feature switches ("gatekeepers")
 * arrive in the "features" map and A/B test groups in "test_groups"; a missing switch is off.
 * Parcelled as its JSON, so every field survives a Bundle.
 */
public class Profile implements Parcelable {

    /** Photos a member may hold, hidden ones included. */
    private static final int PHOTO_UPLOAD_LIMIT = 12;

    /** A/B test groups the server may put a member in (keys of "test_groups"). */
    public enum TestGroup {
        /**
         * Each constant's key is the exact string that isInTestGroup looks for in test_groups.
         */
        MSF_REMOVE_PHOTO_PROMPT_TEST("msf_remove_photo_prompt_test"),
        NATIVE_FAVORITE_VIEWED_ME_HAMBURGER("native_favorite_viewed_me_hamburger");

        private final String key;

        TestGroup(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The identity key used by equals and hashCode. A profile with a null pnum equals only itself.
     */
    private String pnum;
    private String email;
    private String username;
    private String nickname;
    private String gender;
    private String age;
    private String horoscope;
    private String city;
    private String state;
    private String state_code;
    private String country;
    private String country_code;
    private String country_id;
    private String language;
    private Map<String, String> languages_spoken;
    private String caption;
    private String height;
    private String weight;
    private String bodytype;
    private String ethnicity;
    private String limits;
    /** Relationship status as shown on the profile. */
    private String seeking;
    /** Seeking id "1".."6" (see {@link Seeking}). */
    private String seeking_id;
    private String married_status;
    private String intimate_desires_text;
    private String contact_phone_number;
    /**
     * Only "NEW", in any case, is tested here, by isNewFemale.
     */
    private String fraud_status;
    private List<Photo> photos;
    /**
     * Nullable Booleans stay null when the JSON lacks the key. The matching is/has getters read
     * null as false, while the plain getters return the null.
     */
    private Boolean favorite;
    private Boolean comm_channel_open;
    private Boolean has_my_private_key;
    private Boolean has_promos;
    private Boolean has_purchased;
    /**
     * Maps the snake_case JSON key onto this camelCase field; verificationStatus and
     * discreetPersona use the same approach.
     */
    @SerializedName("show_profile_review_notice")
    private Boolean showProfileReviewNotice;
    /**
     * Primitive flags read as false when the JSON omits them.
     */
    private boolean blocked;
    private boolean blocked_by_other_user;
    private boolean private_showcase;
    private boolean granted_me_private_key;
    private boolean is_available;
    private boolean full_member;
    private boolean priority_man;
    private boolean prime_user;
    private boolean has_collect_message;
    private boolean free_collect;
    /** "Online" or "Offline". */
    private String online_status;
    /** 1 when the member hid the profile. */
    private int isHidden;
    /**
     * hasCredits treats zero and negative counts alike, as no credits.
     */
    private int credits;
    /** Server badge id (see {@link ProfileBadge#fromId}). */
    private int badge = ProfileBadge.NORMAL.getId();
    /**
     * These Integers stay null when absent. isEmailVerified checks for null before unboxing, so
     * only the value 1 counts as verified.
     */
    private Integer emailVerified;
    private Integer emailVerificationLockedOut;
    private Integer emailVerificationNag;
    @SerializedName("verification_status")
    private VerificationStatus verificationStatus;
    /** Discreet-match level shared with the viewer; null when there is none. */
    @SerializedName("discreet_persona")
    private Integer discreetPersona;
    /** End of the running boost and its full length, in milliseconds. */
    private long boost_end_time;
    private long boost_duration;
    /**
     * Switch name to on/off. A null map, a missing key or a null value all read as off through
     * feature().
     */
    private Map<String, Boolean> features;
    /**
     * Key strings of the test groups this member is in, matched against TestGroup.getKey().
     */
    private List<String> test_groups;
    /**
     * Keys of popups already shown, checked by isPopupSeen.
     */
    private List<String> popups_seen;

    public String getPnum() {
        return pnum;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getState_code() {
        return state_code;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getLanguage() {
        return language;
    }

    /** The profile's language, or the device locale (e.g. "en_US") when it has none. */
    public String getLanguageOrLocale() {
        // An empty language also falls back, so the result is never an empty string. The default
        // Locale gives language_COUNTRY, for example "fr_CA".
        return language != null && !language.isEmpty() ? language : Locale.getDefault().toString();
    }

    public Map<String, String> getLanguages_spoken() {
        return languages_spoken;
    }

    public String getCaption() {
        return caption;
    }

    /** The caption, never null. */
    public String getCaptionText() {
        return caption == null ? "" : caption;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBodytype() {
        return bodytype;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getLimits() {
        return limits;
    }

    public String getSeeking() {
        return seeking;
    }

    /** The seeking type from seeking_id, or null when it is missing or unknown. */
    public Seeking getSeekingModel() {
        // Returns the first constant whose id equals seeking_id. A null or unmatched seeking_id
        // equals no id, so the result is null.
        for (Seeking s : Seeking.values()) {
            if (s.getId().equals(seeking_id)) return s;
        }
        return null;
    }

    public String getMarried_status() {
        return married_status;
    }

    public String getIntimate_desires_text() {
        return intimate_desires_text;
    }

    public String getContact_phone_number() {
        return contact_phone_number;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    /**
     * Maps the nullable field to a plain boolean: null and false both give false.
     */
    public boolean isFavorite() {
        return Boolean.TRUE.equals(favorite);
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The primitive overload boxes into the same field, so both setters feed isFavorite and
     * getFavorite.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Boolean getComm_channel_open() {
        return comm_channel_open;
    }

    public void setComm_channel_open(Boolean open) {
        this.comm_channel_open = open;
    }

    public boolean isCommunicationChannelOpen() {
        return Boolean.TRUE.equals(comm_channel_open);
    }

    public Boolean getHas_my_private_key() {
        return has_my_private_key;
    }

    public void setHas_my_private_key(Boolean hasKey) {
        this.has_my_private_key = hasKey;
    }

    /** True when this member holds my private key (I granted it). */
    public boolean hasMyPrivateKey() {
        return Boolean.TRUE.equals(has_my_private_key);
    }

    public Boolean getHas_promos() {
        return has_promos;
    }

    public Boolean getHas_purchased() {
        return has_purchased;
    }

    public Boolean getShowProfileReviewNotice() {
        return showProfileReviewNotice;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlockedByOtherUser() {
        return blocked_by_other_user;
    }

    public boolean hasPrivateShowcase() {
        return private_showcase;
    }

    /** True when this member granted me their private key. */
    public boolean hasGrantedMePrivateKey() {
        return granted_me_private_key;
    }

    public boolean isAvailable() {
        return is_available;
    }

    public boolean isFullMember() {
        return full_member;
    }

    /** A member without a full membership. */
    public boolean isGuestUser() {
        return !full_member;
    }

    public boolean isPriorityMan() {
        return priority_man;
    }

    public boolean isPrimeUser() {
        return prime_user;
    }

    public boolean hasCollectMessage() {
        return has_collect_message;
    }

    public boolean hasFreeCollect() {
        return free_collect;
    }

    public boolean isOnline() {
        // Compared ignoring case; null or any other text means offline.
        return "Online".equalsIgnoreCase(online_status);
    }

    /** Only the value 1 means hidden. */
    public boolean isHiddenBool() {
        // Any value other than 1, such as 0 or 2, reads as visible.
        return isHidden == 1;
    }

    public int getCredits() {
        return credits;
    }

    public boolean hasCredits() {
        return credits > 0;
    }

    public Integer getEmailVerificationLockedOut() {
        return emailVerificationLockedOut;
    }

    public Integer getEmailVerificationNag() {
        return emailVerificationNag;
    }

    public boolean isEmailVerified() {
        return emailVerified != null && emailVerified == 1;
    }

    public VerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public boolean isGovIdVerified() {
        // A null status counts as not verified for both government ID and selfie.
        return verificationStatus != null && verificationStatus.isGovIdVerified();
    }

    public boolean isSelfieVerified() {
        return verificationStatus != null && verificationStatus.isLiveSelfieVerified();
    }

    public Integer getDiscreetPersona() {
        return discreetPersona;
    }

    public boolean hasDiscreetPersona() {
        return discreetPersona != null;
    }

    public boolean isMale() {
        return "male".equalsIgnoreCase(gender);
    }

    public boolean isFemale() {
        return "female".equalsIgnoreCase(gender);
    }

    /** A woman whose account is still under the new-member fraud review. */
    public boolean isNewFemale() {
        // Example: gender "Female" with fraud_status "new" gives true; gender "female" with a null
        // fraud_status gives false.
        return isFemale() && "NEW".equalsIgnoreCase(fraud_status);
    }

    /** Unknown seeking counts as not seeking men. */
    public boolean isSeekingMale() {
        Seeking s = getSeekingModel();
        // getSeekingModel returns null for an unknown id, and null equals none of these constants,
        // so the result is false.
        return s == Seeking.MALE_SEEKING_MALE || s == Seeking.SINGLE_FEMALE_SEEKING_MALE
                || s == Seeking.ATTACHED_FEMALE_SEEKING_MALE;
    }

    public boolean isFemaleSeekingFemale() {
        return getSeekingModel() == Seeking.FEMALE_SEEKING_FEMALE;
    }

    /** Men and women seeking women pay to talk; unknown seeking is not billable. */
    public boolean isBillable() {
        Seeking s = getSeekingModel();
        // Both male seeking-female kinds and the two same-sex kinds count; a null Seeking matches
        // nothing.
        return s == Seeking.MALE_SEEKING_MALE || s == Seeking.ATTACHED_MALE_SEEKING_FEMALE
                || s == Seeking.SINGLE_MALE_SEEKING_FEMALE || s == Seeking.FEMALE_SEEKING_FEMALE;
    }

    /** A man seeking women in Canada or the US whose language is English ("en_" form). */
    public boolean isNorthAmericanMaleSeekingFemaleEnglish() {
        Seeking s = getSeekingModel();
        // Either the country name or the country_id matches. "Canada" is compared ignoring case,
        // and "United States" is compared exactly.
        boolean northAmerican = "Canada".equalsIgnoreCase(country) || "2".equals(country_id)
                || "United States".equals(country) || "1".equals(country_id);
        boolean maleSeekingFemale = s == Seeking.ATTACHED_MALE_SEEKING_FEMALE || s == Seeking.SINGLE_MALE_SEEKING_FEMALE;
        // Reads the raw language field, not the locale fallback. A null language, or a bare "en"
        // without the underscore, fails the check.
        return northAmerican && maleSeekingFemale && language != null && language.contains("en_");
    }

    /** French-language members get the French accessibility page. */
    public Uri getAccessibilityUri() {
        // Uses the locale fallback lower-cased with the root locale, so "fr_CA" or a device locale
        // of "fr_FR" both pick the French page.
        if (getLanguageOrLocale().toLowerCase(Locale.ROOT).contains("fr")) {
            return Uri.parse("https://www.datingapp.example/accessibility-fr/");
        }
        return Uri.parse("https://www.datingapp.example/accessibility/");
    }

    // ---- photos ----

    /** All photos, hidden ones included, in the server's order. */
    public List<Photo> getPhotos() {
        return photos;
    }

    private List<Photo> photoList() {
        // Lets the photo helpers loop without null checks; getPhotos itself can still return null.
        return photos == null ? Collections.<Photo>emptyList() : photos;
    }

    public List<Photo> getPublicPhotos() {
        List<Photo> list = new ArrayList<>();
        // Builds a new list on every call, keeping server order.
        for (Photo p : photoList()) if (p.isPublic()) list.add(p);
        return list;
    }

    public boolean hasPrivatePhotos() {
        for (Photo p : photoList()) if (p.isPrivate()) return true;
        return false;
    }

    public boolean hasApprovedPrivatePhotos() {
        // A private photo whose approval flag is null or false does not count.
        for (Photo p : photoList()) if (p.isPrivate() && Boolean.TRUE.equals(p.getApproved())) return true;
        return false;
    }

    /** The photo marked featured (the profile photo), unless it is hidden. */
    public Photo getFeaturedPhoto() {
        // Returns the first match in server order. A featured photo that is hidden makes the
        // result null, even if a later photo is also marked featured.
        for (Photo p : photoList()) if (Boolean.TRUE.equals(p.getFeatured()) && !p.isHidden()) return p;
        return null;
    }

    /** What I see of myself: the featured photo, else my first public photo. */
    public Photo getFeaturedPhotoForMyself() {
        Photo featured = getFeaturedPhoto();
        if (featured != null) return featured;
        // Falls back to the first public photo in server order, whether or not it is rated.
        for (Photo p : photoList()) if (p.isPublic()) return p;
        return null;
    }

    /**
     * What others see: a public photo (featured first, unrated before rated), else, once this
     * member granted me the private key, the first unrated private photo.
     */
    public Photo getFeaturedPhotoForOther() {
        Photo featured = getFeaturedPhoto();
        // A featured photo that is not public, such as a private one, is skipped here and the
        // search goes on.
        if (featured != null && featured.isPublic()) return featured;
        Photo rated = null;
        for (Photo p : photoList()) {
            if (!p.isPublic()) continue;
            // Returns the first public photo that is not rated at once. Example: with rated public
            // A then unrated public B, B is returned; with only A, the loop ends and A is
            // returned.
            if (!Boolean.TRUE.equals(p.isRated())) return p;
            if (rated == null) rated = p;
        }
        if (rated != null) return rated;
        // Private photos are shown only after the key grant. A rated private photo is never
        // chosen, so with only rated private photos the result is null.
        if (hasGrantedMePrivateKey()) {
            for (Photo p : photoList()) if (p.isPrivate() && !Boolean.TRUE.equals(p.isRated())) return p;
        }
        return null;
    }

    public String getFeaturedPhotoUrl() {
        Photo photo = getFeaturedPhotoForOther();
        // Null when no photo qualifies or when the chosen photo has no urls.
        return photo == null || photo.getUrls() == null ? null : photo.getUrls().getLarge();
    }

    public String getFeaturedPhotoAvatarUrl() {
        Photo photo = getFeaturedPhotoForOther();
        return photo == null || photo.getUrls() == null ? null : photo.getUrls().getThumb();
    }

    /** Photos besides the featured one that are not hidden. */
    public int getNoOfPhotosWithoutFeaturedAndHidden() {
        Photo featured = getFeaturedPhoto();
        int count = 0;
        // The comparison is by reference to the featured instance. With no featured photo, every
        // non-hidden photo is counted.
        for (Photo p : photoList()) if (p != featured && !p.isHidden()) count++;
        return count;
    }

    /** My photos for my slideshow: featured first, then public, private and hidden ones. */
    public List<Photo> getMySlideshowPhotos() {
        List<Photo> list = new ArrayList<>();
        Photo featured = getFeaturedPhoto();
        if (featured != null) list.add(featured);
        // The three type passes set the order. Example: featured F plus photos [private Q, public
        // P] gives [F, P, Q]. A non-featured photo whose type is FEATURED or null is not listed.
        for (Type type : new Type[]{Type.PUBLIC, Type.PRIVATE, Type.HIDDEN}) {
            for (Photo p : photoList()) if (p != featured && p.getType() == type) list.add(p);
        }
        return list;
    }

    public boolean isPhotoUploadLimitReached() {
        // Counts every photo, hidden ones included; 12 or more blocks further uploads.
        return photoList().size() >= PHOTO_UPLOAD_LIMIT;
    }

    public int getPlaceholderAvatarResId() {
        // Any gender other than female, unknown included, gets the man placeholder.
        return isFemale() ? R.drawable.photo_placeholder_woman : R.drawable.photo_placeholder_man;
    }

    /** Prime members get the prime placeholder. */
    public int getPlaceholderAvatarPrimeIncludedResId() {
        return isPrimeUser() ? R.drawable.photo_placeholder_prime : getPlaceholderAvatarResId();
    }

    public String getPlaceholderAvatarContentDescription() {
        return isFemale() ? "Default Female User Photo" : "Default Male User Photo";
    }

    public String getAvatarContentDescription() {
        // Follows getFeaturedPhotoForOther, so a member without a photo that qualifies for others
        // gets the placeholder description.
        return getFeaturedPhotoForOther() != null ? "User Photo" : getPlaceholderAvatarContentDescription();
    }

    /** The server's badge; with primeIncluded a prime member shows the prime badge instead. */
    public ProfileBadge getBadge(boolean primeIncluded) {
        // With primeIncluded, a prime member shows PRIME whatever the server's badge id; otherwise
        // the id is mapped through fromId.
        if (primeIncluded && prime_user) return ProfileBadge.PRIME;
        return ProfileBadge.Companion.fromId(badge);
    }

    public ProfileBadge getBadge() {
        return getBadge(false);
    }

    // ---- boost ----

    public long getRemainingBoostTimeInMillis() {
        // boost_end_time is compared with the current epoch milliseconds, and the result is
        // clamped to zero once the end has passed.
        return Math.max(0L, boost_end_time - System.currentTimeMillis());
    }

    /** Share of the boost still to run, 0..100. */
    public int getRemainingBoostPercentage() {
        if (boost_duration <= 0) return 0;
        // Example: duration 3,600,000 ms with 900,000 ms left gives 900000*100/3600000 = 25. The
        // math stays in long before the cast, and the result is capped at 100 when the time left
        // exceeds the stated duration.
        return (int) Math.min(100L, getRemainingBoostTimeInMillis() * 100 / boost_duration);
    }

    public boolean hasBoost() {
        // Follows the clock, so the same profile can report true and then false without a reload.
        return getRemainingBoostTimeInMillis() > 0;
    }

    // ---- feature switches, test groups, seen popups ----

    private boolean feature(String key) {
        // Boolean.TRUE.equals rejects both a missing key, for which get returns null, and an
        // explicit false.
        return features != null && Boolean.TRUE.equals(features.get(key));
    }

    public boolean isInTestGroup(TestGroup group) {
        // An exact, case-sensitive match on the group's key string.
        return test_groups != null && test_groups.contains(group.getKey());
    }

    public boolean isPopupSeen(String key) {
        return popups_seen != null && popups_seen.contains(key);
    }

    public boolean isElreToEnabled() { return feature("elreto"); }
    public boolean isElreToSearchFilterEnabled() { return feature("elreto_search_filter"); }
    public boolean isNewDatingPreferencesEnabled() { return feature("new_dating_preferences"); }
    public boolean isLifecycleOfferEnabled() { return feature("lifecycle_offer"); }
    public boolean isAdvancedSearchEnabled() { return feature("advanced_search"); }
    public boolean isVerifiedSearchFilterEnabled() { return feature("verified_search_filter"); }
    public boolean isWeightSearchFilterEnabled() { return feature("weight_search_filter"); }
    public boolean isFemalePayInitiateContactEnabled() { return feature("female_pay_initiate_contact"); }
    public boolean isPaymentRedirectEnabled() { return feature("payment_redirect"); }
    public boolean isDatingSafetyTipEnabled() { return feature("dating_safety_tip"); }
    public boolean isReplyToMessageFreeEnabled() { return feature("reply_to_message_free"); }
    public boolean isReportBlockedUserEnable() { return feature("report_blocked_user"); }
    public boolean isSelfieVerificationGKOn() { return feature("selfie_verification"); }
    public boolean isPaidMaleSelfieVerificationGKOn() { return feature("paid_male_selfie_verification"); }
    public boolean isGovIdVerificationGKOn() { return feature("gov_id_verification"); }
    public boolean isMyProfileEnabled() { return feature("my_profile"); }
    public boolean isSubscriptionFirst() { return feature("subscription_first"); }
    public boolean isEnableRatedPhoto() { return feature("rated_photo"); }
    public boolean shouldShowQuickReply() { return feature("quick_reply"); }
    public boolean shouldShowCombo() { return feature("combo"); }
    public boolean shouldShowGifts() { return feature("gifts"); }
    public boolean shouldShowNewPurchaseHistory() { return feature("new_purchase_history"); }
    public boolean shouldShowVerifiedMemberModal() { return feature("verified_member_modal"); }
    public boolean shouldShowSubscriptionLegalConsent() { return feature("subscription_legal_consent"); }
    public boolean shouldShowSignUpSoftPaywall() { return feature("signup_soft_paywall"); }
    public boolean shouldShowSelfieVerificationInOnboarding() { return feature("selfie_verification_onboarding"); }
    public boolean shouldRedirectToProfileVerification() { return feature("redirect_to_profile_verification"); }
    public boolean shouldForceVerification() { return feature("force_verification"); }
    public boolean shouldShowBlockingEmailPopup() { return feature("blocking_email_popup"); }
    public boolean shouldShowBoostFab() { return feature("boost_fab"); }

    /** The menu's "verify your profile" prompt: offered while a verification gatekeeper is on and no badge is earned yet. */
    public boolean shouldShowVerifyCta() {
        // Example: selfie switch on with no badge yet gives true; once the selfie or government ID
        // is verified it gives false, whichever switches are on.
        return (isSelfieVerificationGKOn() || isGovIdVerificationGKOn() || isPaidMaleSelfieVerificationGKOn())
                && !isSelfieVerified() && !isGovIdVerified();
    }

    // ---- identity and parcelling ----

    /** Two profiles are the same member when their pnums match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Profile)) return false;
        // Compares pnum only, so two copies of the same member with different data are equal. A
        // null pnum never equals another profile.
        return pnum != null && pnum.equals(((Profile) o).pnum);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null pnum, which stays consistent with equals.
        return Objects.hashCode(pnum);
    }

    @Override
    public String toString() {
        return "Profile{pnum='" + pnum + "', nickname='" + nickname + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-transient field, private ones included, and by default leaves null
        // fields out of the JSON.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            // Gson rebuilds the profile through its no-arg constructor. Omitted nulls come back
            // null, and the result equals the original by pnum but is a separate instance.
            return new Gson().fromJson(source.readString(), Profile.class);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
