/*
 * Hosts the main screen as a thin view layer: most callbacks from the view, menu, dialog, launcher
 * and profile interfaces are forwarded to one MaePresenter, and the presenter drives the screen
 * back through MainView and host methods such as inflateBinding, openConversation and showModal.
 * The presenter is created in onCreate and released in onDestroy, so every forwarding method
 * assumes it runs between those two calls. Local broadcasts, results from the camera, member list
 * and settings screens, and the email verification fragment result are each turned into presenter
 * calls. On every resume, remote config and a server config fetch decide whether an update dialog
 * appears.
 */
package com.norravel.ashleymadison.mae;

import com.norravel.ashleymadison.xgen.R;
import app.core.RatingPromptManager;

import app.repository.AMRepository;

import app.ui.common.DialogExtensionsKt;

import app.alertdialog.RateAppDialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity;
import com.norravel.ashleymadison.xgen.data.model.ConfigData;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.main.AMApplication;
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity;
import com.norravel.ashleymadison.xgen.utils.network.SocketManager;
import com.norravel.ashleymadison.xgen.ui.emailverification.EmailVerificationDialogFragment;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;

import modal.ModalDialogFragment;

import main.ActionTarget;
import main.MainView;
import main.NavigationEvent;

import hosts.ActivityLauncher;
import hosts.DialogHost;
import hosts.LockHost;
import hosts.ModalDialog;
import hosts.NavigationHost;

import menu.MenuController;

import app.photos.manage.ManagePhotosFragment;
import app.ui.OnSubMenuBackListener;
import app.ui.settings.SubMenuFragment;
import com.norravel.ashleymadison.xgen.ui.myprofile.MyProfileFragment;

import dialogcontrol.DialogController;

import contracts.ListResultContract;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.disposables.CompositeDisposable;

import upsell.BonusUpsellFragment;

import app.binding.MainScreenBinding;

public class MaeMainActivity extends BaseActivity implements MainView, ActivityLauncher, LockHost, DialogHost, NavigationHost, DialogController.Listener, MenuController.Listener, MyProfileFragment.MaeMyProfileFragmentListener, OnSubMenuBackListener
{
    /**
     * Dereferenced without a null check by the receiver, the result handlers and most interface
     * methods; only onNewIntent's discover branch and onResumeFragments check it.
     */
    private MaePresenter presenter;

    private AMApplication amApplication;

    /**
     * Collects the config fetches started by checkForUpdate, one per resume, and cancels any still
     * pending in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Each Lazy defers the Koin lookup until its first getValue(), so constructing the activity
     * does not resolve these services.
     */
    private final Lazy<AMRepository> configService = KoinJavaComponent.inject(AMRepository.class);
    private final Lazy<RatingPromptManager> rateAppService = KoinJavaComponent.inject(RatingPromptManager.class);
    private final FirebaseRemoteConfig remoteConfigService = FirebaseRemoteConfig.getInstance();
    private final Lazy<SocketManager> socketManager = KoinJavaComponent.inject(SocketManager.class);
    private final Lazy<ProfileRepository> profileRepository = KoinJavaComponent.inject(ProfileRepository.class);

    /**
     * Registered on LocalBroadcastManager in onCreate with the actions from buildActionFilter and
     * unregistered in onDestroy; an intent with a null action is dropped, every other one goes to
     * the presenter unchanged.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            if (intent.getAction() != null) {
                presenter.handleIntent(intent);
            }
        }
    };

    /**
     * A candidate match in remote config shows a forced update dialog at once and skips the server
     * fetch. Otherwise the config for this version code is fetched: "force" shows a forced dialog,
     * "nag" an optional one, and any other value, a null action or a fetch error shows nothing,
     * since the error handler only returns Unit.
     */
    private void checkForUpdate()
    {
        if (isUpdateCandidate()){
            amApplication.showUpdateDialog(true, this);
            return;
        }

        disposables.add(configService.getValue()
            .fetchConfig(amApplication.getVersionCode(), configData -> {
                    final String updateAction = configData.getUpdateAction();

                    if (updateAction != null && (updateAction.equals("nag") || updateAction.equals("force"))) {
                        final boolean force = updateAction.equals("force");
                        amApplication.showUpdateDialog(force, MaeMainActivity.this.getContext());
                    }
                    return Unit.INSTANCE;
                },
                e -> Unit.INSTANCE)
        );
    }

    private IntentFilter buildActionFilter()
    {
        final IntentFilter filter = new IntentFilter();
        // These strings must equal the actions on the local broadcasts sent in the app; a
        // broadcast whose action is not added here never reaches actionReceiver.
        filter.addAction("FINISH_ALL_ACTIVITIES");
        filter.addAction("profile_image_change");
        filter.addAction("profile_info_updated");
        filter.addAction("profile_updated");
        filter.addAction("com.ashleymadison.mobile.action.UPSELL_TIMER_ON_FINISHED_BROADCAST");
        
        return filter;
    }

    private boolean isUpdateCandidate()
    {
        // An unset key yields an empty string, which skips the loop and returns false.
        final String updateCandidates = remoteConfigService.getString("androidUpdateCandidateList");

        if (!updateCandidates.isEmpty()) {
            // Entries are matched exactly after a plain comma split, so whitespace breaks a match:
            // "801,802" matches on its second entry, but "801, 802" does not, because that entry
            // is " 802".
            for (final String id : updateCandidates.split(",")) {

                if (id != null && id.equals(String.valueOf(802))) {
                    return true;
                }
            }
        }

        return false;
    }

    private void handleCameraResult(final ActivityResult result)
    {
        // Tab 0 is selected for every camera result, cancelled or not; isPhotoResult then reduces
        // the result to one boolean for the presenter.
        presenter.selectTab(0);
        presenter.applyPhotoResult(isPhotoResult(result));
    }

    private void handleMemberListResult(final ActivityResult result)
    {
        // Code 200 shows the page from the RESULT_PAGE extra, falling back to 1 when there is no
        // data or no such extra, so 200 with RESULT_PAGE=3 calls showPage(3); 201 selects tab 1;
        // any other code, such as a cancel, does nothing.
        if (result.getResultCode() == 200) {
            presenter.showPage(result.getData() != null ? result.getData().getIntExtra("RESULT_PAGE", 1) : 1);

        } else if (result.getResultCode() == 201) {
            presenter.selectTab(1);
        }
    }

    private void handleSettingsResult(final ActivityResult result)
    {
        // The result data itself is not read; getIntent() still returns the launch intent because
        // onNewIntent here never calls setIntent.
        if (result.getResultCode() == RESULT_OK) {
            presenter.handleIntent(getIntent());
        }
    }

    /**
     * Registered in onCreate for the email verification key only, so requestKey is always that
     * key; the bundle is passed on unchanged.
     */
    private void onVerificationDialogResult(String requestKey, Bundle result)
    {
        presenter.onDialogResult(result);
    }

    private void onDelayedLaunch()
    {
        presenter.onPostLaunch();
    }
    
    private void restartForBypassLock()
    {
        // finishAll runs first; the new instance then carries bypass_app_lock=true in the launch
        // intent that onCreate passes to presenter.init.
        finishAll();
        
        final Intent intent = new Intent(this, MaeMainActivity.class);
        intent.putExtra("bypass_app_lock", true);

        startActivity(intent);
    }

    private void showErrorDialog()
    {
        // Reached only when the camera permission request with code 200 is refused.
        DialogExtensionsKt.showWarningDialog(this, getString(R.string.alert_profile_edit_restricted), getString(R.string.mtrl_picker_start_date_description), R.string.string_OK, -1);
    }

    @Override
    public BaseActivity getBaseActivity()
    {
        return MaeMainActivity.this;
    }

    @Override
    public void refreshContent()
    {
        presenter.refresh();
    }

    @Override
    public void sendLoaderFinished()
    {
        // Uses the app-wide sendBroadcast, not LocalBroadcastManager as broadcastIntent does.
        sendBroadcast(new Intent("FINISH_LOADER_ACTIVITIES"));
    }

    @Override
    public void finishAll()
    {
        // This goes out through the global sendBroadcast while actionReceiver listens on
        // LocalBroadcastManager, so this activity does not hear its own broadcast and calls
        // finish() itself.
        sendBroadcast(new Intent("FINISH_ALL_ACTIVITIES"));
        finish();
    }

    @Override
    public void requestBypassLock()
    {
        restartForBypassLock();
    }

    @Override
    public void showEmailVerification(int verificationState)
    {
        EmailVerificationDialogFragment.show(this, verificationState);
    }

    @Override
    public void onPermissionResult(int requestCode, boolean success)
    {
        // Any other request code is ignored; a refusal shows the restricted-edit warning instead
        // of the camera.
        if (requestCode == 200) {
            if (success) {
                launchCamera();
            } else {
                showErrorDialog();
            }
        }
    }

    @Override
    public void launchSettings(Intent intent)
    {
        settingsLauncher.launch(intent);
    }

    @Override
    public void handleNavigation(NavigationEvent event)
    {
        presenter.handleNavigation(event);
    }

    @Override
    public void handleAction(ActionTarget target, String value)
    {
        presenter.handleAction(target, value);
    }
    
    @Override
    public void openDiscover()
    {
        presenter.openDiscover();
    }
    
    @Override
    public boolean isEmailVerified()
    {
        // A profile that has not loaded yet counts as unverified.
        final Profile profile = profileRepository.getValue().getProfile();
        return profile != null && profile.isEmailVerified();
    }
    
    @Override
    public void openScreen(Class<?> target)
    {
        startActivity(new Intent(this, target));
    }
    
    @Override
    public void openConversation(ProfileState profile)
    {
        final Intent intent = MaeConversationActivity.newIntentWithState(this, profile, false);
        conversationLauncher.launch(intent);

        // Applied right after the launch so the slide animates the conversation opening.
        overridePendingTransition(R.anim.m_slide_in_right, R.anim.menu_icon_swap_out);
    }
    
    @Override
    public void showScreen(String id)
    {
        presenter.openScreen(id);
    }
    
    @Override
    public void reloadContent()
    {
        presenter.reloadContent();
    }
    
    @Override
    public void showModal()
    {
        // The presenter is set before initialize() and attachModal() comes last, so the dialog
        // already has its presenter when it initialises and when the presenter receives it.
        final ModalDialog dialog = new ModalDialogFragment();
        dialog.setPresenter(presenter);
        dialog.initialize();
        
        presenter.attachModal(dialog);
    }

    @Override
    public void showBonusUpsell()
    {
        final FragmentManager fm = getSupportFragmentManager();
        // The tag lookup stops repeated calls from adding a second upsell while one is attached;
        // commitAllowingStateLoss lets the add go through even after state is saved, though such
        // an add can be lost on restore.
        final Fragment fragment = fm.findFragmentByTag("TAG_BONUS_UPSELL_DIALOG_FRAGMENT");
        
        if (fragment == null) {
            final BonusUpsellFragment upsellFragment = new BonusUpsellFragment();
            
            final FragmentTransaction trans = fm.beginTransaction();
            trans.add(upsellFragment, "TAG_BONUS_UPSELL_DIALOG_FRAGMENT");
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void broadcastIntent(Intent intent)
    {
        // Delivered in-process only; an intent whose action is in buildActionFilter also reaches
        // actionReceiver and so the presenter.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    
    @Override
    public void prepareLogout()
    {
        presenter.prepareLogout();
        
        // Posted rather than called, so onPostLaunch runs after prepareLogout and the current
        // callback have returned.
        new Handler(Looper.getMainLooper()).post(this::onDelayedLaunch);
    }

    @Override
    public void onProfileChanged()
    {
        presenter.onProfileChanged();
    }
    
    @Override
    public void onCameraRequested()
    {
        // Without permission the camera opens only later, from onPermissionResult with code 200.
        if (hasCameraPermission()) {
            launchCamera();
            
        } else {
            requestCameraPermission();
        }
    }
    
    
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Presenter setup comes before the receiver is registered, so a local broadcast cannot
        // arrive while the presenter is still null.
        presenter = new MaePresenter(this);
        presenter.init(getIntent());
                
        amApplication = AMApplication.getInstance();
        
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, buildActionFilter());
        
        socketManager.getValue().connect();

        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started and the listener goes away on destroy.
        getSupportFragmentManager().setFragmentResultListener("RK_EMAIL_VERIFICATION_DIALOG_FRAGMENT", this, this::onVerificationDialogResult);
    }

    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        
        // Every new intent reaches the presenter; open_discover=true additionally opens discover.
        presenter.handleIntent(intent);
        
        if (intent.getBooleanExtra("open_discover", false)) {
            if (presenter != null) {
                presenter.openDiscover();
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Checked on every start, so the prompt can appear again after returning from the
        // background while shouldShowPrompt() stays true.
        if (rateAppService.getValue().shouldShowPrompt()) {
            new RateAppDialogFragment().show(getSupportFragmentManager(), "RateAppDialogFragment");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        
        presenter.onResumed();
        
        // Runs on every resume, so a nag or force answer shows the dialog again each time the
        // screen returns.
        checkForUpdate();
    }
    
    @Override
    protected void onPause()
    {
        DialogExtensionsKt.hideTermsDialog(this);
        
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        // Pending config callbacks are cancelled before the presenter is released, so none can
        // reach it afterwards.
        disposables.dispose();
        
        presenter.release();
        
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }
    
    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();
        
        if (presenter != null) {
            presenter.onFragmentResumed();
        }
    }

    /* The profile page (page 0) reports to this host. */

    @Override
    public void openAboutMeEditor()
    {
        // Runs the camera flow, including the permission check, rather than opening an editor.
        onCameraRequested();
    }

    @Override
    public void openPhotoManager()
    {
        final SubMenuFragment fragment = new ManagePhotosFragment();
        // Replaces whatever is in fragment_container and pushes onto the back stack, so
        // onSubMenuBack's popBackStack returns to the previous fragment.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.submenu_slide_in, R.anim.submenu_slide_out)
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void openProfileLink(String locationText)
    {
        presenter.showProfileLink(locationText);
    }

    @Override
    public void onDialogResultReceived()
    {
        presenter.reloadContent();
    }

    @Override
    public void onSubMenuBack()
    {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called; the presenter alone decides what back does.
        presenter.handleBack();
    }
    
    @Override
    public Context getContext()
    {
        return this;
    }
    
    @Override
    public void openActivity(Class<?> target)
    {
        final Intent intent = new Intent(this, target);
        // Every activity opened here gets launch_from_mae=true and the slide transition, unlike
        // openScreen, which adds neither.
        intent.putExtra("launch_from_mae", true);
        
        startActivity(intent);
        overridePendingTransition(R.anim.m_slide_in_right, R.anim.menu_icon_swap_out);
    }

    @Override
    public MainScreenBinding inflateBinding() {
        // Besides inflating, this installs the root as the content view, so each call replaces the
        // whole screen.
        final MainScreenBinding binding = MainScreenBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        return binding;
    }
    
    /* Launchers */
    
    private final ActivityResultLauncher<Intent> conversationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {});
    /**
     * All four launchers, including the conversation launcher above whose result is ignored, are
     * registered in field initialisers during construction, as registerForActivityResult requires
     * before the activity starts.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleCameraResult(result));
    /**
     * ListResultContract takes the mode as an Integer and hands back an ActivityResult, which
     * handleMemberListResult reads by result code.
     */
    private final ActivityResultLauncher<Integer> memberListLauncher = registerForActivityResult(new ListResultContract(), result -> handleMemberListResult(result));
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleSettingsResult(result));

    @Override
    public void launchMemberList(final int mode)
    {
        memberListLauncher.launch(mode);
    }

    private void launchCamera()
    {
        final Intent intent = new Intent(this, MaeCameraActivity.class);
        cameraLauncher.launch(intent);
    }

    private boolean isPhotoResult(ActivityResult result)
    {
        // No data, no extras, or no ARG_PHOTO_TYPE extra all count as false.
        final Intent intent = result.getData();
        
        if (intent == null) {
            return false;
        }
        
        final Bundle bundle = intent.getExtras();

        return bundle != null && bundle.getBoolean("ARG_PHOTO_TYPE", false);
    }
}
