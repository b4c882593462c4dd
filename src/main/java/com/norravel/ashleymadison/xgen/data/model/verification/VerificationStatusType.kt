/*
 * Lists the status names that VerificationStatus compares against its raw strings by name.
 */
package com.norravel.ashleymadison.xgen.data.model.verification

enum class VerificationStatusType {
    APPROVED,
    PENDING,
    EXPIRED,
    FAILED,
    DECLINED
}
