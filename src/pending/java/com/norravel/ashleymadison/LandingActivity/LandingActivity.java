/*
 * Runs the landing and sign-in screen as the view half of a presenter pair. onCreate builds a
 * LandingPresenter from this activity, DependencyProvider.get() and a LandingNavigator, then
 * attaches and starts it. The presenter calls back into the view methods here to show progress,
 * toasts, update prompts and tamper errors, or to open the main screen or the two-factor screen.
 * Two-factor login runs as a child activity under request code 10001, and onActivityResult hands
 * its outcome back to the presenter. The dialog field is set only by showImmersiveDialog, so
 * showLandingDialog shows nothing before that call.
 */
package com.norravel.ashleymadison.LandingActivity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norravel.ashleymadison.activities.AMApplication;
import com.norravel.ashleymadison.activities.BaseActivity;
import com.norravel.ashleymadison.mae.MaeMainActivity;
import com.norravel.ashleymadison.mae.twofactorlogin.Mae2FALoginActivity;
import com.norravel.ashleymadison.models.TwoFactorMethod;
import com.ashleymadison.mobile.R;

import unnamed.ActivityView;
import unnamed.ContextUtils;
import unnamed.DependencyProvider;
import unnamed.DialogHelper;
import unnamed.LandingNavigator;
import unnamed.LandingPresenter;
import unnamed.SessionClearReason;
import unnamed.TamperReason;

public class LandingActivity extends BaseActivity implements LandingFragment.LandingFragmentView, LandingDialog.DialogView, ActivityView {

    public LandingPresenter presenter;
    public LandingDialog dialog;

    /**
     * Static entry used by the Update buttons of both update dialogs; it forwards to openPlayStore
     * on the given activity.
     */
    public static void launchStoreUpdate(LandingActivity activity) {
        activity.openPlayStore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set on the inherited BaseActivity field before the presenter is created; what the flag
        // does is decided in BaseActivity.
        isAppLockCheckEnabled = false;

        presenter = new LandingPresenter(
                this,
                DependencyProvider.get(),
                new LandingNavigator(this)
        );
        // attach runs before start, and onDestroy pairs it with detach; onResume and onBackPressed
        // assume this has already run.
        presenter.attach();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        // Either field can be null here: dialog stays null unless showImmersiveDialog ran.
        if (presenter != null) {
            presenter.detach();
        }
        if (dialog != null) {
            dialog.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The installed version is checked again on every resume, including the return from the
        // store; getVersionCode yields 0 if the package lookup fails.
        presenter.checkAppVersion(AMApplication.getInstance().getVersionCode());
    }

    @Override
    public Object getToolbar() {
        return toolbar;
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void showLocationPermissionPopup() {
        DialogHelper.showMessage(getBaseContext(), R.string.popup_location_permission);
    }

    @Override
    public void openMainActivity(boolean bypassAppLock) {
        Intent intent = new Intent(this, MaeMainActivity.class);
        // The "bypass_app_lock" key string is the contract with MaeMainActivity, so both sides
        // must use the same spelling.
        intent.putExtra("bypass_app_lock", bypassAppLock);
        startActivity(intent);
    }

    @Override
    public void start2FALogin(TwoFactorMethod twoFactorMethod) {
        Intent intent = new Intent(this, Mae2FALoginActivity.class);
        intent.putExtra("two_factor_method", twoFactorMethod);
        // 10001 must match the request code tested in onActivityResult; change both together.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void showLandingDialog() {
        // Progress is hidden even when dialog is null, so the spinner never stays on screen.
        hideProgress();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void setStatusBarBlack() {
        setStatusBarColor(R.color.black);
    }

    @Override
    public void showToast(String toastText) {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void retryAfterDelay(int delay) {
        // Only hides progress after delay milliseconds. Handler() binds to the calling thread's
        // looper, so this must be called from a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, delay);
    }

    @Override
    public void showSessionClearReason() {
        // An error appears only when the launching intent carries a non-null SessionClearReason; a
        // missing intent, extra or value shows nothing. The text comes from the reason's
        // getErrorMsgResId.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("session_clear_reason")) {
                SessionClearReason sessionClearReason = (SessionClearReason) intent.getSerializableExtra("session_clear_reason");
                if (sessionClearReason != null) {
                    ContextUtils.showErrorMessage(this, getString(sessionClearReason.getErrorMsgResId()));
                }
            }
        }
    }

    @Override
    public void showTamperError(TamperReason tamperReason) {
        // Only the three listed reasons set a message, and any other value skips the dialog; a
        // null tamperReason throws NullPointerException at the switch.
        String tamperMessage = "";
        switch (tamperReason) {
            case SIGNED_NOT_OKAY:
                // Formats to "Please contact customer support with error code (F04)."; the
                // DEBUGGABLE case gives the same text with F10.
                tamperMessage =
                        String.format("%s (%s).", "Please contact customer support with error code", "F04");
                break;
            case DEBUGGABLE:
                tamperMessage =
                        String.format("%s (%s).", "Please contact customer support with error code", "F10");
                break;
            case EMULATOR:
                tamperMessage = "Running the app in the emulator is not supported.";
                break;
        }
        if (!tamperMessage.isEmpty()) {
            DialogHelper.showDialog(
                    LandingActivity.this,
                    tamperMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The broadcast has no logout_action extra, so every receiver built by
                            // createFinishReceiver finishes; this activity then finishes itself as
                            // well.
                            sendBroadcast(new Intent("FINISH_ALL_ACTIVITIES"));
                            finish();
                        }
                    });
        }
    }

    @Override
    public void submitCredentials(String email, boolean isPrimary, String password) {
        // Credentials from LandingFragment go straight to presenter.login; note the argument
        // order: email, isPrimary, password.
        presenter.login(email, isPrimary, password);
    }

    @Override
    public void showRequestingToken() {
        showProgress(R.string.label_request_token);
    }

    @Override
    public void showUpdateDialog() {
        // Offers only an Update button; showUpdateWithSkip below adds a Skip button whose listener
        // does nothing.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .h(R.string.popup_update_available)
                .o(R.string.button_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        launchStoreUpdate(LandingActivity.this);
                    }
                })
                .f(R.drawable.ic_alert_grey600_18dp)
                .d(false)
                .t();
    }

    @Override
    public void showUpdateWithSkip() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .h(R.string.popup_update_available)
                .o(R.string.button_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        launchStoreUpdate(LandingActivity.this);
                    }
                })
                .k(R.string.button_skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // no action needed
                    }
                })
                .f(R.drawable.ic_alert_grey600_18dp)
                .d(false)
                .t();
    }

    public final void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void showImmersiveDialog() {
        // Forces the window out of fullscreen before the dialog appears, by adding
        // FORCE_NOT_FULLSCREEN and clearing FULLSCREEN.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept in the field so that showLandingDialog and onDestroy can reach it later.
        dialog = new LandingDialog(this);
        dialog.show();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.popup_check_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().h();
        }
    }

    @Override
    public BroadcastReceiver createFinishReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes only on FINISH_ALL_ACTIVITIES when logout_action is absent or false; a
                // broadcast carrying logout_action=true leaves this screen open.
                if ("FINISH_ALL_ACTIVITIES".equals(intent.getAction())) {
                    if (!intent.getBooleanExtra("logout_action", false)) {
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public Fragment createFragment() {
        return new LandingFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. RESULT_OK reports success with (true, true); any other
        // result, including RESULT_CANCELED from backing out, counts as cancelled.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                presenter.onTwoFactorSuccess(true, true);
            } else {
                presenter.onTwoFactorCancelled();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, then the activity finishes without calling
        // super.onBackPressed.
        presenter.onBackPressed();
        finish();
    }

}
