/*
 * Binds the match_wizard_checkbox_view layout, whose root is a LinearLayout, to two typed fields:
 * a container LinearLayout and a title TextView. inflate creates the layout and hands its root to
 * bind, which checks both IDs and throws if either is absent.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchWizardCheckboxViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout matchWizardCheckboxViewContainer;

  @NonNull
  public final TextView matchWizardCheckboxViewTitle;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private MatchWizardCheckboxViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout matchWizardCheckboxViewContainer,
      @NonNull TextView matchWizardCheckboxViewTitle) {
    this.rootView = rootView;
    this.matchWizardCheckboxViewContainer = matchWizardCheckboxViewContainer;
    this.matchWizardCheckboxViewTitle = matchWizardCheckboxViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchWizardCheckboxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchWizardCheckboxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; attachment, if requested, is the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.match_wizard_checkbox_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchWizardCheckboxViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The container is checked before the title, so if both are missing the message names
    // match_wizard_checkbox_view_container.
    missingId: {
      id = R.id.match_wizard_checkbox_view_container;
      LinearLayout matchWizardCheckboxViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchWizardCheckboxViewContainer == null) {
        break missingId;
      }

      id = R.id.match_wizard_checkbox_view_title;
      TextView matchWizardCheckboxViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchWizardCheckboxViewTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; another type fails this cast even when both IDs
      // exist.
      return new MatchWizardCheckboxViewBinding((LinearLayout) rootView,
          matchWizardCheckboxViewContainer, matchWizardCheckboxViewTitle);
    }
    // Turns the failing ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
