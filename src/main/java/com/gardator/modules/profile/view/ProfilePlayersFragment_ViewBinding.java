/*
 * Binds ProfilePlayersFragment to its players layout by looking up six required views under source
 * and storing them in the fragment's fields. No listeners are attached, so unbind only has to null
 * those fields, and it throws if called a second time.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ProfilePlayersFragment_ViewBinding implements Unbinder {
    private ProfilePlayersFragment target;

    public ProfilePlayersFragment_ViewBinding(ProfilePlayersFragment target, View source) {
        this.target = target;

        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.profile_players_title_label, "field 'titleLabel'", TextView.class);
        // loadedView, emptyView and loadingView are stored as plain View with no type check, while
        // the title, container and empty label are cast and throw on a type mismatch.
        target.loadedView = Utils.findRequiredView(source, R.id.profile_players_loaded_view, "field 'loadedView'");
        target.emptyView = Utils.findRequiredView(source, R.id.profile_players_empty_view, "field 'emptyView'");
        target.loadingView = Utils.findRequiredView(source, R.id.profile_players_loading_view, "field 'loadingView'");
        target.playersContainerView = Utils.findRequiredViewAsType(source, R.id.profile_players_container_view, "field 'playersContainerView'", ViewGroup.class);
        target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.profile_players_empty_label, "field 'emptyLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfilePlayersFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLabel = null;
        target.loadedView = null;
        target.emptyView = null;
        target.loadingView = null;
        target.playersContainerView = null;
        target.emptyLabel = null;
    }
}
