/*
 * Supplies default values for showing a status while a reply is pending: a transition delay and
 * four status messages. The messages are stored as StringProvider resource references rather than
 * literal text.
 */
package io.intercom.android.sdk.m5.conversation.usecase

import io.intercom.android.sdk.R
import io.intercom.android.sdk.ui.common.StringProvider

internal const val DEFAULT_STATUS_TRANSITION_DELAY = 7_000

internal val defaultStatusStrings: List<StringProvider> = listOf(
    StringProvider.StringRes(R.string.intercom_thinking),
    StringProvider.StringRes(R.string.intercom_still_thinking),
    StringProvider.StringRes(R.string.intercom_working_on_it),
    StringProvider.StringRes(R.string.intercom_still_working_on_it)
)
