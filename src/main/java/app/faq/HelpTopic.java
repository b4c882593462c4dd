package app.faq;

/**
 * Each topic holds the string resource id of its title.
 */
public enum HelpTopic {
    MAIN(2131953106),
    PRIVACY(2131953122),
    SECURITY_AND_PRIVACY_TIPS(2131953131),
    ACCOUNT_SETTINGS(2131953103),
    ASHLEY_MADISON_FEATURES(2131953104),
    MEMBERSHIP_AND_BILLING(2131953118);

    private final int titleRes;

    HelpTopic(int titleRes) {
        this.titleRes = titleRes;
    }
    public int getTitleRes() {
        return this.titleRes;
    }
}
