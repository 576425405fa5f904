/*
 * Gives calling code typed, non-null references to the children of an inflated layout whose root
 * is a RelativeLayout. The static bind method searches the root for thirty-two required children
 * by resource id, always in the same order. If all are found, it passes them and the root to the
 * private constructor, which only stores them. If any is absent, no object is built and a
 * NullPointerException names that id. After binding, getRoot gives the root and the public final
 * fields give the children; the object holds no other state and never changes.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class PaymentPermissionCheckerFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root and the children
   * through different members.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field is final and is set once by the constructor. Bind calls the
   * constructor only after every lookup returned non-null, so callers can use these fields without
   * their own null checks.
   */
  @NonNull
  public final Button noteButton;

  @NonNull
  public final ImageView ivActivityBkg;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final FrameLayout permissionList;

  @NonNull
  public final ImageView ivActivityHistoryImage;

  @NonNull
  public final TextView tvActivityHistoryTitle;

  /**
   * The declared type is RelativeLayout, so the view with this id must be that class, or bind
   * fails when it assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final TextView tvActivityHistoryPermissionNeeded;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView tvActivityHistoryPromotionNeeded;

  @NonNull
  public final TextView tvActivityHistoryFooter;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final TextView tvActivityHistoryDetail;

  @NonNull
  public final TextView tvActivityHistoryNoteNeeded;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout permissionRow;

  @NonNull
  public final ImageView permission_image;

  @NonNull
  public final TextView permission_title;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView bluetoothAccessImage;

  @NonNull
  public final TextView bluetoothAccessTitle;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final Button rowButton;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final ImageView contactInfoPermissionImage;

  @NonNull
  public final TextView contactInfoPermissionTitle;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView contactInfoPermissionButtonTitle;

  @NonNull
  public final RelativeLayout contactInfoPermissionButtonContainer;

  /**
   * Stores its arguments and checks none of them; the validation lives in bind. Many parameters
   * share a type, such as the ten TextViews, so the argument order at the call site alone decides
   * which view lands in which field.
   */
  private PaymentPermissionCheckerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button noteButton, @NonNull ImageView ivActivityBkg,
      @NonNull TextView footerText, @NonNull TextView detailText,
      @NonNull FrameLayout permissionList, @NonNull ImageView ivActivityHistoryImage,
      @NonNull TextView tvActivityHistoryTitle, @NonNull RelativeLayout frameLayout,
      @NonNull Button footerButton, @NonNull TextView tvActivityHistoryPermissionNeeded,
      @NonNull Button secondaryButton,
      @NonNull TextView tvActivityHistoryPromotionNeeded, @NonNull TextView tvActivityHistoryFooter,
      @NonNull Button tertiaryButton, @NonNull TextView tvActivityHistoryDetail,
      @NonNull TextView tvActivityHistoryNoteNeeded,
      @NonNull Button bottomButton, @NonNull LinearLayout permissionRow,
      @NonNull ImageView permission_image, @NonNull TextView permission_title,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView bluetoothAccessImage,
      @NonNull TextView bluetoothAccessTitle, @NonNull RelativeLayout bottomContainer,
      @NonNull Button rowButton, @NonNull LinearLayout rowLayout,
      @NonNull RelativeLayout statusLayout,
      @NonNull ImageView contactInfoPermissionImage, @NonNull TextView contactInfoPermissionTitle,
      @NonNull Button primaryButton,
      @NonNull TextView contactInfoPermissionButtonTitle,
      @NonNull RelativeLayout contactInfoPermissionButtonContainer) {
    this.rootView = rootView;
    this.noteButton = noteButton;
    this.ivActivityBkg = ivActivityBkg;
    this.footerText = footerText;
    this.detailText = detailText;
    this.permissionList = permissionList;
    this.ivActivityHistoryImage = ivActivityHistoryImage;
    this.tvActivityHistoryTitle = tvActivityHistoryTitle;
    this.frameLayout = frameLayout;
    this.footerButton = footerButton;
    this.tvActivityHistoryPermissionNeeded = tvActivityHistoryPermissionNeeded;
    this.secondaryButton = secondaryButton;
    this.tvActivityHistoryPromotionNeeded = tvActivityHistoryPromotionNeeded;
    this.tvActivityHistoryFooter = tvActivityHistoryFooter;
    this.tertiaryButton = tertiaryButton;
    this.tvActivityHistoryDetail = tvActivityHistoryDetail;
    this.tvActivityHistoryNoteNeeded = tvActivityHistoryNoteNeeded;
    this.bottomButton = bottomButton;
    this.permissionRow = permissionRow;
    this.permission_image = permission_image;
    this.permission_title = permission_title;
    this.bottomLayout = bottomLayout;
    this.bluetoothAccessImage = bluetoothAccessImage;
    this.bluetoothAccessTitle = bluetoothAccessTitle;
    this.bottomContainer = bottomContainer;
    this.rowButton = rowButton;
    this.rowLayout = rowLayout;
    this.statusLayout = statusLayout;
    this.contactInfoPermissionImage = contactInfoPermissionImage;
    this.contactInfoPermissionTitle = contactInfoPermissionTitle;
    this.primaryButton = primaryButton;
    this.contactInfoPermissionButtonTitle = contactInfoPermissionButtonTitle;
    this.contactInfoPermissionButtonContainer = contactInfoPermissionButtonContainer;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get the
   * root without a cast. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the root of an already inflated layout and neither inflates nor attaches anything. It
   * returns a new binding on each call, even for the same root.
   */
  @NonNull
  public static PaymentPermissionCheckerFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and is reported by its resource name.
    int id;
    // This is a labeled block, not a loop: a break leaves the block and falls through to the error
    // path below, while full success returns from inside the block. The label and the later local
    // String of the same name do not clash, since Java keeps labels in a separate namespace.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it holds exactly the id that
      // failed.
      id = R.id.A;
      // The generic result type is inferred from the assignment, so a view with this id but of
      // another class raises ClassCastException here instead of being reported as missing.
      Button noteButton = ViewBindings.findChildViewById(rootView, id);
      // Breaking before the return means a binding is never built from a partial set of views.
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.B;
      ImageView ivActivityBkg = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityBkg == null) {
        break missingId;
      }

      id = R.id.C;
      // Example: if both footerText and detailText are absent, only footerText's id is reported,
      // because the block is left at the first null and detailText's lookup never runs.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.D;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.E;
      FrameLayout permissionList = ViewBindings.findChildViewById(rootView, id);
      if (permissionList == null) {
        break missingId;
      }

      id = R.id.n0;
      // The lookups do not depend on one another. Reordering them changes only which id is
      // reported when several are missing, not whether bind succeeds.
      ImageView ivActivityHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityHistoryImage == null) {
        break missingId;
      }

      id = R.id.o0;
      TextView tvActivityHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryTitle == null) {
        break missingId;
      }

      id = R.id.p0;
      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.q0;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView tvActivityHistoryPermissionNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryPermissionNeeded == null) {
        break missingId;
      }

      id = R.id.s0;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView tvActivityHistoryPromotionNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryPromotionNeeded == null) {
        break missingId;
      }

      id = R.id.u0;
      TextView tvActivityHistoryFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryFooter == null) {
        break missingId;
      }

      id = R.id.v0;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView tvActivityHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryDetail == null) {
        break missingId;
      }

      id = R.id.x0;
      TextView tvActivityHistoryNoteNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHistoryNoteNeeded == null) {
        break missingId;
      }

      id = R.id.y0;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.z0;
      LinearLayout permissionRow = ViewBindings.findChildViewById(rootView, id);
      if (permissionRow == null) {
        break missingId;
      }

      id = R.id.p1;
      // The local names here keep the underscore spelling of the fields they feed.
      ImageView permission_image = ViewBindings.findChildViewById(rootView, id);
      if (permission_image == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView permission_title = ViewBindings.findChildViewById(rootView, id);
      if (permission_title == null) {
        break missingId;
      }

      id = R.id.r1;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.j3;
      ImageView bluetoothAccessImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothAccessImage == null) {
        break missingId;
      }

      id = R.id.k3;
      TextView bluetoothAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothAccessTitle == null) {
        break missingId;
      }

      id = R.id.l3;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.s3;
      Button rowButton = ViewBindings.findChildViewById(rootView, id);
      if (rowButton == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.u3;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.v3;
      ImageView contactInfoPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPermissionImage == null) {
        break missingId;
      }

      id = R.id.w3;
      TextView contactInfoPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPermissionTitle == null) {
        break missingId;
      }

      id = R.id.x3;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.y3;
      TextView contactInfoPermissionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPermissionButtonTitle == null) {
        break missingId;
      }

      id = R.id.z3;
      // This is the last of the thirty-two checks; passing it is the only way to reach the return.
      RelativeLayout contactInfoPermissionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPermissionButtonContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every child has been found. A root of
      // another class therefore fails here with ClassCastException, not with the missing-view
      // message. The arguments follow the constructor's parameter order exactly.
      return new PaymentPermissionCheckerFragmentBinding((RelativeLayout) rootView, noteButton,
          ivActivityBkg, footerText, detailText, permissionList, ivActivityHistoryImage,
          tvActivityHistoryTitle, frameLayout, footerButton,
          tvActivityHistoryPermissionNeeded, secondaryButton,
          tvActivityHistoryPromotionNeeded, tvActivityHistoryFooter, tertiaryButton,
          tvActivityHistoryDetail, tvActivityHistoryNoteNeeded, bottomButton,
          permissionRow, permission_image, permission_title, bottomLayout,
          bluetoothAccessImage, bluetoothAccessTitle, bottomContainer,
          rowButton, rowLayout, statusLayout,
          contactInfoPermissionImage, contactInfoPermissionTitle, primaryButton,
          contactInfoPermissionButtonTitle, contactInfoPermissionButtonContainer);
    }
    // Reached only through a break, so id is the id whose lookup returned null. getResourceName
    // turns it into the "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
