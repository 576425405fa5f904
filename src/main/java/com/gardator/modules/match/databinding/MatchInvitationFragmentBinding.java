/*
 * Holds typed references to the twenty-one required children of an invitation screen layout whose
 * root is a RelativeLayout. bind walks the children in a fixed order and stops at the first one it
 * cannot find. Only when all are found does it pass them, with the cast root, to the private
 * constructor. The fields are public and final, so callers read them directly but cannot swap
 * them. Several fields use library or app view classes (androidx Space and ConstraintLayout, the
 * synedor GridView and GardatorToolbar), and the layout must declare matching classes for bind to
 * succeed.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.gridview.GridView;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchInvitationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout alreadyInvitedLayout;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView nameLevelView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView matchTypeResourceView;

  @NonNull
  public final ImageView iconMatchTypeResourceView;

  /**
   * This Space comes from androidx.legacy.widget, not android.widget, and the two classes are
   * unrelated. A layout that declares the platform Space under this id makes bind throw
   * ClassCastException; the same holds for contentBottomSpace.
   */
  @NonNull
  public final Space invitationTopSpace;

  @NonNull
  public final ImageView invitationStatusIcon;

  @NonNull
  public final Space contentBottomSpace;

  @NonNull
  public final RelativeLayout invitationsLayout;

  @NonNull
  public final TextView invitationsTextView;

  @NonNull
  public final GridView playersLayout;

  @NonNull
  public final TextView playersTextView;

  @NonNull
  public final ProgressBar invitationProgressBar;

  /**
   * The platform has no ConstraintLayout of its own, so the layout must declare the androidx
   * class, or a subclass, for this field to bind.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final GardatorToolbar matchToolbar;

  private MatchInvitationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout alreadyInvitedLayout, @NonNull LinearLayout avatarLayout,
      @NonNull Button confirmButton, @NonNull TextView dateView, @NonNull TextView durationView,
      @NonNull ImageView avatarView, @NonNull TextView timeView, @NonNull TextView nameLevelView,
      @NonNull LinearLayout contentLayout, @NonNull TextView matchTypeResourceView,
      @NonNull ImageView iconMatchTypeResourceView, @NonNull Space invitationTopSpace,
      @NonNull ImageView invitationStatusIcon, @NonNull Space contentBottomSpace,
      @NonNull RelativeLayout invitationsLayout, @NonNull TextView invitationsTextView,
      @NonNull GridView playersLayout, @NonNull TextView playersTextView,
      @NonNull ProgressBar invitationProgressBar, @NonNull ConstraintLayout contentContainer,
      @NonNull GardatorToolbar matchToolbar) {
    this.rootView = rootView;
    this.alreadyInvitedLayout = alreadyInvitedLayout;
    this.avatarLayout = avatarLayout;
    this.confirmButton = confirmButton;
    this.dateView = dateView;
    this.durationView = durationView;
    this.avatarView = avatarView;
    this.timeView = timeView;
    this.nameLevelView = nameLevelView;
    this.contentLayout = contentLayout;
    this.matchTypeResourceView = matchTypeResourceView;
    this.iconMatchTypeResourceView = iconMatchTypeResourceView;
    this.invitationTopSpace = invitationTopSpace;
    this.invitationStatusIcon = invitationStatusIcon;
    this.contentBottomSpace = contentBottomSpace;
    this.invitationsLayout = invitationsLayout;
    this.invitationsTextView = invitationsTextView;
    this.playersLayout = playersLayout;
    this.playersTextView = playersTextView;
    this.invitationProgressBar = invitationProgressBar;
    this.contentContainer = contentContainer;
    this.matchToolbar = matchToolbar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific API without a cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a RelativeLayout whose descendants, not the root itself, carry
   * all twenty-one ids. Lookups run in the order below, so when several views are missing the
   * earliest in that sequence is reported. For example, if both dateView and matchToolbar are
   * absent, the exception names the id used for dateView. A child of the wrong class throws
   * ClassCastException at its assignment rather than the NullPointerException further down.
   */
  @NonNull
  public static MatchInvitationFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Each step reassigns id before it searches, so after a break id points at exactly the view
      // that was not found.
      id = R.id.f;
      FrameLayout alreadyInvitedLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyInvitedLayout == null) {
        break missingId;
      }

      id = R.id.P;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.T;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.U;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.V;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.W;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.X;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView nameLevelView = ViewBindings.findChildViewById(rootView, id);
      if (nameLevelView == null) {
        break missingId;
      }

      id = R.id.Z;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.a0;
      TextView matchTypeResourceView = ViewBindings.findChildViewById(rootView, id);
      if (matchTypeResourceView == null) {
        break missingId;
      }

      id = R.id.b0;
      ImageView iconMatchTypeResourceView = ViewBindings.findChildViewById(rootView, id);
      if (iconMatchTypeResourceView == null) {
        break missingId;
      }

      id = R.id.c0;
      Space invitationTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (invitationTopSpace == null) {
        break missingId;
      }

      id = R.id.d0;
      ImageView invitationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitationStatusIcon == null) {
        break missingId;
      }

      id = R.id.e0;
      Space contentBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomSpace == null) {
        break missingId;
      }

      id = R.id.f0;
      RelativeLayout invitationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationsLayout == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView invitationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitationsTextView == null) {
        break missingId;
      }

      id = R.id.h0;
      // GridView is the com.synedor component, not android.widget.GridView; a platform
      // GridView under this id fails the type check.
      GridView playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView playersTextView = ViewBindings.findChildViewById(rootView, id);
      if (playersTextView == null) {
        break missingId;
      }

      id = R.id.S1;
      ProgressBar invitationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (invitationProgressBar == null) {
        break missingId;
      }

      id = R.id.Y1;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.f2;
      // GardatorToolbar is a custom view class; the layout must declare exactly this class, or a
      // subclass, under this id.
      GardatorToolbar matchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matchToolbar == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a RelativeLayout passes every lookup and fails only at
      // this cast, with ClassCastException. A root that is not a ViewGroup fails earlier, at the
      // first lookup, and is reported as a missing id.
      return new MatchInvitationFragmentBinding((RelativeLayout) rootView, alreadyInvitedLayout,
          avatarLayout, confirmButton, dateView, durationView, avatarView, timeView,
          nameLevelView, contentLayout, matchTypeResourceView, iconMatchTypeResourceView,
          invitationTopSpace, invitationStatusIcon, contentBottomSpace, invitationsLayout,
          invitationsTextView, playersLayout, playersTextView, invitationProgressBar,
          contentContainer, matchToolbar);
    }
    // Reached only through a break, never after a successful return. getResourceName resolves id
    // against rootView's Resources to build the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
