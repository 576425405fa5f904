/*
 * Binds a row whose root is a SwipeRevealLayout. bind finds an image, a button, a message text, a
 * sender user view, a recipient user view and a content layout under that root. The constructor
 * keeps them in final fields. The lookups stop at the first null, and its id becomes a resource
 * name in the thrown NullPointerException.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

public final class SocialNotificationsCellBinding implements ViewBinding {
  /**
   * Typed as the swipe-reveal library's layout class, so bind's cast requires the layout root to
   * be that class.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final GardatorUserView recipientUser;

  @NonNull
  public final GardatorUserView senderUser;

  private SocialNotificationsCellBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull Button button, @NonNull ConstraintLayout content, @NonNull ImageView image,
      @NonNull TextView messageText, @NonNull GardatorUserView recipientUser,
      @NonNull GardatorUserView senderUser) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.image = image;
    this.messageText = messageText;
    this.recipientUser = recipientUser;
    this.senderUser = senderUser;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialNotificationsCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order differs from the constructor's parameter order. With both the button and
      // the content layout missing, the message names the button's id, since the button is looked
      // up second and the content layout last.
      id = R.id.I1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.J1;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.K1;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.L1;
      // Sender and recipient share the GardatorUserView type, so swapping their ids would still
      // bind without any error.
      GardatorUserView senderUser = ViewBindings.findChildViewById(rootView, id);
      if (senderUser == null) {
        break missingId;
      }

      id = R.id.M1;
      GardatorUserView recipientUser = ViewBindings.findChildViewById(rootView, id);
      if (recipientUser == null) {
        break missingId;
      }

      id = R.id.N1;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The arguments are reordered to match the constructor, so recipient comes before sender
      // here, the reverse of the lookup order. Keep this order when editing the call, since the
      // types alone would not catch a swap.
      return new SocialNotificationsCellBinding((SwipeRevealLayout) rootView, button, content,
          image, messageText, recipientUser, senderUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
