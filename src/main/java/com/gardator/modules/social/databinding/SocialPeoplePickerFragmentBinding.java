/*
 * Wraps the views of a people-picker screen whose root is a RelativeLayout, so callers can use
 * typed fields instead of repeated lookups by id. The static bind method is the only way to build
 * an instance. It looks up eighteen required children under a given root, one id at a time, and
 * stops at the first one that is absent, throwing an exception that names that id's resource. When
 * every lookup succeeds, the private constructor stores each view in a public final field. getRoot
 * then hands back the same root, for example to return it as a fragment's content view.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class SocialPeoplePickerFragmentBinding implements ViewBinding {
  /**
   * Kept private so it is reached only through getRoot, which returns it already typed as
   * RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final GardatorShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView pickerList;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout selectionBar;

  @NonNull
  public final LinearLayout selectedContainer;

  @NonNull
  public final HorizontalScrollView selectedScroll;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so bind is the only caller. The argument order here must match the order bind passes
   * its locals in, because several parameters share a type and a swap would still compile.
   */
  private SocialPeoplePickerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topBar, @NonNull TextView titleView,
      @NonNull RelativeLayout searchBar, @NonNull GardatorShimmerFrameLayout shimmerLayout,
      @NonNull Button doneButton, @NonNull ImageView searchIcon,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView pickerList,
      @NonNull FrameLayout emptyContainer, @NonNull EditText searchInput,
      @NonNull RelativeLayout selectionBar, @NonNull LinearLayout selectedContainer,
      @NonNull HorizontalScrollView selectedScroll, @NonNull TextView countText,
      @NonNull View divider, @NonNull Toolbar toolbar, @NonNull ImageButton backButton,
      @NonNull TextView emptyText) {
    this.rootLayout = rootView;
    this.topBar = topBar;
    this.titleView = titleView;
    this.searchBar = searchBar;
    this.shimmerLayout = shimmerLayout;
    this.doneButton = doneButton;
    this.searchIcon = searchIcon;
    this.contentContainer = contentContainer;
    this.pickerList = pickerList;
    this.emptyContainer = emptyContainer;
    this.searchInput = searchInput;
    this.selectionBar = selectionBar;
    this.selectedContainer = selectedContainer;
    this.selectedScroll = selectedScroll;
    this.countText = countText;
    this.divider = divider;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a RelativeLayout that contains every id below. A missing child
   * raises NullPointerException, and a root of another type raises ClassCastException at the final
   * cast, but only after all eighteen lookups have passed.
   */
  @NonNull
  public static SocialPeoplePickerFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up. After a break, the code below uses it to
    // report which view was missing.
    int id;
    // Any break leaves this labelled block, skipping the return and falling through to the throw.
    // For example, if picker_search_bar is absent, the loop has already found topBar and
    // titleView, id equals R.id.picker_search_bar, and the error names that resource.
    missingId: {
      id = R.id.picker_top_bar;
      // findChildViewById searches below rootView, and the result is cast to the type of the
      // receiving variable, so a view with this id but of another class fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.picker_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.picker_search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.picker_shimmer;
      GardatorShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.picker_done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.picker_search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.picker_content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.picker_list;
      RecyclerView pickerList = ViewBindings.findChildViewById(rootView, id);
      if (pickerList == null) {
        break missingId;
      }

      id = R.id.picker_empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.picker_search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.picker_selection_bar;
      RelativeLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.picker_selected_container;
      LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }

      id = R.id.picker_selected_scroll;
      HorizontalScrollView selectedScroll = ViewBindings.findChildViewById(rootView, id);
      if (selectedScroll == null) {
        break missingId;
      }

      id = R.id.picker_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.picker_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id is generic rather than picker-prefixed, and whatever it resolves to is assigned to
      // the androidx Toolbar type, so a view of another class under this id throws
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.picker_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.picker_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null, which keeps the @NonNull
      // contracts on the fields.
      return new SocialPeoplePickerFragmentBinding((RelativeLayout) rootView, topBar, titleView,
          searchBar, shimmerLayout, doneButton, searchIcon, contentContainer, pickerList,
          emptyContainer, searchInput, selectionBar, selectedContainer, selectedScroll, countText,
          divider, toolbar, backButton, emptyText);
    }
    // getResourceName gives the name in package:type/entry form, which makes the message readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with NullPointerException, so callers that want to handle a
    // malformed layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
