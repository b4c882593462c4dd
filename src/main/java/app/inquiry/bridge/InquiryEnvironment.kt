/*
 * Names the two backends an inquiry can run against: production or sandbox.
 */
package app.inquiry.bridge

enum class InquiryEnvironment { PRODUCTION, SANDBOX }
