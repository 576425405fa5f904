/*
 * Binds the single stackView of a RankingSelectorFragment, looked up by id and checked to be a
 * ViewGroup, and clears it again in unbind, which throws if the binding was already cleared.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class RankingSelectorFragment_ViewBinding implements Unbinder {

    private RankingSelectorFragment target;

    public RankingSelectorFragment_ViewBinding(RankingSelectorFragment rankingselectorfragment, View view) {
        target = rankingselectorfragment;
        rankingselectorfragment.stackView = Utils.findRequiredViewAsType(view, 2131364162, "field 'stackView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RankingSelectorFragment rankingselectorfragment = target;
        if (rankingselectorfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail.
        target = null;
        rankingselectorfragment.stackView = null;
    }
}
