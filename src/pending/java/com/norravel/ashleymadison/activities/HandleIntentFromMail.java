/*
 * Turns a link opened from an email into a signed-in session and a deep link into the main screen.
 * handleIntent splits the link into a path and a session id, remembers the token stored before,
 * and either checks two-factor status at once or first submits the session id. Once two-factor is
 * cleared, resumeLogin keeps the old session, compares it with the link's user, or switches fully
 * to the link's session; every success path ends in completeLogin, which records the user and
 * launches the main screen. Steps rewrite the stored token and key before their requests, so their
 * order matters, and failures go through handleFailure, which signs out and returns to the landing
 * screen.
 */
package com.norravel.ashleymadison.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norravel.ashleymadison.LandingActivity.LandingActivity;
import com.norravel.ashleymadison.api.ApiClient;
import com.norravel.ashleymadison.mae.MaeMainActivity;
import com.norravel.ashleymadison.mae.twofactorlogin.Mae2FALoginActivity;
import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.models.DeepLinkDestination;
import com.norravel.ashleymadison.models.TwoFactorStatus;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.dynatrace.android.agent.Dynatrace;

import timber.log.Timber;

import unnamed.AnalyticsManager;
import unnamed.AppPreferences;
import unnamed.AppPreferences.FeatureFlags;
import unnamed.AppsFlyerManager;
import unnamed.LandingDialog;
import unnamed.LandingNavigator;
import unnamed.ProfileRepository;
import unnamed.TwoFactorRepository;
import unnamed.c40;
import unnamed.j30;
import unnamed.pe;
import unnamed.tl;
import unnamed.yl;
import unnamed.zl;

public class HandleIntentFromMail extends Activity {

    private String path;
    private String xsid;

    /**
     * The token and key stored before this link arrived; resumeLogin compares them with the link's
     * session id to choose how to log in, and checkCurrentUser restores the old token to look up
     * the previous user.
     */
    private String oldToken;
    private String oldTokenKey;

    private AMApplication application;
    private ApiClient apiClient;
    private LandingNavigator twoFactorManager;
    /**
     * Set in checkTwoFactorStatus on success; completeLogin reads its fields, which is safe only
     * because every path to completeLogin passes through resumeLogin after this assignment.
     */
    private TwoFactorStatus twoFactorStatus;

    private final c40<ProfileRepository> profileRepository = j30.c(ProfileRepository.class);
    private final c40<AnalyticsManager> analyticsManager = j30.c(AnalyticsManager.class);
    private final c40<AppsFlyerManager> appsFlyerManager = j30.c(AppsFlyerManager.class);

    private final pe compositeDisposable = new pe();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = AMApplication.getInstance();
        apiClient = application.getApiClient();
        twoFactorManager = new LandingNavigator(this);

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Anything other than a view action, or an intent carrying "returnIntent", is ignored and
        // the activity stays open.
        if (action == null || !action.equals(Intent.ACTION_VIEW) || intent.hasExtra("returnIntent")) {
            return;
        }

        final String data = getIntent().getDataString();

        if (data == null) {
            finish();
            return;
        }

        // The link carries the deep link path after the host and the session id as its query value
        try {
            // For a link ending ".com/inbox?s=abc", path becomes "inbox" and xsid "abc"; the
            // session id starts after the first "=", and a link without "?" throws and goes to
            // handleFailure.
            path = data.substring(data.indexOf(".com/") + 5, data.indexOf("?"));
            xsid = data.substring(data.indexOf("=") + 1);
            Timber.d("path = " + path);
        } catch (StringIndexOutOfBoundsException e) {
            handleFailure("handleIntentFromMail", e);
            return;
        }

        oldToken = FeatureFlags.getToken(this);
        oldTokenKey = FeatureFlags.getTokenKey(this);

        // Closes any other screens listening for this broadcast before the login flow starts.
        sendBroadcast(new Intent("FINISH_ALL_ACTIVITIES"));

        // With no stored token the link's session is used directly; otherwise the session id is
        // first submitted to the server.
        if (oldToken == null) {
            checkTwoFactorStatus();
        } else {
            verifyXsid();
        }
    }

    /**
     * Stores the link's session id as an X-SID token before asking for two-factor status, so the
     * status request is made with it.
     */
    public final void checkTwoFactorStatus() {
        FeatureFlags.setToken(HandleIntentFromMail.this, xsid);
        FeatureFlags.setTokenKey(HandleIntentFromMail.this,"X-SID");
        compositeDisposable.a(TwoFactorRepository.getInstance().getTwoFactorStatus().l(new zl<TwoFactorStatus>() {
            @Override
            public void onSuccess(final TwoFactorStatus twoFactorStatus) {
                HandleIntentFromMail.this.twoFactorStatus = twoFactorStatus;
                if (twoFactorStatus.is2FALoginRequired()) {
                    Intent intent = new Intent(HandleIntentFromMail.this, Mae2FALoginActivity.class);
                    intent.putExtra("two_factor_method", twoFactorStatus.getTwoFactorMethod());
                    // Request code 10001 is matched in onActivityResult, which resumes login only
                    // when the two-factor screen returns RESULT_OK.
                    startActivityForResult(intent, 10001);
                } else {
                    resumeLogin();
                }
            }

            @Override
            public void onError(Throwable e) {
                handleFailure("check2FAStatus", e);
            }
        }));
    }

    public final void verifyXsid() {
        compositeDisposable.a(TwoFactorRepository.getInstance().submitSessionId(xsid).
                o(new tl() {
                    @Override
                    public void onComplete() {
                        checkTwoFactorStatus();

                    }

                    @Override
                    public void onError(final Throwable e) {
                        checkTwoFactorStatus();
                    }
                }));
    }

    /**
     * Used when an old token existed without a key: it looks up the user behind the link's
     * session, then checkCurrentUser compares that user with the one behind the old token.
     */
    public final void checkMailUser() {
        FeatureFlags.setToken(HandleIntentFromMail.this, xsid);
        FeatureFlags.setTokenKey(HandleIntentFromMail.this, "X-SID");
        compositeDisposable.a(apiClient.getCurrentUser()
                .subscribeWith(new yl<AMUser>() {
                    @Override
                    public void onNext(AMUser AMUser) {
                        checkCurrentUser(AMUser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleFailure("checkMailUser", e);
                        LandingDialog.logLogin("", "", "email", false);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public final void checkCurrentUser(final AMUser mailUser) {
        // Switches back to the old token under the "Authorization" key so the next request returns
        // the previously signed-in user.
        FeatureFlags.setToken(HandleIntentFromMail.this, oldToken);
        FeatureFlags.setTokenKey(HandleIntentFromMail.this, "Authorization");
        compositeDisposable.a(apiClient.getCurrentUser()
                .subscribeWith(new yl<AMUser>() {
                    @Override
                    public void onNext(AMUser user) {
                        // Same pnum means the link belongs to the user already signed in, so the
                        // old session is kept; a different pnum ends the old session, clears
                        // shared preferences and signs in with the link's session instead.
                        if (user.profile.getPnum().equals(mailUser.profile.getPnum())) {
                            completeLogin(user);
                        } else {
                            destroyAuthToken();
                            AppPreferences.clear(HandleIntentFromMail.this, "shared");
                            FeatureFlags.setToken(HandleIntentFromMail.this, xsid);
                            FeatureFlags.setTokenKey(HandleIntentFromMail.this, "X-SID");
                            completeLogin(mailUser);
                            LandingDialog.logLogin(mailUser.profile.getUsername(), mailUser.profile.getPnum(), "email", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleFailure("checkCurrentUser", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Every failure ends here: the server token is destroyed, shared preferences are cleared,
     * other screens are told to close, and the landing screen replaces this one.
     */
    public final void handleFailure(String traceMsg, Throwable e) {
        Timber.e(e, traceMsg + ": ");
        destroyAuthToken();
        AppPreferences.clear(HandleIntentFromMail.this, "shared");
        sendBroadcast(new Intent("FINISH_ALL_ACTIVITIES"));
        startActivity(new Intent(HandleIntentFromMail.this, LandingActivity.class));
        finish();
    }

    /**
     * Fire-and-forget: the outcome is only logged and does not change what the caller does next.
     */
    public final void destroyAuthToken() {
        apiClient.destroyAuthToken()
                .o(new tl() {
                    @Override
                    public void onComplete() {
                        Timber.i("destroyAuthToken success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "destroyAuthToken error");
                    }
                });
    }

    public final void resumeLogin() {
        // Shows the loading screen while the user is fetched; completeLogin's later broadcast and
        // the new task flag on the deep link replace it.
        startActivity(new Intent(this, LoadingActivity.class));
        // Three cases: an old X-SID token equal to this link's id restores it and logs in without
        // login tracking; an old token with no key goes to checkMailUser; anything else clears
        // shared preferences, stores the link's id and logs in with tracking.
        if (oldTokenKey != null && oldTokenKey.equals("X-SID") && oldToken != null && oldToken.equals(xsid)) {
            FeatureFlags.setToken(HandleIntentFromMail.this, oldToken);
            FeatureFlags.setTokenKey(HandleIntentFromMail.this, oldTokenKey);
            loadProfileAndStart(false);
        } else if (oldTokenKey == null && oldToken != null) {
            checkMailUser();
        } else {
            AppPreferences.clear(HandleIntentFromMail.this, "shared");
            FeatureFlags.setToken(HandleIntentFromMail.this, xsid);
            FeatureFlags.setTokenKey(HandleIntentFromMail.this,"X-SID");
            loadProfileAndStart(true);
        }
    }

    // Drops the leading "profiles/" or "messages/" segment of the path
    public final String getPnumFromPath() {
        // Cuts the first nine characters whatever they are, so "profiles/abc" and "messages/abc"
        // both give "abc"; paths shorter than nine characters or empty give "".
        final int START_PART = 9;

        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            try {
                return path.substring(START_PART);
            } catch (IndexOutOfBoundsException e) {
                Timber.e(e);
                return "";
            }
        }
    }

    /**
     * trackLogin decides whether a login event is logged, on success with the user's name and pnum
     * and on failure with empty values.
     */
    public final void loadProfileAndStart(final boolean trackLogin) {
        compositeDisposable.a(apiClient.getCurrentUser()
                .subscribeWith(new yl<AMUser>() {
                    @Override
                    public void onNext(AMUser user) {
                        completeLogin(user);
                        if (trackLogin) {
                            LandingDialog.logLogin(user.profile.getUsername(), user.profile.getPnum(), "email", true);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        handleFailure("getProfileAndStartActivity", e);
                        if (trackLogin) {
                            LandingDialog.logLogin("", "", "email", false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Saves the user in the application and the profile repository, tags monitoring and analytics
     * with the pnum, copies the two-factor settings, then launches the main screen with a
     * destination chosen from the path.
     */
    public final void completeLogin(final AMUser user) {
        application.setUser(user);
        profileRepository.getValue().saveProfile(Profile.convertToProfile(user.profile));
        Dynatrace.identifyUser(user.profile.getPnum());
        analyticsManager.getValue().setUserId(user.profile.getPnum());
        if (user.profile.getSeeking() != null) {
            analyticsManager.getValue().setUserProperty("seeking_type", user.profile.getSeeking().getValue());
        }
        analyticsManager.getValue().logEvent("LOGIN_FROM_EMAIL");
        appsFlyerManager.getValue().setCustomerUserId(user.profile.getPnum());
        application.refreshProfile();
        twoFactorManager.setHasFlag(twoFactorStatus.hasFlag);
        twoFactorManager.setEnabled(twoFactorStatus.enabled);
        twoFactorManager.setMethod(twoFactorStatus.method);

        Intent intent = new Intent(HandleIntentFromMail.this, MaeMainActivity.class);
        // Exact names are tried first, then substring checks in the order terms, profiles,
        // messages; a path matching none starts the main screen with no destination extra.
        if (path.equalsIgnoreCase("profile")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.PROFILE.name());
        } else if (path.equalsIgnoreCase("search")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.DISCOVER.name());
        } else if (path.equalsIgnoreCase("inbox")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.MESSAGES.name());
        } else if (path.equalsIgnoreCase("favorites")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.FAVORITES.name());
        } else if (path.equalsIgnoreCase("viewed_me")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.VIEWED_ME.name());
        } else if (path.contains("terms/")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.TERMS.name());
        } else if (path.contains("profiles/")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.VIEW_PROFILE.name());
            intent.putExtra("pnum", getPnumFromPath());
        } else if (path.contains("messages/")) {
            intent.putExtra("deep_link_destination", DeepLinkDestination.CONVERSATION.name());
            intent.putExtra("pnum", getPnumFromPath());
        }
        launchDeepLink(intent);
        sendBroadcast(new Intent("FINISH_ALL_ACTIVITIES"));
        application.applyLocale(user);
    }

    public final void launchDeepLink(Intent intent) {
        intent.setAction("com.ashleymadison.mobile.action.DEEP_LINK");
        // CLEAR_TASK with NEW_TASK makes the main screen the only screen in a new task, and the
        // zero transition removes the animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored here; a cancelled or failed two-factor
        // screen simply closes this activity.
        if (requestCode == 10001){
            if(resultCode == RESULT_OK) {
                resumeLogin();
            } else {
                finish();
            }
        }
    }
}
