/*
 * Pairs a RelativeLayout root with a TextView and a SelectableTagCollectionView; all three are set
 * once in the private constructor, and no method in this class calls that constructor.
 */
package com.gardator.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.tags.SelectableTagCollectionView;

public final class AvailabilitySearchFilterSectionOptionCellBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final SelectableTagCollectionView tagCollectionView;

    private AvailabilitySearchFilterSectionOptionCellBinding(@NonNull RelativeLayout rootView,
                                                             @NonNull TextView textView,
                                                             @NonNull SelectableTagCollectionView tagCollectionView) {
        this.rootView = rootView;
        this.textView = textView;
        this.tagCollectionView = tagCollectionView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // getRoot narrows the return type to RelativeLayout, so callers need no cast.
        return rootView;
    }

};
