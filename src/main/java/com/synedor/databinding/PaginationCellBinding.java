/*
 * Pairs a RelativeLayout root with a ProgressBar and a Button, and returns the root from getRoot.
 */
package com.synedor.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class PaginationCellBinding implements ViewBinding {

    private final RelativeLayout root;

    public final ProgressBar progressBar;

    public final Button loadMoreButton;

    /**
     * The button parameter is stored as loadMoreButton; nothing here checks the views for null.
     */
    private PaginationCellBinding(RelativeLayout relativeLayout,
                                  ProgressBar progressBar, Button button) {
        this.root = relativeLayout;
        this.progressBar = progressBar;
        this.loadMoreButton = button;
    }

    @Override
    public final RelativeLayout getRoot() {
        return this.root;
    }
}
