/*
 * Provides the shared behaviour behind the app's screens: locale wrapping, secure windows, toolbar
 * setup, app lock, the no-network redirect, camera and location prompts, and permission dispatch.
 * In onCreate it optionally places a content fragment and attaches the toolbar. It also registers
 * a finish receiver and creates the subscription bag that onDestroy later disposes and
 * unregisters. While started, a local receiver listens for the foreground broadcast and may launch
 * the app-lock screen. Permission requests are kept in a map keyed by request code until
 * onRequestPermissionsResult hands them the grant results. The camera path runs
 * requestCameraPermission, then openCamera, then onActivityResult, which reloads the user.
 */
package com.norravel.ashleymadison.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norravel.ashleymadison.LandingActivity.LandingActivity;
import com.norravel.ashleymadison.mae.applock.MaeAppLockActivity;
import com.norravel.ashleymadison.mae.camera.MaeCameraActivity;
import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.splash.Splash;
import com.norravel.ashleymadison.utilities.PermissionRequest;
import com.ashleymadison.mobile.R;

import java.util.Map;

import timber.log.Timber;

import unnamed.ActivityActions;
import unnamed.ActivityResultHandler;
import unnamed.AnalyticsTracker;
import unnamed.AppLockManager;
import unnamed.AppPreferences;
import unnamed.ContextUtils;
import unnamed.DispatcherMap;
import app.rx.DisposableBag;
import unnamed.LazyHolder;
import unnamed.LocalBroadcaster;
import unnamed.LocaleManager;
import unnamed.LocaleWrapper;
import unnamed.NetworkUtils;
import unnamed.ServiceLocator;
import unnamed.SimpleObserver;

/**
 * Base class for the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityActions {
    public static final int REQUEST_CAMERA_SHOWCASE = 912;
    public static final int REQUEST_MANAGE_PHOTO = 913;
    /**
     * Must stay declared above INTENT_FILTER: instance initializers run in textual order, so
     * createFinishFilter reads this value only because it is already assigned at that point.
     */
    public String NEW_TERMS_CHECK = "NEW_TERMS_CHECK";

    /**
     * Built once per instance during construction, before onCreate, and reused by the registration
     * in onCreate.
     */
    private final IntentFilter INTENT_FILTER = createFinishFilter();

    /*
     * A collection of PermissionRequest dispatchers registered for this activity.
     */
    public final Map<Integer, PermissionRequest> mPermissionsDispatchers = new DispatcherMap<>();

    /**
     * Looked up in onCreate from R.id.actionBar and left null when the layout has no such view,
     * which refreshToolbar guards against.
     */
    public Toolbar toolbar;
    private BroadcastReceiver baseActivityReceiver;

    /**
     * Only assigned at the end of onCreate and disposed in onDestroy, so adding to it outside that
     * window hits null or a disposed bag.
     */
    public DisposableBag compositeDisposable;

    /**
     * Subclasses can set this to false so a return to the foreground does not launch the lock
     * screen.
     */
    public boolean isAppLockCheckEnabled = true;

    /**
     * Resolved lazily because attachBaseContext needs it before onCreate has run.
     */
    private final LazyHolder<LocaleManager> localeManager = ServiceLocator.lazy(LocaleManager.class);

    // Shows the app lock when the app comes back to the foreground
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the foreground action; the receiver is registered in onStart and
            // unregistered in onStop, so it fires only while this activity is started.
            if ("com.ashleymadison.mobile.action.BECAME_FOREGROUND".equals(intent.getAction())) {
                onBecameForeground(BaseActivity.this);
            }
        }
    };

    public static void onBecameForeground(BaseActivity baseActivity) {
        baseActivity.showAppLockIfNeeded();
    }

    /**
     * Rebuilt on every onStart for the local registration.
     */
    private IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ashleymadison.mobile.action.BECAME_FOREGROUND");
        return intentFilter;
    }

    /**
     * Request code 9999 brings control back to onActivityResult, which checks whether location was
     * actually turned on.
     */
    private void openLocationSettings(DialogInterface dialog, int id) {
        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(callGPSSettingIntent, 9999);
    }

    /**
     * Intentionally empty so the negative button only closes the dialog.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int id) {
    }

    /**
     * The lock screen starts only when all three hold: this activity allows the check, the lock
     * manager is enabled, and the feature flag is on.
     */
    private void showAppLockIfNeeded() {
        boolean isAppLockEnabled = AppLockManager.getInstance().isEnabled();
        boolean isAppLockFeatureEnabled = AppPreferences.FeatureFlags.isAppLockEnabled(this);

        if (isAppLockCheckEnabled && isAppLockEnabled && isAppLockFeatureEnabled) {
            Intent intent = MaeAppLockActivity.createLaunchIntent(this);
            startActivity(intent);
        }
    }

    /**
     * Yes goes to openLocationSettings; No goes to the no-op ignoreDialogClick.
     */
    @Override
    public void showLocationDialog() {
        final BaseActivity activity = this;
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .r("Enable Location Service?")
                .i("In order to use this feature, you have to enable Location service.")
                .o(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        activity.openLocationSettings(dialog, id);
                    }
                })
                .k(android.R.string.no, (dialog, id) -> {
                    ignoreDialogClick(dialog, id);
                })
                .f(R.drawable.ic_alert_grey600_18dp)
                .d(false)
                .t();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs before onCreate, so every resource this activity loads resolves in the locale held
        // by LocaleManager rather than the device default.
        LocaleManager localeManager = this.localeManager.getValue();
        super.attachBaseContext(LocaleWrapper.wrap(context, localeManager.getLocale()));
    }

    @Override
    public void finishLoaderActivities() {
        // Sent before a new loading screen starts so earlier loading screens can close.
        Intent loaderIntent = new Intent("FINISH_LOADER_ACTIVITIES");
        sendBroadcast(loaderIntent);
    }

    /**
     * To request camera permissions and open camera, if failure, show failure message
     *
     * @param requestCode request code for the camera result
     */
    public void requestCameraPermission(final int requestCode) {
        final BaseActivity activity = this;
        // A denial shows a toast; a fresh or existing grant both call openCamera with the same
        // request code, where -1 selects the default code 911.
        PermissionRequest request = new PermissionRequest(PermissionRequest.PermissionType.CAMERA_AND_STORAGE, new PermissionRequest.PermissionCallback() {

            @Override
            public void onDenied() {
                Toast.makeText(
                        activity,
                        R.string.camera_label_permission_denied,
                        Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onGranted() {
                activity.openCamera(requestCode);
            }

            @Override
            public void onAlreadyGranted() {
                activity.openCamera(requestCode);
            }
        });

        // Goes through requestPermission, which may keep the request until the system reports the
        // result.
        requestPermission(request);
    }


    /**
     * Takes a color resource id, not a color value, and resolves it through getResources; below
     * Lollipop the call does nothing.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * Create the content fragment that occupies this activity's content view.
     *
     * @return a content fragment or null
     */
    public abstract Fragment createContentFragment();

    /**
     * Create broadcast receiver for finishing this activity.
     */
    public BroadcastReceiver createFinishReceiver() {
        // The default receiver only finishes on FINISH_ALL_ACTIVITIES, and subclasses may override
        // this to react to the other actions in the filter.
        return new FinishAllReceiver();
    }

    /**
     * Create intent filter for finish actions
     */
    public final IntentFilter createFinishFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISH_ALL_ACTIVITIES");
        intentFilter.addAction(NEW_TERMS_CHECK);

        return intentFilter;
    }

    /**
     * Broadcasts a request for all activities to finish.
     */
    @Override
    public void finishAllActivities() {
        // Every BaseActivity that has passed onCreate and not yet reached onDestroy receives this
        // and finishes through FinishAllReceiver.
        Intent finishIntent = new Intent("FINISH_ALL_ACTIVITIES");
        sendBroadcast(finishIntent);
    }

    public int getDeviceState() {
        return ContextUtils.getDeviceState(this);
    }

    /**
     * Request camera permissions and open camera, if failure, show failure message
     */
    public void requestDefaultCameraPermission() {
        // -1 makes openCamera use request code 911, which onActivityResult treats as a camera
        // return.
        requestCameraPermission(-1);
    }

    public void refreshToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().h();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 911 is the default camera code from openCamera, and result 205 is accepted
        // alongside RESULT_OK. On success the user is fetched and stored. If the activity was
        // started with the launchProfile extra, it restarts itself with reloadActivity set,
        // without a transition animation, and then finishes.
        if (requestCode == 911 && (resultCode == RESULT_OK || resultCode == 205)) {
            // Reload the user after the camera returns
            compositeDisposable.add(AMApplication.getInstance().getApiClient().fetchUser()
                    .subscribeWith(new SimpleObserver<AMUser>() {
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(AMUser amUser) {
                            AMApplication.getInstance().setUser(amUser);
                            // Reusing the current intent keeps all original extras on the
                            // restarted activity.
                            Intent intent = getIntent();
                            if (intent.hasExtra("launchProfile")) {
                                intent.putExtra("reloadActivity", true);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }
                    }));
        } else if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                // Code 99 is forwarded only on RESULT_OK, and only to the fragment in
                // fragmentContainer. That fragment must implement ActivityResultHandler or the
                // cast throws ClassCastException.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (fragment != null) {
                    ((ActivityResultHandler) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 9999) {
            // Location is requested only if the user actually enabled it in settings.
            if (ContextUtils.isLocationEnabled(getApplicationContext())) {
                AMApplication.getInstance().requestLocation(null);
            }
        } else if (requestCode == 9000) {
            // For code 9000, any result other than RESULT_OK shows the popup_valid_app message.
            if (resultCode != RESULT_OK) {
                ContextUtils.showMessage(this, getString(R.string.popup_valid_app));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and hides the window content from non-secure displays and
        // screen capture.
        Window window = getWindow();
        if (window != null)
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // createContentFragment is called twice, first only to test for null and then for the
        // fragment actually added. A subclass returning null skips base_activity and sets its own
        // content view.
        if (createContentFragment() != null) {
            setContentView(R.layout.base_activity);

            // Place the content fragment in the container
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.m();
            ft.s(R.id.fragmentContainer, createContentFragment());
            ft.i();
            fm.f0();
        }

        // Runs before a subclass's own onCreate body, so a layout a subclass sets afterwards is
        // not searched here.
        toolbar = (Toolbar) findViewById(R.id.actionBar);
        if (toolbar != null)
            setSupportActionBar(toolbar);

        // One receiver is registered under two filters, and the single unregisterReceiver in
        // onDestroy removes both registrations.
        baseActivityReceiver = createFinishReceiver();
        registerReceiver(baseActivityReceiver, INTENT_FILTER);
        // register the same receiver for the location dialog prompt
        registerReceiver(baseActivityReceiver, new IntentFilter("showLocationAlertDialog"));

        // Created last, so subscriptions made from onCreate before this line would find it null.
        compositeDisposable = new DisposableBag();
    }

    @Override
    public void onDestroy() {
        // Ends the user-reload subscription from onActivityResult before the activity tears down.
        compositeDisposable.dispose();
        super.onDestroy();
        unregisterReceiver(baseActivityReceiver);

        try {
            // Releases the first child of the content view; any failure, such as a missing content
            // view, is swallowed.
            View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ContextUtils.releaseView(view);
        } catch (Exception ex) {
            // suppress it
        }
    }


    /**
     * Completes the permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /*
         * Dispatch every pending request with this request code.
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Keeps removing and dispatching until no entry is left for this code, so each pending
        // request receives the grant results once and then leaves the map.
        synchronized (mPermissionsDispatchers) {
            PermissionRequest permission = mPermissionsDispatchers.remove(requestCode);
            while (permission != null) {
                permission.onResult(grantResults);
                permission = mPermissionsDispatchers.remove(requestCode);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tied to onStart and onStop so foreground broadcasts reach only started activities.
        LocalBroadcaster
                .getInstance(this)
                .register(broadcastReceiver, buildIntentFilter());

        // Logs a screen view on every start under the class's simple name, for example
        // CreditHistoryDetailActivity.
        AnalyticsTracker
                .getInstance(this)
                .trackScreen(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcaster
                .getInstance(this)
                .unregister(broadcastReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked only when focus is gained. Offline, the no-network screen opens unless the top
        // activity's name contains one of the listed names, which avoids stacking it over itself,
        // the lock, or startup screens.
        if (hasFocus) {
            String activityName = ContextUtils.getTopActivityName(this);
            // show the no-network screen unless one of these activities is on top

            if (!NetworkUtils.isConnected(this)
                    && !activityName.contains(MaeAppLockActivity.class.getSimpleName())
                    && !activityName.contains(NoNetworkActivity.class.getSimpleName())
                    && !activityName.contains(LandingActivity.class.getSimpleName())
                    && !activityName.contains(Splash.class.getSimpleName())
                    && !activityName.contains(LoadingActivity.class.getSimpleName())) {
                Intent intent = new Intent(this, NoNetworkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts the camera activity, or shows a message when the photo upload limit is reached.
     * A request code of -1 uses the default camera request code.
     */
    public void openCamera(int requestCode) {
        // Over the photo upload limit, the camera never opens and a message is shown instead.
        if (AMApplication.getInstance().getProfile().isUnderPhotoUploadLimit()) {
            Intent intent = new Intent(this, MaeCameraActivity.class);
            if (requestCode == -1) {
                startActivityForResult(intent, 911);
            } else {
                //Else assume the request code passed in is used for onActivityResult
                startActivityForResult(intent, requestCode);
            }
        } else {
            ContextUtils.showMessage(this, getString(R.string.camera_label_photo_limit_reached));
        }
    }

    /**
     * Finish activity broadcast receiver
     */
    public class FinishAllReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action received through the filters is ignored here.
            if ("FINISH_ALL_ACTIVITIES".equals(intent.getAction())) {
                finish();
            }
        }
    }


    /**
     * Recursively sets touch listeners that hide the keyboard on all views that are not text boxes.
     *
     * @param activity the active activity
     * @param view     this view
     */
    public void setupKeyboardDismiss(final Activity activity, View view) {
        // Each recursive call has its own try, so an exception on one child is logged and the loop
        // over the remaining siblings continues.
        try {
            // Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View v, MotionEvent event) {
                        ContextUtils.hideKeyboard(activity);
                        // Returning false leaves the touch unconsumed, so the view still handles
                        // it normally.
                        return false;
                    }
                });
            }
            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupKeyboardDismiss(activity, innerView);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "setupUIWithKeyboard Exception");
        }
    }

    public void startLoadingWithMessageId(int messageId) {
        startLoadingWithMessage(getString(messageId));
    }

    @Override
    public void requestPermission(PermissionRequest request) {
        // A request whose code is already pending is dropped without being run. One that request
        // reports as fulfilled immediately is not stored; any other waits here for
        // onRequestPermissionsResult.
        synchronized (mPermissionsDispatchers) {
            int requestCode = request.getRequestCode();
            /*
             * If the request is already in the Map, leave it.
             */
            if (!mPermissionsDispatchers.containsKey(requestCode)) {
                /*
                 * Requests that are fulfilled right away are not placed in the Map.
                 */
                if (!request.request(this)) {
                    mPermissionsDispatchers.put(requestCode, request);
                }
            }
        }
    }

    public void startLoadingWithMessage(String message) {
        // Earlier loading screens are asked to finish before the new one starts, so they do not
        // stack.
        finishLoaderActivities();

        Intent loadingIntent = new Intent(BaseActivity.this, LoadingActivity.class);
        loadingIntent.putExtra("", message);
        startActivity(loadingIntent);

    }
}
