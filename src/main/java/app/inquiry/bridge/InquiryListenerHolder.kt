/*
 * One shared holder for a single inquiry event listener, which any caller can read but only code
 * in this module can replace.
 */
package app.inquiry.bridge

import com.jalrador.sdk2.inquiry.OnInquiryEventListener

class InquiryListenerHolder {
    var listener: OnInquiryEventListener? = null
        internal set

    companion object {
        @Volatile
        private var instance: InquiryListenerHolder? = null

        fun getInstance(): InquiryListenerHolder {
            // The volatile field lets the unlocked read skip locking once the holder exists. The
            // second null check inside the lock stops two racing threads from each creating a
            // holder.
            return instance ?: synchronized(this) {
                instance ?: InquiryListenerHolder().also { instance = it }
            }
        }
    }
}
