// Stand-in for the Dynatrace OneAgent SDK (com.dynatrace.agent:agent-android), which no registry here serves:
// the callback that Dynatrace.modifyUserAction hands the currently open user action to.
package com.dynatrace.android.agent;

public interface ModifyUserActionCallback {
    void modify(ModifiableUserAction action);
}
