package com.norravel.ashleymadison.xgen.ui.reportuser;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.norravel.ashleymadison.models.ProfileReviewOption;
import com.norravel.ashleymadison.xgen.ui.AMActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import java.util.List;

import unnamed.ContextUtils;
import app.list.CustomSnackbar;
import unnamed.FontUtils;
import unnamed.MaeReportUserBinding;
import unnamed.MaeReportUserPresenter;
import unnamed.MaeReportUserPresenterImpl;
import unnamed.MaeReportUserView;

/**
 * This class implements the user interface for reporting another member
 */

public class MaeReportUserActivity extends AMActivity
    implements MaeReportUserView, TextWatcher, RadioGroup.OnCheckedChangeListener {

  private static final String EXTRA_OTHER_PROFILE_PNUM = "other_profile_pnum";

  private MaeReportUserPresenter presenter;

  private MaeReportUserBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = MaeReportUserBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);

    //set the font for the expanded header
    Typeface montserratExtraBold = FontUtils.getFont(this, R.font.montserrat_extra_bold);
    binding.collapsingToolbarLayout.setExpandedTitleTypeface(montserratExtraBold);
    //set the font for the collapsed header
    binding.collapsingToolbarLayout.setCollapsedTitleTypeface(montserratExtraBold);

    binding.closeButton.setOnClickListener(view -> onCloseClicked(view));

    binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));

    binding.errorView.errorRefreshBtn.setOnClickListener(view -> onRetryClicked(view));

    binding.moreDetailsEt.setOnClickListener(view -> onMoreDetailsClick(view));
    binding.moreDetailsEt.addTextChangedListener(this);
    binding.radioGroup.setOnCheckedChangeListener(this);

    //request focus on the content not the more details edit text
    binding.contentView.requestFocus();

    // This may be null when the extra is absent; it goes to the presenter unchanged.
    String profilePnum = getIntent().getStringExtra(EXTRA_OTHER_PROFILE_PNUM);
    presenter = new MaeReportUserPresenterImpl(this, profilePnum);
    // The presenter is started only after all listeners and views are set up, so view callbacks
    // from start find them ready.
    presenter.start();

  }

  @Override
  public void onDestroy() {
    // The presenter is torn down before the activity's own destroy.
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public void setLoading(boolean isLoading) {
    binding.progressView.getRoot().setVisibility(isLoading ? View.VISIBLE : View.GONE);
    // Content becomes INVISIBLE, not GONE, so it keeps its layout space. The error view is always
    // hidden here.
    binding.contentView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    binding.errorView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void setInputEnabled(boolean enabled) {
    binding.moreDetailsEt.setEnabled(enabled);
    binding.submitButton.setEnabled(enabled);
  }

  @Override
  public void showError() {
    String genericErrorMsg = getString(R.string.popup_something_wrong);
    CustomSnackbar
        .make(binding.getRoot(), genericErrorMsg, R.drawable.xgen_snack_bar_red,
            R.drawable.ic_information_white, 0)
        .show();
  }

  @Override
  public void showLimitReached() {
    String maxReportedUsersMsg = getString(R.string.report_user_popup_limit_reached);
    CustomSnackbar
        .make(binding.getRoot(), maxReportedUsersMsg, R.drawable.xgen_snack_bar_red,
            R.drawable.ic_information_white, 0)
        .show();
  }

  @Override
  public void finishWithResult(boolean resolved) {
    setResult(resolved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom_fast);
  }

  @Override
  public void showReasons(List<ProfileReviewOption> reportReasons) {
    LayoutInflater inflater = getLayoutInflater();
    Typeface montserrat = FontUtils.getFont(this, R.font.montserrat);
    // Old buttons are removed so repeated calls replace the list instead of appending to it.
    binding.radioGroup.removeAllViews();
    for (ProfileReviewOption reason : reportReasons) {

      // With a null parent, the layout params from the XML root are dropped, and addView gives the
      // button the group's default params.
      AppCompatRadioButton radioButton = (AppCompatRadioButton) inflater
          .inflate(R.layout.mae_report_user_radio_button, null);
      // Each button takes the reason id as its view id, so onCheckedChanged hands the presenter a
      // reason id.
      radioButton.setId(reason.getId());
      radioButton.setText(reason.getDesc());
      radioButton.setTypeface(montserrat);
      binding.radioGroup.addView(radioButton);
    }
  }

  @Override
  public void showKeyboard() {
    ContextUtils.showKeyboard(binding.moreDetailsEt);
  }

  @Override
  public void focusMoreDetails() {
    binding.moreDetailsEt.requestFocus();
  }

  @Override
  public void showRetryError() {
    // This is the reverse of setLoading: only the error view shows, and the content keeps its
    // space.
    binding.errorView.getRoot().setVisibility(View.VISIBLE);
    binding.contentView.setVisibility(View.INVISIBLE);
    binding.progressView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // The count uses the raw text length, whitespace included, while submit trims it. For "  hi "
    // the counter shows 5, but "hi" is submitted.
    String counter = getString(R.string.format_character_counter,
        String.valueOf(charSequence.length()));
    binding.characterCounterTv.setText(counter);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void onCloseClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      presenter.onClose();
    } finally {
      Callback.onClick_EXIT();
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    presenter.onReasonSelected(checkedId);
  }

  private void onSubmitClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      presenter.onSubmit(binding.moreDetailsEt.getText().toString().trim());
    } finally {
      Callback.onClick_EXIT();
    }
  }

  private void onRetryClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      presenter.onRetry();
    } finally {
      Callback.onClick_EXIT();
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes without asking the presenter and sets no result, so the caller gets
    // RESULT_CANCELED.
    super.onBackPressed();
    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom_fast);
  }

  private void onMoreDetailsClick(View v) {
    Callback.onClick_ENTER(v);
    try {
      ContextUtils.scrollToView(binding.nestedScrollView);
    } finally {
      Callback.onClick_EXIT();
    }

  }

}
