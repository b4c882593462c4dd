/*
 * Holds the text for the login, sign-up and password-reset screens, filled by Gson from JSON
 * objects whose keys are given by the SerializedName annotations. Every field has an English
 * default, so Kotlin generates a no-argument constructor and any key absent from the JSON keeps
 * its default text. The class is Parcelable, so a filled instance can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel share one fixed field order that both
 * must keep.
 */
package com.norravel.ashleymadison.xgen.data.model.landing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * All 28 properties are non-null Strings, and their declaration order is the order used when
 * writing to and reading from a Parcel. Several pairs look alike but use different JSON keys, such
 * as login and log_in, and forgot_your_uname_pass and forgot_uname_pass. Each one therefore takes
 * its own translation. The accountSuspend default contains an anchor tag inside a CDATA wrapper,
 * so that value is markup rather than plain text.
 */
data class LandingTranslation(
    @SerializedName("email_sent") val emailSent: String = "Email sent!",
    @SerializedName("email_success") val emailSuccess: String = "Please allow a few minutes for the email to show up. If you don’t receive anything from us, please double-check your spam folder.",
    @SerializedName("forgot_your_uname_pass") val forgotYourUsernameOrPassword: String = "Forgot your username or password?",
    @SerializedName("enter_email_reset") val enterEmailReset: String = "Please enter the email address connected to your Northwind Social account. Your username and a link to reset your password will be emailed to you.",
    @SerializedName("email_enter") val emailEnter: String = "Enter your email address",
    @SerializedName("continue") val cont: String = "Continue",
    @SerializedName("have_affair") val haveAffair: String = "Have an affair.",
    @SerializedName("join_free") val joinFree: String = "Join Free",
    @SerializedName("login") val login: String = "Login",
    @SerializedName("back_to_login") val backToLogin: String = "Back to login",
    @SerializedName("life_is_short") val lifeIsShort: String = "Life is short.",
    @SerializedName("impressum") val impressum: String = "Impressum",
    @SerializedName("email_not_empty") val emailNotEmpty: String = "Email cannot be empty",
    @SerializedName("valid_email") val validEmail: String = "Please enter a valid email address",
    @SerializedName("login_incorrect") val loginIncorrect: String = "Your log in information is not correct.\nPlease try again.",
    @SerializedName("check_connection") val checkConnection: String = "Please check your network connection and try again.",
    @SerializedName("account_suspend") val accountSuspend: String = "Your account has been temporarily suspended. Please <![CDATA[<a href='https://www.northwind-social.example/app/public/contactform.p'>Contact Us.</a>]]>",
    @SerializedName("oops") val oops: String = "Oops!",
    @SerializedName("try_again") val tryAgain: String = "Please try again.",
    @SerializedName("username_not_empty") val usernameNotEmpty: String = "Username cannot be empty",
    @SerializedName("username_not_email") val usernameNotEmail: String = "Usernames are NOT EMAIL ADDRESSES. Please try something else.",
    @SerializedName("password_not_empty") val passwordNotEmpty: String = "Password cannot be empty",
    @SerializedName("log_in") val logIn: String = "Log In",
    @SerializedName("life_short_affair") val lifeShort: String = "Life is short. Have an affair.",
    @SerializedName("username") val username: String = "Username",
    @SerializedName("password") val password: String = "Password",
    @SerializedName("forgot_uname_pass") val forgotUsernameOrPassword: String = "Forgot username or password?",
    @SerializedName("not_member_signup") val notAMember: String = "Not a member? Sign up"
): Parcelable {
    // Zero means the flattened form holds no file descriptors, since only strings are written.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property as one string, with no tags or count, so the reader relies purely on
    // position. Adding, removing or reordering a property requires the same change here and in
    // createFromParcel. Otherwise each later value lands in the wrong field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // run makes the Parcel the receiver, so each bare writeString call goes to out in the
        // listed order.
        out.run {
            writeString(emailSent)
            writeString(emailSuccess)
            writeString(forgotYourUsernameOrPassword)
            writeString(enterEmailReset)
            writeString(emailEnter)
            writeString(cont)
            writeString(haveAffair)
            writeString(joinFree)
            writeString(login)
            writeString(backToLogin)
            writeString(lifeIsShort)
            writeString(impressum)
            writeString(emailNotEmpty)
            writeString(validEmail)
            writeString(loginIncorrect)
            writeString(checkConnection)
            writeString(accountSuspend)
            writeString(oops)
            writeString(tryAgain)
            writeString(usernameNotEmpty)
            writeString(usernameNotEmail)
            writeString(passwordNotEmpty)
            writeString(logIn)
            writeString(lifeShort)
            writeString(username)
            writeString(password)
            writeString(forgotUsernameOrPassword)
            writeString(notAMember)
        }
    }

    // A companion object named CREATOR is exposed as the static CREATOR field that Android looks
    // up to rebuild Parcelable instances.
    companion object CREATOR : Parcelable.Creator<LandingTranslation> {
        /**
         * Reads 28 strings in the same order that writeToParcel wrote them and passes them
         * positionally to the primary constructor. For example, the first read fills emailSent and
         * the last fills notAMember.
         */
        override fun createFromParcel(parcel: Parcel): LandingTranslation {
            // The !! operator throws NullPointerException if a read returns null. writeToParcel
            // only ever writes non-null properties, so a parcel written by this class reads back
            // non-null.
            return LandingTranslation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot set to null, for callers that
         * fill it afterwards.
         */
        override fun newArray(size: Int): Array<LandingTranslation?> = arrayOfNulls(size)
    }
}
