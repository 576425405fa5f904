/*
 * Holds typed references to fifteen required views of a list screen rooted in a RelativeLayout.
 * These include action buttons, an empty state, a progress container, filter and header bars, the
 * RecyclerView, a toolbar and a tab layout. bind checks each id in a fixed order, and a binding
 * exists only if every view is found. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

public final class TournamentListFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final Button createButton;

  public final RelativeLayout emptyStateLayout;

  public final Button retryButton;

  public final FrameLayout progressContainer;

  public final LinearLayout filterBar;

  public final Button sortButton;

  public final RelativeLayout headerLayout;

  public final TextView headerText;

  public final RelativeLayout bottomLayout;

  public final ImageView emptyIcon;

  /**
   * Typed as plain View, so any widget under list_empty_divider satisfies bind.
   */
  public final View emptyDivider;

  public final ImageView refreshIcon;

  /**
   * Read from the shared recycler_view id, which the player list screen also uses for its
   * RecyclerView.
   */
  public final RecyclerView tournamentList;

  public final GardatorToolbar toolbar;

  /**
   * GardatorTabLayout is a library widget; the layout must place that class or a subclass under
   * list_tab_layout.
   */
  public final GardatorTabLayout tabLayout;

  private TournamentListFragmentBinding(RelativeLayout rootView,
      Button createButton, RelativeLayout emptyStateLayout,
      Button retryButton, FrameLayout progressContainer,
      LinearLayout filterBar, Button sortButton,
      RelativeLayout headerLayout, TextView headerText,
      RelativeLayout bottomLayout, ImageView emptyIcon,
      View emptyDivider, ImageView refreshIcon,
      RecyclerView tournamentList, GardatorToolbar toolbar,
      GardatorTabLayout tabLayout) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.emptyStateLayout = emptyStateLayout;
    this.retryButton = retryButton;
    this.progressContainer = progressContainer;
    this.filterBar = filterBar;
    this.sortButton = sortButton;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.bottomLayout = bottomLayout;
    this.emptyIcon = emptyIcon;
    this.emptyDivider = emptyDivider;
    this.refreshIcon = refreshIcon;
    this.tournamentList = tournamentList;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: the root is a RelativeLayout. Every child must match its field's class, or its
   * assignment throws ClassCastException rather than the missing-id error.
   */
  public static TournamentListFragmentBinding bind(View rootView) {
    int id;
    // A null lookup breaks out with id left on that view. Example: if list_header_text is absent,
    // the seven views before it are found and the throw below names list_header_text.
    missingId: {
      id = R.id.list_create_button;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.list_empty_state_layout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.list_retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.list_progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.list_filter_bar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.list_sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.list_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.list_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.list_bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.list_empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.list_empty_divider;
      View emptyDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptyDivider == null) {
        break missingId;
      }

      id = R.id.list_refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      // tournamentList is the field name, but the id is the generic recycler_view, so search
      // layouts for that id.
      id = R.id.recycler_view;
      RecyclerView tournamentList = ViewBindings.findChildViewById(rootView, id);
      if (tournamentList == null) {
        break missingId;
      }

      // Here the shared toolbar id must be a GardatorToolbar. The filter layout puts a
      // RelativeLayout under the same id, so the type depends on the layout.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.list_tab_layout;
      GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeed.
      return new TournamentListFragmentBinding((RelativeLayout) rootView, createButton,
          emptyStateLayout, retryButton, progressContainer, filterBar, sortButton, headerLayout,
          headerText, bottomLayout, emptyIcon, emptyDivider, refreshIcon, tournamentList, toolbar,
          tabLayout);
    }
    // Only reachable by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
