/*
 * Binds match_create_spot_request_fragment: a LinearLayout root with a close ImageButton, a
 * Button, two TextViews, an ImageView and a nested LinearLayout, all required. inflate creates the
 * tree and hands it to bind; bind resolves the six children in field order beneath the root and
 * passes them, with the cast root, to the private constructor. Because the constructor is private,
 * every instance comes from bind, so each public field is set once and holds a view found in that
 * same tree.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchCreateSpotRequestFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button requestSpotCta;

  @NonNull
  public final TextView requestSpotDescription;

  @NonNull
  public final ImageView requestSpotTypeOfMatchImage;

  @NonNull
  public final TextView spotRequestTypeOfMatchDescription;

  @NonNull
  public final LinearLayout spotRequestTypeOfMatchView;

  private MatchCreateSpotRequestFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Button requestSpotCta,
      @NonNull TextView requestSpotDescription, @NonNull ImageView requestSpotTypeOfMatchImage,
      @NonNull TextView spotRequestTypeOfMatchDescription,
      @NonNull LinearLayout spotRequestTypeOfMatchView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.requestSpotCta = requestSpotCta;
    this.requestSpotDescription = requestSpotDescription;
    this.requestSpotTypeOfMatchImage = requestSpotTypeOfMatchImage;
    this.spotRequestTypeOfMatchDescription = spotRequestTypeOfMatchDescription;
    this.spotRequestTypeOfMatchView = spotRequestTypeOfMatchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchCreateSpotRequestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchCreateSpotRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; attach stays false so the returned view is the
    // inflated root, which bind needs to cast and search.
    View root = inflater.inflate(R.layout.match_create_spot_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchCreateSpotRequestFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup. If close_button resolves but request_spot_cta
      // does not, the break leaves id at request_spot_cta, so the error names that view and the
      // four later ids are never searched.
      id = R.id.request_spot_cta;
      Button requestSpotCta = ViewBindings.findChildViewById(rootView, id);
      if (requestSpotCta == null) {
        break missingId;
      }

      id = R.id.request_spot_description;
      TextView requestSpotDescription = ViewBindings.findChildViewById(rootView, id);
      if (requestSpotDescription == null) {
        break missingId;
      }

      id = R.id.request_spot_type_of_match_image;
      ImageView requestSpotTypeOfMatchImage = ViewBindings.findChildViewById(rootView, id);
      if (requestSpotTypeOfMatchImage == null) {
        break missingId;
      }

      id = R.id.spot_request_type_of_match_description;
      TextView spotRequestTypeOfMatchDescription = ViewBindings.findChildViewById(rootView, id);
      if (spotRequestTypeOfMatchDescription == null) {
        break missingId;
      }

      id = R.id.spot_request_type_of_match_view;
      // The nested LinearLayout is found like the leaf widgets; findChildViewById searches below
      // the root, not the root itself.
      LinearLayout spotRequestTypeOfMatchView = ViewBindings.findChildViewById(rootView, id);
      if (spotRequestTypeOfMatchView == null) {
        break missingId;
      }

      return new MatchCreateSpotRequestFragmentBinding((LinearLayout) rootView, closeButton,
          requestSpotCta, requestSpotDescription, requestSpotTypeOfMatchImage,
          spotRequestTypeOfMatchDescription, spotRequestTypeOfMatchView);
    }
    // getResourceName turns the int id back into its full resource name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
