/*
 * Connects a MatchDetailFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id under the given root and stores it in a fragment field. It also
 * attaches click listeners that forward taps to fragment methods. Every lookup goes through Butter
 * Knife's required-view helpers, so a layout missing one of these ids, or holding the wrong widget
 * type under one, fails at bind time with an IllegalStateException naming the field or method.
 * Each clickable view is also kept in a private field here, which lets unbind detach its listener
 * later. The fragment's bound fields are usable only between construction and unbind, and unbind
 * may run just once.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.tags.TagCollectionView;

/**
 * Implements Butter Knife's Unbinder: whoever holds this object calls unbind() to release the
 * fragment's view references and listeners when its view is torn down.
 */
public final class MatchDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set in the constructor and cleared by unbind, and unbind checks
   * whether it is null to reject a second call.
   */
  private MatchDetailFragment target;

  /**
   * Each view that gets a click listener in the constructor is also held in one of these twenty
   * fields, because unbind must call setOnClickListener(null) on each. For seven of them
   * (split-payment accept, toolbar share, remove enrollment, tenant directions, confidence info,
   * private match, result post), this field is the only reference, since the fragment has no field
   * for those views.
   */
  private View viewTenantInfo;

  private View viewLeague;

  private View viewSlotRequest;

  private View viewMoreOptions;

  private View viewEditPlayers;

  private View viewJoin;

  private View viewInvite;

  private View viewShare;

  private View viewCalendar;

  private View viewResults;

  private View viewValidate;

  private View viewChat;

  private View viewCancelJoinRequest;

  private View viewPaymentSplittedAccept;

  private View viewToolbarShare;

  private View viewRemoveEnrollment;

  private View viewTenantDirections;

  private View viewConfidenceInfo;

  private View viewPrivateMatch;

  private View viewCreateResultPost;

  /**
   * Must run after source has been inflated, because every id is resolved immediately under
   * source. The fragment's fields become non-null only here, for exactly the views found. A failed
   * lookup throws partway through, leaving earlier fields assigned and later ones untouched. No
   * binding object is returned in that case, so unbind can never run on a half-built binding.
   */
  public MatchDetailFragment_ViewBinding(final MatchDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The same instance is stored in the fragment
    // (when it has a field), stored in the matching private field, and given the listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if source has
    // no descendant with this id. The string only feeds that error message and has no effect on
    // the lookup itself.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.headerCard = Utils.findRequiredView(source, R.id.match_detail_header_card, "field 'headerCard'");
    target.teamsCard = Utils.findRequiredView(source, R.id.match_detail_teams_card, "field 'teamsCard'");
    target.filtersCard = Utils.findRequiredView(source, R.id.match_detail_filters_card, "field 'filtersCard'");
    target.scoreCard = Utils.findRequiredView(source, R.id.match_detail_score_card, "field 'scoreCard'");
    target.warningCard = Utils.findRequiredView(source, R.id.match_detail_warning_card, "field 'warningCard'");
    target.registrationClosingDateCard = Utils.findRequiredView(source, R.id.match_detail_registration_closing_date_card, "field 'registrationClosingDateCard'");
    target.resourceNameCard = Utils.findRequiredView(source, R.id.match_detail_resource_name_card, "field 'resourceNameCard'");
    target.resourcePropertiesCard = Utils.findRequiredView(source, R.id.match_detail_resource_properties_card, "field 'resourcePropertiesCard'");
    target.paymentMethodsCard = Utils.findRequiredView(source, R.id.match_detail_payment_methods_card, "field 'paymentMethodsCard'");
    target.cancelationPolicyCard = Utils.findRequiredView(source, R.id.match_detail_cancelation_policy_card, "field 'cancelationPolicyCard'");
    target.accessCodeCard = Utils.findRequiredView(source, R.id.match_detail_access_code_card, "field 'accessCodeCard'");
    target.extrasCard = Utils.findRequiredView(source, R.id.match_detail_extras_card, "field 'extrasCard'");
    target.detailsCard = Utils.findRequiredView(source, R.id.match_detail_details_card, "field 'detailsCard'");
    // findRequiredViewAsType also casts the found view to the given class. A layout that puts a
    // different widget type under this id therefore fails here at bind time, rather than later
    // when the fragment first uses the field.
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.match_detail_sport_icon, "field 'sportIcon'", ImageView.class);
    target.sportNameLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_sport_name, "field 'sportNameLabel'", TextView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_date, "field 'dateLabel'", TextView.class);
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_gender_label, "field 'genderLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_level_label, "field 'levelLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_price_label, "field 'priceLabel'", TextView.class);
    target.tenantNameLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_tenant_name, "field 'tenantNameLabel'", TextView.class);
    // The description names both the field and the method, because both bindings depend on this
    // one id and a failure message should point to both.
    view = Utils.findRequiredView(source, R.id.match_detail_tenant_info_view, "field 'infoView' and method 'openTenantDetail'");
    target.infoView = view;
    viewTenantInfo = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is pending. Its
    // guard is shared by all such listeners, so two quick taps on different bound views within the
    // same frame run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the constructor parameter target, not the class field.
        // Clearing the field in unbind therefore does not free the fragment from this listener;
        // removing the listener from the view does.
        target.openTenantDetail();
      }
    });
    target.tenantAddressLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_tenant_address, "field 'tenantAddressLabel'", TextView.class);
    target.tenantLoadingView = Utils.findRequiredView(source, R.id.match_detail_tenant_loading_view, "field 'tenantLoadingView'");
    target.resourceNameLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_resource_name_label, "field 'resourceNameLabel'", TextView.class);
    target.resourcePropertiesLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_resource_properties_label, "field 'resourcePropertiesLabel'", TextView.class);
    target.registrationClosingDateLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_registration_closing_date_label, "field 'registrationClosingDateLabel'", TextView.class);
    target.paymentMethodsLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_payment_methods_label, "field 'paymentMethodsLabel'", TextView.class);
    target.cancelationPolicyLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_cancelation_policy_label, "field 'cancelationPolicyLabel'", TextView.class);
    target.accessCodeLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_access_code_label, "field 'accessCodeLabel'", TextView.class);
    target.extrasLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_extras_label, "field 'extrasLabel'", TextView.class);
    target.detailsLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_details_label, "field 'detailsLabel'", TextView.class);
    // loading_view and toolbar are unprefixed ids, so findRequiredView returns whichever view with
    // that id comes first in source's hierarchy. A second view reusing the id deeper in the layout
    // would be ignored.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The confidence views from here to the guide are plain lookups with no listener. Their only
    // tap target is the info image bound near the end of the constructor.
    target.confidenceInfoView = Utils.findRequiredView(source, R.id.match_detail_confidence_info_view, "field 'confidenceInfoView'");
    target.confidenceDifferenceLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_confidence_difference_text_view, "field 'confidenceDifferenceLabel'", TextView.class);
    target.confidenceDifferenceBackgroundView = Utils.findRequiredView(source, R.id.match_detail_confidence_difference_background_view, "field 'confidenceDifferenceBackgroundView'");
    target.confidenceDifferencePeakImageView = Utils.findRequiredViewAsType(source, R.id.match_detail_confidence_difference_peak_image_view, "field 'confidenceDifferencePeakImageView'", ImageView.class);
    target.confidenceIndicatorView = Utils.findRequiredView(source, R.id.match_detail_confidence_indicator_view, "field 'confidenceIndicatorView'");
    target.confidenceIndicatorBackgroundView = Utils.findRequiredView(source, R.id.match_detail_confidence_indicator_background_view, "field 'confidenceIndicatorBackgroundView'");
    target.confidenceDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_confidence_description_text_view, "field 'confidenceDescriptionLabel'", TextView.class);
    target.confidenceIndicatorGuideView = Utils.findRequiredView(source, R.id.match_detail_confidence_indicator_guide, "field 'confidenceIndicatorGuideView'");
    // The method name, including its suffix, is used exactly as declared on the fragment. Renaming
    // the method there means changing both the call below and this description.
    view = Utils.findRequiredView(source, R.id.match_detail_league_view, "field 'leagueInfoCard' and method 'openLeague$app_productionRelease'");
    target.leagueInfoCard = view;
    viewLeague = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLeague$app_productionRelease();
      }
    });
    target.leagueImageView = Utils.findRequiredViewAsType(source, R.id.match_detail_league_image_view, "field 'leagueImageView'", ImageView.class);
    target.leagueLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_league_text_view, "field 'leagueLabel'", TextView.class);
    // The private-match info views are display-only. Taps on the private match button are bound
    // separately, further down.
    target.privateMatchInfoView = Utils.findRequiredView(source, R.id.match_detail_private_match_info_view, "field 'privateMatchInfoView'");
    target.visibilityMatchImageView = Utils.findRequiredViewAsType(source, R.id.match_detail_private_match_info_visibility_image_view, "field 'visibilityMatchImageView'", ImageView.class);
    target.visibilityMatchLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_private_match_info_visibility_text_view, "field 'visibilityMatchLabel'", TextView.class);
    target.successMatchImageView = Utils.findRequiredViewAsType(source, R.id.match_detail_private_match_info_success_image_view, "field 'successMatchImageView'", ImageView.class);
    target.successMatchLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_private_match_info_success_text_view, "field 'successMatchLabel'", TextView.class);
    // GridView here is the component library's class, not android.widget.GridView. The layout must
    // use that custom view under both grid ids for the cast to succeed.
    target.teamsGridView = Utils.findRequiredViewAsType(source, R.id.match_detail_team_grid_view, "field 'teamsGridView'", GridView.class);
    target.scoreGridView = Utils.findRequiredViewAsType(source, R.id.match_detail_score_grid_view, "field 'scoreGridView'", GridView.class);
    target.warningLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_warning_label, "field 'warningLabel'", TextView.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.match_detail_warning_icon, "field 'warningIcon'", ImageView.class);
    target.tagsCollectionView = Utils.findRequiredViewAsType(source, R.id.match_detail_tag_collection_view, "field 'tagsCollectionView'", TagCollectionView.class);
    // Only the outer slot request view is clickable. The requesting-user and pending-request views
    // bound next get fields but no listener, so taps on them fall through to whatever parent
    // handles them.
    view = Utils.findRequiredView(source, R.id.match_detail_slot_request_view, "field 'slotRequestView' and method 'openJoinRequestList$app_productionRelease'");
    target.slotRequestView = view;
    viewSlotRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openJoinRequestList$app_productionRelease();
      }
    });
    target.userRequestingSlotView = Utils.findRequiredView(source, R.id.match_detail_user_requesting_slot_view, "field 'userRequestingSlotView'");
    target.pendingRequestsSlotView = Utils.findRequiredView(source, R.id.match_detail_pending_request_slot_view, "field 'pendingRequestsSlotView'");
    target.slotRequestImageView = Utils.findRequiredViewAsType(source, R.id.match_detail_slot_request_image_view, "field 'slotRequestImageView'", ImageView.class);
    target.slotRequestTitle = Utils.findRequiredViewAsType(source, R.id.match_detail_slot_request_title, "field 'slotRequestTitle'", TextView.class);
    target.slotRequestDescription = Utils.findRequiredViewAsType(source, R.id.match_detail_slot_request_subtitle, "field 'slotRequestDescription'", TextView.class);
    target.pendingRequestsCountTextView = Utils.findRequiredViewAsType(source, R.id.match_detail_pending_request_count_textView, "field 'pendingRequestsCountTextView'", TextView.class);
    // Typed only as ViewGroup, so any container widget under this id satisfies the cast.
    target.pendingRequestsContainerView = Utils.findRequiredViewAsType(source, R.id.match_detail_pending_request_users_container_view, "field 'pendingRequestsContainerView'", ViewGroup.class);
    target.pendingSlotRequestTitle = Utils.findRequiredViewAsType(source, R.id.match_detail_pending_request_title, "field 'pendingSlotRequestTitle'", TextView.class);
    target.pendingSlotRequestSubtitle = Utils.findRequiredViewAsType(source, R.id.match_detail_pending_request_subtitle, "field 'pendingSlotRequestSubtitle'", TextView.class);
    // The toolbar buttons are found under source like the rest, so this binding requires the
    // toolbar to be part of the inflated hierarchy passed in.
    view = Utils.findRequiredView(source, R.id.toolbar_more_options_button, "field 'moreOptionsButton' and method 'moreOptions'");
    target.moreOptionsButton = view;
    viewMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_edit_players, "field 'editPlayersButton' and method 'editPlayers'");
    target.editPlayersButton = view;
    viewEditPlayers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPlayers();
      }
    });
    // The view is found untyped and then cast with castView, which throws IllegalStateException if
    // it is not a Button. The cast reference goes to the fragment, while the listener and private
    // field use the uncast reference, which is the same object.
    view = Utils.findRequiredView(source, R.id.match_detail_join_button, "field 'joinButton' and method 'join'");
    target.joinButton = Utils.castView(view, R.id.match_detail_join_button, "field 'joinButton'", Button.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_invite_button, "field 'inviteButton' and method 'invite'");
    target.inviteButton = Utils.castView(view, R.id.match_detail_invite_button, "field 'inviteButton'", Button.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_share_button, "field 'shareButton' and method 'share'");
    target.shareButton = Utils.castView(view, R.id.match_detail_share_button, "field 'shareButton'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_calendar_button, "field 'calendarButton' and method 'addToCalendar'");
    target.calendarButton = Utils.castView(view, R.id.match_detail_calendar_button, "field 'calendarButton'", Button.class);
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCalendar();
      }
    });
    // The results button and the validate button below both call validate(). The handler itself
    // cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.match_detail_results_button, "field 'resultsButton' and method 'validate'");
    target.resultsButton = Utils.castView(view, R.id.match_detail_results_button, "field 'resultsButton'", Button.class);
    viewResults = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_validate_button, "field 'validateButton' and method 'validate'");
    target.validateButton = Utils.castView(view, R.id.match_detail_validate_button, "field 'validateButton'", Button.class);
    viewValidate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_chat_button, "field 'chatButton' and method 'openChat'");
    target.chatButton = Utils.castView(view, R.id.match_detail_chat_button, "field 'chatButton'", Button.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChat();
      }
    });
    // Typed as RelativeLayout, so the view under this id must be that class or a subclass. The
    // post button inside it is bound separately at the end of the constructor.
    target.resultsCreatePostContainer = Utils.findRequiredViewAsType(source, R.id.match_detail_create_match_result_post_container, "field 'resultsCreatePostContainer'", RelativeLayout.class);
    // Bound to both a Button field and a handler. As with the other buttons, castView runs before
    // the listener is attached, so a type mismatch leaves this view with no listener.
    view = Utils.findRequiredView(source, R.id.match_detail_cancel_join_request, "field 'cancelJoinRequestButton' and method 'cancelJoinRequest$app_productionRelease'");
    target.cancelJoinRequestButton = Utils.castView(view, R.id.match_detail_cancel_join_request, "field 'cancelJoinRequestButton'", Button.class);
    viewCancelJoinRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelJoinRequest$app_productionRelease();
      }
    });
    target.paymentSplittedView = Utils.findRequiredView(source, R.id.match_detail_payment_splitted_view, "field 'paymentSplittedView'");
    target.paymentSplittedPriceLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_payment_splitted_price_text_view, "field 'paymentSplittedPriceLabel'", TextView.class);
    // Holds the container of the split-payment buttons. The accept and remove-enrollment buttons
    // inside it are bound below only as click targets, without fragment fields.
    target.paymentSplittedButtos = Utils.findRequiredView(source, R.id.match_detail_payment_splitted_buttons_view_group, "field 'paymentSplittedButtos'");
    // Bound only to a method: the fragment has no field for this view. Its taps run join(), the
    // same handler as joinButton, so both routes into joining share one code path.
    view = Utils.findRequiredView(source, R.id.match_detail_payment_splitted_accept_button, "method 'join'");
    viewPaymentSplittedAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    // A second entry point to share(), alongside shareButton. Both go through the same fragment
    // method.
    view = Utils.findRequiredView(source, R.id.toolbar_share_button, "method 'share'");
    viewToolbarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Method-only binding, like the rest of the constructor from here on. The private field is the
    // sole reference kept to this view.
    view = Utils.findRequiredView(source, R.id.match_detail_payment_splitted_remove_enrollment_button, "method 'removeEnrollment$app_productionRelease'");
    viewRemoveEnrollment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeEnrollment$app_productionRelease();
      }
    });
    // The tenant directions layout is clickable as a whole. Its children get no separate bindings,
    // so a tap anywhere inside reaches openTenantMap unless a child consumes the tap itself.
    view = Utils.findRequiredView(source, R.id.match_detail_tenant_directions_linear_layout, "method 'openTenantMap'");
    viewTenantDirections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTenantMap();
      }
    });
    // Only the confidence info image is a tap target. The larger confidenceInfoView bound earlier
    // has no listener.
    view = Utils.findRequiredView(source, R.id.match_detail_confidence_info_image_view, "method 'openConfidenceInfo$app_productionRelease'");
    viewConfidenceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfidenceInfo$app_productionRelease();
      }
    });
    // Opens the private match flow. The related info views bound earlier are display-only.
    view = Utils.findRequiredView(source, R.id.match_detail_private_match_button_view, "method 'openPrivateMatch'");
    viewPrivateMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivateMatch();
      }
    });
    // The last lookup. Every view the constructor touches is resolved by this point, so a missing
    // id anywhere above would already have thrown.
    view = Utils.findRequiredView(source, R.id.match_detail_create_match_result_post_button, "method 'createResultsFeedPost$app_productionRelease'");
    viewCreateResultPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createResultsFeedPost$app_productionRelease();
      }
    });
  }

  /**
   * Releases every view reference and listener set by the constructor. After this, all the
   * fragment's bound fields are null, so the fragment must not read them until a new binding is
   * created.
   */
  @Override
  public void unbind() {
    MatchDetailFragment target = this.target;
    // A second call finds the field already null and throws, instead of dereferencing the private
    // view fields below, which a first call has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer reaches the fragment through its own field,
    // whatever the steps below do.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order. A field added to the
    // constructor must also be added here, or the fragment keeps a stale view reference after
    // unbind.
    target.toolbar = null;
    target.headerCard = null;
    target.teamsCard = null;
    target.filtersCard = null;
    target.scoreCard = null;
    target.warningCard = null;
    target.registrationClosingDateCard = null;
    target.resourceNameCard = null;
    target.resourcePropertiesCard = null;
    target.paymentMethodsCard = null;
    target.cancelationPolicyCard = null;
    target.accessCodeCard = null;
    target.extrasCard = null;
    target.detailsCard = null;
    target.sportIcon = null;
    target.sportNameLabel = null;
    target.dateLabel = null;
    target.genderLabel = null;
    target.levelLabel = null;
    target.priceLabel = null;
    target.tenantNameLabel = null;
    target.infoView = null;
    target.tenantAddressLabel = null;
    target.tenantLoadingView = null;
    target.resourceNameLabel = null;
    target.resourcePropertiesLabel = null;
    target.registrationClosingDateLabel = null;
    target.paymentMethodsLabel = null;
    target.cancelationPolicyLabel = null;
    target.accessCodeLabel = null;
    target.extrasLabel = null;
    target.detailsLabel = null;
    target.loadingView = null;
    target.confidenceInfoView = null;
    target.confidenceDifferenceLabel = null;
    target.confidenceDifferenceBackgroundView = null;
    target.confidenceDifferencePeakImageView = null;
    target.confidenceIndicatorView = null;
    target.confidenceIndicatorBackgroundView = null;
    target.confidenceDescriptionLabel = null;
    target.confidenceIndicatorGuideView = null;
    target.leagueInfoCard = null;
    target.leagueImageView = null;
    target.leagueLabel = null;
    target.privateMatchInfoView = null;
    target.visibilityMatchImageView = null;
    target.visibilityMatchLabel = null;
    target.successMatchImageView = null;
    target.successMatchLabel = null;
    target.teamsGridView = null;
    target.scoreGridView = null;
    target.warningLabel = null;
    target.warningIcon = null;
    target.tagsCollectionView = null;
    target.slotRequestView = null;
    target.userRequestingSlotView = null;
    target.pendingRequestsSlotView = null;
    target.slotRequestImageView = null;
    target.slotRequestTitle = null;
    target.slotRequestDescription = null;
    target.pendingRequestsCountTextView = null;
    target.pendingRequestsContainerView = null;
    target.pendingSlotRequestTitle = null;
    target.pendingSlotRequestSubtitle = null;
    target.moreOptionsButton = null;
    target.editPlayersButton = null;
    target.joinButton = null;
    target.inviteButton = null;
    target.shareButton = null;
    target.calendarButton = null;
    target.resultsButton = null;
    target.validateButton = null;
    target.chatButton = null;
    target.resultsCreatePostContainer = null;
    target.cancelJoinRequestButton = null;
    target.paymentSplittedView = null;
    target.paymentSplittedPriceLabel = null;
    target.paymentSplittedButtos = null;

    // Detaching each listener drops the view's reference to the listener, and through it to the
    // fragment captured at construction; the private field is then cleared too. All twenty fields
    // are non-null here, because the constructor either assigned every one or threw before this
    // object existed.
    viewTenantInfo.setOnClickListener(null);
    viewTenantInfo = null;
    viewLeague.setOnClickListener(null);
    viewLeague = null;
    viewSlotRequest.setOnClickListener(null);
    viewSlotRequest = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
    viewEditPlayers.setOnClickListener(null);
    viewEditPlayers = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    // The results and validate views carry separate listener instances even though both call
    // validate(), so each must be detached on its own.
    viewResults.setOnClickListener(null);
    viewResults = null;
    viewValidate.setOnClickListener(null);
    viewValidate = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewCancelJoinRequest.setOnClickListener(null);
    viewCancelJoinRequest = null;
    // Views with no fragment field are detached the same way. Clearing this field drops the last
    // reference this class held to them.
    viewPaymentSplittedAccept.setOnClickListener(null);
    viewPaymentSplittedAccept = null;
    viewToolbarShare.setOnClickListener(null);
    viewToolbarShare = null;
    viewRemoveEnrollment.setOnClickListener(null);
    viewRemoveEnrollment = null;
    viewTenantDirections.setOnClickListener(null);
    viewTenantDirections = null;
    viewConfidenceInfo.setOnClickListener(null);
    viewConfidenceInfo = null;
    viewPrivateMatch.setOnClickListener(null);
    viewPrivateMatch = null;
    // Last step. After it, this object holds no views or fragment, and any further unbind call
    // throws at the null check above.
    viewCreateResultPost.setOnClickListener(null);
    viewCreateResultPost = null;
  }
}
