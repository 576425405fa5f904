/*
 * Holds typed references to every child view of the tenant availability notification layout, whose
 * root is a LinearLayout. The static bind(View) looks up twenty-three children one after another.
 * It returns a binding only when every one is found; otherwise it throws a NullPointerException
 * that names the first missing id, so there is no partial result. bind casts the view it receives
 * to LinearLayout, so it must be given the layout's root view.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantAvailabilityNotificationFragmentBinding implements ViewBinding {
  
  /**
   * Holds the view passed to bind and returns it from getRoot(). It is private, so callers reach
   * the root only through the ViewBinding interface.
   */
  private final LinearLayout rootView;

  public final Button actionButton;

  public final TextView bottomText;

  public final TextView captionText;

  public final TextView descriptionText;

  public final TextView firstRowText;

  public final TextView fifthRowText;

  public final ImageView fifthRowIcon;

  public final Switch fifthRowSwitch;

  public final TextView fourthRowText;

  public final LinearLayout headerLayout;

  public final ImageButton infoButton;

  public final ImageView infoIcon;

  public final TextView secondRowText;

  public final TextView sixthRowText;

  public final TextView subtitleText;

  public final ImageView subtitleIcon;

  public final Switch subtitleSwitch;

  public final TextView thirdRowText;

  public final ImageView thirdRowIcon;

  public final Switch thirdRowSwitch;

  public final TextView titleText;

  public final ImageView titleIcon;

  public final Switch titleSwitch;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * no argument is null.
   */
  private TenantAvailabilityNotificationFragmentBinding(LinearLayout rootView, Button actionButton,
      TextView bottomText, TextView captionText, TextView descriptionText, TextView firstRowText,
      TextView fifthRowText, ImageView fifthRowIcon, Switch fifthRowSwitch, TextView fourthRowText,
      LinearLayout headerLayout, ImageButton infoButton, ImageView infoIcon, TextView secondRowText,
      TextView sixthRowText, TextView subtitleText, ImageView subtitleIcon, Switch subtitleSwitch,
      TextView thirdRowText, ImageView thirdRowIcon, Switch thirdRowSwitch, TextView titleText,
      ImageView titleIcon, Switch titleSwitch) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomText = bottomText;
    this.captionText = captionText;
    this.descriptionText = descriptionText;
    this.firstRowText = firstRowText;
    this.fifthRowText = fifthRowText;
    this.fifthRowIcon = fifthRowIcon;
    this.fifthRowSwitch = fifthRowSwitch;
    this.fourthRowText = fourthRowText;
    this.headerLayout = headerLayout;
    this.infoButton = infoButton;
    this.infoIcon = infoIcon;
    this.secondRowText = secondRowText;
    this.sixthRowText = sixthRowText;
    this.subtitleText = subtitleText;
    this.subtitleIcon = subtitleIcon;
    this.subtitleSwitch = subtitleSwitch;
    this.thirdRowText = thirdRowText;
    this.thirdRowIcon = thirdRowIcon;
    this.thirdRowSwitch = thirdRowSwitch;
    this.titleText = titleText;
    this.titleIcon = titleIcon;
    this.titleSwitch = titleSwitch;
  }

  /**
   * Returns the LinearLayout given to bind, using a narrower return type than the View declared by
   * ViewBinding.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  
  /**
   * Each step stores the id it is about to search for in id before the lookup. When a lookup
   * returns null and control leaves the labeled block, id still names the view that was missing.
   * For example, if the first three lookups succeed and the fourth returns null, id holds R.id.C
   * and the message names that resource. The lookups run in a fixed order, so only the first
   * missing view is reported even when several are absent.
   */
  public static TenantAvailabilityNotificationFragmentBinding bind(View rootView) {
    int id;
    // This labeled block serves as a forward jump: break missingId skips the constructor call and
    // lands on the error path below.
    missingId: {
      id = R.id.h;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. A view that has the id but a different class fails with a ClassCastException at this
      // assignment instead of taking the missing-view path.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.A;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.C;
      Switch titleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (titleSwitch == null) {
        break missingId;
      }

      id = R.id.D;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.E;
      ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
        break missingId;
      }

      id = R.id.F;
      Switch subtitleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSwitch == null) {
        break missingId;
      }

      id = R.id.G;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.H;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.I;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.J;
      TextView firstRowText = ViewBindings.findChildViewById(rootView, id);
      if (firstRowText == null) {
        break missingId;
      }

      id = R.id.K;
      TextView secondRowText = ViewBindings.findChildViewById(rootView, id);
      if (secondRowText == null) {
        break missingId;
      }

      id = R.id.L;
      TextView thirdRowText = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowText == null) {
        break missingId;
      }

      id = R.id.M;
      ImageView thirdRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowIcon == null) {
        break missingId;
      }

      id = R.id.N;
      Switch thirdRowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowSwitch == null) {
        break missingId;
      }

      id = R.id.O;
      TextView fourthRowText = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowText == null) {
        break missingId;
      }

      id = R.id.P;
      TextView fifthRowText = ViewBindings.findChildViewById(rootView, id);
      if (fifthRowText == null) {
        break missingId;
      }

      id = R.id.Q;
      ImageView fifthRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthRowIcon == null) {
        break missingId;
      }

      id = R.id.R;
      Switch fifthRowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fifthRowSwitch == null) {
        break missingId;
      }

      id = R.id.S;
      TextView sixthRowText = ViewBindings.findChildViewById(rootView, id);
      if (sixthRowText == null) {
        break missingId;
      }

      id = R.id.T;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.U;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.V;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // This line is reached only when all twenty-three lookups found a view. The constructor's
      // parameter order differs from the lookup order, so the arguments are matched by name.
      return new TenantAvailabilityNotificationFragmentBinding((LinearLayout) rootView,
          actionButton, bottomText, captionText, descriptionText, firstRowText, fifthRowText,
          fifthRowIcon, fifthRowSwitch, fourthRowText, headerLayout, infoButton, infoIcon,
          secondRowText, sixthRowText, subtitleText, subtitleIcon, subtitleSwitch, thirdRowText,
          thirdRowIcon, thirdRowSwitch, titleText, titleIcon, titleSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name so that the message
    // can be read. It can itself throw Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, so a caller that catches only
    // other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
