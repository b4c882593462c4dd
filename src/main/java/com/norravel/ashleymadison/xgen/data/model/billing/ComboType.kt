/*
 * Names which side of a combo comes first: subscription or credit.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

enum class ComboType {
    SUBSCRIPTION_FIRST,
    CREDIT_FIRST,
}
