// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview), which no registry here serves:
// told when every box of an OtpView is filled.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
