/*
 * Pushes values fixed at construction into a SettingsCallbacks view, with each navigation callback
 * applying its own sequence of view calls. The object holds no mutable state, so repeated
 * callbacks repeat the same calls.
 */
package app.conversation;

import app.mail.ui.NavigationCallbacks;
import app.mail.ui.SettingsCallbacks;
import com.norravel.ashleymadison.xgen.R;

public class ConversationViewBinder implements NavigationCallbacks {
    private final SettingsCallbacks view;
    private final int cost;
    private final int count;
    private final String primaryText;
    private final boolean expanded;
    private final boolean flag;
    private final String secondaryText;
    private final boolean showDetails;

    public ConversationViewBinder(SettingsCallbacks view, int cost, int count, boolean expanded, boolean flag, boolean showDetails, String primaryText, String secondaryText) {
        this.view = view;
        this.cost = cost;
        this.count = count;
        this.expanded = expanded;
        this.flag = flag;
        this.showDetails = showDetails;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override // app.mail.ui.NavigationCallbacks
    public void onNavigateUp() {
        // expanded chooses between saving and resetting. When showDetails is true, the two texts
        // passed in are shown and the method returns early; otherwise fixed credit-menu string
        // resources are used.
        this.view.setSettingValue(this.cost, this.showDetails);
        this.view.onSettingChanged(this.count);
        if (this.expanded) {
            this.view.saveSettings();
        } else {
            this.view.resetSettings();
        }
        this.view.setSettingVisible(this.flag);
        if (this.showDetails) {
            this.view.showSettingTitle(this.primaryText);
            this.view.showSettingMessage(this.secondaryText);
            return;
        }
        this.view.setSettingIndex(R.string.credit_menu_title);
        this.view.onSettingSelected(R.string.credit_menu_message);
    }

    @Override // app.mail.ui.NavigationCallbacks
    public void onNavigateDown() {
        // Going down resets and disables, and going home saves and enables. Both end with
        // onSettingsLoaded, after the enabled state has been set.
        this.view.resetSettings();
        this.view.setSettingEnabled(false);
        this.view.onSettingsLoaded();
    }

    @Override // app.mail.ui.NavigationCallbacks
    public void onNavigateHome() {
        this.view.saveSettings();
        this.view.setSettingEnabled(true);
        this.view.onSettingsLoaded();
    }
}
