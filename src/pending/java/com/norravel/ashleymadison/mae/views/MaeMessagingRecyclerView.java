/*
 * Wraps an ExtendedRecyclerView that fills a RelativeLayout and forwards configuration calls to
 * it, so callers never reach the inner list directly. setEmptyView rebuilds the children so the
 * empty view is layered over the list, then gives it to the list.
 */
package com.norravel.ashleymadison.mae.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import widget.ExtendedRecyclerView;

public class MaeMessagingRecyclerView extends RelativeLayout {
    protected ExtendedRecyclerView recyclerView;

    public MaeMessagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context);
    }

    /**
     * Called from the constructor, so every forwarding method below depends on it having set
     * recyclerView.
     */
    protected void initRecyclerView(Context context) {
        recyclerView = new ExtendedRecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
    }

    public void setItemSpacing(int itemSpacingId) {
        recyclerView.setItemSpacing(itemSpacingId);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        recyclerView.setRefreshEnabled(refreshEnabled);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void clearMessages() {
        recyclerView.clear();
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(supportsChangeAnimations);
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setEmptyView(View emptyView) {
        // Clearing first means repeated calls replace the earlier empty view instead of piling
        // views up. Re-adding the list before the empty view keeps the empty view drawn on top.
        removeAllViews();

        LayoutParams messagingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, messagingParams);

        LayoutParams emptyViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(emptyView, emptyViewParams);

        // Both views share the full area, and the list receives the empty view only after both are
        // attached.
        recyclerView.setEmptyView(emptyView);
    }
}
