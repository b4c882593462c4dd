/*
 * Process-wide Application that holds the signed-in user, the API client and location handling,
 * reached through getInstance once onCreate has stored the instance. onCreate starts the
 * monitoring agent, native helper, analytics and security setup, sets up locale and the
 * ServiceLocator managers, registers a locale-change receiver and joins the process lifecycle, so
 * onBecameForeground runs when the app comes to the front. The user lives in memory and as JSON in
 * AppPreferences: setUser writes both, and getUser reads the cache first and falls back to parsing
 * the stored JSON. handleApiError turns ApiError responses into shown messages or the credits
 * screen, then passes the status code and parsed body to an optional callback. requestLocation
 * registers this object as a listener, and onLocationChanged saves the fix, may upload it and then
 * unregisters.
 */
package com.norravel.ashleymadison.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.norravel.ashleymadison.api.ApiClient;
import com.norravel.ashleymadison.api.ApiError;
import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.xgen.ui.credits.CreditsActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.agent.Dynatrace;
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder;
import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.ashleymadison.securitylibrary.ndk.NdkHelper;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

import unnamed.ApiErrorCallback;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.AppsFlyerManager;
import unnamed.ApplicationHost;
import unnamed.BillingManager;
import unnamed.CompletionObserver;
import unnamed.IoScheduler;
import unnamed.LazyHolder;
import unnamed.LocalBroadcaster;
import unnamed.LocaleManager;
import unnamed.LocationCallback;
import unnamed.MainThreadScheduler;
import unnamed.RemoteConfigManager;
import unnamed.SecurityBootstrap;
import unnamed.ServiceLocator;
import unnamed.ContextUtils;

public class AMApplication extends MultiDexApplication implements LocationListener, ApplicationHost {

    /**
     * Assigned in onCreate; before that getInstance returns null, and getApi throws
     * NullPointerException.
     */
    private static AMApplication instance;
    /**
     * In-memory copy of the user; null until setUser runs or getUser parses stored JSON.
     */
    private AMUser user;

    /**
     * Each manager is resolved through LazyHolder.getValue at use; only the locale receiver checks
     * isInitialized before calling it.
     */
    private final LazyHolder<AppsFlyerManager> appsFlyerManager = ServiceLocator.get(AppsFlyerManager.class);
    private final LazyHolder<RemoteConfigManager> remoteConfig = ServiceLocator.get(RemoteConfigManager.class);
    private final LazyHolder<BillingManager> billingManager = ServiceLocator.get(BillingManager.class);
    private final LazyHolder<LocaleManager> localeManager = ServiceLocator.get(LocaleManager.class);

    private final BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The language comes from the stored profile and is null when there is no user or
            // profile; null is passed on to setLocale, as onCreate also does.
            String locale = getLocale();
            if (localeManager.isInitialized())
                localeManager.getValue().setLocale(locale);
        }

        private String getLocale() {
            String locale = null;
            AMUser user = getUser();
            if (user != null && user.profile != null)
                locale = user.profile.getLanguage();
            return locale;
        }
    };

    public static ApiClient getApi() {
        return getInstance().getApiClient();
    }

    /**
     * Returns whatever onCreate stored; it is null before onCreate runs.
     */
    public static synchronized AMApplication getInstance() {
        return instance;
    }

    private ApiClient apiClient;
    private NdkHelper ndkHelper;
    private LocationManager locationManager;

    public void applyLocale(AMUser user) {
        // Unlike the receiver, this has no null checks, so user and user.profile must be non-null;
        // it also reads getLanguageCode rather than getLanguage.
        localeManager.getValue().setLocale(user.profile.getLanguageCode());
    }

    public void handleError(final Activity activity, Throwable t) {
        handleApiError(activity, t, null, null);
    }

    public void handleApiError(final Activity activity,
                               Throwable t,
                               final AMUser.Profile profile,
                               final ApiErrorCallback apiErrorCallback) {
        try {
            if (t instanceof ApiError) {
                final ApiError apiError = (ApiError) t;
                // Non-ApiError throwables and NETWORK-type errors are dropped entirely: no message
                // and no callback.
                if (apiError.getType() != ApiError.ApiErrorType.NETWORK) {
                    final Response response = apiError.getResponse();
                    JSONObject jObjError = null;

                    if (response != null) {
                        // 429 opens credits only when both an activity and a profile are given;
                        // handleError and handleErrorNoActivity pass a null profile, so they never
                        // do. Body parsing still follows.
                        if (response.code() == 429) {
                            if (activity != null && profile != null) {
                                activity.startActivity(new Intent(activity, CreditsActivity.class));
                            }
                        }
                        try {
                            // A JSON parse failure is only logged and leaves jObjError null, so
                            // only the callback runs, with a null body. A null errorBody or an
                            // IOException from string() jumps to the outer catch instead.
                            jObjError = new JSONObject(apiError.getResponse().errorBody().string());
                        } catch (JSONException e) {
                            Timber.e(e, "Exception in parsing json");
                        }

                        if (jObjError != null) {
                            String errorMsg = null;
                            // The 400 checks run in order, so "errors" wins over "message": a 400
                            // body {"errors":"a","message":"b"} shows "a".
                            if (response.code() == 400 && jObjError.has("errors")) {
                                errorMsg = jObjError.getString("errors");
                                if (activity != null) {
                                    ContextUtils.showErrorMessage(activity, errorMsg);
                                }
                            }
                            else if (response.code() == 400 && jObjError.has("message")) {
                                errorMsg = jObjError.getString("message");
                                if (activity != null) {
                                    ContextUtils.showErrorMessage(activity, errorMsg);
                                }
                            }
                            else if (response.code() == 403) {
                                // 403 always shows text, using popup_cant_message_user when the
                                // body has no "message".
                                errorMsg = jObjError.has("message")
                                        ? jObjError.getString("message")
                                        : getString(R.string.popup_cant_message_user);
                                if (activity != null) {
                                    ContextUtils.showErrorMessage(activity, errorMsg);
                                }
                            } else if (response.code() == 402 && jObjError.has("message")) {
                                if (activity != null) {
                                    activity.startActivity(new Intent(activity, CreditsActivity.class));
                                }
                            }
                            else {
                                if (jObjError.has("message")) {
                                    errorMsg = jObjError.getString("message");
                                }
                                else if (jObjError.has("errors")) {
                                    errorMsg = jObjError.getString("errors");
                                }
                            }
                        }
                        if (apiErrorCallback != null) {
                            // The callback gets the raw status code and the body, which may be
                            // null, after any message has been shown.
                            apiErrorCallback.onError(response.code(), jObjError);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A JSONException from getString, or any other failure above, is only logged, and the
            // callback is then skipped.
            Timber.e(e, "sayAloud Exception");
        }
    }

    public void handleErrorNoActivity(Throwable t) {
        handleApiError(null, t, null, null);
    }

    public final void sendLocation(final double lon, final double lat) {
        // Both outcomes are ignored, and with no scheduler calls here the upload runs on whatever
        // thread the observable uses by default.
        getApiClient().updateLocation(lon, lat)
                .subscribe(new CompletionObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void setUser(AMUser user) {
        try {
            final Gson gson = new Gson();
            // Serialising before assigning means that if toJson throws, the cached user stays as
            // it was and nothing is saved.
            final String userJson = gson.toJson(user);

            this.user = user;
            AppPreferences.UserStore.save(getAppContext(), userJson);


            //update profile image change
            Intent imageChangeIntent = new Intent("profile_image_change");
            // Sent on every successful setUser, whether or not the image actually changed.
            LocalBroadcaster.getInstance(getAppContext()).send(imageChangeIntent);
        } catch (Exception e) {
            Timber.e(e, "setUser Exception");
        }
    }

    public void showUpdatePrompt(Boolean force, final Context context) {
        // force is a boxed Boolean, so null throws NullPointerException when unboxed; true shows
        // only Update, false adds a Skip that does nothing.
        if (force) {
            new AlertDialog
                    .Builder(context, R.style.AlertDialogCustom)
                    .h(R.string.popup_update_available)
                    .o(R.string.button_update, (dialog, which) -> onUpdateConfirmed(context, dialog, which))
                    .f(R.drawable.ic_alert_grey600_18dp)
                    .d(false)
                    .t();
        } else {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .h(R.string.popup_update_available)
                    .o(R.string.button_update, (dialog, which) -> onUpdateConfirmedNoSkip(context, dialog, which))
                    .k(R.string.button_skip, AMApplication::onUpdateSkip)
                    .f(R.drawable.ic_alert_grey600_18dp)
                    .d(false)
                    .t();
        }
    }

    public void refreshProfile() {
        // Uses the static instance rather than this and does nothing without a user; a successful
        // fetch is ignored and errors are only printed.
        AMApplication amapp = instance;
        if (amapp != null) {
            if (amapp.getUser() != null) {
                instance.getApiClient().fetchProfile()
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(new CompletionObserver() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        });
            }
        }
    }

    public final void checkBilling() {
        // Purchases are checked only when the FeatureFlags preference is enabled.
        if (AppPreferences.FeatureFlags.isEnabled(this)) {
            billingManager.getValue().checkPurchases();
        }
    }

    public boolean hasLocationPermission() {
        return getAppContext().checkCallingOrSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public ApiClient getApiClient() {
        // Created on first use and reused by getApi and by every later call.
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    public int getVersionCode() {
        int version = 0;
        try {
            // Stays 0 when the package lookup fails.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            // ignore
        }
        return version;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onBecameForeground() {
        LocalBroadcaster.getInstance(this)
                .send(new Intent("com.ashleymadison.mobile.action.BECAME_FOREGROUND"));
        refreshProfile();
        checkBilling();
        remoteConfig.getValue().fetch();
    }

    @Override
    public void onCreate() {
        Callback.onCreate(this);

        super.onCreate();

        // Set right after super.onCreate so that the setup steps below, and anything they trigger,
        // can use getInstance.
        instance = this;

        Dynatrace.startup(this, new DynatraceConfigurationBuilder("YOUR_DYNATRACE_APP_ID", "https://dynatrace-beacon.example/mbeacon")
                .withCertificateValidation(true)
                .withDebugLogging(false)
                .buildConfiguration());

        if (ndkHelper == null) {
            ndkHelper = new NdkHelper(getAppContext());
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        AnalyticsTracker.from(this).get().enableAutoActivityReports(this);

        SecurityBootstrap.init(this);

        // Starts with a null locale; no user has been loaded at this point.
        localeManager.getValue().setLocale(null);

        appsFlyerManager.getValue().init();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeChangedReceiver, filter);

        AMUser.queryCountryList();

        // observe the whole process lifecycle to get foreground events
        ProcessLifecycleOwner.get().getLifecycle().a(this);

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are always saved first. The upload happens only when getSavedLocation
        // returns non-null, and updates are removed while permission holds, so each
        // requestLocation normally yields one fix.
        AppPreferences.LocationStore.saveLatitude(getApplicationContext(), location.getLatitude());
        AppPreferences.LocationStore.saveLongitude(getApplicationContext(), location.getLongitude());
        if (ContextUtils.getSavedLocation(getAppContext()) != null) {
            sendLocation(location.getLongitude(), location.getLatitude());
        }
        if (hasLocationPermission()) {
            locationManager.removeUpdates(this);
        }
    }

    public Locale getCurrentLocale(Context context){
        // API 24 and up takes the first entry of the LocaleList; older versions read the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            return context.getResources().getConfiguration().locale;
        }
    }

    public void requestLocation(LocationCallback locationCallback) {
        // Without permission, no callback fires at all; with location services off,
        // onLocationUnavailable fires instead.
        if (hasLocationPermission()) {
            if (ContextUtils.isLocationEnabled(getApplicationContext())) {
                try {
                    List<String> providers = locationManager.getAllProviders();
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        // Asks for network-provider updates with a minimum of 1 ms and 1 m between
                        // them. This overload needs a looper on the calling thread.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 1, 1, this);
                    }
                    // onLocationAvailable fires even when no network provider exists and nothing
                    // was requested; it signals that the request step passed, not that a fix
                    // exists.
                    if (locationCallback != null) {
                        locationCallback.onLocationAvailable();
                    }
                } catch (SecurityException se) {
                    if (locationCallback != null) {
                        locationCallback.onLocationError();
                    }
                }
            } else {
                if (locationCallback != null) {
                    locationCallback.onLocationUnavailable();
                }
            }
        }
    }

    public NdkHelper getNdkHelper() {
        // When the field is null, a fresh helper is returned each time and is not stored.
        return ndkHelper != null
                ? ndkHelper
                : new NdkHelper(getAppContext());
    }

    public AMUser.Profile getProfile() {
        AMUser user = getUser();
        if (user != null && user.profile != null) {
            return user.profile;
        }
        // Never returns null: an empty Profile stands in when there is no user or profile.
        return new AMUser.Profile();
    }

    public AMUser getUser() {
        // Returns the cached user when present. Empty or missing stored JSON returns null, and a
        // parse error is logged and also yields null. A parsed user is cached, so later calls skip
        // parsing.
        if (user != null) {
            return user;
        }

        final String userJson = AppPreferences.UserStore.load(getAppContext());
        if (userJson == null || userJson.length() == 0) {
            return user;
        }

        try {
            final Gson gson = new GsonBuilder().serializeNulls().create();
            user = gson.fromJson(userJson, AMUser.class);
        } catch (Exception e) {
            Timber.e(e, "getUser Exception");
        }
        return user;
    }

    private void onUpdateConfirmed(Context context, DialogInterface dialog, int which) {
        openPlayStore(context);
    }

    private void onUpdateConfirmedNoSkip(Context context, DialogInterface dialog, int which) {
        openPlayStore(context);
    }

    public static void onUpdateSkip(DialogInterface dialog, int which) {
        // no action needed
    }

    public final void openPlayStore(Context context) {
        // Uses the package name of the passed context and the same market:-then-web fallback as
        // LandingActivity.
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public boolean isAppInForeground() {
        Lifecycle.State state = ProcessLifecycleOwner.get()
                .getLifecycle()
                .getCurrentState();
        // Only STARTED and RESUMED count as foreground; CREATED and the earlier states do not.
        return state == Lifecycle.State.STARTED
                || state == Lifecycle.State.RESUMED;
    }
}
