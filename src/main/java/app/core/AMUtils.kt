/*
 * Collects stateless UI and device helpers: scrolling, keyboard show and hide, snackbar or toast
 * messages, view teardown, screen, locale and location queries, the choice of which activity to
 * open from profile flags, and the verification prompt. Most methods are independent, but a few
 * form chains. showMessage feeds showSnackbar, scrollToBottomDelayed posts scrollToBottom, and
 * hideKeyboardFor hands the focused view to hideSoftInput. Many methods accept null arguments and
 * then do nothing or return a neutral value.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import app.config3.StringResourceIds
import app.verify.ui.VerifiedMemberDialogFragment
import app.billing.BillingManager
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.model.verification.VerificationDestination
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.combo.ComboActivity
import com.norravel.ashleymadison.xgen.ui.credits.CreditsActivity
import com.norravel.ashleymadison.xgen.ui.mic.MicSubscriptionHostActivity
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity
import com.google.android.material.snackbar.Snackbar
import config.BuildConfig
import font.TypefaceLoader
import logging.Logger
import org.koin.core.component.KoinComponent
import verification.VerificationScreenType
import java.util.UUID

object AMUtils : KoinComponent {
  @JvmStatic
  fun scrollToBottom(nestedScrollView: NestedScrollView) {
    // The scroll distance is the last child's bottom plus the bottom padding, minus the visible
    // bottom (scrollY + height). For example, child bottom 1500, padding 20, scrollY 400 and
    // height 800 give a scroll of 320. The view needs at least one child: getChildAt(-1) returns
    // null and reading its bottom then throws.
    nestedScrollView.smoothScrollBy(
      0, nestedScrollView.getChildAt(nestedScrollView.childCount - 1).bottom +
        nestedScrollView.paddingBottom - (nestedScrollView.scrollY + nestedScrollView.height)
    )
  }

  @JvmStatic
  fun showKeyboard(input: View?) {
    if (input == null) return
    val imm = input.context
      .getSystemService(
        Context.INPUT_METHOD_SERVICE
      ) as InputMethodManager

    // The keyboard is requested only if the view actually took focus. SHOW_IMPLICIT marks the
    // request as not explicitly made by the user.
    if (input.requestFocus()) {
      imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  @JvmStatic
  fun showMessage(context: Context?, message: String?) {
    if (context != null && message != null) {
      // The header view is used as the anchor only for an Activity context. A non-Activity
      // context, or a layout without that id, passes null, so showSnackbar falls back to a Toast.
      showSnackbar(
        context,
        message,
        if (context is Activity) context.findViewById<View>(R.id.chart_screen_header_layout) else null
      )
    }
  }

  // Shows a Snackbar on the given view, or a Toast when there is no view to attach to.
  @JvmStatic
  fun showSnackbar(context: Context?, message: String?, view: View?) {
    if (context == null || message == null) return
    if (view == null) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
      val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction("snackbar", null)
      // Restyles the Snackbar's built-in text view with a custom font and text appearance, and
      // allows up to five lines.
      val snackbarTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
      snackbarTextView.typeface = TypefaceLoader.load(
        context, R.font.snackbar_font
      )
      snackbarTextView.setTextAppearance(R.style.SnackbarMessageText)
      snackbarTextView.maxLines = 5
      snackbar.show()
    }
  }

  @JvmStatic
  fun releaseViews(view: View?) {
    if (view == null) return
    // Clearing the background drawable's callback stops the drawable holding a reference back to
    // this view.
    view.background?.callback = null
    // AdapterView does not support removeAllViews, and its children belong to the adapter, so such
    // views are left as they are.
    if (view is ViewGroup && view !is AdapterView<*>) {
      val group = view as ViewGroup
      // Children are released depth-first before the group itself is emptied.
      for (i in 0 until group.childCount) {
        releaseViews(group.getChildAt(i))
      }
      group.removeAllViews()
    }
  }

  @JvmStatic
  fun isNotBlank(str: String?): Boolean {
    // Trims every character at or below a space, control characters included. So "  \t" counts as
    // blank, while " a " does not.
    return str != null && str.trim { it <= ' ' }.isNotEmpty()
  }

  @JvmStatic
  fun scrollToBottomDelayed(nestedScrollView: NestedScrollView) {
    // Posts scrollToBottom to the view's queue 200 ms later, so the scroll distance is measured
    // from the layout at that moment.
    nestedScrollView.postDelayed({ scrollToBottom(nestedScrollView) }, 200)
  }

  @JvmStatic
  fun fromHtml(source: String?): CharSequence? {
    return source?.let {
      // A null source gives null. Legacy mode separates block-level elements with blank lines.
      Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
    }
  }

  @JvmStatic
  fun resolveHomeActivity(profile: Profile?): Class<*> {
    // A null profile, or shouldShowCombo being false, selects CreditsActivity.
    return if (profile?.shouldShowCombo() == true) {
      ComboActivity::class.java
    } else {
      CreditsActivity::class.java
    }
  }

  @JvmStatic
  fun resolvePaymentActivity(profile: Profile?): Class<*> {
    // Combo is chosen only when the profile wants it and has no credits. A profile with credits
    // goes to the subscription host even when combo is shown.
    return if (profile?.shouldShowCombo() == true && !profile.hasCredits()) {
      ComboActivity::class.java
    } else {
      MicSubscriptionHostActivity::class.java
    }
  }

  @JvmStatic
  fun getTopActivityName(context: Context?): String {
    try {
      // With a null context the cast fails with a RuntimeException, which the handler below logs,
      // so the method returns an empty string.
      val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      val recentTaskInfo =
        am.appTasks
      if (recentTaskInfo.isNotEmpty()) {
        // Reads the top activity of the first of this app's own tasks. It returns an empty string
        // when there are no tasks or no top activity.
        return recentTaskInfo[0].taskInfo.topActivity?.className ?: ""
      }
    } catch (e: RuntimeException) {
      Logger.logException(e, "Failing to get top activity")
    } catch (er: NoSuchFieldError) {
      Logger.logException(er, "Failing to get top activity")
    }
    return ""
  }

  @JvmStatic
  fun hideKeyboardFor(activity: Activity?) {
    // Finishing activities are skipped. A null currentFocus is passed on, and hideSoftInput
    // ignores it.
    if (activity != null && !activity.isFinishing) {
      hideSoftInput(activity.currentFocus)
    }
  }

  @JvmStatic
  fun hideSoftInput(v: View?) {
    if (v == null) return
    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
      v.windowToken,
      0
    )
  }

  @JvmStatic
  fun isFlagSecureEnabled(): Boolean {
    return BuildConfig.flagSecureEnabled
  }

  @JvmStatic
  fun isLocationEnabled(context: Context?): Boolean {
    // Starting at OFF means that if the setting is missing, the exception is logged and location
    // is reported as disabled.
    var locationMode = Settings.Secure.LOCATION_MODE_OFF
    if (context == null) {
      return false
    }
    try {
      locationMode = Settings.Secure.getInt(
        context.contentResolver,
        Settings.Secure.LOCATION_MODE
      )
    } catch (e: Settings.SettingNotFoundException) {
      Logger.logException(e, "isLocationEnabled Settings.SettingNotFoundException")
    }
    return locationMode != Settings.Secure.LOCATION_MODE_OFF
  }

  @JvmStatic
  fun isQaBuild(): Boolean {
    return "release".equals(
      "qa",
      ignoreCase = true
    )
  }

  @JvmStatic
  fun isReleaseTestBuild(): Boolean {
    return "release"
      .equals(
        "releaseTest",
        ignoreCase = true
      )
  }

  @JvmStatic
  fun isStagingBuild(): Boolean {
    return "release".equals(
      "staging",
      ignoreCase = true
    )
  }

  @JvmStatic
  fun isNonProdBuild(): Boolean {
    return isQaBuild() || isStagingBuild()
  }

  @JvmStatic
  fun getScreenWidth(windowManager: WindowManager?): Int {
    if (windowManager == null) return 0
    // API 30 and up read the current window's bounds, while older versions read the display size.
    // A null manager yields 0.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowMetrics = windowManager.currentWindowMetrics
      windowMetrics.bounds.width()
    } else {
      val size = Point()
      windowManager.defaultDisplay.getSize(size)
      size.x
    }
  }

  suspend fun supportsPaymentRedirect(
    repository: ProfileRepository,
    billingManager: BillingManager
  ): Boolean {
    val profile = repository.getProfile()
    // Returns false without querying billing when there is no profile or redirect is turned off.
    if (profile == null || !profile.isPaymentRedirectEnabled) return false
    val countryCode = billingManager.queryCountryCode("")
    // Only the exact code "US" goes on to the external billing check; any other code, null
    // included, gives false.
    return if ("US" == countryCode) {
      billingManager.isExternalBillingAvailable()
    } else {
      false
    }
  }

  fun matchesPattern(
    pattern: String,
    value: String
  ): Boolean {
    // The pattern is compiled on every call and may match anywhere in value, not only the whole
    // string. An invalid pattern throws PatternSyntaxException.
    val regex = Regex(pattern)
    return regex.containsMatchIn(
      value
    )
  }

  fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
  }

  fun getCountryCode(context: Context): String {
    // Uses the first configured locale. Its country is empty when that locale has no region.
    return context.resources.configuration.locales[0].country
  }

  fun getCodeValue(codeName: String?): Int {
    // A null or unknown name maps to -1.
    return StringResourceIds.getResourceIds()[codeName] ?: -1
  }

  fun generateUuid(): String {
    return UUID.randomUUID().toString()
  }

  fun getNetworkCountryIso(context: Context): String? {
    // The cast to a nullable type lets a missing telephony service yield null rather than throw.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    return telephonyManager?.networkCountryIso
  }

  val userAgent: String
    get() = System.getProperty("http.agent") + " app/" + 827

  fun showVerificationDialog(
    verificationDestination: VerificationDestination,
    fragmentManager: FragmentManager,
    activity: Activity
  ) {
    val isModal = verificationDestination.isModal
    // Modal destinations that are not government-ID start the selfie verification screen.
    // Everything else, a null isModal included, shows the verified-member dialog, where a missing
    // isGovId defaults to true and a missing nickname to an empty string.
    if (isModal == true && verificationDestination.isGovId != true) {
      activity.startActivity(VerificationActivity.createIntent(activity, VerificationScreenType.SELFIE))
    } else {
      VerifiedMemberDialogFragment.newInstance(
        verificationDestination.isGovId ?: true,
        verificationDestination.nickname ?: ""
      ).show(
        fragmentManager,
        "VERIFIED_MEMBER_DIALOG"
      )
    }
  }
}
