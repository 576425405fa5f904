/*
 * Holds a FrameLayout root and one TextView; only the private constructor sets them, and no method
 * here calls it.
 */
package com.gardator.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AvailabilitySearchListItemOptionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    private AvailabilitySearchListItemOptionBinding(@NonNull FrameLayout rootView,
                                                    @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // getRoot returns FrameLayout, narrower than View, so callers need no cast.
        return rootView;
    }

};
