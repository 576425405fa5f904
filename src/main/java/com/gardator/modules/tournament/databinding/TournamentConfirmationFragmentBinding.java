/*
 * Holds typed references to the seven required child views of a confirmation layout whose root is
 * a RelativeLayout. bind is the only path to an instance: it looks up each id in turn and stops at
 * the first one with no view. It then turns that id into its resource name and throws a
 * NullPointerException carrying it. After a successful bind, callers read the views straight from
 * the final public fields.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.tournament.R;

public final class TournamentConfirmationFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LottieAnimationView animationView;

  public final LottieAnimationView confirmationAnimationView;

  public final FrameLayout container;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView messageText;

  public final TextView actionText;

  private TournamentConfirmationFragmentBinding(RelativeLayout rootView,
      LottieAnimationView animationView,
      LottieAnimationView confirmationAnimationView, FrameLayout container,
      TextView titleText, ImageView iconImage,
      TextView messageText, TextView actionText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.confirmationAnimationView = confirmationAnimationView;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a RelativeLayout; the cast on the return line throws
   * ClassCastException otherwise, but only after all seven lookups succeed.
   */
  public static TournamentConfirmationFragmentBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing id,
    // and only a full pass returns from inside it. Example: if confirmation_container is absent,
    // id is R.id.confirmation_container when the throw below runs, and the later ids are never
    // looked up.
    missingId: {
      id = R.id.confirmation_animation_view;
      // The field animationView maps to confirmation_animation_view, while
      // confirmationAnimationView maps to confirmation_success_animation_view, so go by the id,
      // not by the field name.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.confirmation_success_animation_view;
      LottieAnimationView confirmationAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (confirmationAnimationView == null) {
        break missingId;
      }

      id = R.id.confirmation_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.confirmation_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.confirmation_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.confirmation_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.confirmation_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new TournamentConfirmationFragmentBinding((RelativeLayout) rootView, animationView,
          confirmationAnimationView, container, titleText, iconImage, messageText, actionText);
    }
    // getResourceName turns the int id back into package:type/entry form, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
