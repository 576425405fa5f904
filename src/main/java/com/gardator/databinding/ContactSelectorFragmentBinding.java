/*
 * Holds typed references to the views of a contact selection screen whose root is a
 * RelativeLayout. The static bind method looks up each of 24 child ids under the given root in a
 * fixed order. It stops at the first id that finds nothing and throws, naming that id's resource.
 * Otherwise it casts the root and passes it and all found views to the private constructor, which
 * stores them in final fields. getRoot hands back the root so callers can attach it, and the
 * public fields give direct access to the children with no further lookups.
 */
package com.gardator.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class ContactSelectorFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * One of two RecyclerView fields, with selectedList; bind fills it from R.id.contactList, so
   * swapping the two ids in bind still compiles but shows each list in the other's place.
   */
  @NonNull
  public final RecyclerView contactList;

  /**
   * A custom GardatorShimmerFrameLayout; bind needs the view under R.id.shimmerLayout to be this
   * class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final GardatorShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout emptyStateLayout;

  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final RecyclerView selectedList;

  /**
   * An EditText, so a plain TextView under R.id.searchInput fails the inferred cast in bind.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * The AppCompat Toolbar class; a view of another toolbar class under R.id.toolbar makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from R.id.close_button, the one snake_case id looked up here, so the field name and the
   * id name differ.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView infoText;

  private ContactSelectorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmButton, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull CardView cardView, @NonNull TextView subtitleText,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout footerLayout,
      @NonNull RecyclerView contactList, @NonNull GardatorShimmerFrameLayout shimmerLayout,
      @NonNull Button inviteButton, @NonNull ImageView avatarImage,
      @NonNull FrameLayout emptyStateLayout, @NonNull LinearLayout chipLayout,
      @NonNull RecyclerView selectedList, @NonNull EditText searchInput,
      @NonNull RelativeLayout searchLayout, @NonNull FrameLayout progressLayout,
      @NonNull LinearLayout tagLayout, @NonNull HorizontalScrollView chipScroll,
      @NonNull TextView counterText, @NonNull RelativeLayout bottomLayout,
      @NonNull Toolbar toolbar, @NonNull ImageButton closeButton, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.contactList = contactList;
    this.shimmerLayout = shimmerLayout;
    this.inviteButton = inviteButton;
    this.avatarImage = avatarImage;
    this.emptyStateLayout = emptyStateLayout;
    this.chipLayout = chipLayout;
    this.selectedList = selectedList;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.progressLayout = progressLayout;
    this.tagLayout = tagLayout;
    this.chipScroll = chipScroll;
    this.counterText = counterText;
    this.bottomLayout = bottomLayout;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.infoText = infoText;
  }

  /**
   * Returns the same RelativeLayout that bind received, narrowing the View return type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects an inflated root that is a RelativeLayout and contains all 24 ids; a root of another
   * class passes every lookup and then fails the cast at the return with ClassCastException.
   */
  @NonNull
  public static ContactSelectorFragmentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so the throw can name it; checks run top to bottom, so if
      // confirmButton and infoText are both absent only confirmButton is reported.
      id = R.id.confirmButton;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException here rather than yielding null.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      GardatorShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      FrameLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.chipLayout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The only snake_case id in this method; renaming it in the layout means changing this line
      // and the field mapping together.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed; argument order must match the constructor, and
      // because many parameters share a type, a swap still compiles but wires the wrong view.
      return new ContactSelectorFragmentBinding((RelativeLayout) rootView, confirmButton,
          contentLayout, titleText, cardView, subtitleText, headerLayout, footerLayout, contactList,
          shimmerLayout, inviteButton, avatarImage, emptyStateLayout, chipLayout, selectedList,
          searchInput, searchLayout, progressLayout, tagLayout, chipScroll, counterText,
          bottomLayout, toolbar, closeButton, infoText);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // form and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception, so callers never receive a binding with any
    // field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
