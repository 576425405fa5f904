/*
 * Binds the notify step: a logo, headline and description, an email field, a privacy switch with
 * its info text, and a notify button, all under a RelativeLayout. inflate creates the layout, and
 * bind resolves the seven children in a fixed order, failing on the first one missing.
 * PaywallFragmentBinding binds this layout as its notify_layout include, searching only inside
 * that subtree.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.gardator.modules.payment.R;

public final class SnippetStepNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * The view with this ID must be a MaterialButton or a subclass, since the lookup result is cast
   * to that type.
   */
  @NonNull
  public final MaterialButton notifyButton;

  @NonNull
  public final TextView privacyInfoTextView;

  /**
   * This is the platform android.widget.Switch, so the view with this ID must be a Switch or one
   * of its subclasses.
   */
  @NonNull
  public final Switch privacySwitch;

  private SnippetStepNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull EditText emailEditText,
      @NonNull TextView headlineTextView, @NonNull ImageView logoImageView,
      @NonNull MaterialButton notifyButton, @NonNull TextView privacyInfoTextView,
      @NonNull Switch privacySwitch) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.emailEditText = emailEditText;
    this.headlineTextView = headlineTextView;
    this.logoImageView = logoImageView;
    this.notifyButton = notifyButton;
    this.privacyInfoTextView = privacyInfoTextView;
    this.privacySwitch = privacySwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetStepNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetStepNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the returned view is the step's
    // own root and can go straight to bind. The separate addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.snippet_step_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetStepNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so when several IDs are missing only the first in this
    // order is reported.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      // Each generic findViewById result is cast to the declared type. A view of the wrong class
      // throws a ClassCastException instead of taking the break.
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      TextView headlineTextView = rootView.findViewById(id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.notify_button;
      MaterialButton notifyButton = rootView.findViewById(id);
      if (notifyButton == null) {
        break missingId;
      }

      id = R.id.privacy_info_text_view;
      TextView privacyInfoTextView = rootView.findViewById(id);
      if (privacyInfoTextView == null) {
        break missingId;
      }

      id = R.id.privacy_switch;
      Switch privacySwitch = rootView.findViewById(id);
      if (privacySwitch == null) {
        break missingId;
      }

      return new SnippetStepNotifyBinding((RelativeLayout) rootView, descriptionTextView,
          emailEditText, headlineTextView, logoImageView, notifyButton, privacyInfoTextView,
          privacySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
