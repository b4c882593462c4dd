// Stand-in for the Dynatrace OneAgent SDK (com.dynatrace.agent:agent-android), which no registry here serves:
// the builder of the agent's start-up configuration.
package com.dynatrace.android.agent.conf;

public final class DynatraceConfigurationBuilder {
    private final String applicationId;
    private final String beaconUrl;
    private boolean certificateValidation = true;
    private boolean debugLogging = false;

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        if (applicationId == null || applicationId.trim().isEmpty()) {
            throw new IllegalArgumentException("applicationId is empty");
        }
        if (beaconUrl == null || !(beaconUrl.startsWith("https://") || beaconUrl.startsWith("http://"))) {
            throw new IllegalArgumentException("beaconUrl is not an http(s) URL: " + beaconUrl);
        }
        this.applicationId = applicationId.trim();
        this.beaconUrl = beaconUrl;
    }

    public DynatraceConfigurationBuilder withCertificateValidation(boolean enabled) {
        certificateValidation = enabled;
        return this;
    }

    public DynatraceConfigurationBuilder withDebugLogging(boolean enabled) {
        debugLogging = enabled;
        return this;
    }

    public Configuration buildConfiguration() {
        return new Configuration(applicationId, beaconUrl, certificateValidation, debugLogging);
    }
}
