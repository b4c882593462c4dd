package app.messages.callbacks;

/** What the mailbox list screen offers besides its list view and row callbacks. */
public interface MessageListCallbacks {
    void clearEmptyState();
}
