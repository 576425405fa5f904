/*
 * Binds the views of the match_edit_players_fragment layout to typed fields, so a fragment can
 * reach them without doing its own lookups. Both inflate methods build the view tree and pass its
 * root to bind. A caller that already has an inflated tree can call bind directly. bind looks up
 * each required child by id in a fixed order and hands them all to the private constructor. The
 * resulting object holds only final references and no other state, and a missing view ends in an
 * exception, never in a partly filled binding.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.gridview.GridView;

public final class MatchEditPlayersFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout rather than
   * the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageButton matchEditPlayersCloseButton;

  @NonNull
  public final LinearLayout matchEditPlayersContentView;

  @NonNull
  public final TextView matchEditPlayersDescription;

  @NonNull
  public final Button matchEditPlayersResultsButton;

  @NonNull
  public final ScrollView matchEditPlayersTeamGridScroll;

  @NonNull
  public final GridView matchEditPlayersTeamGridView;

  @NonNull
  public final TextView matchEditPlayersTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded, which is what
   * lets each field carry NonNull.
   */
  private MatchEditPlayersFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull ImageButton matchEditPlayersCloseButton,
      @NonNull LinearLayout matchEditPlayersContentView, @NonNull TextView matchEditPlayersDescription,
      @NonNull Button matchEditPlayersResultsButton, @NonNull ScrollView matchEditPlayersTeamGridScroll,
      @NonNull GridView matchEditPlayersTeamGridView, @NonNull TextView matchEditPlayersTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.matchEditPlayersCloseButton = matchEditPlayersCloseButton;
    this.matchEditPlayersContentView = matchEditPlayersContentView;
    this.matchEditPlayersDescription = matchEditPlayersDescription;
    this.matchEditPlayersResultsButton = matchEditPlayersResultsButton;
    this.matchEditPlayersTeamGridScroll = matchEditPlayersTeamGridScroll;
    this.matchEditPlayersTeamGridView = matchEditPlayersTeamGridView;
    this.matchEditPlayersTitle = matchEditPlayersTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchEditPlayersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout parameters on the XML root, and nothing is
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchEditPlayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated for it. Attaching is
    // always deferred to the next step by passing false here.
    View root = inflater.inflate(R.layout.match_edit_players_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The root is added before bind runs, so a bind failure leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchEditPlayersFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups stop at the first miss, so a layout lacking several of these views reports only the
    // earliest one in this sequence.
    missingId: {
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.match_edit_players_close_button;
      ImageButton matchEditPlayersCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersCloseButton == null) {
        break missingId;
      }

      id = R.id.match_edit_players_content_view;
      LinearLayout matchEditPlayersContentView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersContentView == null) {
        break missingId;
      }

      id = R.id.match_edit_players_description;
      TextView matchEditPlayersDescription = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersDescription == null) {
        break missingId;
      }

      id = R.id.match_edit_players_results_button;
      Button matchEditPlayersResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersResultsButton == null) {
        break missingId;
      }

      id = R.id.match_edit_players_team_grid_scroll;
      ScrollView matchEditPlayersTeamGridScroll = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersTeamGridScroll == null) {
        break missingId;
      }

      id = R.id.match_edit_players_team_grid_view;
      GridView matchEditPlayersTeamGridView = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersTeamGridView == null) {
        break missingId;
      }

      id = R.id.match_edit_players_title;
      TextView matchEditPlayersTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchEditPlayersTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. A root of another type throws
      // ClassCastException here, even though every child was found.
      return new MatchEditPlayersFragmentBinding((LinearLayout) rootView, loadingView,
          matchEditPlayersCloseButton, matchEditPlayersContentView, matchEditPlayersDescription,
          matchEditPlayersResultsButton, matchEditPlayersTeamGridScroll,
          matchEditPlayersTeamGridView, matchEditPlayersTitle, progressBar);
    }
    // Reached only through a break, so id is the first id whose lookup returned null. For example,
    // if loading_view exists but the close button does not, id is
    // R.id.match_edit_players_close_button, and its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
