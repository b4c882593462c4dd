/*
 * Hosts the GDPR consent screen for an existing user. start() packs the user object and an MAE
 * flag into the intent. onCreate inserts a custom header next to the inherited toolbar. It then
 * shows that header (MAE), or keeps the toolbar with a dark theme and no back arrow or title.
 * createFragment builds the fragment and its presenter and hands the user to the presenter. Both
 * the done button and the done menu item call the presenter's onDone.
 */
package com.norravel.ashleymadison.gdpr.existinguser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norravel.ashleymadison.activities.BaseActivity;
import com.norravel.ashleymadison.models.gdpr.GdprExistingUser;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import unnamed.GdprExistingUserBinding;
import unnamed.GdprExistingUserFragment;
import unnamed.GdprExistingUserPresenter;
import unnamed.GdprExistingUserPresenterImpl;

public class GdprExistingUserModelActivity extends BaseActivity{

  /**
   * Despite its name, this key carries the whole GdprExistingUser, which is read back as a
   * Serializable.
   */
  private static final String EXTRA_MARKETING = "show_marketing";
  private static final String EXTRA_MAE = "is_mae";

  private GdprExistingUserBinding binding;

  private GdprExistingUserPresenter mPresenter;

  public static void start(Context fromActivity, GdprExistingUser existingUser, boolean isMae) {
    Intent start = new Intent();
    start.setClass(fromActivity, GdprExistingUserModelActivity.class);
    start.putExtra(EXTRA_MARKETING, existingUser);
    start.putExtra(EXTRA_MAE, isMae);
    fromActivity.startActivity(start);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ViewGroup toolbarParent = (ViewGroup) toolbar.getParent();
    // Inflated with attachToRoot false and then added at the toolbar's index, which puts the
    // header just before the toolbar in the same parent.
    binding = GdprExistingUserBinding.inflate(getLayoutInflater(), toolbarParent, false);
    toolbarParent.addView(binding.getRoot(), toolbarParent.indexOfChild(toolbar));

    binding.maeSubmenuDoneButton.setOnClickListener(view -> onDoneClicked(view));

    // getBoolean returns false when the key is missing, so the non-MAE layout is the default.
    if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(EXTRA_MAE)) {
      configureMaeLayout();
    } else {
      setThemeColor(R.color.theme_dark);
      if (getSupportActionBar() != null) {
        //hide the back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //set up the title
        getSupportActionBar().setTitle("");
      }
    }
  }

  /**
   * Configure activity when in MAE
   */
  public final void configureMaeLayout() {
    //remove the toolbar
    toolbar.setVisibility(View.GONE);

    binding.maeBackButton.setVisibility(View.INVISIBLE);
    binding.getRoot().setVisibility(View.VISIBLE);
    binding.maeSubmenuDoneButton.setVisibility(View.VISIBLE);

    //set up the title
    binding.maeSubmenuTitle.setText("");
  }

  @Override
  public Fragment createFragment() {
    GdprExistingUserFragment fragment = new GdprExistingUserFragment();
    // mPresenter stays null until createFragment runs; both click paths and onDestroy rely on it.
    mPresenter = new GdprExistingUserPresenterImpl(fragment);

    if (getIntent() != null
        && getIntent().getExtras() != null
        && getIntent().getExtras().containsKey(EXTRA_MARKETING)) {
      mPresenter.setUser((GdprExistingUser)getIntent().getSerializableExtra(EXTRA_MARKETING));
    }

    return fragment;
  }

  /**
   * Because super is not called, the back key does nothing and done is the way out.
   */
  @Override
  public void onBackPressed() {
    //back navigation is disabled here
  }

  private void onDoneClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      mPresenter.onDone();
    } finally {
      Callback.onClick_EXIT();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_gdpr_exisiting_user, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards against createFragment never having set the presenter.
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Callback.onOptionsItemSelected_ENTER(item);
    try {
      if (item.getItemId() == R.id.action_done) {
        mPresenter.onDone();
      }
      // The done item still falls through to super, and super's return value is passed back.
      return super.onOptionsItemSelected(item);
    } finally {
      Callback.onOptionsItemSelected_EXIT();
    }
  }
}
