/*
 * Lists the help topics in a fixed order. Each topic carries the string resource ID of its title,
 * which getTitleRes returns for display.
 */
package app.faq;

import com.norravel.ashleymadison.xgen.R;

public enum HelpTopic {
    MAIN(R.string.help_topic_main),
    PRIVACY(R.string.help_topic_privacy),
    SECURITY_AND_PRIVACY_TIPS(R.string.help_topic_security_tips),
    ACCOUNT_SETTINGS(R.string.help_topic_account_settings),
    ASHLEY_MADISON_FEATURES(R.string.help_topic_features),
    MEMBERSHIP_AND_BILLING(R.string.help_topic_membership_billing);

    private final int titleRes;

    HelpTopic(int titleRes) {
        this.titleRes = titleRes;
    }
    public int getTitleRes() {
        return this.titleRes;
    }
}
