/*
 * Binds a TournamentDetailPlayerView's child views to its fields and sends taps on the player view
 * to openPlayerProfile through a debounced listener. unbind clears the fields and removes that
 * listener, and may be called once.
 */
package com.gardator.modules.tournament.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class TournamentDetailPlayerView_ViewBinding implements Unbinder {
    private TournamentDetailPlayerView target;
    private View playerView;

    /**
     * Uses the view itself as the lookup root, so every id is searched inside this view's own
     * hierarchy.
     */
    public TournamentDetailPlayerView_ViewBinding(TournamentDetailPlayerView source) {
        this(source, source);
    }

    public TournamentDetailPlayerView_ViewBinding(final TournamentDetailPlayerView target, View source) {
        this.target = target;

        target.userView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_player_user_view, "field 'userView'", GardatorUserView.class);
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_player_name_text_view, "field 'nameLabel'", TextView.class);
        target.levelLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_player_level_text_view, "field 'levelLabel'", TextView.class);

        // This is the only view with a listener. It has no field on target, so playerView is its
        // sole reference for unbind.
        View player = Utils.findRequiredView(source, R.id.tournament_detail_player_view, "method 'openPlayerProfile$app_productionRelease'");
        playerView = player;
        player.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerProfile$app_productionRelease();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException because the first call nulled target.
        TournamentDetailPlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userView = null;
        target.nameLabel = null;
        target.levelLabel = null;

        playerView.setOnClickListener(null);
        playerView = null;
    }
}
