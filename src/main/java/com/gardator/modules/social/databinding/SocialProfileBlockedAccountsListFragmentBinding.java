/*
 * Gives typed access to the blocked-accounts list screen, whose root is a ConstraintLayout,
 * covering its header, title, divider, loading indicator, empty and count texts, list, search
 * field, search bar and toolbar. bind resolves the ten required children in a fixed order and
 * throws on the first one absent, naming it by resource. Otherwise it passes them to the private
 * constructor. Callers then hold the instance and read its public final fields, while getRoot
 * gives the root to attach.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class SocialProfileBlockedAccountsListFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Reached only from bind. Three parameters are TextView (title, empty and count), so their
   * positions must stay in step with the call in bind.
   */
  private SocialProfileBlockedAccountsListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText, @NonNull View divider,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView emptyText,
      @NonNull TextView countText, @NonNull RecyclerView accountList,
      @NonNull EditText searchInput, @NonNull RelativeLayout searchBar,
      @NonNull GardatorToolbar toolbar) {
    this.rootLayout = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.loadingIndicator = loadingIndicator;
    this.emptyText = emptyText;
    this.countText = countText;
    this.accountList = accountList;
    this.searchInput = searchInput;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SocialProfileBlockedAccountsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break here falls through to the throw below, with id left as the last one tried.
    missingId: {
      id = R.id.blocked_header;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.blocked_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.blocked_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.blocked_loading;
      // The found view is cast to ProgressBar by assignment, so a view of another class under this
      // id throws ClassCastException rather than reaching the null check.
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.blocked_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.blocked_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.blocked_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.blocked_search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.blocked_search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The generic toolbar id may be shared with other layouts. Here the view must be a
      // GardatorToolbar, otherwise the assignment throws ClassCastException rather than the
      // missing-view error.
      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type is detected only after
      // every child has been found.
      return new SocialProfileBlockedAccountsListFragmentBinding((ConstraintLayout) rootView,
          headerLayout, titleText, divider, loadingIndicator, emptyText, countText, accountList,
          searchInput, searchBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException as the missing-view signal, with the resource name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
