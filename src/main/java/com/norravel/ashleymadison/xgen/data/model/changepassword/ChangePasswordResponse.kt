/*
 * Holds the change-password screen content: field step definitions for the three passwords, the
 * hint text and the button labels.
 */
package com.norravel.ashleymadison.xgen.data.model.changepassword

import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.StepBody

data class ChangePasswordResponse(
    val existingPassword: StepBody?,
    val newPassword: StepBody?,
    val confirmPassword: StepBody?,
    val passwordHintTitle :String?,
    val passwordHintPoints :List<String>?,
    val submitButton :String? = "CHANGE PASSWORD",
    val cancelButton :String? = "CANCEL"


)
