/*
 * Binds the success step: an accept button, a headline and description, a logo and a success image
 * under a RelativeLayout. bind checks the five children in a fixed order and fails on the first
 * missing one. PaywallFragmentBinding binds it through its success_layout include. Its logo,
 * headline and description IDs, which it shares with the notify step, therefore resolve only
 * inside this subtree.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.gardator.modules.payment.R;

public final class SnippetStepSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with this ID must be a MaterialButton, since the lookup result is cast to that type.
   */
  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView successImageView;

  private SnippetStepSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull TextView descriptionTextView,
      @NonNull TextView headlineTextView, @NonNull ImageView logoImageView,
      @NonNull ImageView successImageView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.descriptionTextView = descriptionTextView;
    this.headlineTextView = headlineTextView;
    this.logoImageView = logoImageView;
    this.successImageView = successImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetStepSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetStepSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_step_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetStepSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out past the constructor call to the throw below.
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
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

      id = R.id.success_image_view;
      ImageView successImageView = rootView.findViewById(id);
      if (successImageView == null) {
        break missingId;
      }

      return new SnippetStepSuccessBinding((RelativeLayout) rootView, acceptButton,
          descriptionTextView, headlineTextView, logoImageView, successImageView);
    }
    // Reports the resource name of the first missing ID. getResourceName itself throws if the ID
    // has no matching resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
