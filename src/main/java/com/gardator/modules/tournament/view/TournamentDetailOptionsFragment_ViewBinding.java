/*
 * Connects a TournamentDetailOptionsFragment to its layout. Two option views are stored on the
 * fragment and get debounced click handlers, two loading views are stored without handlers, and
 * two more option views get handlers only. The private view fields let unbind detach all four
 * listeners. unbind may be called once, after the constructor.
 */
package com.gardator.modules.tournament.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TournamentDetailOptionsFragment_ViewBinding implements Unbinder {
    private TournamentDetailOptionsFragment target;

    /**
     * One field per view given a listener; the share and chat views exist only here, since the
     * fragment has no field for them.
     */
    private View cancelEnrollmentOptionView;
    private View resendOrderOptionView;
    private View shareOptionView;
    private View chatOptionView;

    public TournamentDetailOptionsFragment_ViewBinding(final TournamentDetailOptionsFragment target, View source) {
        this.target = target;

        // Stored uncast on the fragment and in the listener field, both references to the same
        // view. A missing id throws IllegalStateException naming the field and cancelEnrollment.
        View cancelEnrollmentOption = Utils.findRequiredView(source, R.id.tournament_detail_options_cancel_enrollment_view, "field 'cancelEnrollmentView' and method 'cancelEnrollment$app_productionRelease'");
        target.cancelEnrollmentView = cancelEnrollmentOption;
        cancelEnrollmentOptionView = cancelEnrollmentOption;
        cancelEnrollmentOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelEnrollment$app_productionRelease();
            }
        });

        // The field is called resendOrderView but its handler is resendTicket; both refer to the
        // same view.
        View resendOrderOption = Utils.findRequiredView(source, R.id.tournament_detail_options_resend_order_view, "field 'resendOrderView' and method 'resendTicket$app_productionRelease'");
        target.resendOrderView = resendOrderOption;
        resendOrderOptionView = resendOrderOption;
        resendOrderOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendTicket$app_productionRelease();
            }
        });

        // Both loading views are stored as plain Views with no listener.
        target.resendOrderLoadingView = Utils.findRequiredView(source, R.id.tournament_detail_options_resend_order_loading_view, "field 'resendOrderLoadingView'");
        target.cancelEnrollmentLoadingView = Utils.findRequiredView(source, R.id.tournament_detail_options_cancel_enrollment_loading_view, "field 'cancelEnrollmentLoadingView'");

        View shareOption = Utils.findRequiredView(source, R.id.tournament_detail_options_share_view, "method 'shareTournament$app_productionRelease'");
        shareOptionView = shareOption;
        shareOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareTournament$app_productionRelease();
            }
        });

        View chatOption = Utils.findRequiredView(source, R.id.tournament_detail_options_chat_view, "method 'chat$app_productionRelease'");
        chatOptionView = chatOption;
        chatOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chat$app_productionRelease();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call throw before any field is touched. The four
        // listener fields are non-null here because the constructor sets each one or throws.
        TournamentDetailOptionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelEnrollmentView = null;
        target.resendOrderView = null;
        target.resendOrderLoadingView = null;
        target.cancelEnrollmentLoadingView = null;

        cancelEnrollmentOptionView.setOnClickListener(null);
        cancelEnrollmentOptionView = null;
        resendOrderOptionView.setOnClickListener(null);
        resendOrderOptionView = null;
        shareOptionView.setOnClickListener(null);
        shareOptionView = null;
        chatOptionView.setOnClickListener(null);
        chatOptionView = null;
    }
}
