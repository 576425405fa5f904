/*
 * Binds a form laid out in a ScrollView. bind finds a container, a close button, a header label, a
 * reason input, a submit button and a subtitle label, one after another. On success the
 * constructor stores them in final fields for the caller to use. The first lookup that returns
 * null stops the search, and that view's id is turned into a resource name for the
 * NullPointerException message.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialFeedReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton containerReportingCloseButton;

  @NonNull
  public final TextView containerReportingHeaderLabel;

  /**
   * Held as EditText, the only editable view in this binding, so text the user types is read
   * through this field.
   */
  @NonNull
  public final EditText containerReportingReason;

  @NonNull
  public final Button containerReportingSubmitButton;

  @NonNull
  public final TextView containerReportingSubtitleLabel;

  private SocialFeedReportFragmentBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout container, @NonNull ImageButton containerReportingCloseButton,
      @NonNull TextView containerReportingHeaderLabel, @NonNull EditText containerReportingReason,
      @NonNull Button containerReportingSubmitButton,
      @NonNull TextView containerReportingSubtitleLabel) {
    this.rootView = rootView;
    this.container = container;
    this.containerReportingCloseButton = containerReportingCloseButton;
    this.containerReportingHeaderLabel = containerReportingHeaderLabel;
    this.containerReportingReason = containerReportingReason;
    this.containerReportingSubmitButton = containerReportingSubmitButton;
    this.containerReportingSubtitleLabel = containerReportingSubtitleLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedReportFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow the order of the fields. For example, with only the submit button
      // missing, the first four views are found and the message names the submit button's id.
      id = R.id.B1;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.C1;
      ImageButton containerReportingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (containerReportingCloseButton == null) {
        break missingId;
      }

      id = R.id.D1;
      TextView containerReportingHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerReportingHeaderLabel == null) {
        break missingId;
      }

      // The declared EditText type casts the found view, so a plain TextView under this id throws
      // ClassCastException instead of the missing-view error.
      id = R.id.E1;
      EditText containerReportingReason = ViewBindings.findChildViewById(rootView, id);
      if (containerReportingReason == null) {
        break missingId;
      }

      id = R.id.F1;
      Button containerReportingSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (containerReportingSubmitButton == null) {
        break missingId;
      }

      id = R.id.G1;
      TextView containerReportingSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerReportingSubtitleLabel == null) {
        break missingId;
      }

      // The root is narrowed to ScrollView here. A different root type throws ClassCastException,
      // and only after all six children have been found.
      return new SocialFeedReportFragmentBinding((ScrollView) rootView, container,
          containerReportingCloseButton, containerReportingHeaderLabel, containerReportingReason,
          containerReportingSubmitButton, containerReportingSubtitleLabel);
    }
    // Resolving the name can itself throw Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
