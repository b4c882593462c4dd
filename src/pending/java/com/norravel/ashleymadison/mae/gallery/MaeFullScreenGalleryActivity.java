/*
 * Shows a member's photos full screen in a ViewPager with a row of page dots, and closes itself
 * when the intent has no profile. The dot row is rebuilt from scratch on each page change. In
 * right-to-left layouts the pager starts on its last page and the dots are added in reverse index
 * order. When the adapter reports a locked page, that page's dot is drawn as a lock. Profiles
 * without photos show a gendered placeholder avatar instead of the pager.
 */
package com.norravel.ashleymadison.mae.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.xgen.ui.AMActivity;
import com.ashleymadison.mobile.R;
import com.dynatrace.android.callback.Callback;

import unnamed.ImageLoader;
import unnamed.MaeFullScreenGalleryBinding;

public class MaeFullScreenGalleryActivity extends AMActivity implements GalleryPagerAdapter.PageIndexListener{

  private static final String EXTRA_AMUSER_PROFILE = "amuser.profile";

  private MaeFullScreenGalleryBinding binding;

  private GalleryPagerAdapter pagerAdapter;

  private static final int TOP_BOTTOM_PADDING = 0;
  /**
   * These values go to setPadding, so they are pixels, not dp.
   */
  private static final int SIDE_PADDING = 5;

  /**
   * Set from resources in onCreate; it decides the dot order, the starting page and which index
   * counts as locked.
   */
  private boolean isRtl;

  public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      //do nothing
    }

    @Override
    public void onPageSelected(int position) {
      Callback.onPageSelected_ENTER(position);
      try {
        updateDots(position);
      } finally {
        Callback.onPageSelected_EXIT();
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      //do nothing
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = MaeFullScreenGalleryBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());


    binding.galleryCloseButton.setOnClickListener(view -> onCloseClicked(view));

    if (getIntent() != null && getIntent().hasExtra(EXTRA_AMUSER_PROFILE)) {
      AMUser.Profile user = (AMUser.Profile) getIntent().getSerializableExtra(EXTRA_AMUSER_PROFILE);
      // An extra that is present but null also closes; returning skips setup that needs the
      // profile.
      if (user == null) {
        closeGallery();
        return;
      }

      pagerAdapter = new GalleryPagerAdapter(this, user);
      binding.galleryShowViewPager.setAdapter(pagerAdapter);
      // From here on, each page selection rebuilds the dots through updateDots.
      binding.galleryShowViewPager.addOnPageChangeListener(pageChangeListener);

      isRtl = getResources().getBoolean(R.bool.is_rtl);
      // With 4 pages, RTL selects index 3 first.
      if (isRtl) {
        //show the last view pager first
        binding.galleryShowViewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        updateDots(binding.galleryShowViewPager.getCurrentItem());
      } else {
        //update the first dot
        updateDots(0);
      }


      // The pager and dots are already set up at this point; the placeholder only hides the pager.
      if (!user.hasAnyPhotos()) {
        binding.galleryShowViewPager.setVisibility(View.GONE);
        binding.galleryPlaceholder.setVisibility(View.VISIBLE);
        int placeholderAvatar = user.isMale()? R.drawable.male_avatar_large : R.drawable.female_avatar_large;
        ImageLoader.with(this).load(placeholderAvatar).into(binding.galleryPlaceholder);
        binding.galleryPlaceholder.setContentDescription(user.getPlaceholderAvatarContentDescription());
      }

    } else {
      closeGallery();
    }
  }

  public final void buildDotsLeftToRight(int position) {
    int pagerCount = pagerAdapter.getCount();
    ImageView[] dots = new ImageView[pagerCount];
    for (int i = 0; i < pagerCount; i++) {
      dots[i] = createDotView(i, position);
      binding.dotContainer.addView(dots[i]);
    }
  }

  public final void buildDotsRightToLeft(int position) {
    int pagerCount = pagerAdapter.getCount();
    ImageView[] dots = new ImageView[pagerCount];
    // Adding from the highest index down gives the child order count-1 to 0: with 3 pages the
    // container holds dots 2, 1, 0.
    for (int i = pagerCount -1; i >= 0; i--) {
      dots[i] = createDotView(i, position);
      binding.dotContainer.addView(dots[i]);
    }
  }

  public final void closeGallery() {
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fragment_slide_right_exit);
  }

  public final ImageView createDotView(int index, int selectedIndex) {
    ImageView dot = new ImageView(this);
    dot.setPadding(SIDE_PADDING, TOP_BOTTOM_PADDING, SIDE_PADDING, TOP_BOTTOM_PADDING);
    if (index == selectedIndex) {
      //this is the current page we are on
      if (isLockedPage(index)) {
        dot.setImageDrawable(getResources().getDrawable(R.drawable.mae_white_lock));
      } else {
        dot.setImageDrawable(getResources().getDrawable(R.drawable.mae_white_circle));
      }
    } else {
      //this is any other page
      if (isLockedPage(index)) {
        dot.setImageDrawable(getResources().getDrawable(R.drawable.mae_gray_lock));
      } else {
        dot.setImageDrawable(getResources().getDrawable(R.drawable.mae_gray_circle));
      }
    }
    return dot;
  }

  /**
   * Returns true if given index matches the locked page index for MAE
   */
  public final boolean isLockedPage(int index) {
    // The locked page is the last index left-to-right and index 0 right-to-left, so its dot is
    // always the last child added: with 3 pages, index 2 in LTR and index 0 in RTL.
    int lockedIndex = isRtl ? 0 : pagerAdapter.getCount() -1 ;
    return pagerAdapter.hasLockedPage() && index == lockedIndex;
  }


  /**
   * Adjust dots when page changes
   */
  @Override public void updateDots(int position) {
    // Clearing first keeps dots from piling up on every page change.
    binding.dotContainer.removeAllViews();
    if (isRtl) {
      buildDotsRightToLeft(position);
    } else {
      buildDotsLeftToRight(position);
    }
  }

  @Override
  public void onBackPressed() {
    // Back takes the same close path so the custom exit animation applies.
    closeGallery();
  }

  private void onCloseClicked(View view) {
    Callback.onClick_ENTER(view);
    try {
      closeGallery();
    } finally {
      Callback.onClick_EXIT();
    }
  }
}
