/*
 * Holds a FragmentContainerView root and a separately stored mapContainer field, and returns the
 * root from getRoot.
 */
package com.synedor.databinding;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class MapLayoutBinding implements ViewBinding {

    private final FragmentContainerView root;

    public final FragmentContainerView mapContainer;

    /**
     * Both parameters have the same type, so their order decides which view becomes root and which
     * becomes mapContainer.
     */
    private MapLayoutBinding(FragmentContainerView root,
                             FragmentContainerView mapContainer) {
        this.root = root;
        this.mapContainer = mapContainer;
    }

    @Override
    public final FragmentContainerView getRoot() {
        return this.root;
    }
}
