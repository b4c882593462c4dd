// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (swipe-reveal-layout, not served by the registry):
// keeps each row's open state by id across view recycling and, if asked, lets only one row stay open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layout.stateListener = null;
        layouts.values().remove(layout);
        layouts.put(id, layout);
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.stateListener = (source, isOpen) -> {
            openStates.put(id, isOpen);
            if (isOpen && openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> other : layouts.entrySet()) {
                    if (!other.getKey().equals(id)) {
                        openStates.put(other.getKey(), false);
                        other.getValue().close(true);
                    }
                }
            }
        };
    }
}
