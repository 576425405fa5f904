/*
 * Holds typed references to the views of the match_social_add_result_fragment layout, whose root
 * is a ScrollView. Callers either use one of the inflate methods, which inflate that layout and
 * hand its root to bind, or call bind directly on a view they already inflated. bind looks up
 * twelve child views by resource ID, one at a time, and builds an instance only once every lookup
 * has succeeded, so the public fields are never null. The first ID that cannot be found ends the
 * lookup and is reported in a NullPointerException.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.dropdown.GardatorSelector;
import com.synedor.components.edittext.TagEditText;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchSocialAddResultFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView rather than a plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout socialAddResultCardContainer;

  @NonNull
  public final TagEditText socialAddResultEditText;

  @NonNull
  public final ConstraintLayout socialAddResultEditTextContainer;

  @NonNull
  public final GardatorSelector socialAddResultFeedSelector;

  @NonNull
  public final RecyclerView socialAddResultMediaRecyclerview;

  @NonNull
  public final ImageButton socialAddResultPhotoButton;

  @NonNull
  public final LinearLayout socialAddResultPhotoRoot;

  @NonNull
  public final Button socialAddResultSaveButton;

  @NonNull
  public final ImageButton socialAddResultVideoButton;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance; that is what lets the NonNull fields rely
   * on the checks in bind.
   */
  private MatchSocialAddResultFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout loadingView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout socialAddResultCardContainer, @NonNull TagEditText socialAddResultEditText,
      @NonNull ConstraintLayout socialAddResultEditTextContainer,
      @NonNull GardatorSelector socialAddResultFeedSelector,
      @NonNull RecyclerView socialAddResultMediaRecyclerview,
      @NonNull ImageButton socialAddResultPhotoButton,
      @NonNull LinearLayout socialAddResultPhotoRoot, @NonNull Button socialAddResultSaveButton,
      @NonNull ImageButton socialAddResultVideoButton, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.socialAddResultCardContainer = socialAddResultCardContainer;
    this.socialAddResultEditText = socialAddResultEditText;
    this.socialAddResultEditTextContainer = socialAddResultEditTextContainer;
    this.socialAddResultFeedSelector = socialAddResultFeedSelector;
    this.socialAddResultMediaRecyclerview = socialAddResultMediaRecyclerview;
    this.socialAddResultPhotoButton = socialAddResultPhotoButton;
    this.socialAddResultPhotoRoot = socialAddResultPhotoRoot;
    this.socialAddResultSaveButton = socialAddResultSaveButton;
    this.socialAddResultVideoButton = socialAddResultVideoButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from and the
   * layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static MatchSocialAddResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchSocialAddResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attachment is
    // left to the check below, so bind receives the inflated layout root itself rather than the
    // parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.match_social_add_result_fragment, parent, false);
    // When attachToParent is true, parent must be non-null even though it is marked Nullable, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchSocialAddResultFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // IDs are checked in a fixed order, so when several views are missing only the first is named:
    // if both progress_bar and toolbar are absent, id still holds progress_bar when the block is
    // left, and the message names that one.
    missingId: {
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.social_add_result_card_container;
      FrameLayout socialAddResultCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultCardContainer == null) {
        break missingId;
      }

      id = R.id.social_add_result_edit_text;
      TagEditText socialAddResultEditText = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultEditText == null) {
        break missingId;
      }

      id = R.id.social_add_result_edit_text_container;
      ConstraintLayout socialAddResultEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultEditTextContainer == null) {
        break missingId;
      }

      id = R.id.social_add_result_feed_selector;
      GardatorSelector socialAddResultFeedSelector = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultFeedSelector == null) {
        break missingId;
      }

      id = R.id.social_add_result_media_recyclerview;
      RecyclerView socialAddResultMediaRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultMediaRecyclerview == null) {
        break missingId;
      }

      id = R.id.social_add_result_photo_button;
      ImageButton socialAddResultPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultPhotoButton == null) {
        break missingId;
      }

      id = R.id.social_add_result_photo_root;
      LinearLayout socialAddResultPhotoRoot = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultPhotoRoot == null) {
        break missingId;
      }

      id = R.id.social_add_result_save_button;
      Button socialAddResultSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultSaveButton == null) {
        break missingId;
      }

      id = R.id.social_add_result_video_button;
      ImageButton socialAddResultVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (socialAddResultVideoButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // view passed to bind is not a ScrollView, a case the ID checks do not cover.
      return new MatchSocialAddResultFragmentBinding((ScrollView) rootView, loadingView,
          progressBar, socialAddResultCardContainer, socialAddResultEditText,
          socialAddResultEditTextContainer, socialAddResultFeedSelector,
          socialAddResultMediaRecyclerview, socialAddResultPhotoButton, socialAddResultPhotoRoot,
          socialAddResultSaveButton, socialAddResultVideoButton, toolbar);
    }
    // Resources.getResourceName gives the full package:type/entry name, so the message identifies
    // the view by resource name rather than by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
