// Stand-in for the Dynatrace OneAgent SDK (com.dynatrace.agent:agent-android), which no registry here serves:
// an open user action whose name may still be changed before it ends.
package com.dynatrace.android.agent;

public interface ModifiableUserAction {
    String getActionName();

    void setActionName(String name);
}
