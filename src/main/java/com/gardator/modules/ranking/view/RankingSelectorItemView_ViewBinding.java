/*
 * Binds a RankingSelectorItemView's name label and icon and routes taps on one child view to
 * select(). unbind clears the fields and that child's listener, and may be called only once.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RankingSelectorItemView_ViewBinding implements Unbinder {

    private RankingSelectorItemView target;

    private View view;

    /**
     * For a view that binds itself: the item view is both the target and the root searched for the
     * ids.
     */
    public RankingSelectorItemView_ViewBinding(RankingSelectorItemView rankingselectoritemview) {
        this(rankingselectoritemview, rankingselectoritemview);
    }

    public RankingSelectorItemView_ViewBinding(RankingSelectorItemView rankingselectoritemview, View view) {
        target = rankingselectoritemview;
        rankingselectoritemview.nameLabel = Utils.findRequiredViewAsType(view, 2131364161, "field 'nameLabel'", TextView.class);
        rankingselectoritemview.iconView = Utils.findRequiredViewAsType(view, 2131364160, "field 'iconView'", ImageView.class);
        // The root parameter is overwritten with the clickable child before being saved in the
        // field, so after this line view no longer means the root.
        view = Utils.findRequiredView(view, 2131364159, "method 'select'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingselectoritemview.select();
            }

        });
    }

    @Override
    public void unbind() {
        RankingSelectorItemView rankingselectoritemview = target;
        if (rankingselectoritemview == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        rankingselectoritemview.nameLabel = null;
        rankingselectoritemview.iconView = null;
        view.setOnClickListener(null);
        view = null;
    }
}
