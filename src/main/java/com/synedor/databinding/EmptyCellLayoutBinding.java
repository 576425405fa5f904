/*
 * Holds a FrameLayout root and returns it from getRoot; it has no child views.
 */
package com.synedor.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyCellLayoutBinding implements ViewBinding {

    private final FrameLayout root;

    private EmptyCellLayoutBinding(FrameLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    public final FrameLayout getRoot() {
        return this.root;
    }
}
