/*
 * Models a user record parsed from JSON with Gson. It is an outer object holding a Profile, plus a
 * country list shared by the whole process that is fetched from the API client and used to turn a
 * profile's country id into a code. Profile exposes raw fields and derives photo views from them.
 * getPhotos drops hidden photos and caches the result, and the other photo getters sort that
 * cached array in place with Photo comparators and build SubCardModel lists. Each of those lists
 * is kept in a transient field until setPhotos clears them all. Access-request flags are stored
 * per profile id in app preferences as one JSON map.
 */
package com.norravel.ashleymadison.models;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norravel.ashleymadison.activities.AMApplication;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import unnamed.ContextUtils;
import unnamed.SubscriberCallback;
import unnamed.AppPreferences;

/**
 * AMUser class models the User JSON format.
 * <p>
 * Profile provides get methods for the user's profile info.
 */
public class AMUser implements Serializable {
    /**
     * Left null by Gson when the JSON has no profile key, since the field has no initializer.
     */
    public Profile profile;
    /**
     * Shared by every AMUser and empty until queryCountryList delivers a response. Static fields
     * are never written by Java serialization, so the transient marker changes nothing.
     */
    private static transient ArrayList<CountryList> countryList = new ArrayList<CountryList>();

    /**
     * getCountryCode is the only caller inside this class; it returns the live list rather than a
     * copy.
     */
    private static ArrayList<CountryList> getCountryList() {
        return countryList;
    }

    /**
     * Starts an asynchronous fetch and returns at once. The list is replaced only in onNext, so
     * getCountryCode called before the response arrives searches an empty list and returns "". On
     * error the previous list stays as it was and the failure is only logged.
     */
    public static void queryCountryList() {
        AMApplication.getInstance().getApiClient().fetchCountryList().subscribe(new SubscriberCallback<CountryList[]>() {
            @Override
            public void onError(Throwable e) {
                Timber.e(e, "queryCountryList: " + e.toString());
            }

            @Override
            public void onNext(CountryList[] response) {
                // Copies into a new ArrayList because Arrays.asList gives a fixed-size view backed
                // by the response array.
                countryList = new ArrayList<CountryList>(Arrays.asList(response));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Paid messaging flags, both false unless the JSON sets them. Profile.getSubscriptionFeatures
     * hands out a fresh default instance of this when the profile has none.
     */
    public static class SubscriptionFeatures implements Serializable {
        @SerializedName("priority_messages")
        public boolean priorityMessages = false;

        @SerializedName("unlimited_messages")
        public boolean unlimitedMessages = false;

        public boolean isPriorityMessages() {
            return priorityMessages;
        }

        @Override
        public String toString() {
            return "SubscriptionFeatures{"
                    + "priorityMessages=" + priorityMessages
                    + ", unlimitedMessages=" + unlimitedMessages
                    + '}';
        }
    }

    /**
     * Gson maps the numeric seeking_id string to a constant through SerializedName, so "3" becomes
     * MALE_SINGLE_SEEKING_FEMALE and "1" becomes FEMALE_ATTACHED_SEEKING_MALE. A code with no
     * matching annotation deserializes to null. getValue returns the short string passed to each
     * constant, not the numeric code.
     */
    public enum Seeking {
        @SerializedName("2") MALE_ATTACHED_SEEKING_FEMALE("AMSF"),
        @SerializedName("3") MALE_SINGLE_SEEKING_FEMALE("SMSF"),
        @SerializedName("5") MALE_SEEKING_MALE("MSM"),
        @SerializedName("6") FEMALE_SEEKING_FEMALE("FSF"),
        @SerializedName("1") FEMALE_ATTACHED_SEEKING_MALE("AFSM"),
        @SerializedName("4") FEMALE_SINGLE_SEEKING_MALE("SFSM");

        private final String value;

        Seeking(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One user's profile as sent by the server, plus client-side flags such as nudges, wink,
     * subcard position and access just granted. Gson also fills those client-side fields under
     * their own names if matching keys appear. Derived photo lists are built lazily and cached, so
     * photos must be changed through setPhotos, which drops every cache.
     */
    public static class Profile implements Serializable {
        /**
         * Cap compared by isUnderPhotoUploadLimit against the raw photo count, hidden photos
         * included.
         */
        private static final int PHOTO_UPLOAD_LIMIT = 12;
        /**
         * Log tag used by the Timber call in getSubcardsViewProfile.
         */
        private static String TAG = "AMUser.ProfileInterface";
        /**
         * Key under which this profile's access-request flag lives in the preferences map read and
         * written by isAccessRequested and setAccessRequested.
         */
        private String pnum = "";
        private String email = "";

        @SerializedName("emailVerified")
        private Integer emailVerified;

        @SerializedName("emailVerificationLockedOut")
        private Integer emailVerificationLockedOut;

        @SerializedName("emailLastChange")
        private String emailLastChange;

        @SerializedName("emailVerificationNag")
        private Integer emailVerificationNag;

        @SerializedName("language_description")
        private String languageDescription = "";

        @SerializedName("hasMessagePlus")
        private boolean userHasMessagePlus;

        @SerializedName("paidMessagePlus")
        private boolean userPaidMessagePlus;

        @SerializedName("comm_channel_open")
        private boolean communicationChannelOpen;

        private String gender = "";
        private String age = "";
        private String username = "";
        private String city = "";
        private String state = "";
        private int credits = 0;
        private String nickname = "";
        /**
         * Raw array as parsed, hidden photos included. The empty default keeps length checks
         * working when the key is absent. Most getters read the visible subset through getPhotos
         * instead.
         */
        private Photo[] photos = new Photo[0];
        private String caption = "";
        private String height = "";
        private String weight = "";
        private String limits = "";
        private String ethnicity = "";
        private String country = "";
        private boolean favorite = false;
        private String language = "";

        @SerializedName("country_code")
        private String countryIsoCode = "";

        @SerializedName("country_id")
        private String countryId = "";

        @SerializedName("bodytype")
        private String bodyType = "";

        @SerializedName("lastlogin")
        private String lastLogin = "";

        /**
         * Null until the JSON or setSeeking provides a value; isBillable and isSeekingMale return
         * false for null, and the equality checks in isMaleSeekingFemale do the same.
         */
        @SerializedName("seeking_id")
        private Seeking seeking = null;

        @SerializedName("languages_spoken")
        private HashMap<String, String> languagesSpoken = new HashMap<>();

        @SerializedName("private_showcase")
        private boolean privateShowcase = false;

        @SerializedName("granted_me_private_key")
        private boolean grantedMePrivateKey = false;

        @SerializedName("unlimited_credits")
        private boolean unlimitedCredits = false;

        @SerializedName("contact_phone_number")
        private String contactPhoneNumber = "";

        @SerializedName("married_status")
        private String marriedStatus = "";

        @SerializedName("intimate_desires_text")
        private String intimateDesiresText = "";

        @SerializedName("intimate_desires_options")
        private String intimateDesiresOptions = "";

        @SerializedName("perfect_match_text")
        private String perfectMatchText = "";

        @SerializedName("perfect_match_options")
        private String perfectMatchOptions = "";

        @SerializedName("personal_interests_text")
        private String personalInterestsText = "";

        @SerializedName("personal_interests_options")
        private String personalInterestsOptions = "";

        @SerializedName("fraud_status")
        private String fraudStatus = "";

        @SerializedName("hair_color")
        private String hairColor = "";

        @SerializedName("eye_color")
        private String eyeColor = "";

        @SerializedName("has_mic")
        private boolean hasMemberInitiatedContact = false;

        @SerializedName("has_my_private_key")
        private boolean hasMyPrivateKey = false;

        @SerializedName("is_available")
        private boolean isAvailable = false;

        @SerializedName("has_purchased")
        private boolean hasPurchased = false;

        @SerializedName("full_member")
        private boolean fullMember = false;

        @SerializedName("priority_man")
        private boolean priorityMan = false;

        /**
         * Null when the JSON lacks online_status, which isOnline treats as offline.
         */
        @SerializedName("online_status")
        private OnlineStatus onlineStatus;

        @SerializedName("subscription_features")
        private SubscriptionFeatures subscriptionFeatures;

        @SerializedName("blocked")
        private boolean isBlocked = false;

        @SerializedName("is_new")
        private String isNew = "";

        /**
         * isHidden treats only the value 1 as hidden, so any other number reads as visible.
         */
        @SerializedName("isHidden")
        private int isHiddenValue;//Not Hidden by default

        private boolean accessRequested = false;
        private boolean nudgedPrivate = false;
        private boolean nudgedPublic = false;
        private boolean sentWink = false;
        private int subcardPosition = 0;
        private boolean accessJustGranted = false;

        /**
         * These fields will be ignored by json parser.
         * They are created the first time a getter is called, then cached for later use.
         */
        private transient Photo[] withoutHiddenPhotos = null;
        /**
         * Becomes the very same list object as privateSubcardList once getPrivateSubcards has run,
         * so both caches share their cards and the first-private mark.
         */
        private transient List<SubCardModel> privatePhotosList = null;
        private transient ArrayList<SubCardModel> editProfileSubcardList = null;
        private transient ArrayList<SubCardModel> privateSubcardList = null;
        private transient List<SubCardModel> publicPhotosWithoutFeatured = null;
        private transient ArrayList<SubCardModel> subcardsViewProfile = null;
        private transient List<SubCardModel> publicPhotos = null;
        private transient Photo featuredPhotoForMenu = null;
        private transient Photo featuredPhotoForOthersProfile = null;

        /**
         * Joins only the parts that ContextUtils.isNotEmpty accepts, in the fixed order age, city,
         * state. For example, age "34", city "" and state "Ohio" give "34, Ohio", and all three
         * empty give "".
         */
        public String ageCityState() {
            ArrayList<String> list = new ArrayList<>();

            if (ContextUtils.isNotEmpty(getAge())) {
                list.add(getAge());
            }
            if (ContextUtils.isNotEmpty(getCity())) {
                list.add(getCity());
            }
            if (ContextUtils.isNotEmpty(getState())) {
                list.add(getState());
            }
            return TextUtils.join(", ", list);
        }

        /**
         * Goes through getLanguage, so an empty language falls back to the device locale. Any
         * value containing "fr" after lowercasing, such as "fr_CA", picks the French page;
         * everything else gets the default page.
         */
        public Uri getAccessibilityUri() {
            if (getLanguage().toLowerCase().contains("fr")) {
                return Uri.parse("https://www.datingapp.example/accessibility-fr/");
            }
            return Uri.parse("https://www.datingapp.example/accessibility/");
        }

        public String getAge() {
            return age;
        }

        /**
         * Works on the raw array, so hidden photos are returned too. The cached visible array from
         * getPhotos is a separate array built by toArray, so this sort does not reorder it.
         */
        public Photo[] getAllPhotos() {
            // Sorts the photo array in place, public photos first
            Collections.sort(Arrays.asList(photos), new Photo.PublicFirst());
            return photos;
        }

        public String getBodyType() {
            return bodyType;
        }

        public String getCaption() {
            // Returns "" when the field holds null, as Gson writes null over the default if the
            // JSON caption is null.
            if (caption == null) return "";
            return caption;
        }

        public String getCity() {
            return city;
        }

        public String getContactPhoneNumber() {
            return contactPhoneNumber;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Linear search of the shared country list matching on id. It returns "" and logs when the
         * list has not been fetched yet or holds no entry for this id.
         */
        public String getCountryCode() {
            for (CountryList country : getCountryList()) {
                if (country.id.equals(this.countryId)) {
                    return country.code;
                }
            }
            Timber.e("Country code not found for country id: " + this.countryId);
            return "";
        }

        public String getCountryIsoCode() {
            return countryIsoCode;
        }

        public int getCredits() {
            return credits;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailLastChange() {
            return emailLastChange;
        }

        public Integer getEmailVerificationLockedOut() {
            return emailVerificationLockedOut;
        }

        public Integer getEmailVerificationNag() {
            return emailVerificationNag;
        }

        public Integer getEmailVerified() {
            return emailVerified;
        }

        public String getEthnicity() {
            return ethnicity;
        }

        public String getEyeColor() {
            return eyeColor;
        }

        public boolean getFavorite() {
            return favorite;
        }

        /**
         * Returns the first photo, newest first by the UpdatedonLatest order, whose isUpdatedOn
         * accepts the parsed time, or null if none does. Only visible photos are searched, on a
         * sorted copy, so the cached array keeps its order. A non-numeric updatedOn makes
         * Long.parseLong throw NumberFormatException, which is not caught.
         */
        private Photo getLatestPhoto(String updatedOn) {
            if (getPhotos().length == 0) return null;

            Photo photo = null;
            ArrayList<Photo> list = new ArrayList<>(Arrays.asList(getPhotos()));
            Collections.sort(list, new Photo.UpdatedonLatest());

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isUpdatedOn(Long.parseLong(updatedOn))) {
                    photo = list.get(i);
                    break;
                }
            }

            return photo;
        }

        /**
         * Returns the featured profile photo, or null if there is none
         */
        public Photo getFeaturedPhoto() {
            // Sorts the cached visible array in place, so later callers of getPhotos see
            // featured-first order until another getter re-sorts it. Returns null when the leading
            // photo is not a profile photo.
            if (getPhotos().length == 0) return null;

            Collections.sort(Arrays.asList(getPhotos()), new Photo.FeaturedFirst());

            if (getPhotos()[0].isProfilePhoto()) {
                return getPhotos()[0];
            }

            return null;
        }

        /**
         * Collections.sort is stable, so sorting by PublicFirst and then FeaturedFirst leaves
         * FeaturedFirst as the main key, with public photos ahead among ties. A result is cached
         * only when the leading photo is public. Otherwise null is returned and the sorts run
         * again on every call.
         */
        public Photo getFeaturedPhotoForMenu() {
            if (featuredPhotoForMenu != null) return featuredPhotoForMenu;

            if (getPhotos().length == 0) return null;

            ArrayList<Photo> list = new ArrayList<>(Arrays.asList(getPhotos()));

            Collections.sort(list, new Photo.PublicFirst());
            Collections.sort(list, new Photo.FeaturedFirst());

            if (list.get(0).isPublic()) {
                featuredPhotoForMenu = list.get(0);
            }

            return featuredPhotoForMenu;
        }

        /**
         * Three stable sorts on a copy give FeaturedFirst as the main key, then PublicFirst, then
         * RatedLast. A public leader wins outright. Failing that, when this profile granted the
         * viewer its private key, a stable PrivateFirst re-sort keeps that earlier order among
         * private photos, and the leader is used only if it is unrated. When neither case matches,
         * the result is null and nothing is cached.
         */
        public Photo getFeaturedPhotoForOthersProfile() {
            if (featuredPhotoForOthersProfile != null) return featuredPhotoForOthersProfile;

            if (getPhotos().length == 0) return null;

            ArrayList<Photo> list = new ArrayList<>(Arrays.asList(getPhotos()));

            Collections.sort(list, new Photo.RatedLast());
            Collections.sort(list, new Photo.PublicFirst());
            Collections.sort(list, new Photo.FeaturedFirst());

            if (list.get(0).isPublic()) {
                featuredPhotoForOthersProfile = list.get(0);
                return featuredPhotoForOthersProfile;
            }

            if (isGrantedMePrivateKey()) {
                Collections.sort(list, new Photo.PrivateFirst());

                if (list.get(0).isPrivate() && !list.get(0).isRated()) {
                    featuredPhotoForOthersProfile = list.get(0);
                    return featuredPhotoForOthersProfile;
                }
            }

            return featuredPhotoForOthersProfile;
        }

        public String getHairColor() {
            return hairColor;
        }

        public String getHeight() {
            return height;
        }

        public String getIntimateDesiresOptions() {
            return intimateDesiresOptions;
        }

        public String getIntimateDesiresText() {
            return intimateDesiresText;
        }

        /**
         * Falls back to the device locale string, such as "en_US", when the stored language is
         * empty. setLanguage never stores an empty value.
         */
        public String getLanguage() {
            return !language.isEmpty() ? language : Locale.getDefault().toString();
        }

        /**
         * Same value as getLanguage, fallback included.
         */
        public String getLanguageCode() {
            return getLanguage();
        }

        public String getLanguageDescription() {
            return languageDescription;
        }

        public HashMap<String, String> getLanguagesSpoken() {
            return languagesSpoken;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public String getLimits() {
            return limits;
        }

        public String getMarriedStatus() {
            return marriedStatus;
        }

        /**
         * Picks the avatar set from this profile's own gender: "female" in any case gives a woman
         * avatar, and any other gender string gives a man avatar.
         */
        public int getMyProfilePlaceholder(int placeholderIndex) {
            return isFemale() ? AvatarSelectorHelper.selectWomanAvatar(placeholderIndex) : AvatarSelectorHelper.selectManAvatar(placeholderIndex);
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Placeholder avatar of the gender this profile is seeking.
         */

        public int getOtherProfilePlaceholder(int placeholderIndex) {
            // Picks by whom the profile seeks rather than by its own gender. A null seeking value
            // is not seeking male, so it gives a woman avatar.
            return isSeekingMale() ? AvatarSelectorHelper.selectManAvatar(placeholderIndex) : AvatarSelectorHelper.selectWomanAvatar(placeholderIndex);
        }

        public String getPerfectMatchOptions() {
            return perfectMatchOptions;
        }

        public String getPerfectMatchText() {
            return perfectMatchText;
        }

        public String getPersonalInterestsOptions() {
            return personalInterestsOptions;
        }

        public String getPersonalInterestsText() {
            return personalInterestsText;
        }

        /**
         * Falls back to the featured photo when no times are given or the index is past the end. A
         * negative index still reaches ArrayList.get and throws. A time that matches no photo
         * yields null, not the fallback.
         */
        public Photo getPhotoForHome(ArrayList<String> updatedonTimes, int index) {
            if (updatedonTimes == null || index >= updatedonTimes.size()) {
                return getFeaturedPhotoForOthersProfile();
            }
            return getLatestPhoto(updatedonTimes.get(index));
        }

        /**
         * Any gender other than "female" in any case, including an empty one, gets the male text.
         */
        public String getPlaceholderAvatarContentDescription() {
            return isFemale() ? "Default Female User Photo" : "Default Male User Photo";
        }

        /**
         * Returns a List of SubCardModel objects of type PHOTO_PRIVATE
         */
        public List<SubCardModel> getPrivatePhotos() {
            // The empty list is cached too, so a profile without photos returns the same empty
            // list until setPhotos runs. The loop stops at the first non-private photo, so it
            // relies on PrivateFirst placing private photos ahead. That sort reorders the cached
            // visible array in place.
            if (privatePhotosList != null) return privatePhotosList;

            privatePhotosList = new ArrayList<>();

            if (getPhotos().length == 0) return privatePhotosList;

            Collections.sort(Arrays.asList(getPhotos()), new Photo.PrivateFirst());

            for (Photo photo : getPhotos()) {
                if (photo.isPrivate()) {
                    privatePhotosList.add(new SubCardModel(SubCardModel.Type.PHOTO_PRIVATE, photo, this));

                } else {
                    break;
                }
            }

            Collections.sort(privatePhotosList, new SubCardModel.RatedLast());

            return privatePhotosList;
        }

        public boolean getPrivateShowcase() {
            return privateShowcase;
        }

        /**
         * The cast works because getPrivatePhotos always builds an ArrayList. Marking the head
         * card also marks it inside the cached private list, since both names hold one object.
         */
        public ArrayList<SubCardModel> getPrivateSubcards() {
            if (privateSubcardList != null) return privateSubcardList;

            // The unrated first private photo is the first, followed by rated photos
            this.privateSubcardList = (ArrayList<SubCardModel>) getPrivatePhotos();

            if (!privateSubcardList.isEmpty()) privateSubcardList.get(0).setIsFirstPrivate(true);

            return this.privateSubcardList;
        }

        /**
         * All of user's public photos, not just the featured one.
         */

        public List<SubCardModel> getPublicPhotos() {
            // An empty profile gets a single END card instead of an empty list. The loop stops at
            // the first non-public photo after the in-place PublicFirst sort, and the cards are
            // then re-sorted featured first.
            if (publicPhotos != null) return publicPhotos;
            publicPhotos = new ArrayList<>();

            if (getPhotos().length == 0) {
                publicPhotos.add(new SubCardModel(SubCardModel.Type.END, this));
                return publicPhotos;
            }

            Collections.sort(Arrays.asList(getPhotos()), new Photo.PublicFirst());

            for (Photo photo : getPhotos()) {
                if (photo.isPublic()) {
                    publicPhotos.add(new SubCardModel(SubCardModel.Type.PHOTO_PUBLIC, photo, this));
                } else {
                    break;
                }
            }

            Collections.sort(publicPhotos, new SubCardModel.FeaturedFirst());

            return publicPhotos;
        }

        /**
         * A public profile photo is skipped without ending the loop, so later public photos are
         * still collected. The loop stops only at the first non-public photo. The in-place sort
         * acts on the cached visible array, because photoList is that same array.
         */
        public List<SubCardModel> getPublicPhotosWithoutFeatured() {
            if (publicPhotosWithoutFeatured != null) return publicPhotosWithoutFeatured;
            publicPhotosWithoutFeatured = new ArrayList<>();

            if (getPhotos().length == 0)
                return publicPhotosWithoutFeatured;

            Photo[] photoList = getPhotos();

            Collections.sort(Arrays.asList(photoList), new Photo.PublicFirst());

            for (Photo photo : photoList) {
                if (photo.isPublicAndNotProfilePhoto()) {
                    publicPhotosWithoutFeatured.add(new SubCardModel(SubCardModel.Type.PHOTO_PUBLIC, photo, this));
                } else if (!photo.isPublic()) {
                    break;
                }
            }
            return publicPhotosWithoutFeatured;
        }

        /**
         * Filters hidden photos by sorting a copy hidden first and removing each leading hidden
         * photo from a second copy by equals, stopping at the first visible one. For example, [A,
         * H1, B, H2] sorts to [H1, H2, A, B], and the result is [A, B]. The array is cached and is
         * also the one other getters sort in place.
         */
        public Photo[] getPhotos() {
            if (withoutHiddenPhotos != null) return withoutHiddenPhotos;

            ArrayList<Photo> allPhotos = new ArrayList<>(Arrays.asList(photos));
            ArrayList<Photo> list = new ArrayList<>(Arrays.asList(photos));
            Collections.sort(allPhotos, new Photo.HiddenFirst());

            for (int i = 0; i < allPhotos.size(); i++) {
                if (allPhotos.get(i).isHidden()) {
                    list.remove(allPhotos.get(i));
                } else {
                    break;
                }
            }

            withoutHiddenPhotos = list.toArray(new Photo[list.size()]);

            return withoutHiddenPhotos;
        }

        /**
         * Will return the type of user (Male or Female seeking). May be null if the user has not selected an option
         */
        public Seeking getSeeking() {
            return seeking;
        }

        public String getState() {
            return state;
        }

        public int getSubcardPosition() {
            return subcardPosition;
        }

        /**
         * Marks each visible photo approvedForPublic when it is unrated, changing the Photo
         * objects themselves. Public photos become PHOTO_PUBLIC cards; private or rated ones
         * become PHOTO_PRIVATE cards; any other photo gets no card. Unlike the other builders
         * there is no break, so every visible photo is inspected.
         */
        public ArrayList<SubCardModel> getSubcardsForEditProfile() {

            if (editProfileSubcardList != null) return editProfileSubcardList;

            editProfileSubcardList = new ArrayList<>();

            Collections.sort(Arrays.asList(getPhotos()), new Photo.PublicFirst());

            for (Photo photo : getPhotos()) {

                photo.approvedForPublic = !photo.isRated();

                if (photo.isPublic()) {
                    editProfileSubcardList.add(new SubCardModel(SubCardModel.Type.PHOTO_PUBLIC, photo, this));

                } else if (photo.isPrivate() || photo.isRated()) {
                    editProfileSubcardList.add(new SubCardModel(SubCardModel.Type.PHOTO_PRIVATE, photo, this));
                }
            }

            return editProfileSubcardList;
        }

        /**
         * Sub cards shown when viewing this profile: featured and public photos, then private photos
         * or a request card.
         */
        public ArrayList<SubCardModel> getSubcardsViewProfile() {

            // Builds the list in order: featured photo, the other public photos, an END card if
            // nothing was added so far, then either the private cards or one request card. The
            // request card is chosen from the profile held by the application instance. It is
            // REQUEST_IN_VIEW_PROFILE if that profile has photos, is not male, or is a full
            // member, and UPLOAD_TO_REQUEST_IN_VIEW_PROFILE otherwise. Without a private showcase
            // no request card is added.
            if (subcardsViewProfile != null) return subcardsViewProfile;

            subcardsViewProfile = new ArrayList<>();

            Photo featuredPhoto = getFeaturedPhoto();
            List<SubCardModel> publicSubCardList = getPublicPhotosWithoutFeatured();
            List<SubCardModel> privateSubCardList = getPrivatePhotos();

            if (featuredPhoto != null) {
                subcardsViewProfile.add(new SubCardModel(SubCardModel.Type.PHOTO_PUBLIC, featuredPhoto, this));
            }

            if (!publicSubCardList.isEmpty()) {
                subcardsViewProfile.addAll(publicSubCardList);
            }

            if (subcardsViewProfile.isEmpty()) {
                subcardsViewProfile.add(new SubCardModel(SubCardModel.Type.END, this));
            }

            if (!privateSubCardList.isEmpty()) {
                subcardsViewProfile.addAll(privateSubCardList);
            } else {
                Profile profile = AMApplication.getInstance().getProfile();
                if (getPrivateShowcase()) {
                    if (profile.hasAnyPhotos() || !profile.isMale() || profile.isFullMember()) {
                        subcardsViewProfile.add(new SubCardModel(SubCardModel.Type.REQUEST_IN_VIEW_PROFILE, this));
                    } else {
                        subcardsViewProfile.add(new SubCardModel(SubCardModel.Type.UPLOAD_TO_REQUEST_IN_VIEW_PROFILE, this));
                    }
                }

            }
            Timber.tag(TAG).e("getSubcardsViewProfile subCardModels: %s", subcardsViewProfile);
            return subcardsViewProfile;
        }

        /**
         * Index of the first card of the given type in the cached view-profile list, or -1 when
         * none matches. For example, with one featured card followed by a request card,
         * REQUEST_IN_VIEW_PROFILE gives 1.
         */
        public int getSubcardsViewProfilePosition(SubCardModel.Type type) {
            ArrayList<SubCardModel> cards = getSubcardsViewProfile();
            int position = -1;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getType() == type) {
                    position = i;
                    break;
                }
            }
            return position;
        }

        /**
         * The default object is not stored, so changes made to it are lost and each call while the
         * field is null returns a new one with both flags false.
         */
        public SubscriptionFeatures getSubscriptionFeatures() {
            return subscriptionFeatures == null ? new SubscriptionFeatures() : subscriptionFeatures;
        }

        public String getUsername() {
            return username;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Counts visible photos only, so a profile whose every photo is hidden reports none.
         */
        public boolean hasAnyPhotos() {
            return this.getPhotos().length != 0;
        }

        /**
         * Returns true if the user has any photos of the given type
         */
        public boolean hasAnyPhotos(Photo.Type type) {

            // FEATURED is checked as a public photo that leads after FeaturedFirst and is a
            // profile photo. PUBLIC and PRIVATE each sort their type first and test the leader.
            // Any other type skips sorting and tests whatever photo currently leads the array.
            // Every branch that sorts reorders the cached visible array in place.
            if (getPhotos().length == 0) return false;

            if (type == Photo.Type.FEATURED) {
                type = Photo.Type.PUBLIC;
                Collections.sort(Arrays.asList(getPhotos()), new Photo.FeaturedFirst());

                return getPhotos()[0].isType(type) && getPhotos()[0].isProfilePhoto();
            }

            if (type == Photo.Type.PUBLIC) {
                Collections.sort(Arrays.asList(getPhotos()), new Photo.PublicFirst());
            } else if (type == Photo.Type.PRIVATE) {
                Collections.sort(Arrays.asList(getPhotos()), new Photo.PrivateFirst());
            }

            return getPhotos()[0].isType(type);
        }

        /**
         * Returns true if the user has any rated photos
         */
        public boolean hasAnyRatedPhotos() {
            // Relies on RatedFirst placing any rated photo at index 0, so only that one photo is
            // tested. The sort also reorders the cached visible array.
            if (getPhotos().length == 0) {
                return false;
            } else {
                Collections.sort(Arrays.asList(getPhotos()), new Photo.RatedFirst());
                return getPhotos()[0].isRated();
            }
        }

        /**
         * Zero or negative credits count as none; unlimited credits are checked separately by
         * hasUnlimitedCredits.
         */
        public boolean hasCredits() {
            return this.credits > 0;
        }

        /**
         * Returns true if the user has a public photo that is the featured profile photo
         */
        public boolean hasFeaturedPhoto() {
            return this.hasAnyPhotos(Photo.Type.FEATURED);
        }

        public boolean hasMemberInitiatedContact() {
            return hasMemberInitiatedContact;
        }

        public boolean hasMyPrivateKey() {
            return hasMyPrivateKey;
        }

        /**
         * Returns true if user has any photos marked Private and has set the private showcase key flag to true
         */
        public boolean hasPrivatePhotosWithPrivateShowcaseKey() {
            return this.hasAnyPhotos(Photo.Type.PRIVATE) && privateShowcase;
        }

        /**
         * Despite the name this returns the same result as hasAnyPhotos(PRIVATE) and ignores the
         * showcase flag that hasPrivatePhotosWithPrivateShowcaseKey also requires.
         */
        public boolean hasPrivatePhotosWithoutApproval() {
            return this.hasAnyPhotos(Photo.Type.PRIVATE);
        }

        public boolean hasPurchased() {
            return hasPurchased;
        }

        /**
         * Returns true if user has unlimited credits and false otherwise.
         */
        public boolean hasUnlimitedCredits() {
            return unlimitedCredits;
        }

        public boolean isAccessJustGranted() {
            return accessJustGranted;
        }

        /**
         * Checks if an access request was already sent to this profile. Kept in shared preferences
         */
        public boolean isAccessRequested(Context context) {
            // Reads and parses the whole preferences map on every call. A profile id absent from
            // the map counts as not requested.
            HashMap<String, Boolean> requestedAccesMap = getRequestedAccessMap(context);
            boolean ret = requestedAccesMap.get(pnum) != null ? requestedAccesMap.get(pnum) : false;
            return ret;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public boolean isBillable() {
            // True for both male-seeking-female values, male seeking male, and female seeking
            // female. The other female values and null give false.
            if (seeking == null) return false;
            switch (seeking) {
                case MALE_SEEKING_MALE:
                case MALE_ATTACHED_SEEKING_FEMALE:
                case MALE_SINGLE_SEEKING_FEMALE:
                case FEMALE_SEEKING_FEMALE:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isBlocked() {
            return isBlocked;
        }

        public boolean isCommunicationChannelOpen() {
            return this.communicationChannelOpen;
        }

        /**
         * Reads the raw field, not the locale fallback. "en_US" passes, while a bare "en" or an
         * empty value fails.
         */
        public boolean isEnglish() {
            return !TextUtils.isEmpty(language) && language.contains("en_");
        }

        public boolean isFemale() {
            return gender != null && gender.equalsIgnoreCase("female");
        }

        public boolean isFemaleSeekingFemale() {
            return seeking == Seeking.FEMALE_SEEKING_FEMALE;
        }

        public boolean isFullMember() {
            return fullMember;
        }

        public boolean isGrantedMePrivateKey() {
            return grantedMePrivateKey;
        }

        /**
         * Returns true if the user is billable and has neither credits nor unlimited credits
         */
        public boolean isGuestUserWithNoCredits() {
            // Needs a billable seeking value, zero or negative credits, and no unlimited-credits
            // flag at once.
            return this.isBillable() && this.credits <= 0 && !this.unlimitedCredits;
        }

        /**
         * Returns true if user has marked his/her profile as hidden.
         */
        public boolean isHidden() {
            return isHiddenValue == 1;
        }

        public boolean isMale() {
            return gender != null && gender.equalsIgnoreCase("male");
        }

        public boolean isMaleSeekingFemale() {
            return (Seeking.MALE_ATTACHED_SEEKING_FEMALE.equals(seeking))
                    || (Seeking.MALE_SINGLE_SEEKING_FEMALE.equals(seeking));
        }

        public boolean isMaleSeekingMale() {
            return seeking == Seeking.MALE_SEEKING_MALE;
        }

        /**
         * Only the exact string "1" counts as new.
         */
        public boolean isNew() {
            return isNew.equals("1");
        }

        public boolean isNewFemale() {
            // Requires female gender and a fraud status of "NEW" in any letter case.
            return (isFemale() && "NEW".equalsIgnoreCase(fraudStatus));
        }

        public boolean isNorthAmerican() {
            // Matches by country name or by country id. "Canada" is compared ignoring case, but
            // "United States" must match exactly, and ids "1" and "2" match regardless of name.
            return ("Canada".equalsIgnoreCase(country))
                    || ("2".equals(countryId))
                    || ("United States".equals(country))
                    || ("1".equals(countryId));
        }

        public boolean isNorthAmericanMaleSeekingFemaleEnglish() {
            return isNorthAmerican() && isMaleSeekingFemale() && isEnglish();
        }

        public boolean isOnline() {
            return onlineStatus == OnlineStatus.ONLINE;
        }

        public boolean isPriorityMan() {
            return priorityMan;
        }

        public boolean isSeekingMale() {
            if (this.seeking == null) return false;
            switch (this.seeking) {
                case MALE_SEEKING_MALE:
                case FEMALE_SINGLE_SEEKING_MALE:
                case FEMALE_ATTACHED_SEEKING_MALE:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isUnderPhotoUploadLimit() {
            // Uses the raw array, hidden photos included. With 11 photos this gives true, and with
            // 12 it gives false.
            return photos.length < PHOTO_UPLOAD_LIMIT;
        }

        public boolean isUserHasMessagePlus() {
            return userHasMessagePlus;
        }

        public boolean isUserPaidMessagePlus() {
            return userPaidMessagePlus;
        }

        public boolean nudgedPrivate() {
            return nudgedPrivate;
        }

        public boolean nudgedPublic() {
            return nudgedPublic;
        }

        public void resetAccessRequest(Context context) {
            // Stores false rather than removing the entry, so the map keeps a key for this
            // profile.
            setAccessRequested(context, false);
        }

        public boolean sentWink() {
            return sentWink;
        }

        public void setAccessJustGranted(boolean accessJustGranted) {
            this.accessJustGranted = accessJustGranted;
        }

        /**
         * Stores in shared preferences whether access was requested from this profile
         */
        public void setAccessRequested(Context context, boolean res) {
            // Read, change and write back the whole map. Concurrent callers on other profiles can
            // therefore overwrite each other's entries.
            HashMap<String, Boolean> requestedAccessMap = getRequestedAccessMap(context);
            requestedAccessMap.put(pnum, res);

            saveRequestedAccessMap(context, requestedAccessMap);
        }

        public void setAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setCommunicationChannelOpen(boolean communicationChannelOpen) {
            this.communicationChannelOpen = communicationChannelOpen;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setHasMyPrivateKey(boolean hasMyPrivateKey) {
            this.hasMyPrivateKey = hasMyPrivateKey;
        }

        public void setLanguage(String language) {
            // Null or empty input is ignored, so the stored language can never be cleared through
            // this setter.
            if (language == null || language.isEmpty()) return;
            this.language = language;
        }

        /**
         * Writes the same field as setHasMyPrivateKey.
         */
        public void setMyPrivateKey(boolean programaticKey) {
            this.hasMyPrivateKey = programaticKey;
        }

        public void setNickname(String nickname) {
            if (nickname == null || nickname.isEmpty()) return;

            this.nickname = nickname;
        }

        public void setNudgedPrivate(boolean b) {
            this.nudgedPrivate = b;
        }

        public void setNudgedPublic(boolean b) {
            this.nudgedPublic = b;
        }

        /**
         * A null array is ignored and leaves the caches in place.
         */
        public void setPhotos(Photo[] photos) {
            if (photos == null) return;
            this.photos = photos;
            // The visible-photo cache, the subcard lists and the featured-photo caches are all
            // reset here.
            withoutHiddenPhotos = null; //Clear the cache
            privatePhotosList = null;
            editProfileSubcardList = null;
            privateSubcardList = null;
            publicPhotosWithoutFeatured = null;
            subcardsViewProfile = null;
            publicPhotos = null;
            featuredPhotoForMenu = null;
            featuredPhotoForOthersProfile = null;
        }

        public void setSeeking(Seeking seeking) {
            this.seeking = seeking;
        }

        public void setSubcardPosition(int position) {
            this.subcardPosition = position;
        }

        public void setUsername(String username) {
            if (username == null || username.isEmpty()) return;
            this.username = username;
        }

        public void setWinkSent(boolean b) {
            this.sentWink = b;
        }

        @Override
        public String toString() {
            // Lists only a subset of fields; email, photos and the profile text fields are left
            // out.
            return "Profile{" +
                    "pnum='" + pnum + '\'' +
                    ", gender='" + gender + '\'' +
                    ", age='" + age + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", grantedMePrivateKey=" + grantedMePrivateKey +
                    ", marriedStatus='" + marriedStatus + '\'' +
                    ", isAvailable=" + isAvailable +
                    ", hasPurchased=" + hasPurchased +
                    ", fullMember=" + fullMember +
                    ", isNew='" + isNew + '\'' +
                    ", onlineStatus='" + onlineStatus + '\'' +
                    ", favorite='" + favorite + '\'' +
                    ", isChannelOpen='" + communicationChannelOpen + '\'' +
                    ", SubscriptionFeatures=" + subscriptionFeatures + '\'' +
                    ", unlimited Credits=" + unlimitedCredits + '\'' +
                    ", Total Credit:" + credits + '\'' +
                    '}';
        }

        /**
         * Serializes the whole map to one JSON string in preferences. Any exception is logged and
         * swallowed, so a failed save leaves the previous value stored.
         */
        private void saveRequestedAccessMap(Context context, HashMap<String, Boolean> requestedAccesMap) {
            try {
                Gson gson = new Gson();
                AppPreferences.REQUESTED_ACCESS.set(context, gson.toJson(requestedAccesMap));

            } catch (Exception e) {
                Timber.e(e, "saveRequestedAccessMap Exception");
            }
        }

        /**
         * A missing preference, bad JSON or an exception all end in an empty map, because a null
         * from Gson is replaced and exceptions are swallowed. Callers can always modify the
         * result.
         */
        private HashMap<String, Boolean> getRequestedAccessMap(Context context) {
            HashMap<String, Boolean> requestedAccesMap = new HashMap<>();
            try {
                String requestedAccesMapStr = AppPreferences.REQUESTED_ACCESS.get(context);
                Type type = new TypeToken<HashMap<String, Boolean>>() {
                }.getType();
                Gson gson = new Gson();
                requestedAccesMap = gson.fromJson(requestedAccesMapStr, type);
            } catch (Exception e) {
                //Probably null map or error json
            }
            if (requestedAccesMap == null) {
                requestedAccesMap = new HashMap<>();
            }
            return requestedAccesMap;
        }
    }
}
