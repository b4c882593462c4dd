/*
 * Holds the localized text for the login, sign-up and password-reset screens, with English
 * defaults for each entry, and lets it be passed between Android components as a Parcelable. Gson
 * fills the properties from JSON keys named by the SerializedName annotations, and any key absent
 * from the JSON keeps its default. writeToParcel flattens the 28 strings in declaration order and
 * then the nested ResetPasswordTranslation and SignupTranslation. Creator rebuilds the object by
 * reading back in exactly that sequence. Because the parcel carries no field names or lengths, the
 * writer and the reader must stay in step.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each constructor parameter has a default, so the class can be built with no arguments and yields
 * the full English text set. A field that is added here also has to be added to writeToParcel and
 * to createFromParcel at the same position.
 */
data class LandingTranslation(
        @SerializedName("email_sent")  val emailSent:String = "Email sent!",
        @SerializedName("email_success")  val emailSuccess:String = "Please allow a few minutes for the email to show up. If you don\u2019t receive anything from us, please double-check your spam folder.",
        @SerializedName("forgot_your_uname_pass")  val forgotYourUsernameOrPassword:String = "Forgot your username or password?",
        @SerializedName("enter_email_reset")  val enterEmailReset:String = "Please enter the email address connected to your Brightline account. Your username and a link to reset your password will be emailed to you.",
        @SerializedName("email_enter")  val emailEnter:String = "Enter your email address",
        @SerializedName("continue")  val cont:String = "Continue",
        @SerializedName("have_affair")  val haveAffair:String = "Have an affair.",
        @SerializedName("join_free")  val joinFree:String = "Join Free",
        @SerializedName("login")  val login:String = "Login",
        @SerializedName("back_to_login")  val backToLogin:String = "Back to login",
        @SerializedName("life_is_short")  val lifeIsShort:String = "Life is short.",
        @SerializedName("impressum")  val impressum:String = "Impressum",
        @SerializedName("email_not_empty")  val emailNotEmpty:String = "Email cannot be empty",
        @SerializedName("valid_email")  val validEmail:String = "Please enter a valid email address",
        @SerializedName("login_incorrect")  val loginIncorrect:String = "Your log in information is not correct.\nPlease try again.",
        @SerializedName("check_connection")  val checkConnection:String = "Please check your network connection and try again.",
        @SerializedName("account_suspend")  val accountSuspend:String = "Your account has been temporarily suspended. Please <![CDATA[<a href='https://www.brightline.example/app/public/contactform.p'>Contact Us.</a>]]>",
        @SerializedName("oops")  val oops:String = "Oops!",
        @SerializedName("try_again")  val tryAgain:String = "Please try again.",
        @SerializedName("username_not_empty")  val usernameNotEmpty:String = "Username cannot be empty",
        @SerializedName("username_not_email")  val usernameNotEmail:String = "Usernames are NOT EMAIL ADDRESSES. Please try something else.",
        @SerializedName("password_not_empty")  val passwordNotEmpty:String = "Password cannot be empty",
        @SerializedName("log_in")  val logIn:String = "Log In",
        @SerializedName("life_short_affair")  val lifeShort:String = "Life is short. Have an affair.",
        @SerializedName("username")  val username:String = "Username",
        @SerializedName("password")  val password:String = "Password",
        @SerializedName("forgot_uname_pass")  val forgotUsernameOrPassword:String = "Forgot username or password?",
        @SerializedName("not_member_signup")  val notAMember:String = "Not a member? Sign up",
        @SerializedName("resetPassword")  val resetPasswordTranslation:ResetPasswordTranslation = ResetPasswordTranslation(),
        @SerializedName("signup") val signupTranslation: SignupTranslation = SignupTranslation()
):Parcelable {
    // Android finds the creator through a static field named CREATOR. @JvmField exposes it as a
    // real static field instead of a getter on the companion object.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LandingTranslation> = Creator()
    }

    // Returns 0 because no special object types, such as file descriptors, are reported for this
    // content.
    override fun describeContents():Int
    {
        return 0
    }

    // Writes the strings one after another with no keys, so the parcel holds only values in order.
    // flags is passed unchanged to the nested objects.
    override fun writeToParcel(dest:android.os.Parcel, flags:Int)
    {
        dest.writeString(emailSent)
        dest.writeString(emailSuccess)
        dest.writeString(forgotYourUsernameOrPassword)
        dest.writeString(enterEmailReset)
        dest.writeString(emailEnter)
        dest.writeString(cont)
        dest.writeString(haveAffair)
        dest.writeString(joinFree)
        dest.writeString(login)
        dest.writeString(backToLogin)
        dest.writeString(lifeIsShort)
        dest.writeString(impressum)
        dest.writeString(emailNotEmpty)
        dest.writeString(validEmail)
        dest.writeString(loginIncorrect)
        dest.writeString(checkConnection)
        dest.writeString(accountSuspend)
        dest.writeString(oops)
        dest.writeString(tryAgain)
        dest.writeString(usernameNotEmpty)
        dest.writeString(usernameNotEmail)
        dest.writeString(passwordNotEmpty)
        dest.writeString(logIn)
        dest.writeString(lifeShort)
        dest.writeString(username)
        dest.writeString(password)
        dest.writeString(forgotUsernameOrPassword)
        dest.writeString(notAMember)
        // The nested translations are written straight into the same parcel with no null marker or
        // size prefix. Their own CREATORs must read exactly what their writeToParcel writes, or
        // every value after them is misread.
        resetPasswordTranslation.writeToParcel(dest,flags)
        signupTranslation.writeToParcel(dest,flags)
    }

    // Rebuilds instances from a parcel. It is reached through the CREATOR field above.
    class Creator:Parcelable.Creator<LandingTranslation> {
        /**
         * The mapping depends only on position. If one extra string were written after emailSent
         * and not read here, its value would land in emailSuccess, every later string would shift
         * down by one, and the nested creators would start reading at the wrong offset. Each
         * readString result is asserted non-null, so a null in the parcel throws here instead of
         * being stored.
         */
        override fun createFromParcel(parcel:Parcel):LandingTranslation
        {
            // Fields are read in the same order writeToParcel writes them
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
                    parcel.readString()!!,
                    ResetPasswordTranslation.CREATOR.createFromParcel(parcel),
                    SignupTranslation.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Supplies a typed array for the Parcelable framework. Every slot starts null until the
         * caller fills it.
         */
        override fun newArray(size:Int):Array<LandingTranslation?>
        {
            return arrayOfNulls(size)
        }

    }
}
