/*
 * Pairs a LinearLayout root with a ProgressBar child and returns the root from getRoot.
 */
package com.synedor.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class LoadingCellBinding implements ViewBinding {

    private final LinearLayout root;

    public final ProgressBar progressBar;

    /**
     * Only this private constructor creates instances; it stores both views as given, without null
     * checks.
     */
    private LoadingCellBinding(LinearLayout linearLayout, ProgressBar progressBar) {
        this.root = linearLayout;
        this.progressBar = progressBar;
    }

    @Override
    public final LinearLayout getRoot() {
        return this.root;
    }
}
