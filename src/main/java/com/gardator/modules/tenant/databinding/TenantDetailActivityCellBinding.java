/*
 * Wraps an already inflated cell layout whose root is a RelativeLayout and exposes 31 of its
 * descendants as typed, public final fields. The static bind method is the only path the file
 * offers from a View to an instance. It resolves each child by resource ID in a fixed order,
 * reports a failed lookup by resource name, and otherwise casts the root and hands every view to
 * the private constructor. Nothing is inflated or changed here; the class only holds references to
 * views that already exist.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailActivityCellBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed through getRoot so callers receive it
   * already typed as RelativeLayout rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Typed as plain View, so the cast applied when bind assigns the lookup result always succeeds;
   * a view of any class found under its ID is accepted here.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final LinearLayout playersLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final View bottomDivider;

  /**
   * Stores the references as given, without checking or copying them. The parameter order must
   * match the argument order in bind exactly, because many parameters share a type and a swapped
   * pair would still compile.
   */
  private TenantDetailActivityCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView labelText, @NonNull LinearLayout headerLayout, @NonNull TextView valueText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull ImageView arrowImage, @NonNull TextView footerText,
      @NonNull RelativeLayout footerLayout, @NonNull ImageView badgeImage,
      @NonNull TextView nameText, @NonNull TextView priceText, @NonNull LinearLayout infoLayout,
      @NonNull TextView statusText, @NonNull RelativeLayout actionLayout,
      @NonNull TextView actionText, @NonNull TextView captionText,
      @NonNull LinearLayout detailsLayout, @NonNull View dividerView,
      @NonNull LinearLayout timeLayout, @NonNull TextView startTimeText,
      @NonNull TextView endTimeText, @NonNull LinearLayout playersLayout,
      @NonNull View separatorView, @NonNull ImageView photoImage, @NonNull TextView countText,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView chevronImage,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.relativeLayout = relativeLayout;
    this.labelText = labelText;
    this.headerLayout = headerLayout;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.arrowImage = arrowImage;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.priceText = priceText;
    this.infoLayout = infoLayout;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.captionText = captionText;
    this.detailsLayout = detailsLayout;
    this.dividerView = dividerView;
    this.timeLayout = timeLayout;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.playersLayout = playersLayout;
    this.separatorView = separatorView;
    this.photoImage = photoImage;
    this.countText = countText;
    this.bottomLayout = bottomLayout;
    this.chevronImage = chevronImage;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout; this holds because bind casts the root
   * to that type before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child under rootView and returns a binding holding all of them, or
   * throws. A view found under an ID but of a different class than its local variable fails with
   * ClassCastException at that assignment, because the generic lookup result is cast to the
   * declared type. A root that is not a RelativeLayout fails the same way, but only at the final
   * return, after all 31 lookups succeed.
   */
  @NonNull
  public static TenantDetailActivityCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break. The
    // label shares its name with the String declared after the block, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      // id is assigned before each lookup and left unchanged on failure, so after a break it still
      // names the view that was absent. For example, if the first two lookups succeed and the one
      // for R.id.X returns null, id equals R.id.X when the block is left.
      id = R.id.b;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.c;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.X;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.Y;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.a0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.c0;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.d0;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.e0;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.f0;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.g0;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.j0;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.k0;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.l0;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.m0;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.n0;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.o0;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.p0;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.q0;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.s0;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.t0;
      LinearLayout playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }

      id = R.id.u0;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.x0;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.y0;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.z0;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. The root cast happens here, after the
      // children, and the arguments follow the constructor's parameter order one for one.
      return new TenantDetailActivityCellBinding((RelativeLayout) rootView, frameLayout,
          relativeLayout, labelText, headerLayout, valueText, iconImage, subtitleText, detailText,
          arrowImage, footerText, footerLayout, badgeImage, nameText, priceText, infoLayout,
          statusText, actionLayout, actionText, captionText, detailsLayout, dividerView,
          timeLayout, startTimeText, endTimeText, playersLayout, separatorView, photoImage,
          countText, bottomLayout, chevronImage, bottomDivider);
    }
    // getResourceName turns the integer ID into its package:type/entry form so the message names
    // the absent view. It runs only on the failure path, and an ID unknown to the root's resources
    // would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is the fixed prefix followed
    // by that resource name, so a layout lacking one child fails at bind time rather than when the
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
