/*
 * Binds ProfileRankingsFragment to its rankings layout by looking up four required views under
 * source and storing them on the fragment. With no listeners to detach, unbind just nulls those
 * fields, and a second call throws.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfileRankingsFragment_ViewBinding implements Unbinder {
    private ProfileRankingsFragment target;

    public ProfileRankingsFragment_ViewBinding(ProfileRankingsFragment target, View source) {
        this.target = target;

        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.profile_rankings_title_label, "field 'titleLabel'", TextView.class);
        target.loadedView = Utils.findRequiredView(source, R.id.profile_rankings_loaded_view, "field 'loadedView'");
        target.loadingView = Utils.findRequiredView(source, R.id.profile_rankings_loading_view, "field 'loadingView'");
        // Checked to be a ViewGroup; a view of any other type under this id throws.
        target.rankingsContainerView = Utils.findRequiredViewAsType(source, R.id.profile_rankings_container_view, "field 'rankingsContainerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ProfileRankingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLabel = null;
        target.loadedView = null;
        target.loadingView = null;
        target.rankingsContainerView = null;
    }
}
