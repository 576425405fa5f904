/*
 * Holds typed references to the views of the tournament detail options layout, so callers avoid
 * repeated ID lookups. Callers get an instance through inflate, which inflates the layout and
 * passes its root to bind, or they call bind directly on a root that is already inflated. bind
 * finds fourteen child views by resource ID in a fixed order and builds the binding only when
 * every one is found. Otherwise it throws and names the first absent ID. The root must be a
 * LinearLayout, and getRoot returns that same view so it can be placed into a container.
 */
package com.gardator.modules.tournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;

public final class TournamentDetailOptionsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind fills it by
   * casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null, because bind creates the object only after each
   * lookup has succeeded, so callers need no null checks.
   */
  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final ProgressBar tournamentDetailOptionsCancelEnrollmentLoadingView;

  @NonNull
  public final RelativeLayout tournamentDetailOptionsCancelEnrollmentView;

  @NonNull
  public final ImageView tournamentDetailOptionsCancelReservationIcon;

  @NonNull
  public final RelativeLayout tournamentDetailOptionsChatView;

  @NonNull
  public final ImageView tournamentDetailOptionsFeedbackIcon;

  @NonNull
  public final ImageView tournamentDetailOptionsPlayersIcon;

  @NonNull
  public final ProgressBar tournamentDetailOptionsResendOrderLoadingView;

  @NonNull
  public final RelativeLayout tournamentDetailOptionsResendOrderView;

  @NonNull
  public final ImageView tournamentDetailOptionsShareIcon;

  @NonNull
  public final RelativeLayout tournamentDetailOptionsShareView;

  @NonNull
  public final ScrollView tournamentDetailOptionsTeamGridScroll;

  @NonNull
  public final TextView tournamentDetailOptionsTitle;

  /**
   * A LinearLayout found by its own ID under the root, so it is a separate view from rootView and
   * not the root itself.
   */
  @NonNull
  public final LinearLayout tournamentDetailOptionsView;

  /**
   * Private so that instances come only from bind, which supplies every view after finding it.
   */
  private TournamentDetailOptionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton toolbarBackButton,
      @NonNull ProgressBar tournamentDetailOptionsCancelEnrollmentLoadingView,
      @NonNull RelativeLayout tournamentDetailOptionsCancelEnrollmentView,
      @NonNull ImageView tournamentDetailOptionsCancelReservationIcon,
      @NonNull RelativeLayout tournamentDetailOptionsChatView,
      @NonNull ImageView tournamentDetailOptionsFeedbackIcon,
      @NonNull ImageView tournamentDetailOptionsPlayersIcon,
      @NonNull ProgressBar tournamentDetailOptionsResendOrderLoadingView,
      @NonNull RelativeLayout tournamentDetailOptionsResendOrderView,
      @NonNull ImageView tournamentDetailOptionsShareIcon,
      @NonNull RelativeLayout tournamentDetailOptionsShareView,
      @NonNull ScrollView tournamentDetailOptionsTeamGridScroll,
      @NonNull TextView tournamentDetailOptionsTitle,
      @NonNull LinearLayout tournamentDetailOptionsView) {
    this.rootView = rootView;
    this.toolbarBackButton = toolbarBackButton;
    this.tournamentDetailOptionsCancelEnrollmentLoadingView = tournamentDetailOptionsCancelEnrollmentLoadingView;
    this.tournamentDetailOptionsCancelEnrollmentView = tournamentDetailOptionsCancelEnrollmentView;
    this.tournamentDetailOptionsCancelReservationIcon = tournamentDetailOptionsCancelReservationIcon;
    this.tournamentDetailOptionsChatView = tournamentDetailOptionsChatView;
    this.tournamentDetailOptionsFeedbackIcon = tournamentDetailOptionsFeedbackIcon;
    this.tournamentDetailOptionsPlayersIcon = tournamentDetailOptionsPlayersIcon;
    this.tournamentDetailOptionsResendOrderLoadingView = tournamentDetailOptionsResendOrderLoadingView;
    this.tournamentDetailOptionsResendOrderView = tournamentDetailOptionsResendOrderView;
    this.tournamentDetailOptionsShareIcon = tournamentDetailOptionsShareIcon;
    this.tournamentDetailOptionsShareView = tournamentDetailOptionsShareView;
    this.tournamentDetailOptionsTeamGridScroll = tournamentDetailOptionsTeamGridScroll;
    this.tournamentDetailOptionsTitle = tournamentDetailOptionsTitle;
    this.tournamentDetailOptionsView = tournamentDetailOptionsView;
  }

  /**
   * Returns the same root view the binding was built from, as required by the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentDetailOptionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TournamentDetailOptionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout parameters for
    // the root from the parent without adding it. Attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.tournament_detail_options_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves the child views of the new root, so a layout missing a required ID fails here at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static TournamentDetailOptionsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup skip the constructor and jump to the throw below,
    // while id still holds the resource ID that was being searched for.
    missingId: {
      // Lookups run in the declared order. If both the chat view and the share icon are missing,
      // the error names the chat view because it is checked first.
      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_cancel_enrollment_loading_view;
      ProgressBar tournamentDetailOptionsCancelEnrollmentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsCancelEnrollmentLoadingView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_cancel_enrollment_view;
      RelativeLayout tournamentDetailOptionsCancelEnrollmentView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsCancelEnrollmentView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_cancel_reservation_icon;
      ImageView tournamentDetailOptionsCancelReservationIcon = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsCancelReservationIcon == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_chat_view;
      RelativeLayout tournamentDetailOptionsChatView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsChatView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_feedback_icon;
      ImageView tournamentDetailOptionsFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_players_icon;
      ImageView tournamentDetailOptionsPlayersIcon = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsPlayersIcon == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_resend_order_loading_view;
      ProgressBar tournamentDetailOptionsResendOrderLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsResendOrderLoadingView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_resend_order_view;
      RelativeLayout tournamentDetailOptionsResendOrderView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsResendOrderView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_share_icon;
      ImageView tournamentDetailOptionsShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsShareIcon == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_share_view;
      RelativeLayout tournamentDetailOptionsShareView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsShareView == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_team_grid_scroll;
      ScrollView tournamentDetailOptionsTeamGridScroll = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsTeamGridScroll == null) {
        break missingId;
      }

      id = R.id.tournament_detail_options_title;
      TextView tournamentDetailOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsTitle == null) {
        break missingId;
      }

      // This view is searched for like the others instead of being taken from the root, so the
      // layout needs a nested LinearLayout with this ID.
      id = R.id.tournament_detail_options_view;
      LinearLayout tournamentDetailOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDetailOptionsView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new TournamentDetailOptionsFragmentBinding((LinearLayout) rootView, toolbarBackButton,
          tournamentDetailOptionsCancelEnrollmentLoadingView,
          tournamentDetailOptionsCancelEnrollmentView, tournamentDetailOptionsCancelReservationIcon,
          tournamentDetailOptionsChatView, tournamentDetailOptionsFeedbackIcon,
          tournamentDetailOptionsPlayersIcon, tournamentDetailOptionsResendOrderLoadingView,
          tournamentDetailOptionsResendOrderView, tournamentDetailOptionsShareIcon,
          tournamentDetailOptionsShareView, tournamentDetailOptionsTeamGridScroll,
          tournamentDetailOptionsTitle, tournamentDetailOptionsView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message
    // identifies the view. It throws instead if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore shows up as a NullPointerException from bind, not as a null field
    // used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
