/*
 * Shows either the terms and conditions or the privacy policy for one country inside a WebView.
 * Callers launch it through createIntent, which sets both extras that onCreate requires. onCreate
 * uses the boolean extra to choose the toolbar title and the endpoint, normalizes the country
 * code, and then calls loadTerms or loadPrivacy. Each load subscribes to an ApiClient request and
 * keeps the subscription in compositeDisposable. On success the returned HTML, prefixed with a
 * fixed style block, is written into the WebView; on failure a snackbar is shown. The progress bar
 * is hidden either when the page finishes or when the error is shown.
 */
package com.norravel.ashleymadison.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norravel.ashleymadison.api.ApiClient;
import com.norravel.ashleymadison.models.TermsAndPrivacyResponse;
import com.norravel.ashleymadison.xgen.ui.AMActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import java.util.Locale;

import timber.log.Timber;

import unnamed.ActivityTermsAndPrivacyBinding;
import app.list.CustomSnackbar;
import app.rx.DisposableBag;
import unnamed.SingleResultObserver;
import unnamed.SupportActionBar;

/**
 * This activity is shown the Terms and Conditions and the Privacy Policy
 * for the user's chosen country.
 */
public class TermsAndPrivacyActivity extends AMActivity {

    /**
     * Intent extra keys. onCreate throws unless both are present, and createIntent always sets
     * both.
     */
    private static final String EXTRA_COUNTRY_CODE = "countryCode";
    private static final String EXTRA_IS_FOR_TERMS_AND_CONDITIONS = "isForTermsAndConditions";

    /**
     * Taken from the application when the activity instance is constructed, which happens before
     * onCreate runs.
     */
    private final ApiClient apiClient = AMApplication.getApi();
    /**
     * Collects the request subscriptions made by loadTerms and loadPrivacy so that onDestroy can
     * dispose of them together.
     */
    private final DisposableBag compositeDisposable = new DisposableBag();
    private ActivityTermsAndPrivacyBinding binding;

    /**
     * Creates an intent for the terms and conditions or the privacy policy
     *
     * @param context is the activity that the intent is created from
     * @return is an intent
     */
    public static Intent createIntent(final Context context,
                                      final boolean isForTermsAndConditions,
                                      String countryCode) {
        // With CLEAR_TOP, if this activity is already in the task, the activities above it are
        // removed instead of another copy being stacked on top. countryCode may be null or empty;
        // onCreate then falls back to a default.
        Intent intent = new Intent(context, TermsAndPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_IS_FOR_TERMS_AND_CONDITIONS, isForTermsAndConditions);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTermsAndPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // The action bar can be null, in which case no up arrow is configured. When present, the
        // up arrow is handled in onOptionsItemSelected.
        SupportActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Intent intent = getIntent();
        // Only the presence of the keys is checked. An extra stored with a null value passes this
        // check and is then handled by the country-code fallback below.
        if (!intent.hasExtra(EXTRA_IS_FOR_TERMS_AND_CONDITIONS) || !intent.hasExtra(EXTRA_COUNTRY_CODE)) {
            throw new IllegalStateException("isForTermsAndConditions or countryCode is not found in the Intent");
        }
        boolean isForTermsAndConditions = getIntent().getBooleanExtra(EXTRA_IS_FOR_TERMS_AND_CONDITIONS, false);
        int textRes = isForTermsAndConditions ? R.string.title_terms_and_conditions : R.string.title_privacy_policy;
        binding.toolbarTitleTv.setText(textRes);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "No activity to open link");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner after a successful load; on the error path,
                // showConnectionError hides it instead.
                binding.progressBar.setVisibility(View.GONE);
            }
        });

        String countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        // A null or empty code falls back to "ca". Any other value is lowercased with Locale.ROOT
        // so the result does not depend on the device locale. For example, "US" becomes "us" and
        // the request goes to /terms/us or /privacy/us.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "ca"; // fallback country code
        } else {
            countryCode = countryCode.toLowerCase(Locale.ROOT);
        }

        if (isForTermsAndConditions) {
            loadTerms(countryCode);
        } else {
            loadPrivacy(countryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the subscriptions that the load methods added to compositeDisposable, after
        // the base class teardown.
        compositeDisposable.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Callback ENTER and EXIT calls bracket the method. EXIT runs on both normal return
        // paths and before any exception is rethrown, so each ENTER gets exactly one EXIT.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            int id = item.getItemId();
            // The toolbar up arrow simply finishes this screen; every other item goes to the base
            // class.
            if (id == android.R.id.home) {
                finish();
                Callback.onOptionsItemSelected_EXIT();
                return true;
            }

            boolean handled = super.onOptionsItemSelected(item);
            Callback.onOptionsItemSelected_EXIT();
            return handled;
        } catch (Throwable e) {
            Callback.onOptionsItemSelected_EXIT();
            throw e;
        }
    }

    public final void loadPrivacy(final String countryCode) {
        // On success, the response content is appended after a style block that hides .page_title
        // and .mobile-header elements and sets fonts, colours and spacing. The result is loaded as
        // UTF-8 HTML with a null base URL. On error, the throwable is logged and the connection
        // snackbar is shown.
        compositeDisposable.add(
                apiClient.getPrivacy(countryCode)
                        .subscribeWith(new SingleResultObserver<TermsAndPrivacyResponse>() {

                            @Override
                            public void onSuccess(final TermsAndPrivacyResponse termsAndPrivacyResponse) {
                                binding.webView.loadDataWithBaseURL(
                                        null,
                                        "<style>.page_title, .mobile-header { display:none; } body { font-family: 'Helvetica Neue',Helvetica,Arial,sans-serif; font-size: 14px; line-height: 16px; background-color:#eeeeee; color:#333; padding: 20px 10px; } h1 { font-size: 20px; line-height: 25px; } p { margin: 0 0 10px; } a { text-decoration: none; color: #08c; word-break: break-word; font-size: 12px;} ul, ol { padding:0; margin: 0 0 10px 25px; }</style>"
                                                + termsAndPrivacyResponse.content,
                                        "text/html",
                                        "UTF-8",
                                        null);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                Timber.e(throwable, "getPrivacy error");
                                showConnectionError();
                            }
                        }));
    }

    /**
     * Follows the same flow as loadPrivacy, but uses the terms endpoint and its own log message.
     * Both methods carry the same style block, so the two pages render alike.
     */
    public final void loadTerms(final String countryCode) {
        compositeDisposable.add(
                apiClient.getTerms(countryCode)
                        .subscribeWith(new SingleResultObserver<TermsAndPrivacyResponse>() {

                            @Override
                            public void onSuccess(final TermsAndPrivacyResponse termsAndPrivacyResponse) {
                                binding.webView.loadDataWithBaseURL(
                                        null,
                                        "<style>.page_title, .mobile-header { display:none; } body { font-family: 'Helvetica Neue',Helvetica,Arial,sans-serif; font-size: 14px; line-height: 16px; background-color:#eeeeee; color:#333; padding: 20px 10px; } h1 { font-size: 20px; line-height: 25px; } p { margin: 0 0 10px; } a { text-decoration: none; color: #08c; word-break: break-word; font-size: 12px;} ul, ol { padding:0; margin: 0 0 10px 25px; }</style>"
                                                + termsAndPrivacyResponse.content,
                                        "text/html",
                                        "UTF-8",
                                        null);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                Timber.e(throwable, "getTerms error");
                                showConnectionError();
                            }
                        }));
    }

    /**
     * Called from both load error paths. It hides the progress bar and shows the check-connection
     * message as a red snackbar with an information icon.
     */
    public final void showConnectionError() {
        binding.progressBar.setVisibility(View.GONE);
        String message = getString(R.string.popup_check_connection);
        CustomSnackbar.make(binding.getRoot(), message,
                R.drawable.ic_information_white,
                R.drawable.xgen_snack_bar_red, 0
        ).show();
    }
}
