/*
 * Gives typed access to the followers list screen, whose root is a RelativeLayout, covering its
 * count text, three LinearLayout rows (filter, sort and summary), list, search input, search bar,
 * tab layout and toolbar. bind resolves these nine required children in field order and throws on
 * the first one missing, naming it. If all are found, it builds the instance. Callers read the
 * public final fields, and getRoot supplies the RelativeLayout root to attach.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

public final class SocialProfileFollowersListFragmentBinding implements ViewBinding {
  /**
   * Private, reached through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final LinearLayout sortRow;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final RecyclerView followerList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final GardatorTabLayout tabLayout;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private, so bind is the only caller. The three LinearLayout parameters for the filter, sort
   * and summary rows are adjacent and must stay in the same order as in bind.
   */
  private SocialProfileFollowersListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countText, @NonNull LinearLayout filterRow, @NonNull LinearLayout sortRow,
      @NonNull LinearLayout summaryRow, @NonNull RecyclerView followerList,
      @NonNull EditText searchInput, @NonNull RelativeLayout searchBar,
      @NonNull GardatorTabLayout tabLayout, @NonNull GardatorToolbar toolbar) {
    this.rootLayout = rootView;
    this.countText = countText;
    this.filterRow = filterRow;
    this.sortRow = sortRow;
    this.summaryRow = summaryRow;
    this.followerList = followerList;
    this.searchInput = searchInput;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SocialProfileFollowersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On a break, control skips the return, and id names the failing lookup, for example
    // R.id.followers_sort_row if the filter row exists but the sort row does not.
    missingId: {
      id = R.id.followers_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.followers_filter_row;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.followers_sort_row;
      LinearLayout sortRow = ViewBindings.findChildViewById(rootView, id);
      if (sortRow == null) {
        break missingId;
      }

      id = R.id.followers_summary_row;
      LinearLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = R.id.followers_list;
      RecyclerView followerList = ViewBindings.findChildViewById(rootView, id);
      if (followerList == null) {
        break missingId;
      }

      id = R.id.followers_search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.followers_search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // tab_layout and toolbar are generic ids rather than followers-prefixed ones. Each must
      // resolve to the Gardator type declared here, or the assignment throws ClassCastException.
      id = R.id.tab_layout;
      GardatorTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all nine lookups are non-null, which keeps the field annotations true.
      return new SocialProfileFollowersListFragmentBinding((RelativeLayout) rootView, countText,
          filterRow, sortRow, summaryRow, followerList, searchInput, searchBar, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with NullPointerException, carrying the resource name of the id
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
