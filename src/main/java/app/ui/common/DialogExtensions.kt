package app.ui.common

import tracing.ClickTracer
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import app.alertdialog.AlertDialogFragment
import app.alertdialog.AlertDialogInfo
import app.alertdialog.AutoDismissDialog
import app.alertdialog.BlankDialogFragment
import app.alertdialog.MessageDialog
import app.signup.legalupdates.NewTermsDialogFragment
import app.subscription.consent.SubscriptionConsentFragment
import com.norravel.ashleymadison.mae.submenu.messaging.conversation.MaeConversationActivity
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionConsentModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import app.profile.ProfileCardHelper

/**
 * Displays a Terms and Conditions Dialog.
 */
fun FragmentActivity.showTermsDialog() {
    // The lookup by tag keeps repeated calls from stacking a second terms dialog on top of the
    // first.
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_NEW_TERMS_DIALOG_FRAGMENT")

    // The type check also fails on null. A missing fragment, or a fragment of another class under
    // this tag, leads to a new one being added.
    if (dialogFragment !is NewTermsDialogFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            NewTermsDialogFragment(),
            "TAG_NEW_TERMS_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

/**
 * Displays a System Notification Dialog.
 */
fun FragmentActivity.showSystemNotificationDialog() {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT")

    // This uses its own tag, so it does not block or get blocked by the terms dialog.
    // hideSystemNotificationDialog must look up this same tag.
    if (dialogFragment !is NewTermsDialogFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            NewTermsDialogFragment(),
            "TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

/**
 * Hides the Terms and Conditions Dialog if it is currently displayed.
 */
fun FragmentActivity.hideTermsDialog() {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_NEW_TERMS_DIALOG_FRAGMENT")

    // Nothing happens when no fragment of this type is under the tag, so calling this with no
    // dialog shown is harmless.
    if (dialogFragment is NewTermsDialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}

/**
 * Hides the System Notification Dialog if it is currently displayed.
 */
fun FragmentActivity.hideSystemNotificationDialog() {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_SYSTEM_NOTIFICATION_DIALOG_FRAGMENT")

    if (dialogFragment is NewTermsDialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}

/**
 * Displays a Profile Card dialog for the given profile.
 */
fun FragmentActivity.showProfileCard(profile: Profile) {
    // Create the View
    val profileCardMainView = LayoutInflater.from(this).inflate(R.layout.profile_card, null)

    // Create Helper
    val profileCardHelper = ProfileCardHelper.create(
        this,
        profileCardMainView
    )

    val profileCardImage: ImageView = profileCardMainView.findViewById(R.id.profile_card_image)
    profileCardImage.loadImage(
        profile.featuredPhotoAvatarUrl,
        false,
        false,
        profile.placeholderAvatarResId
    )

    val profileCardName: TextView = profileCardMainView.findViewById(R.id.profile_card_name)
    profileCardName.text = profile.nickname.orEmpty()

    val profileCardCloseButton: ImageButton =
        profileCardMainView.findViewById(R.id.profile_card_close_button)
    // The try/finally makes ClickTracer.onClickExit run even when dismiss throws, so it stays paired with ClickTracer.onClickEnter.
    profileCardCloseButton.setOnClickListener { view ->
        ClickTracer.onClickEnter(view)
        try {
            profileCardHelper.dismiss()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    // The close button has its own listener, so taps on the rest of the card open the
    // conversation. The card is not dismissed before the activity starts.
    profileCardMainView.setOnClickListener { view ->
        ClickTracer.onClickEnter(view)
        try {
            // open mae conversation
            startActivity(
                MaeConversationActivity.newIntent(
                    this,
                    profile
                )
            )
        } finally {
            ClickTracer.onClickExit()
        }
    }

    profileCardHelper.show()
}

/**
 * Displays an auto-dissmiss Self Dismissable Dialog with provided title(String)
 */
fun FragmentActivity.showSelfDismissDialog(dialogTitle: String) {
    // While an AutoDismissDialog is under this tag, later calls are dropped along with their
    // title, not queued.
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_SELF_DISMISS_DIALOG_FRAGMENT")

    if (dialogFragment !is AutoDismissDialog) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            AutoDismissDialog.newInstance(
                dialogTitle
            ), "TAG_SELF_DISMISS_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

/**
 * Displays a loading dialog.
 */
fun FragmentActivity.showLoadingDialog() {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_LOADING_DIALOG_FRAGMENT")

    // This checks presence and isAdded rather than the class. Any added fragment under this tag
    // stops a new one from being added.
    if (dialogFragment == null || !dialogFragment.isAdded) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            BlankDialogFragment(),
            "TAG_LOADING_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

/**
 * Hides the currently displayed loading dialog if there is one.
 */
fun FragmentActivity.hideLoadingDialog() {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_LOADING_DIALOG_FRAGMENT")

    // Nothing happens when nothing is shown.
    if (dialogFragment is BlankDialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}

/**
 * Displays a custom popup dialog with specific properties such as title, message, and button label.
 */

fun FragmentActivity.showInfoDialog(title: String, message: String, positiveLabelResId: Int, requestCode: Int) {
    // Unlike the error and warning variants, requestCode has no default here, so callers must
    // always pass one.
    showAlertDialog(
        AlertDialogInfo(
            title = title,
            message = message,
            positiveBtnLabelResId = positiveLabelResId,
            iconResId = app.alertdialog.R.drawable.ic_info_48,
            requestCode = requestCode,
        )
    )
}

/**
 * Displays an error dialog with customizable properties including title, message, button label, and unique dialog requestCode
 */
fun FragmentActivity.showErrorDialog(
    title: String,
    message: String,
    positiveLabelResId: Int,
    requestCode: Int = -1
) {
    // All icon variants go through showAlertDialog and share its tag, so this is dropped while any
    // alert dialog is up.
    showAlertDialog(
        AlertDialogInfo(
            title = title,
            message = message,
            positiveBtnLabelResId = positiveLabelResId,
            iconResId = app.alertdialog.R.drawable.ic_error_48,
            requestCode = requestCode,
        )
    )
}

/**
 * Displays a warning dialog with customizable properties including title, message, button label, and unique dialog requestCode
 */
fun FragmentActivity.showWarningDialog(
    title: String,
    message: String,
    positiveLabelResId: Int,
    requestCode: Int = -1
) {
    showAlertDialog(
        AlertDialogInfo(
            title = title,
            message = message,
            positiveBtnLabelResId = positiveLabelResId,
            iconResId = app.alertdialog.R.drawable.ic_warning_48,
            requestCode = requestCode,
        )
    )
}

/**
 * Displays a controlled AlertDialogFragment with provided AlertDialogInfoAttributes
 */
fun FragmentActivity.showAlertDialog(alertDialogInfo: AlertDialogInfo) {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_ALERT_DIALOG_FRAGMENT")

    // One tag serves every alert. While an AlertDialogFragment is shown, the new alertDialogInfo
    // is discarded, not queued or swapped in.
    if (dialogFragment !is AlertDialogFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            app.alertdialog.AlertDialogFragment.newInstance(alertDialogInfo),
            "TAG_ALERT_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

/**
 * Displays a lightweight generic dialog with provided String message
 */
fun FragmentActivity.showTooltipDialog(message: String) {
    val dialogFragment =
        supportFragmentManager.findFragmentByTag("TAG_TOOLTIP_DIALOG_FRAGMENT")

    // While a MessageDialog is shown, later messages are discarded.
    if (dialogFragment !is MessageDialog) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            MessageDialog.newInstance(message),
            "TAG_TOOLTIP_DIALOG_FRAGMENT"
        )
        fragmentTransaction.commitAllowingStateLoss()
    }
}

fun FragmentActivity.showSubscriptionConsent(
    subscriptionConsentModel: SubscriptionConsentModel,
    onConsentGiven: () -> Unit,
    onDismissed: () -> Unit
) {
    val consentDialog = SubscriptionConsentFragment().apply {
        setTitle(subscriptionConsentModel.title)
        setMessage(subscriptionConsentModel.legalText)
        setDisclaimer(subscriptionConsentModel.cta)
    }
    // The listener is bound to this activity's lifecycle. Registering again under the same key
    // replaces the earlier listener, so only the latest pair of callbacks fires. A result without
    // a "consent" entry reads as false and counts as dismissal.
    supportFragmentManager.setFragmentResultListener(
        "SubscriptionConsentRequestKey",
        this
    ) { _, bundle ->
        if (bundle.getBoolean("consent")) {
            onConsentGiven()
        } else {
            onDismissed()
        }
    }
    // The tag is the class's simple name, and no existing dialog is looked up first, so every call
    // shows a new one.
    consentDialog.show(supportFragmentManager, SubscriptionConsentFragment::class.simpleName)
}

/**
 * Displays a basic alert dialog with a title, description and an icon using data from resource ids.
 * This method simplifies showing an alert message within an Activity context.
 * If you need more control over the dialog, consider using the `showAlertDialog` function with a custom `AlertDialogInfo` object.
 */
fun FragmentActivity.showResourceAlertDialog(requestCode: Int = -1) {
    showAlertDialog(
        AlertDialogInfo(
            titleResId = R.string.tooltip_title,
            messageResId = R.string.tooltip_text_online,
            positiveBtnLabelResId = R.string.ok,
            requestCode = requestCode,
            bannerResId = R.drawable.ic_tooltip
        )
    )
}

/**
 * Finishes the activity and applies the given closing transition.
 */
fun Activity.finishWithTransition(enterAnim: Int, exitAnim: Int) {
    // overridePendingTransition only takes effect right after finish or startActivity, so finish
    // must come first on versions before Android 14.
    finish()
    overrideTransition(enterAnim, exitAnim, Activity.OVERRIDE_TRANSITION_CLOSE)
}

/**
 * Sets the result (with data when provided) and finishes the activity with the given transition.
 */
fun Activity.finishWithResult(
    resultCode: Int,
    data: Intent? = null,
    enterAnim: Int = 0,
    exitAnim: Int = 0
) {
    if (data != null) {
        setResult(resultCode, data)
    } else {
        setResult(resultCode)
    }
    // 0 for an animation means none, which is what the defaults give.
    finishWithTransition(enterAnim, exitAnim)
}

/**
 * Returns the window size as (width, height); on Android R and above the system bars are excluded.
 */
fun Activity.getScreenSize(): Pair<Int, Int> {
    // Insets are subtracted only on this path, so the two paths can report different sizes for the
    // same window. For example, bounds of 1080x2400 with a top inset of 63 and a bottom inset of
    // 126 give 1080x2211.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
        return Pair(
            windowMetrics.bounds.width() - insets.left - insets.right,
            windowMetrics.bounds.height() - insets.bottom - insets.top
        )
    }
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

/**
 * Overrides the activity transition, using the per-type API on Android 14 and above.
 */
fun Activity.overrideTransition(
    enterAnim: Int,
    exitAnim: Int,
    overrideType: Int = Activity.OVERRIDE_TRANSITION_OPEN
) {
    // Before Android 14 overrideType is unused, and the older call applies to whichever transition
    // comes next.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(overrideType, enterAnim, exitAnim)
        return
    }
    overridePendingTransition(enterAnim, exitAnim)
}

/**
 * Colors the status and navigation bars and sets whether their content appears light.
 */
fun Activity.setSystemBarsColor(isAppearanceLight: Boolean, color: Int) {
    window.statusBarColor = color
    window.navigationBarColor = color
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    insetsController.isAppearanceLightStatusBars = isAppearanceLight
    insetsController.isAppearanceLightNavigationBars = isAppearanceLight
}
