package com.gardator.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.user.GardatorUserView;

/**
 * Binding for a RelativeLayout root holding an ImageView and a GardatorUserView. The constructor
 * is private and no factory is declared, so instances can only be created inside this class.
 */
public final class ActivityListPlayerViewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final GardatorUserView userView;

    private ActivityListPlayerViewBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView imageView,
                                          @NonNull GardatorUserView userView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.userView = userView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

};
