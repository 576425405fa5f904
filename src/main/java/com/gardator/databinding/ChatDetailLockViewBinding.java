/*
 * Binds a LinearLayout root holding two TextViews. bind works on an existing view tree, and
 * inflate builds a fresh tree and then hands its root to bind.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatDetailLockViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView lockMessage;

  public final TextView lockTitle;

  private ChatDetailLockViewBinding(LinearLayout rootView, TextView lockMessage,
      TextView lockTitle) {
    this.rootView = rootView;
    this.lockMessage = lockMessage;
    this.lockTitle = lockTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatDetailLockViewBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = 2131362183;
      TextView lockMessage = ViewBindings.findChildViewById(rootView, id);
      if (lockMessage == null) {
        break missingId;
      }

      id = 2131362184;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      return new ChatDetailLockViewBinding((LinearLayout) rootView, lockMessage, lockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChatDetailLockViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters for
    // the root, and attaching is done separately below. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(2131558462, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks both text views and throws with the resource name of the first one missing.
    return bind(root);
  }
}
