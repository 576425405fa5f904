/*
 * Connects a RankingDetailFragment to its layout. The constructor resolves thirty-three required
 * views by id inside the root and stores them in the fragment's fields. It also attaches seven
 * debounced click listeners that call the fragment's open-profile, expand, change-ranking, info
 * and reload methods. The seven clicked views are also kept in this binding's own fields, so
 * unbind can detach every listener after nulling the fragment's references. Construct the binding
 * once the layout is inflated and call unbind only once, because the second call throws.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RankingDetailFragment_ViewBinding implements Unbinder {

    private RankingDetailFragment target;

    /**
     * view through view7 hold every view that gets a listener, in binding order: the three podium
     * player views, the tap-to-expand view, then three views that exist only as click targets.
     * unbind walks the same set.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    /**
     * All seven listeners capture Unbinderfragment, which is why those listeners must be removed
     * in unbind.
     */
    public RankingDetailFragment_ViewBinding(RankingDetailFragment Unbinderfragment, View unbinderView) {
        target = Unbinderfragment;
        Unbinderfragment.toolbar = Utils.findRequiredView(unbinderView, 2131364814, "field 'toolbar'");
        Unbinderfragment.subtitleLabel = Utils.findRequiredViewAsType(unbinderView, 2131364127, "field 'subtitleLabel'", TextView.class);
        Unbinderfragment.subtitleViewContainer = Utils.findRequiredView(unbinderView, 2131364128, "field 'subtitleViewContainer'");
        Unbinderfragment.recyclerView = Utils.findRequiredViewAsType(unbinderView, 2131364122, "field 'recyclerView'", RecyclerView.class);
        Unbinderfragment.top3CardView = Utils.findRequiredView(unbinderView, 2131364165, "field 'top3CardView'");
        // The podium views are both stored in the fragment and given a listener. The same View
        // object is saved in view, view2 and view3, so unbind can still reach it after the
        // fragment's field has been nulled.
        Unbinderfragment.firstPlayerView = Utils.findRequiredView(unbinderView, 2131364110, "field 'firstPlayerView' and method 'openFirstPlayerProfile$app_productionReleaseUnsigned'");
        view = Unbinderfragment.firstPlayerView;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // This runs inside Butter Knife's debouncing listener, which filters clicks that
                // arrive in quick succession.
                Unbinderfragment.openFirstPlayerProfile$gardator_app();
            }

        });
        Unbinderfragment.firstPlayerPhotoImageView = Utils.findRequiredViewAsType(unbinderView, 2131364108, "field 'firstPlayerPhotoImageView'", ImageView.class);
        Unbinderfragment.firstPlayerNameLabel = Utils.findRequiredViewAsType(unbinderView, 2131364107, "field 'firstPlayerNameLabel'", TextView.class);
        Unbinderfragment.firstPlayerPointsLabel = Utils.findRequiredViewAsType(unbinderView, 2131364109, "field 'firstPlayerPointsLabel'", TextView.class);
        Unbinderfragment.secondPlayerView = Utils.findRequiredView(unbinderView, 2131364126, "field 'secondPlayerView' and method 'openSecondPlayerProfile$app_productionReleaseUnsigned'");
        view2 = Unbinderfragment.secondPlayerView;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.openSecondPlayerProfile$gardator_app();
            }

        });
        Unbinderfragment.secondPlayerPhotoImageView = Utils.findRequiredViewAsType(unbinderView, 2131364124, "field 'secondPlayerPhotoImageView'", ImageView.class);
        Unbinderfragment.secondPlayerNameLabel = Utils.findRequiredViewAsType(unbinderView, 2131364123, "field 'secondPlayerNameLabel'", TextView.class);
        Unbinderfragment.secondPlayerPointsLabel = Utils.findRequiredViewAsType(unbinderView, 2131364125, "field 'secondPlayerPointsLabel'", TextView.class);
        Unbinderfragment.thirdPlayerView = Utils.findRequiredView(unbinderView, 2131364132, "field 'thirdPlayerView' and method 'openThirdPlayerProfile$app_productionReleaseUnsigned'");
        view3 = Unbinderfragment.thirdPlayerView;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.openThirdPlayerProfile$gardator_app();
            }

        });
        Unbinderfragment.thirdPlayerPhotoImageView = Utils.findRequiredViewAsType(unbinderView, 2131364130, "field 'thirdPlayerPhotoImageView'", ImageView.class);
        Unbinderfragment.thirdPlayerNameLabel = Utils.findRequiredViewAsType(unbinderView, 2131364129, "field 'thirdPlayerNameLabel'", TextView.class);
        Unbinderfragment.thirdPlayerPointsLabel = Utils.findRequiredViewAsType(unbinderView, 2131364131, "field 'thirdPlayerPointsLabel'", TextView.class);
        // Tapping this view calls manuallyExpand on the fragment; the view is also kept in the
        // fragment as topThreeTapToExpandView.
        Unbinderfragment.topThreeTapToExpandView = Utils.findRequiredView(unbinderView, 2131364833, "field 'topThreeTapToExpandView' and method 'manuallyExpand$app_productionReleaseUnsigned'");
        view4 = Unbinderfragment.topThreeTapToExpandView;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.manuallyExpand$gardator_app();
            }

        });
        // The height views, like the container views further down, are bound as plain View with no
        // listener.
        Unbinderfragment.firstPlayerHeightView = Utils.findRequiredView(unbinderView, 2131362717, "field 'firstPlayerHeightView'");
        Unbinderfragment.secondPlayerHeightView = Utils.findRequiredView(unbinderView, 2131364250, "field 'secondPlayerHeightView'");
        Unbinderfragment.thirdPlayerHeightView = Utils.findRequiredView(unbinderView, 2131364775, "field 'thirdPlayerHeightView'");
        Unbinderfragment.userContentView = Utils.findRequiredView(unbinderView, 2131364133, "field 'userContentView'");
        Unbinderfragment.userPositionLabel = Utils.findRequiredViewAsType(unbinderView, 2131364139, "field 'userPositionLabel'", TextView.class);
        Unbinderfragment.userPhotoImageView = Utils.findRequiredViewAsType(unbinderView, 2131364136, "field 'userPhotoImageView'", ImageView.class);
        Unbinderfragment.userNameLabel = Utils.findRequiredViewAsType(unbinderView, 2131364135, "field 'userNameLabel'", TextView.class);
        Unbinderfragment.userPointsLabel = Utils.findRequiredViewAsType(unbinderView, 2131364138, "field 'userPointsLabel'", TextView.class);
        Unbinderfragment.userCountryImageView = Utils.findRequiredViewAsType(unbinderView, 2131364134, "field 'userCountryImageView'", ImageView.class);
        Unbinderfragment.userUnitPointsLabel = Utils.findRequiredViewAsType(unbinderView, 2131364137, "field 'userUnitPointsLabel'", TextView.class);
        // loadingView, rankingView, joinView, floatingView and errorView are only stored here;
        // this binding never changes their visibility.
        Unbinderfragment.loadingView = Utils.findRequiredView(unbinderView, 2131363035, "field 'loadingView'");
        Unbinderfragment.rankingView = Utils.findRequiredView(unbinderView, 2131364121, "field 'rankingView'");
        Unbinderfragment.joinView = Utils.findRequiredView(unbinderView, 2131364113, "field 'joinView'");
        Unbinderfragment.floatingView = Utils.findRequiredView(unbinderView, 2131364111, "field 'floatingView'");
        Unbinderfragment.errorView = Utils.findRequiredView(unbinderView, 2131364106, "field 'errorView'");
        // view5, view6 and view7 are never stored in the fragment. Only this binding holds them,
        // so their listeners can be removed only through unbind.
        view5 = Utils.findRequiredView(unbinderView, 2131364823, "method 'changeRanking'");
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.changeRanking();
            }

        });
        view6 = Utils.findRequiredView(unbinderView, 2131364112, "method 'openInfoUrl$app_productionReleaseUnsigned'");
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.openInfoUrl$gardator_app();
            }

        });
        // The listener forwards to reload$gardator_app with no argument, so the clicked view
        // itself is ignored.
        view7 = Utils.findRequiredView(unbinderView, 2131364103, "method 'reload$app_productionReleaseUnsigned'");
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                Unbinderfragment.reload$gardator_app();
            }

        });
    }

    @Override
    public void unbind() {
        RankingDetailFragment rankingdetailfragment = target;
        if (rankingdetailfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so a second call stops at the check above.
        target = null;
        rankingdetailfragment.toolbar = null;
        rankingdetailfragment.subtitleLabel = null;
        rankingdetailfragment.subtitleViewContainer = null;
        rankingdetailfragment.recyclerView = null;
        rankingdetailfragment.top3CardView = null;
        rankingdetailfragment.firstPlayerView = null;
        rankingdetailfragment.firstPlayerPhotoImageView = null;
        rankingdetailfragment.firstPlayerNameLabel = null;
        rankingdetailfragment.firstPlayerPointsLabel = null;
        rankingdetailfragment.secondPlayerView = null;
        rankingdetailfragment.secondPlayerPhotoImageView = null;
        rankingdetailfragment.secondPlayerNameLabel = null;
        rankingdetailfragment.secondPlayerPointsLabel = null;
        rankingdetailfragment.thirdPlayerView = null;
        rankingdetailfragment.thirdPlayerPhotoImageView = null;
        rankingdetailfragment.thirdPlayerNameLabel = null;
        rankingdetailfragment.thirdPlayerPointsLabel = null;
        rankingdetailfragment.topThreeTapToExpandView = null;
        rankingdetailfragment.firstPlayerHeightView = null;
        rankingdetailfragment.secondPlayerHeightView = null;
        rankingdetailfragment.thirdPlayerHeightView = null;
        rankingdetailfragment.userContentView = null;
        rankingdetailfragment.userPositionLabel = null;
        rankingdetailfragment.userPhotoImageView = null;
        rankingdetailfragment.userNameLabel = null;
        rankingdetailfragment.userPointsLabel = null;
        rankingdetailfragment.userCountryImageView = null;
        rankingdetailfragment.userUnitPointsLabel = null;
        rankingdetailfragment.loadingView = null;
        rankingdetailfragment.rankingView = null;
        rankingdetailfragment.joinView = null;
        rankingdetailfragment.floatingView = null;
        rankingdetailfragment.errorView = null;
        // Listeners are detached after the fragment's fields are nulled, using this binding's own
        // references because the fragment no longer holds them. Each field is nulled right after,
        // so the binding drops the views too.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
    }
}
