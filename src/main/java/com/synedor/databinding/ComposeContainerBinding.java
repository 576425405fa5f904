/*
 * Wraps a root view that must be a ComposeView and returns it as the binding root; it has no child
 * lookups.
 */
package com.synedor.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeContainerBinding implements ViewBinding {

    private final ComposeView root;

    private ComposeContainerBinding(ComposeView composeView) {
        this.root = composeView;
    }

    /**
     * A null view throws NullPointerException with the message rootView; a non-ComposeView fails
     * the cast with ClassCastException.
     */
    public static ComposeContainerBinding bind(View view) {
        if (view != null) {
            return new ComposeContainerBinding(
                    (ComposeView) view);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @Override
    public final ComposeView getRoot() {
        return this.root;
    }
}
