/*
 * Names the four paywall kinds as plain constants with no extra data.
 */
package com.norravel.ashleymadison.xgen.data.model.paywall

enum class PaywallType {
    PAYWALL_REQUEST_KEY,
    PAYWALL_SEND_KEY,
    PAYWALL_MESSAGE_KEY,
    PAYWALL_VIEWED_ME
}
