// Stand-in for the Dynatrace OneAgent SDK (com.dynatrace.agent:agent-android), which no registry here serves.
// It keeps the agent's state on the device: the configuration given at start-up, the identified user and the
// user actions that com.dynatrace.android.callback.Callback records (bounded, oldest dropped). Nothing is sent
// to the beacon URL, as there is no Dynatrace cluster here.
package com.dynatrace.android.agent;

import android.app.Application;
import android.util.Log;
import com.dynatrace.android.agent.conf.Configuration;
import java.util.ArrayDeque;

public final class Dynatrace {
    private static final int MAX_ACTIONS = 200;
    private static final Object LOCK = new Object();
    private static Configuration configuration;
    private static String userTag;
    private static final ArrayDeque<String> actions = new ArrayDeque<>();

    private Dynatrace() {}

    public static void startup(Application application, Configuration config) {
        synchronized (LOCK) {
            if (configuration != null) return; // the agent starts once per process
            configuration = config;
        }
        if (config.debugLogging) Log.d("dtx", "agent started for " + config.applicationId);
    }

    public static void identifyUser(String user) {
        synchronized (LOCK) {
            if (configuration != null) userTag = user;
        }
    }

    /** Called by Callback when a user action ends; actions before startup are dropped, as the agent does. */
    public static void reportAction(String name, long durationMs) {
        synchronized (LOCK) {
            if (configuration == null) return;
            if (actions.size() == MAX_ACTIONS) actions.removeFirst();
            actions.addLast(name + " (" + durationMs + " ms)" + (userTag != null ? " user=" + userTag : ""));
        }
    }

    /** Lets the caller rename the user action open on this thread (e.g. a tap whose label must not be recorded). */
    public static void modifyUserAction(ModifyUserActionCallback callback) {
        com.dynatrace.android.callback.Callback.modifyOpenAction(callback);
    }
}
