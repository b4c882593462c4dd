/*
 * Base for onboarding step fragments; by default a step leaves the back press unhandled.
 */
package onboarding.photo

import app.ui.base.BaseFragment

open class BaseStepFragment : BaseFragment() {

    open fun handleBackPress() = false
}
