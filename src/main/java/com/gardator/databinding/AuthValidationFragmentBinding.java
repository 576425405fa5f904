/*
 * Holds a RelativeLayout root and the ProgressBar inside it; the constructor is private and no
 * method in the class calls it.
 */
package com.gardator.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AuthValidationFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private AuthValidationFragmentBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root exactly as given to the constructor.
        return rootView;
    }

};
