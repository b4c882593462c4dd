/*
 * Names the three password inputs that events and field errors refer to.
 */
package app.changepassword

enum class PasswordField {
    EXISTING_PASSWORD,
    NEW_PASSWORD,
    CONFIRM_PASSWORD,
}
