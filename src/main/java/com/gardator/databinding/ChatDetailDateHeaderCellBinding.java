/*
 * Wraps a TextView root plus a separate textView field of the same type; both are set in the
 * private constructor, which no method in this class calls.
 */
package com.gardator.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatDetailDateHeaderCellBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private ChatDetailDateHeaderCellBinding(@NonNull TextView rootView,
                                            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        // Returns the root typed as TextView, so callers need no cast.
        return rootView;
    }

};
