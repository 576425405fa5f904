/*
 * Binds the leveling radio answer layout to typed fields. inflate creates the tree from
 * R.layout.leveling_radio_answer_view, attaches it to a parent only when asked, and always ends in
 * bind. bind requires four children, looked up by id in a fixed order: description text, image,
 * answer text, then the inner view group. It returns a binding holding all four, or throws naming
 * the first one that is absent.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class LevelingRadioAnswerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView levelingRadioAnswerDescriptionTextView;

  @NonNull
  public final ImageView levelingRadioAnswerImageView;

  @NonNull
  public final TextView levelingRadioAnswerTextView;

  /**
   * A child found by its own id, held apart from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout levelingRadioAnswerViewGroup;

  private LevelingRadioAnswerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView levelingRadioAnswerDescriptionTextView,
      @NonNull ImageView levelingRadioAnswerImageView, @NonNull TextView levelingRadioAnswerTextView,
      @NonNull RelativeLayout levelingRadioAnswerViewGroup) {
    this.rootView = rootView;
    this.levelingRadioAnswerDescriptionTextView = levelingRadioAnswerDescriptionTextView;
    this.levelingRadioAnswerImageView = levelingRadioAnswerImageView;
    this.levelingRadioAnswerTextView = levelingRadioAnswerTextView;
    this.levelingRadioAnswerViewGroup = levelingRadioAnswerViewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingRadioAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingRadioAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root view is returned rather than the parent because attachToRoot is false, and addView
    // attaches it only on request; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.leveling_radio_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingRadioAnswerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The first missing child stops the search, so later ids are never checked. If the image is
      // absent, the message names leveling_radio_answer_image_view even when the answer text and
      // view group are missing too.
      id = R.id.leveling_radio_answer_description_text_view;
      TextView levelingRadioAnswerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelingRadioAnswerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.leveling_radio_answer_image_view;
      ImageView levelingRadioAnswerImageView = ViewBindings.findChildViewById(rootView, id);
      if (levelingRadioAnswerImageView == null) {
        break missingId;
      }

      id = R.id.leveling_radio_answer_text_view;
      TextView levelingRadioAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelingRadioAnswerTextView == null) {
        break missingId;
      }

      id = R.id.leveling_radio_answer_view_group;
      RelativeLayout levelingRadioAnswerViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelingRadioAnswerViewGroup == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      return new LevelingRadioAnswerViewBinding((RelativeLayout) rootView,
          levelingRadioAnswerDescriptionTextView, levelingRadioAnswerImageView,
          levelingRadioAnswerTextView, levelingRadioAnswerViewGroup);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
