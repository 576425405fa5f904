/*
 * Wraps the leveling question layout in a typed holder. inflate builds the view tree from
 * R.layout.leveling_question_view, adds it to a parent on request, and passes the root to bind.
 * bind looks up each required child by id and either returns a binding that holds them all or
 * throws naming the first id it could not find. The root itself must be a LevelingQuestionView.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.gardator.modules.level.view.LevelingQuestionView;

public final class LevelingQuestionViewBinding implements ViewBinding {
  @NonNull
  private final LevelingQuestionView rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final LevelingQuestionView favoriteView;

  @NonNull
  public final LinearLayout levelingQuestionAnswersViewGroup;

  @NonNull
  public final TextView levelingQuestionViewQuestionTextView;

  private LevelingQuestionViewBinding(@NonNull LevelingQuestionView rootView,
      @NonNull LevelingQuestionView favoriteView,
      @NonNull LinearLayout levelingQuestionAnswersViewGroup,
      @NonNull TextView levelingQuestionViewQuestionTextView) {
    this.rootView = rootView;
    this.favoriteView = favoriteView;
    this.levelingQuestionAnswersViewGroup = levelingQuestionAnswersViewGroup;
    this.levelingQuestionViewQuestionTextView = levelingQuestionViewQuestionTextView;
  }

  @Override
  @NonNull
  public LevelingQuestionView getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, and attaching is then done by hand; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.leveling_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingQuestionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of the wrong type fails with
      // ClassCastException first.
      LevelingQuestionView favoriteView = (LevelingQuestionView) rootView;

      id = R.id.leveling_question_answers_view_group;
      LinearLayout levelingQuestionAnswersViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelingQuestionAnswersViewGroup == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so id holds the last one tried. For example, if the
      // answers group is found but the question text view is not, the message names
      // leveling_question_view_question_text_view.
      id = R.id.leveling_question_view_question_text_view;
      TextView levelingQuestionViewQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelingQuestionViewQuestionTextView == null) {
        break missingId;
      }

      return new LevelingQuestionViewBinding((LevelingQuestionView) rootView, favoriteView,
          levelingQuestionAnswersViewGroup, levelingQuestionViewQuestionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
