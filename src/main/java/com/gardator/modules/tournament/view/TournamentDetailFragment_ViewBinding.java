/*
 * Wires a TournamentDetailFragment to its layout. The constructor fetches each required view from
 * source by id, casts it where the field has a narrower type, stores it on the fragment, and
 * attaches debounced click listeners that call the fragment's handler methods. Each clickable view
 * is also kept in a private field here so that unbind can detach its listener. unbind must follow
 * the constructor and may run only once. Afterwards the fragment's view fields are null and none
 * of the bound views calls back into it.
 */
package com.gardator.modules.tournament.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

/**
 * Implementing Unbinder gives callers one method, unbind, that undoes everything the constructor
 * attached.
 */
public final class TournamentDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; the null check in unbind is what rejects a
     * second call.
     */
    private TournamentDetailFragment target;

    /**
     * Each of these private fields keeps one view that received a click listener, whether or not
     * the fragment has its own field for it. They let unbind remove the listener and are not read
     * anywhere else.
     */
    private View statusRegisterButtonView;
    private View notificationSettingButtonView;
    private View tournamentDescriptionSeeMoreView;
    private View shareButtonView;
    private View registerButtonView;
    private View cancelEnrollmentButtonView;
    private View calendarButtonView;
    private View openPlayerListView;
    private View toolbarShareButtonView;
    private View shareHeaderButtonView;
    private View toolbarMoreOptionsButtonView;
    private View chatHeaderButtonView;
    private View cartelButtonView;
    private View tenantInfoView;
    private View tenantDirectionsView;

    /**
     * target is final because the anonymous listeners capture it. Every lookup uses
     * findRequiredView or findRequiredViewAsType, which throw IllegalStateException naming the
     * field or method from the quoted description when the id is absent or the view has the wrong
     * class. A layout lacking any of these ids therefore fails here, not later with a
     * NullPointerException.
     */
    public TournamentDetailFragment_ViewBinding(final TournamentDetailFragment target, View source) {
        this.target = target;

        // The toolbar is stored as a plain View, so no type check is made.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.tournamentImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_tournament_image_view, "field 'tournamentImageView'", ImageView.class);
        target.tournamentIconImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_icon_image_view, "field 'tournamentIconImageView'", ImageView.class);
        target.dateLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_date_text_view, "field 'dateLabel'", TextView.class);
        target.tournamentTitleLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_tournament_title_text_view, "field 'tournamentTitleLabel'", TextView.class);
        target.tournamentSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_tournament_subtitle_text_view, "field 'tournamentSubtitleLabel'", TextView.class);
        target.statusButtonImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_status_image_view, "field 'statusButtonImageView'", ImageView.class);
        target.statusButtonBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_status_background_image_view, "field 'statusButtonBackgroundImageView'", ImageView.class);
        target.statusButtonPriceLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_status_price_text_view, "field 'statusButtonPriceLabel'", TextView.class);
        target.statusButtonLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_status_text_view, "field 'statusButtonLabel'", TextView.class);
        // The status header button is stored uncast as a View. It shares its click handler,
        // register, with registerButton further down, so both start the same action.
        View statusRegisterButton = Utils.findRequiredView(source, R.id.tournament_detail_status_header_button_view, "field 'statusRegisterButton' and method 'register$app_productionRelease'");
        target.statusRegisterButton = statusRegisterButton;
        statusRegisterButtonView = statusRegisterButton;
        // DebouncingOnClickListener passes a tap to doClick only while the library's shared enable
        // flag is set. It clears that flag until a runnable posted to the view re-enables it, so a
        // second quick tap on any debounced view is dropped.
        statusRegisterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Runs inside the click callback on the main thread; the handler receives no View
                // argument.
                target.register$app_productionRelease();
            }
        });
        // notificationSettingView has no listener; toggleNotification is reached only through
        // notificationSettingButton.
        target.notificationSettingView = Utils.findRequiredView(source, R.id.tournament_detail_notification_setting_view, "field 'notificationSettingView'");
        target.notificationSettingLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_notification_setting_text_view, "field 'notificationSettingLabel'", TextView.class);
        // Fetched untyped first so the same view can be cast for the field and also hold the
        // listener; castView throws if it is not a Button.
        View notificationSettingButton = Utils.findRequiredView(source, R.id.tournament_detail_notification_setting_button, "field 'notificationSettingButton' and method 'toggleNotification$app_productionRelease'");
        target.notificationSettingButton = Utils.castView(notificationSettingButton, R.id.tournament_detail_notification_setting_button, "field 'notificationSettingButton'", Button.class);
        notificationSettingButtonView = notificationSettingButton;
        notificationSettingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleNotification$app_productionRelease();
            }
        });
        target.notificationSettingImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_notification_setting_image_view, "field 'notificationSettingImageView'", ImageView.class);
        // The loading indicator stays an untyped View, so any widget class with this id is
        // accepted.
        target.notificationSettingLoadingIndicator = Utils.findRequiredView(source, R.id.tournament_detail_notification_setting_loading_view, "field 'notificationSettingLoadingIndicator'");
        target.playersRestrictionLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_players_restriction_text_view, "field 'playersRestrictionLabel'", TextView.class);
        target.playersCountLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_players_count_text_view, "field 'playersCountLabel'", TextView.class);
        // playersStackView must be a ViewGroup, since castView rejects a plain View here.
        target.playersStackView = Utils.findRequiredViewAsType(source, R.id.tournament_detail__players_container_view, "field 'playersStackView'", ViewGroup.class);
        target.playersLoadingView = Utils.findRequiredView(source, R.id.tournament_detail_players_loading_view, "field 'playersLoadingView'");
        target.playersEmptyView = Utils.findRequiredView(source, R.id.tournament_detail_players_empty_view, "field 'playersEmptyView'");
        // playersProgressView, like playersLoadingView and playersEmptyView, is a plain View with
        // no type check or listener.
        target.playersProgressView = Utils.findRequiredView(source, R.id.tournament_detail_players_progress_background_view, "field 'playersProgressView'");
        target.sportImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_sport_image_view, "field 'sportImageView'", ImageView.class);
        target.inscriptionLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_inscription_text_view, "field 'inscriptionLabel'", TextView.class);
        target.levelImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_level_image_view, "field 'levelImageView'", ImageView.class);
        target.levelLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_level_text_view, "field 'levelLabel'", TextView.class);
        target.genderImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_gender_image_view, "field 'genderImageView'", ImageView.class);
        target.genderLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_gender_text_view, "field 'genderLabel'", TextView.class);
        target.registrationDateImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_registration_date_image_view, "field 'registrationDateImageView'", ImageView.class);
        target.registrationDateLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_registration_date_text_view, "field 'registrationDateLabel'", TextView.class);
        target.tournamentDescription = Utils.findRequiredViewAsType(source, R.id.tournament_detail_description_text_view, "field 'tournamentDescription'", TextView.class);
        // The description names both the field and the handler, so a missing id reports both in
        // the thrown message.
        View tournamentDescriptionSeeMore = Utils.findRequiredView(source, R.id.tournament_detail_description_see_more_text_view, "field 'tournamentDescriptionSeeMoreLabel' and method 'seeMoreDescription$app_productionRelease'");
        target.tournamentDescriptionSeeMoreLabel = Utils.castView(tournamentDescriptionSeeMore, R.id.tournament_detail_description_see_more_text_view, "field 'tournamentDescriptionSeeMoreLabel'", TextView.class);
        tournamentDescriptionSeeMoreView = tournamentDescriptionSeeMore;
        tournamentDescriptionSeeMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeMoreDescription$app_productionRelease();
            }
        });
        // awardsLabel binds the rewards text id; the field name and the id differ, so match on the
        // id when editing the layout.
        target.awardsLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_rewards_text_view, "field 'awardsLabel'", TextView.class);
        target.cartelImageView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_cartel_image_view, "field 'cartelImageView'", ImageView.class);
        target.cartelEmptyView = Utils.findRequiredViewAsType(source, R.id.tournament_detail_cartel_empty_image_view, "field 'cartelEmptyView'", ImageView.class);
        target.cartelEmptyLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_cartel_empty_text_view, "field 'cartelEmptyLabel'", TextView.class);
        target.cartelDescriptionView = Utils.findRequiredView(source, R.id.tournament_detail_cartel_description_view, "field 'cartelDescriptionView'");
        // cartelSeeDetailLabel gets no listener here; showCartel is reached through the separate
        // cartel button view bound below.
        target.cartelSeeDetailLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_cartel_see_more_text_view, "field 'cartelSeeDetailLabel'", TextView.class);
        target.tenantNameLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_tenant_name, "field 'tenantNameLabel'", TextView.class);
        target.tenantAddressLabel = Utils.findRequiredViewAsType(source, R.id.tournament_detail_tenant_address, "field 'tenantAddressLabel'", TextView.class);
        target.tenantLoadingView = Utils.findRequiredView(source, R.id.tournament_detail_tenant_loading_view, "field 'tenantLoadingView'");
        // shareButton is a Button field bound to shareCTA. It is separate from the toolbar and
        // header share views bound below, which call their own handlers.
        View shareButton = Utils.findRequiredView(source, R.id.tournament_detail_share_button, "field 'shareButton' and method 'shareCTA$app_productionRelease'");
        target.shareButton = Utils.castView(shareButton, R.id.tournament_detail_share_button, "field 'shareButton'", Button.class);
        shareButtonView = shareButton;
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareCTA$app_productionRelease();
            }
        });
        // The second view wired to register; unbind clears both listeners independently.
        View registerButton = Utils.findRequiredView(source, R.id.tournament_detail_join_button, "field 'registerButton' and method 'register$app_productionRelease'");
        target.registerButton = Utils.castView(registerButton, R.id.tournament_detail_join_button, "field 'registerButton'", Button.class);
        registerButtonView = registerButton;
        registerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register$app_productionRelease();
            }
        });
        // This button calls cancelEnrollment on this fragment. TournamentDetailOptionsFragment's
        // binding wires its own option view to a cancelEnrollment handler on that fragment.
        View cancelEnrollmentButton = Utils.findRequiredView(source, R.id.tournament_detail_cancel_registration_button, "field 'cancelEnrollmentButton' and method 'cancelEnrollment$app_productionRelease'");
        target.cancelEnrollmentButton = Utils.castView(cancelEnrollmentButton, R.id.tournament_detail_cancel_registration_button, "field 'cancelEnrollmentButton'", Button.class);
        cancelEnrollmentButtonView = cancelEnrollmentButton;
        cancelEnrollmentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelEnrollment$app_productionRelease();
            }
        });
        // calendarButton calls addToCalendar. Like the other Button fields, it is cast for the
        // fragment and also kept uncast here for unbind.
        View calendarButton = Utils.findRequiredView(source, R.id.tournament_detail_calendar_button, "field 'calendarButton' and method 'addToCalendar$app_productionRelease'");
        target.calendarButton = Utils.castView(calendarButton, R.id.tournament_detail_calendar_button, "field 'calendarButton'", Button.class);
        calendarButtonView = calendarButton;
        calendarButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToCalendar$app_productionRelease();
            }
        });
        // loadingView is the last view stored on the fragment; the remaining lookups only bind
        // click handlers.
        target.loadingView = Utils.findRequiredView(source, R.id.tournament_detail_loading_view, "field 'loadingView'");

        // From here on the fragment has no field for the view, so the private field in this class
        // is its only reference, used solely by unbind.
        View openPlayerList = Utils.findRequiredView(source, R.id.tournament_detail_open_player_list_text_view, "method 'openPlayerList$app_productionRelease'");
        openPlayerListView = openPlayerList;
        openPlayerList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerList$app_productionRelease();
            }
        });

        // shareToolbar, shareMenu and shareCTA are three distinct handlers on the fragment, each
        // reached from a different view.
        View toolbarShareButton = Utils.findRequiredView(source, R.id.toolbar_share_button, "method 'shareToolbar$app_productionRelease'");
        toolbarShareButtonView = toolbarShareButton;
        toolbarShareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToolbar$app_productionRelease();
            }
        });

        View shareHeaderButton = Utils.findRequiredView(source, R.id.tournament_detail_share_header_button_view, "method 'shareMenu$app_productionRelease'");
        shareHeaderButtonView = shareHeaderButton;
        shareHeaderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMenu$app_productionRelease();
            }
        });

        // Like toolbar_share_button, this id is looked up under source rather than inside the
        // toolbar field, so it only needs to exist somewhere in the source hierarchy.
        View toolbarMoreOptionsButton = Utils.findRequiredView(source, R.id.toolbar_more_options_button, "method 'options$app_productionRelease'");
        toolbarMoreOptionsButtonView = toolbarMoreOptionsButton;
        toolbarMoreOptionsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.options$app_productionRelease();
            }
        });

        // openChat is reached only from this header view in this binding.
        View chatHeaderButton = Utils.findRequiredView(source, R.id.tournament_detail_chat_header_button_view, "method 'openChat$app_productionRelease'");
        chatHeaderButtonView = chatHeaderButton;
        chatHeaderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openChat$app_productionRelease();
            }
        });

        View cartelButton = Utils.findRequiredView(source, R.id.tournament_detail_cartel_button_view, "method 'showCartel$app_productionRelease'");
        cartelButtonView = cartelButton;
        cartelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCartel$app_productionRelease();
            }
        });

        // tenantInfo and tenantDirections route to separate handlers, openTenantDetail and
        // openTenantMap. tenantNameLabel, tenantAddressLabel and tenantLoadingView above take no
        // clicks.
        View tenantInfo = Utils.findRequiredView(source, R.id.tournament_detail_tenant_info_view, "method 'openTenantDetail$app_productionRelease'");
        tenantInfoView = tenantInfo;
        tenantInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTenantDetail$app_productionRelease();
            }
        });

        View tenantDirections = Utils.findRequiredView(source, R.id.tournament_detail_tenant_directions_view, "method 'openTenantMap$app_productionRelease'");
        tenantDirectionsView = tenantDirections;
        tenantDirections.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTenantMap$app_productionRelease();
            }
        });
    }

    /**
     * Checks and clears target before anything else, so a repeated call throws
     * IllegalStateException before touching any view. Nulling the fragment's fields lets the
     * detached views be released while the fragment object lives on.
     */
    @Override
    public void unbind() {
        TournamentDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. A field added to the constructor
        // needs a matching line, or the fragment keeps that view after unbind.
        target.toolbar = null;
        target.tournamentImageView = null;
        target.tournamentIconImageView = null;
        target.dateLabel = null;
        target.tournamentTitleLabel = null;
        target.tournamentSubtitleLabel = null;
        target.statusButtonImageView = null;
        target.statusButtonBackgroundImageView = null;
        target.statusButtonPriceLabel = null;
        target.statusButtonLabel = null;
        // statusRegisterButton is nulled on the fragment here, and its listener is removed below
        // through statusRegisterButtonView, a second reference to the same view.
        target.statusRegisterButton = null;
        target.notificationSettingView = null;
        target.notificationSettingLabel = null;
        target.notificationSettingButton = null;
        target.notificationSettingImageView = null;
        target.notificationSettingLoadingIndicator = null;
        target.playersRestrictionLabel = null;
        target.playersCountLabel = null;
        target.playersStackView = null;
        target.playersLoadingView = null;
        target.playersEmptyView = null;
        target.playersProgressView = null;
        target.sportImageView = null;
        target.inscriptionLabel = null;
        target.levelImageView = null;
        target.levelLabel = null;
        target.genderImageView = null;
        target.genderLabel = null;
        target.registrationDateImageView = null;
        target.registrationDateLabel = null;
        target.tournamentDescription = null;
        target.tournamentDescriptionSeeMoreLabel = null;
        target.awardsLabel = null;
        target.cartelImageView = null;
        target.cartelEmptyView = null;
        target.cartelEmptyLabel = null;
        target.cartelDescriptionView = null;
        target.cartelSeeDetailLabel = null;
        target.tenantNameLabel = null;
        target.tenantAddressLabel = null;
        target.tenantLoadingView = null;
        target.shareButton = null;
        target.registerButton = null;
        target.cancelEnrollmentButton = null;
        target.calendarButton = null;
        target.loadingView = null;

        // Removing each listener drops the anonymous object that holds the fragment, so a click
        // after unbind cannot reach a fragment whose views are gone. The constructor sets all of
        // these fields or throws, so none is null on the first call.
        statusRegisterButtonView.setOnClickListener(null);
        statusRegisterButtonView = null;
        notificationSettingButtonView.setOnClickListener(null);
        notificationSettingButtonView = null;
        tournamentDescriptionSeeMoreView.setOnClickListener(null);
        tournamentDescriptionSeeMoreView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        cancelEnrollmentButtonView.setOnClickListener(null);
        cancelEnrollmentButtonView = null;
        calendarButtonView.setOnClickListener(null);
        calendarButtonView = null;
        openPlayerListView.setOnClickListener(null);
        openPlayerListView = null;
        toolbarShareButtonView.setOnClickListener(null);
        toolbarShareButtonView = null;
        shareHeaderButtonView.setOnClickListener(null);
        shareHeaderButtonView = null;
        toolbarMoreOptionsButtonView.setOnClickListener(null);
        toolbarMoreOptionsButtonView = null;
        chatHeaderButtonView.setOnClickListener(null);
        chatHeaderButtonView = null;
        cartelButtonView.setOnClickListener(null);
        cartelButtonView = null;
        tenantInfoView.setOnClickListener(null);
        tenantInfoView = null;
        tenantDirectionsView.setOnClickListener(null);
        tenantDirectionsView = null;
    }
}
