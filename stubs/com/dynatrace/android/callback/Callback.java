// Stand-in for the Dynatrace OneAgent SDK's instrumentation callbacks (com.dynatrace.android.callback.Callback
// in com.dynatrace.agent:agent-android), which no registry here serves. The Dynatrace build plugin inserts these
// calls around click, menu and page handlers; each ENTER opens a user action and the matching EXIT closes it and
// hands it, with its duration, to the Dynatrace stand-in. Both name casings that the callers use are provided.
package com.dynatrace.android.callback;

import android.app.Application;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import com.dynatrace.android.agent.Dynatrace;
import java.util.ArrayDeque;

public final class Callback {
    private static final ThreadLocal<ArrayDeque<Object[]>> open = ThreadLocal.withInitial(ArrayDeque::new);

    private Callback() {}

    public static void onCreate(Application application) {
        // the real agent hooks activity lifecycle here; the actions below are all this stand-in records
    }

    private static void enter(String name) {
        open.get().push(new Object[] {name, SystemClock.uptimeMillis()});
    }

    private static void exit() {
        Object[] action = open.get().poll();
        if (action != null) {
            Dynatrace.reportAction((String) action[0], SystemClock.uptimeMillis() - (Long) action[1]);
        }
    }

    private static String describe(View view) {
        if (view == null) return "Touch on view";
        CharSequence label = view.getContentDescription();
        if (label == null && view instanceof android.widget.TextView) label = ((android.widget.TextView) view).getText();
        return "Touch on " + (label != null && label.length() > 0 ? label : view.getClass().getSimpleName());
    }

    /** The innermost action open on this thread goes to the callback; with none open, nothing is called. */
    public static void modifyOpenAction(com.dynatrace.android.agent.ModifyUserActionCallback callback) {
        final Object[] action = open.get().peek();
        if (action == null) return;
        callback.modify(new com.dynatrace.android.agent.ModifiableUserAction() {
            @Override
            public String getActionName() {
                return (String) action[0];
            }

            @Override
            public void setActionName(String name) {
                action[0] = name;
            }
        });
    }

    public static void onClick_ENTER(View view) {
        enter(describe(view));
    }

    public static void onClick_EXIT() {
        exit();
    }

    public static void onClick_enter(View view) {
        onClick_ENTER(view);
    }

    public static void onClick_exit() {
        onClick_EXIT();
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
        enter("Touch on " + (item != null ? item.getTitle() : "menu item"));
    }

    public static void onOptionsItemSelected_EXIT() {
        exit();
    }

    public static void onPageSelected_ENTER(int position) {
        enter("Page " + position + " selected");
    }

    public static void onPageSelected_EXIT() {
        exit();
    }
}
