// Stand-in for the Dynatrace OneAgent SDK (com.dynatrace.agent:agent-android): the agent's start-up configuration.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    public final String applicationId;
    public final String beaconUrl;
    public final boolean certificateValidation;
    public final boolean debugLogging;

    Configuration(String applicationId, String beaconUrl, boolean certificateValidation, boolean debugLogging) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.certificateValidation = certificateValidation;
        this.debugLogging = debugLogging;
    }
}
