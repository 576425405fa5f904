/*
 * Holds only a FrameLayout root with no child views; getRoot returns it, and no method in this
 * class calls the private constructor.
 */
package com.gardator.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatDetailEmptyCellBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ChatDetailEmptyCellBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

};
