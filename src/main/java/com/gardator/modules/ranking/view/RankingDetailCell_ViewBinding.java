/*
 * Binds the eleven child views of a RankingDetailCell row. The constructor looks each one up by id
 * under the given root and stores it in the cell's fields, and unbind sets them all back to null.
 * No listeners are attached, so the only state held here is the target reference.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class RankingDetailCell_ViewBinding implements Unbinder {

    /**
     * The cell whose fields are filled; it becomes null once unbind has run.
     */
    private RankingDetailCell target;

    public RankingDetailCell_ViewBinding(RankingDetailCell rankingdetailcell, View view) {
        target = rankingdetailcell;
        // Each lookup throws an exception naming the quoted field when the id is absent or the
        // view has the wrong class. The content view, backgrounds and separator below are taken as
        // plain View with no cast check.
        rankingdetailcell.positionLabel = Utils.findRequiredViewAsType(view, 2131364120, "field 'positionLabel'", TextView.class);
        rankingdetailcell.photoImageView = Utils.findRequiredViewAsType(view, 2131364117, "field 'photoImageView'", ImageView.class);
        rankingdetailcell.nameLabel = Utils.findRequiredViewAsType(view, 2131364116, "field 'nameLabel'", TextView.class);
        rankingdetailcell.pointsLabel = Utils.findRequiredViewAsType(view, 2131364119, "field 'pointsLabel'", TextView.class);
        rankingdetailcell.unitPointsLabel = Utils.findRequiredViewAsType(view, 2131364118, "field 'unitPointsLabel'", TextView.class);
        rankingdetailcell.countryImageView = Utils.findRequiredViewAsType(view, 2131364102, "field 'countryImageView'", ImageView.class);
        rankingdetailcell.contentView = Utils.findRequiredView(view, 2131364101, "field 'contentView'");
        rankingdetailcell.backgroundCenter = Utils.findRequiredView(view, 2131364098, "field 'backgroundCenter'");
        rankingdetailcell.backgroundTop = Utils.findRequiredView(view, 2131364100, "field 'backgroundTop'");
        rankingdetailcell.backgroundBottom = Utils.findRequiredView(view, 2131364097, "field 'backgroundBottom'");
        rankingdetailcell.separator = Utils.findRequiredView(view, 2131364099, "field 'separator'");
    }

    @Override
    public void unbind() {
        RankingDetailCell rankingdetailcell = target;
        if (rankingdetailcell == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so the null check turns any second unbind on this binding into
        // an IllegalStateException.
        target = null;
        rankingdetailcell.positionLabel = null;
        rankingdetailcell.photoImageView = null;
        rankingdetailcell.nameLabel = null;
        rankingdetailcell.pointsLabel = null;
        rankingdetailcell.unitPointsLabel = null;
        rankingdetailcell.countryImageView = null;
        rankingdetailcell.contentView = null;
        rankingdetailcell.backgroundCenter = null;
        rankingdetailcell.backgroundTop = null;
        rankingdetailcell.backgroundBottom = null;
        rankingdetailcell.separator = null;
    }
}
