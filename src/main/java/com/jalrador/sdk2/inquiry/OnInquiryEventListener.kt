package com.jalrador.sdk2.inquiry

/** Receives events of a running inquiry (set on InquiryListenerHolder). */
interface OnInquiryEventListener
