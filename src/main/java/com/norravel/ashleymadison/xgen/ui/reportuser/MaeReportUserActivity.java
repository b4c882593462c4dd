/*
 * Shows a form for reporting another member. The view model loads the report reasons, which become
 * radio buttons. The activity passes the chosen reason, the trimmed details text and button clicks
 * back to the view model. onCreate wires every view listener, subscribes to the view model's
 * LiveData in observeViewModel, and only then calls initialize with the profile number from the
 * intent. The observers switch between the progress, content and retry-error views, lock input
 * while a report is sent, and show snackbars on failure. Closing returns an intent that carries
 * the view model's report translations.
 */
package com.norravel.ashleymadison.xgen.ui.reportuser;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norravel.ashleymadison.xgen.data.model.profile.ProfileReviewOption;
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import java.util.List;

import app.core.AMUtils;
import app.list.CustomSnackbar;
import font.TypefaceLoader;
import app.binding.MaeReportUserBinding;
import org.koin.java.KoinJavaComponent;

/**
 * This class implements the user interface for reporting another member
 */

public class MaeReportUserActivity extends BaseActivity
    implements TextWatcher, RadioGroup.OnCheckedChangeListener {

  /**
   * Intent extra key that onCreate reads for the number of the profile being reported.
   */
  private static final String EXTRA_OTHER_PROFILE_PNUM = "other_profile_pnum";

  private ReportUserViewModel viewModel;

  private MaeReportUserBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The binding is inflated and set as content before any of its views are touched, because
    // every listener below hangs off those views.
    binding = MaeReportUserBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);

    //set the font for the expanded header
    Typeface montserratExtraBold = TypefaceLoader.load(this, R.font.montserrat_extra_bold);
    binding.collapsingToolbarLayout.setExpandedTitleTypeface(montserratExtraBold);
    //set the font for the collapsed header
    binding.collapsingToolbarLayout.setCollapsedTitleTypeface(montserratExtraBold);

    binding.closeButton.setOnClickListener(view -> onCloseClicked(view));

    binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));

    // The retry button sits in the included error layout and reloads the form items through the
    // view model.
    binding.errorView.errorRefreshBtn.setOnClickListener(view -> onRetryClicked(view));

    binding.moreDetailsEt.setOnClickListener(view -> onMoreDetailsClick(view));
    // The activity is its own text watcher: only onTextChanged does work, updating the counter and
    // revalidating on each keystroke.
    binding.moreDetailsEt.addTextChangedListener(this);
    binding.radioGroup.setOnCheckedChangeListener(this);

    //request focus on the content not the more details edit text
    binding.contentView.requestFocus();

    // This may be null when the extra is absent; it is passed on as an empty pnum.
    String profilePnum = getIntent().getStringExtra(EXTRA_OTHER_PROFILE_PNUM);
    // ViewModelProvider keeps the instance in this activity's ViewModelStore, so the factory and
    // its Koin lookup run only when no stored instance exists. After a configuration change the
    // same view model and its state are reused, but initialize is still called on every onCreate.
    viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) KoinJavaComponent.get(ReportUserViewModel.class);
      }
    }).get(ReportUserViewModel.class);
    observeViewModel();
    // The view model is started only after all listeners and views are set up, so its first
    // values find them ready.
    viewModel.initialize(profilePnum == null ? "" : profilePnum);

  }

  private void observeViewModel() {
    // A null loading value counts as false, which hides the progress view and shows the content.
    viewModel.getLoading().observe(this, loading -> setLoading(Boolean.TRUE.equals(loading)));
    // Any emitted value shows the retry view; the payload itself is ignored.
    viewModel.getLoadError().observe(this, failed -> showRetryError());
    viewModel.getReviewOptions().observe(this, this::showReasons);
    // While a report is in flight the details field and the submit button are disabled; a null
    // value counts as not reporting and re-enables them.
    viewModel.getReporting().observe(this, reporting -> setInputEnabled(!Boolean.TRUE.equals(reporting)));
    // Input is re-enabled before the snackbar so the user can edit and resend;
    // setInputEnabled(true) also enables submit, whatever the submit flag observed below last
    // said.
    viewModel.getReportError().observe(this, failed -> {
      setInputEnabled(true);
      showError();
    });
    viewModel.getRateLimited().observe(this, limited -> {
      setInputEnabled(true);
      showLimitReached();
    });
    // The view model's flag is true once a reason is chosen and the details are valid.
    viewModel.getSubmitFailed().observe(this, ready -> binding.submitButton.setEnabled(Boolean.TRUE.equals(ready)));
    // Passing a null error clears the field's error indicator, as EditText.setError does.
    viewModel.getMoreDetailsError().observe(this, error -> binding.moreDetailsEt.setError(error));
    // Any emission finishes the activity with RESULT_OK.
    viewModel.getReportSucceeded().observe(this, done -> finishWithResult(true));
  }

  public void setLoading(boolean isLoading) {
    // Content goes INVISIBLE rather than GONE so it keeps its layout space. The error view is
    // always hidden here, so a new load replaces a retry error that is showing.
    binding.progressView.getRoot().setVisibility(isLoading ? View.VISIBLE : View.GONE);
    binding.contentView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    binding.errorView.getRoot().setVisibility(View.GONE);
  }

  public void setInputEnabled(boolean enabled) {
    binding.moreDetailsEt.setEnabled(enabled);
    binding.submitButton.setEnabled(enabled);
  }

  public void showError() {
    // Both snackbars share the same icon and red background and differ only in their message.
    String genericErrorMsg = getString(R.string.popup_something_wrong);
    CustomSnackbar.Companion
        .make(binding.getRoot(), genericErrorMsg, R.drawable.ic_information_white,
            R.drawable.xgen_snack_bar_red, 0)
        .show();
  }

  public void showLimitReached() {
    String maxReportedUsersMsg = getString(R.string.report_user_popup_limit_reached);
    CustomSnackbar.Companion
        .make(binding.getRoot(), maxReportedUsersMsg, R.drawable.ic_information_white,
            R.drawable.xgen_snack_bar_red, 0)
        .show();
  }

  public void finishWithResult(boolean resolved) {
    // A successful report hands the report translations to the caller's thank-you dialog.
    Intent data = new Intent().putExtra("report_profile_translation", viewModel.getReportTranslations().getValue());
    // The translations extra is attached even on a cancelled close; it holds whatever the LiveData
    // holds now, which may be null.
    setResult(resolved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    finish();
    // Called after finish so this fade-in and slide-down pair replaces the default exit animation.
    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom_fast);
  }

  public void showReasons(List<ProfileReviewOption> reportReasons) {
    LayoutInflater inflater = getLayoutInflater();
    // The typeface is loaded once and shared by every button.
    Typeface montserrat = TypefaceLoader.load(this, R.font.montserrat);
    // Clearing first means a repeated delivery of the options, such as LiveData replaying to a
    // recreated activity, does not add duplicate buttons.
    binding.radioGroup.removeAllViews();
    for (ProfileReviewOption reason : reportReasons) {

      AppCompatRadioButton radioButton = (AppCompatRadioButton) inflater
          .inflate(R.layout.mae_report_user_radio_button, null);
      // Each button takes the reason id as its view id, so onCheckedChanged hands the view model a
      // reason id.
      radioButton.setId(reason.getId());
      radioButton.setText(reason.getDesc());
      radioButton.setTypeface(montserrat);
      binding.radioGroup.addView(radioButton);
    }
  }

  public void showKeyboard() {
    AMUtils.showKeyboard(binding.moreDetailsEt);
  }

  public void focusMoreDetails() {
    binding.moreDetailsEt.requestFocus();
  }

  public void showRetryError() {
    binding.errorView.getRoot().setVisibility(View.VISIBLE);
    binding.contentView.setVisibility(View.INVISIBLE);
    binding.progressView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // The counter shows the raw length, while validation gets the trimmed text: typing "  hi "
    // shows 5 but validates "hi".
    String counter = getString(R.string.format_character_counter,
        String.valueOf(charSequence.length()));
    binding.characterCounterTv.setText(counter);
    viewModel.validateMoreDetails(charSequence.toString().trim(), true);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void onCloseClicked(View view) {
    // onClick_ENTER and onClick_EXIT bracket each click handler for Dynatrace; the finally makes
    // EXIT run even if the handler throws.
    Callback.onClick_ENTER(view);
    try {
      // Uses the same exit path as a successful report, but with RESULT_CANCELED.
      finishWithResult(false);
    } finally {
      Callback.onClick_EXIT();
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The current details text goes along with the reason id so the view model can judge both
    // together; RadioGroup reports -1 when the selection is cleared.
    viewModel.selectReason(checkedId, binding.moreDetailsEt.getText().toString().trim());
  }

  private void onSubmitClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      // Only the trimmed details text is passed; the selected reason is not read from the radio
      // group here.
      viewModel.submitReport(binding.moreDetailsEt.getText().toString().trim());
    } finally {
      Callback.onClick_EXIT();
    }
  }

  private void onRetryClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      // The view model's loading and error LiveData then switch the views back through the
      // observers.
      viewModel.loadFormItems();
    } finally {
      Callback.onClick_EXIT();
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes without asking the view model and sets no result, so the caller gets
    // RESULT_CANCELED.
    super.onBackPressed();
    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom_fast);
  }

  private void onMoreDetailsClick(View v) {
    Callback.onClick_ENTER(v);
    try {
      // Scrolls the outer scroll view to its end so the details field comes into view when tapped.
      AMUtils.scrollToBottom(binding.nestedScrollView);
    } finally {
      Callback.onClick_EXIT();
    }

  }

}
