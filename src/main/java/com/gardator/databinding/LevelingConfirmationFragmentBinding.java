/*
 * Holds direct references to the views of the leveling confirmation layout, so callers can reach
 * its button, description text, gender view and level view without repeated lookups. Either
 * inflate method builds the layout and hands its root to bind. bind looks up each required child
 * by id in a fixed order and only then calls the private constructor, so every instance holds four
 * non-null children. A missing child stops binding with an exception that names that id.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.level.GardatorLevelView;

public final class LevelingConfirmationFragmentBinding implements ViewBinding {
  /**
   * The RelativeLayout root; bind casts the passed view to this type, so binding a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button levelingConfirmationButton;

  @NonNull
  public final TextView levelingConfirmationDescription;

  @NonNull
  public final View levelingConfirmationGender;

  @NonNull
  public final GardatorLevelView levelingConfirmationLevel;

  private LevelingConfirmationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button levelingConfirmationButton,
      @NonNull TextView levelingConfirmationDescription, @NonNull View levelingConfirmationGender,
      @NonNull GardatorLevelView levelingConfirmationLevel) {
    this.rootView = rootView;
    this.levelingConfirmationButton = levelingConfirmationButton;
    this.levelingConfirmationDescription = levelingConfirmationDescription;
    this.levelingConfirmationGender = levelingConfirmationGender;
    this.levelingConfirmationLevel = levelingConfirmationLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false lets parent supply layout params for the
   * root, while the call still returns the inflated view rather than parent, and attaching is then
   * done by hand. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LevelingConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leveling_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this labeled block, id still
    // names the child that was not found. For example, a missing description leaves id at the
    // description id, and the gender and level lookups never run.
    missingId: {
      id = R.id.leveling_confirmation_button;
      Button levelingConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (levelingConfirmationButton == null) {
        break missingId;
      }

      id = R.id.leveling_confirmation_description;
      TextView levelingConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (levelingConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.leveling_confirmation_gender;
      View levelingConfirmationGender = ViewBindings.findChildViewById(rootView, id);
      if (levelingConfirmationGender == null) {
        break missingId;
      }

      id = R.id.leveling_confirmation_level;
      GardatorLevelView levelingConfirmationLevel = ViewBindings.findChildViewById(rootView, id);
      if (levelingConfirmationLevel == null) {
        break missingId;
      }

      return new LevelingConfirmationFragmentBinding((RelativeLayout) rootView,
          levelingConfirmationButton, levelingConfirmationDescription,
          levelingConfirmationGender, levelingConfirmationLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
