package config

/** App-wide switches fixed at build time. */
object AppConfig {
    /** Billing-client setup errors go to the purchase listener and to analytics. */
    const val reportBillingErrors: Boolean = true
}
