/*
 * Shows the user's photos full screen in a swipeable pager, with a horizontal strip of matching
 * cards below it, and lets the owner change or delete the photo on screen. onCreate reads the
 * photo list and start index from the intent and drops placeholder entries. It then builds cards
 * from the same photos for both the pager and the strip and keeps the two in step: paging updates
 * the strip and the menu, and tapping a strip card moves the pager. Menu actions call the API for
 * the current photo; on success the activity returns result code 205 and finishes.
 */
package com.norravel.ashleymadison.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.norravel.ashleymadison.api.ApiError;
import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.models.Photo;
import com.norravel.ashleymadison.models.SubCardModel;
import com.ashleymadison.mobile.R;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

import unnamed.ActionBarHandle;
import unnamed.ActivityManagePhotosFullscreenGalleryBinding;
import unnamed.CardPagerHost;
import unnamed.CardStackConfig;
import unnamed.CompletionObserver;
import unnamed.ContextUtils;
import unnamed.GalleryNavigatorAdapter;
import unnamed.MultiCardPagerAdapter;
import unnamed.ProfileCardListener;
import unnamed.ResourceUtils;
import views.ViewUtils;

public class ManagePhotosFullscreenGallery extends BaseActivity implements ProfileCardListener, CardPagerHost {

    /**
     * Index of the page on screen. Menu actions and deletion act on this position.
     */
    private int mCurrentPosition = 0;
    /**
     * Starts as the clamped index from the intent and is overwritten on each page selection, so
     * restoreStartPosition re-applies the last selected page.
     */
    private int mStartPosition = 0;
    private ActivityManagePhotosFullscreenGalleryBinding binding;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private MultiCardPagerAdapter mAdapter;
    /**
     * Photos from the intent with placeholders removed. updateActionBarMenu indexes this list by
     * pager position.
     */
    private ArrayList<Photo> mPhotos;
    private GalleryNavigatorAdapter galleryNavigatorAdapter;
    /**
     * Cards shown by the pager, built in setupPager. onOptionsItemSelected reads the current photo
     * from here.
     */
    private ArrayList<SubCardModel> mCardList;

    private final static int START_POSITION = 0;
    private Menu actionBarMenu;

    @Override
    public Fragment getInitializingFragment() {
        return null;
    }

    /**
     * Moves the pager to the position of the navigator card that was clicked.
     */
    private void setPagerItem(int position) {
        binding.fullScreenPager.setCurrentItem(position, false);
    }

    /**
     * Fades pages as they move off centre; position is the page's offset from centre in page
     * widths. Up to position 1 the factor is one minus the distance, floored at 0.75, and alpha
     * maps 0.75..1 onto 0.75..1. Because both minimums are equal, alpha equals that factor: 0
     * gives 1, 0.2 gives 0.8, and 0.5 or -3 give 0.75. Pages past +1 keep their alpha.
     */
    public static void applyPageFadeTransform(View page, float position) {
        float MIN_SCALE = 0.75f;
        float MIN_ALPHA = 0.75f;

        if (position <= 1) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float alphaFactor = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
            page.setAlpha(alphaFactor);
        }

    }

    /* Re-applies the start position to the page change listener and the pager,
       without animation, once the pager is ready.
    */
    private void restoreStartPosition() {
        // The listener is called directly so that the strip, both position fields and the menu
        // match the start page, not just the pager.
        mPageChangeListener.onPageSelected(mStartPosition);
        binding.fullScreenPager.setCurrentItem(mStartPosition, false);
    }

    /*
    Creates a onPageListener for the pager
     */
    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            int oldPos;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                oldPos = binding.fullScreenPager.getCurrentItem();
            }

            /* This method is called when a new card is presented by the ViewPager.
            *
            * @param position Indicates the new position of the pager.
            * */
            @Override
            public void onPageSelected(int position) {
                binding.galleryNavigator.j1(position);
                galleryNavigatorAdapter.setSelectedPosition(position);
                // The selected page also becomes the start position, so a later
                // restoreStartPosition keeps the user on this page.
                mStartPosition = position;
                mCurrentPosition = position;
                updateActionBarMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }

    /**
     * On success both adapters drop the item at mCurrentPosition, read when the call completes,
     * and the activity returns 205 and finishes. On failure the error is logged, a connection
     * toast is shown and nothing is removed.
     */
    public final void deletePhoto(final Photo photo) {
        compositeDisposable.a(AMApplication.getApi().deletePhoto(photo.id)
                .o(new CompletionObserver() {
                    public void onComplete() {
                        final int position = mCurrentPosition;
                        mAdapter.removeItem(position);
                        galleryNavigatorAdapter.removeItem(position);
                        setResult(205, new Intent());
                        finish();
                    }

                    public void onError(Throwable e) {
                        timber.log.Timber.e(e, "deletePhoto error");
                        showConnectionError();
                    }
                }));
    }

    /**
     * Maps each photo to a card type by its visibility, keeps the list order and attaches the
     * signed-in user's profile. A photo whose type is null, or not public, private or hidden, gets
     * no card. For example, [public, null, hidden] yields two cards.
     */
    public final ArrayList<SubCardModel> buildSubCards(ArrayList<Photo> photos) {
        AMUser.Profile profile = AMApplication.getInstance().getUser().profile;
        ArrayList<SubCardModel> subCards = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);

            if (photo.type != null) {
                if (photo.type.equals(Photo.Type.PUBLIC)) {
                    subCards.add(new SubCardModel(SubCardModel.Type.PHOTO_PUBLIC, photo, profile));
                }
                else if (photo.type.equals(Photo.Type.PRIVATE)) {
                    subCards.add(new SubCardModel(SubCardModel.Type.PHOTO_PRIVATE, photo, profile));
                }
                else if (photo.type.equals(Photo.Type.HIDDEN)) {
                    subCards.add(new SubCardModel(SubCardModel.Type.PHOTO_HIDDEN, photo, profile));
                }
            }
        }
        return subCards;
    }

    /*
    * removeNoPhotoPlaceholders checks all items in arraylist of photos and
    * removes any instances of the placeholder for no image.
    * */
    public final ArrayList<Photo> removeNoPhotoPlaceholders(ArrayList<Photo> photosList) {
        // Removes from a copy while iterating the original, so the caller's list is unchanged and
        // no ConcurrentModificationException occurs. For example, [a, noPhotos, b] gives [a, b].
        ArrayList<Photo> result = new ArrayList<>(photosList);
        for (Photo photo : photosList) {
            if(photo.id.equals("noPhotos")) {
                result.remove(photo);
            }
        }
        return result;
    }

    /*
    * setupNavigator() creates the RecyclerView cards that are associated
    * with each full-screen card and scrolls to the start position.
    * */
    public final void setupNavigator(ArrayList<Photo> photos) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The strip's cards come from the same photos as the pager's, so a tap on strip card n
        // sets the pager to page n without animation.
        galleryNavigatorAdapter = new GalleryNavigatorAdapter(
                AMApplication.getInstance().getUser().profile,
                buildSubCards(photos),
                true,
                position -> setPagerItem(position),
                null);

        binding.galleryNavigator.setAdapter(galleryNavigatorAdapter);
        binding.galleryNavigator.setLayoutManager(layoutManager);
        int startPosition = mStartPosition;
        binding.galleryNavigator.j1(startPosition);
        // Applies the start photo's menu state. With no photos this finishes the activity.
        updateActionBarMenu(mStartPosition);
    }

    /*
    setupPager creates the multi-card pager adapter and the cards in the pager
     */
    public final void setupPager(ArrayList<Photo> photos) {
        FragmentManager fragmentManager = l0();
        // A null list returns before the adapter and the listener exist, leaving both fields null.
        if (photos == null) {
            return;
        }
        mCardList = buildSubCards(photos);
        mAdapter = new MultiCardPagerAdapter(fragmentManager, mCardList, true, null, this);

        // Created here because the pre-draw callback below calls it.
        mPageChangeListener = createPageChangeListener();
        binding.fullScreenPager.setOffscreenPageLimit(CardStackConfig.MAX_CARD_COUNT);
        binding.fullScreenPager.setAdapter(mAdapter);

        //Sets the margin between the pages so the pages won't be adjacent to each other
        int dp = getResources().getDimensionPixelSize(R.dimen.dp_2);
        binding.fullScreenPager.setPageMargin(dp);
        binding.fullScreenPager.g();
        binding.fullScreenPager.c(mPageChangeListener);
        binding.fullScreenPager.setPageTransformer(true, (page, position) -> applyPageFadeTransform(page, position));

        // The start page is applied once the pager is about to draw. By then onCreate has also
        // built the strip adapter that the listener updates.
        ContextUtils.doOnPreDraw(binding.fullScreenPager, () -> {
            this.restoreStartPosition();
        });
    }

    /**
     * Making a photo featured takes two API calls in sequence. The photo is first moved to PUBLIC,
     * and only when that completes is movePhoto asked for FEATURED; if the first call fails, the
     * second is never made. A non-numeric id throws NumberFormatException before any call.
     */
    public final void makePublicThenFeatured(final Photo photo) {
        final int photoId = Integer.parseInt(photo.id);
        compositeDisposable.a(AMApplication.getApi().movePhoto(photoId, "PUBLIC")
                .o(new CompletionObserver() {
                    public void onComplete() {
                        movePhoto(photo, "FEATURED");
                    }

                    public void onError(Throwable e) {
                        timber.log.Timber.e(e, "makePhotoPublicThenFeatured error");
                        showConnectionError();
                    }
                }));
    }

    public final void movePhoto(final Photo photo, final String toType) {
        final int photoId = Integer.parseInt(photo.id);
        compositeDisposable.a(AMApplication.getApi().movePhoto(photoId, toType)
                .o(new CompletionObserver() {
                    public void onComplete() {
                        setResult(205, new Intent());
                        finish();
                    }

                    public void onError(Throwable e) {
                        timber.log.Timber.e(e, "movePhoto error");
                        // A 400 response to a FEATURED move is treated like success: the result is
                        // set and the activity finishes. Any other failure, or a 400 for another
                        // target, only shows the connection toast.
                        if ("FEATURED".equals(toType)
                                && e instanceof ApiError) {
                            if (((ApiError) e).getResponse().code() == 400) {
                                setResult(205, new Intent());
                                finish();
                                return;
                            }
                        }
                        showConnectionError();
                    }
                }));
    }

    /**
     * Shows only the menu actions that the photo at this position allows, through its can...
     * checks. An empty list or a negative position finishes the activity instead. Item updates are
     * skipped until onCreateOptionsMenu stores the menu, and items missing from the menu are
     * skipped as well.
     */
    public final void updateActionBarMenu(int position){
        if (mPhotos.isEmpty() || position < 0) {
            finish();
            return;
        }

        if (null != actionBarMenu) {
            Photo currentPhoto = mPhotos.get(position);
            MenuItem makeFeaturedItem = actionBarMenu.findItem(R.id.action_make_profile);
            if (null != makeFeaturedItem) {
                makeFeaturedItem.setVisible(currentPhoto.canBeFeatured());
            }
            MenuItem makePublicItem = actionBarMenu.findItem(R.id.action_make_public);
            if (null != makePublicItem) {
                makePublicItem.setVisible(currentPhoto.canBePublic());
            }
            MenuItem makePrivateItem = actionBarMenu.findItem(R.id.action_make_private);
            if (null != makePrivateItem) {
                makePrivateItem.setVisible(currentPhoto.canBePrivate());
            }
            MenuItem hidePhotoItem = actionBarMenu.findItem(R.id.action_hide);
            if (null != hidePhotoItem) {
                hidePhotoItem.setVisible(currentPhoto.canBeHidden());
            }
        }
    }

    public final void showConnectionError() {
        Toast.makeText(this, getString(R.string.popup_check_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the following card callbacks are not acted on by this gallery.
     */
    @Override
    public void startActivityForResultFromCard(Intent intent, int requestCode) {

    }

    @Override
    public boolean isCardExpanded() {
        return false;
    }

    @Override
    public void onZoomLayoutTab(boolean zoomLayoutTab) {

    }

    @Override
    public void onUserSelected(AMUser.Profile selectedUser) {

    }

    @Override
    public void onUserProfileOpened(AMUser.Profile selectedUser) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request 104 is passed back to this activity's caller, with its data,
        // under result code 205.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            setResult(205, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManagePhotosFullscreenGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbar(binding.toolbar);

        ActionBarHandle ab = getActionBarHandle();
        if (ab != null) {
            Drawable drawable = ResourceUtils.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
            if (drawable != null) {
                drawable.setColorFilter(ResourceUtils.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
                ab.setHomeIndicator(drawable);
            }
            ab.setHomeIndicator(drawable);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }

        ArrayList<Photo> photos = (ArrayList<Photo>) getIntent().getSerializableExtra("photos");
        mPhotos = removeNoPhotoPlaceholders(photos);
        mStartPosition = getIntent().getIntExtra("position", START_POSITION);
        // An index past the end is clamped to the last photo: with 3 photos and position 5, the
        // start becomes 2.
        if(mPhotos != null && !mPhotos.isEmpty()) {
            if (mStartPosition >= mPhotos.size()) {
                mStartPosition = mPhotos.size() - 1;
            }
        }
        mCurrentPosition = mStartPosition;
        // mPhotos and mStartPosition must be set first, because both setup methods and the menu
        // update read them.
        setupPager(mPhotos);
        setupNavigator(mPhotos);

        ViewUtils.setTransitionName(binding.fullScreenPager, "card.stack.picture");
    }

    //Only used when viewing one's own photos
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intent intent = getIntent();
        // The menu is inflated only when the profile extra carries the signed-in user's pnum. A
        // missing or non-profile extra uses the default menu and leaves actionBarMenu null.
        Serializable profile = intent.getSerializableExtra("amuser.profile");
        if (profile instanceof AMUser.Profile &&
                ((AMUser.Profile) profile).getPnum().equals(AMApplication.getInstance().getUser().profile.getPnum())) {
            getMenuInflater().inflate(R.menu.manage_photos_fullscreen_gallery, menu);
            actionBarMenu = menu;
            updateActionBarMenu(mStartPosition);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        // A card without a photo sends every item, home included, to the default handling.
        Photo currentPhoto = mCardList.get(mCurrentPosition).getPhoto();
        if (currentPhoto == null) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_make_public:
                movePhoto(currentPhoto, "PUBLIC");
                return true;
            case R.id.action_make_private:
                movePhoto(currentPhoto, "PRIVATE");
                return true;
            // Making a photo the profile photo goes through PUBLIC first when it is not already
            // public.
            case R.id.action_make_profile:
                if (!currentPhoto.isPublic()) {
                    makePublicThenFeatured(currentPhoto);
                } else {
                    movePhoto(currentPhoto, "FEATURED");
                }
                return true;
            case R.id.action_hide:
                movePhoto(currentPhoto, "HIDDEN");
                return true;
            case R.id.action_delete:
                deletePhoto(currentPhoto);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
