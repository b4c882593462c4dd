/*
 * Shows a profile's photo cards full screen in a swipeable pager, with a horizontal strip of
 * thumbnails kept in step with it. onCreate reads the profile, the start position and the lock
 * flag from the launching intent. setupPager and setupNavigator then build both views from the
 * same card list, chosen by getSubCards. Swiping fires the page listener, which updates the strip
 * and records the position in mStartPosition, while tapping a thumbnail moves the pager through
 * selectPage. Leaving by back or home hands the profile and last position to the caller, and a
 * later activity result can reload the profile and rebuild both views.
 */
package com.norravel.ashleymadison.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.models.ProfileResult;
import com.norravel.ashleymadison.models.SubCardModel;
import com.ashleymadison.mobile.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import unnamed.CardConfig;
import unnamed.ContextUtils;
import unnamed.FullScreenGalleryBinding;
import unnamed.FullScreenPagerAdapter;
import unnamed.FullScreenPhotoFragment;
import unnamed.GalleryCardListener;
import unnamed.GalleryNavigatorAdapter;
import unnamed.PhotoAlertWarningListener;
import unnamed.jg;
import unnamed.s0;
import unnamed.yl;

public class FullScreenGallery extends BaseActivity implements GalleryCardListener, PhotoAlertWarningListener {

    private static final int START_POSITION = 0;

    private FullScreenGalleryBinding binding;

    private ViewPager.OnPageChangeListener mPageChangeListener;
    private AMUser.Profile theirProfile;
    private boolean isMyProfile;
    /**
     * Holds the page currently shown, not only the one first opened: onPageSelected overwrites it
     * on every swipe, and onBackPressed returns it as the "position" extra.
     */
    private int mStartPosition;
    /**
     * Comes from the "is.lock.enabled" extra (true when absent) and picks between the view-profile
     * and private card lists for other people's profiles.
     */
    private boolean isLockEnabled;

    private GalleryNavigatorAdapter galleryNavigatorAdapter;

    private FullScreenPagerAdapter mAdapter;
    /**
     * Set to true in onCreate and read or written by the photo-alert listener methods below, so
     * the flag lasts for the life of this screen.
     */
    public boolean warningShownForPhotoAlertEnabledUser = false;

    /**
     * Passing false jumps straight to the page without the scroll animation; the thumbnail strip's
     * click callback uses this.
     */
    private void selectPage(final int position) {
        binding.fullScreenPager.setCurrentItem(position, false);
    }

    /**
     * Only positions up to 1 are changed, which includes every page left of center; for example
     * position 0 gives scaleFactor 1 and alpha 1.0, position -0.2 gives 0.8 and alpha 0.8, and
     * anything at or beyond 0.25 from 1 away stays at 0.75.
     */
    public static void transformPage(View view, float position) {
        if (position <= 1) {
            // Fade pages towards 75% opacity as they move away from the center
            float scaleFactor = Math.max(0.75f, 1 - Math.abs(position));
            view.setAlpha(0.75f + (scaleFactor - 0.75f) / (1 - 0.75f) * 0.25f);
        }
    }

    /**
     * Calls the listener directly as well as moving the pager, so the strip, the private-card
     * handling and mStartPosition are set even when the pager is already on the start page and
     * reports no change.
     */
    private void selectStartPosition() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(mStartPosition);
        }
        binding.fullScreenPager.setCurrentItem(mStartPosition, false);
    }

    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Positions not below the adapter's e() value are ignored, so no fragment is cast
                // or strip updated for them.
                if (position >= mAdapter.e()) {
                    return;
                }
                FullScreenPhotoFragment view = (FullScreenPhotoFragment) mAdapter.j(binding.fullScreenPager, position);
                if (view.getCardModel() != null) {
                    // Only PHOTO_PRIVATE cards get applyType when their page is selected; every
                    // other card type is left as built.
                    switch (view.getCardModel().getType()) {
                        case PHOTO_PRIVATE:
                            view.applyType(view.getCardModel().getType());
                            break;
                        default:
                            break;
                    }
                }
                binding.galleryNavigator.j1(position);
                galleryNavigatorAdapter.setSelectedPosition(position);
                mStartPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public boolean isWarningShown() {
        return warningShownForPhotoAlertEnabledUser;
    }

    @Override
    public void setWarningShown(boolean flag) {
        warningShownForPhotoAlertEnabledUser = flag;
    }

    /**
     * Called after a qualifying activity result: it stores a fresh copy of the signed-in user
     * first, then reloads the viewed profile by its pnum, which rebuilds the pager and strip
     * through loadProfile.
     */
    public void refreshProfile() {
        compositeDisposable.a(AMApplication.getInstance().getApiClient().getCurrentUser()
                .subscribeWith(new yl<AMUser>() {
                    @Override
                    public void onNext(AMUser user) {
                        AMApplication.getInstance().setUser(user);
                        loadProfile(theirProfile.getPnum());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void loadProfile(String pnum) {
        List<String> pnumsList = new ArrayList<>();
        pnumsList.add(pnum);
        compositeDisposable.a(AMApplication.getApi().fetchProfiles(pnumsList)
                .subscribeWith(new yl<ProfileResult>() {
                    @Override
                    public void onNext(ProfileResult profileResult) {
                        // Exactly one returned profile is used, and only if it is available; zero
                        // or several results show the not-found message instead, and an
                        // unavailable single profile leaves the screen unchanged.
                        if (profileResult.getProfiles().length == 1) {
                            AMUser.Profile profile = profileResult.getProfiles()[0];
                            if (profile.isAvailable()) {
                                onProfileLoaded(profile);
                            }
                        } else {
                            ContextUtils.showMessage(FullScreenGallery.this, getString(R.string.popup_profile_not_found));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AMApplication.getInstance().handleError(FullScreenGallery.this, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The viewer's own profile always gets the edit-profile cards; for others, isLockEnabled true
     * gives the view-profile cards and false gives the private cards.
     */
    public final List<SubCardModel> getSubCards(final AMUser.Profile profile) {
        if (isMyProfile) {
            return profile.getSubcardsForEditProfile();
        } else if (isLockEnabled) {
            return profile.getSubcardsViewProfile();
        } else {
            return profile.getPrivateSubcards();
        }
    }

    public final void setupNavigator(final AMUser.Profile profile) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The strip receives the same card list as the pager, so thumbnail index and page index
        // line up and a thumbnail click can pass its position straight to selectPage.
        galleryNavigatorAdapter = new GalleryNavigatorAdapter(profile, getSubCards(profile), isMyProfile, position -> selectPage(position), this);
        binding.galleryNavigator.setAdapter(galleryNavigatorAdapter);
        binding.galleryNavigator.setLayoutManager(layoutManager);
        binding.galleryNavigator.j1(mStartPosition);
    }

    /**
     * Builds the adapter first, then creates the listener that reads it, then attaches both, and
     * defers the jump to the start page until after the pager has been laid out.
     */
    public final void setupPager(final AMUser.Profile profile) {
        FragmentManager fragmentManager = l0();

        if (profile == null) {
            Timber.e("profile == null");
            return;
        }

        List<SubCardModel> subcards = getSubCards(profile);

        if (subcards.size() == 0) {
            finish();
        }

        mAdapter = new FullScreenPagerAdapter(fragmentManager, subcards, isMyProfile, this, this);

        mPageChangeListener = createPageChangeListener();

        // Keeps up to CardConfig.MAX_CARD_COUNT pages on each side alive, so swiping back does not
        // recreate photo fragments.
        binding.fullScreenPager.setOffscreenPageLimit(CardConfig.MAX_CARD_COUNT);
        binding.fullScreenPager.setAdapter(mAdapter);

        binding.fullScreenPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.dp_2));
        binding.fullScreenPager.g();
        binding.fullScreenPager.c(mPageChangeListener);
        // The true argument asks ViewPager to draw pages in reverse order while the transformer
        // sets each page's alpha.
        binding.fullScreenPager.setPageTransformer(true, (page, position) -> transformPage(page, position));
        ContextUtils.runAfterLayout(binding.fullScreenPager, () -> selectStartPosition());
    }

    @Override
    public void onAccessRequested(final AMUser.Profile profile) {
        if (profile == null) {
            return;
        }
        profile.setAccessRequested(FullScreenGallery.this, true);
        setupNavigator(profile);
        setupPager(profile);
        getIntent().putExtra("amuser.profile", profile);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void onProfileLoaded(final AMUser.Profile profile) {
        setupPager(profile);
        setupNavigator(profile);
    }

    @Override
    public Fragment createContentFragment() {
        return null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 911 with RESULT_OK or 205 reloads the profile; every other result goes
        // to the base activity.
        if (requestCode == 911 &&
                (resultCode == RESULT_OK || resultCode == 205)) {
            refreshProfile();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        getIntent().putExtra("amuser.profile", theirProfile);
        getIntent().putExtra("position", mStartPosition);
        setResult(200, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FullScreenGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        b2(binding.toolbar);

        s0 actionBar = U1();

        if (actionBar != null) {
            Drawable menuIcon = jg.f(this, R.drawable.ic_arrow_back_white_24dp);
            if (menuIcon != null) {
                menuIcon.setColorFilter(jg.d(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
                actionBar.t(menuIcon);
            }
            actionBar.u(true);
            actionBar.q(true);
            actionBar.x("");
        }

        binding.toolbar.setTitle("");
        // The toolbar is pushed down by the value getDeviceState returns and given a gradient
        // background, and its title is emptied so only the tinted back arrow shows.
        binding.toolbar.setPadding(0, getDeviceState(), 0, 0);
        binding.toolbar.setBackgroundResource(R.drawable.gradient_up);

        Intent intent = getIntent();
        AMUser.Profile profile = (AMUser.Profile) intent.getSerializableExtra("amuser.profile");
        mStartPosition = intent.getIntExtra("position", START_POSITION);
        isLockEnabled = intent.getBooleanExtra("is.lock.enabled", true);
        theirProfile = profile;
        // The screen counts as the viewer's own profile when its pnum equals the signed-in
        // profile's pnum; this decides the card list and is passed to both adapters.
        isMyProfile = profile.getPnum().equals(AMApplication.getInstance().getProfile().getPnum());

        warningShownForPhotoAlertEnabledUser = true;

        setupPager(profile);
        setupNavigator(profile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so it sets the same result extras as the
        // hardware back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartActivityForResult(final Intent intent, final int requestCode) {
    }

    @Override
    public void showMessage(final String message) {
    }
}
