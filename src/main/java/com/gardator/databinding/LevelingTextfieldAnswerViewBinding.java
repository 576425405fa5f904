/*
 * Binds the leveling text field answer layout, whose only required child is the text field view.
 * inflate creates the tree from R.layout.leveling_textfield_answer_view, optionally attaches it,
 * and hands the root to bind. bind either returns the binding or throws a NullPointerException
 * carrying the resource name of the missing id.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class LevelingTextfieldAnswerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as plain View, so any API specific to the text field needs a cast by the
   * caller.
   */
  @NonNull
  public final View levelingTextfieldAnswerGardatorTextfield;

  private LevelingTextfieldAnswerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View levelingTextfieldAnswerGardatorTextfield) {
    this.rootView = rootView;
    this.levelingTextfieldAnswerGardatorTextfield = levelingTextfieldAnswerGardatorTextfield;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingTextfieldAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingTextfieldAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so the root is what reaches bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.leveling_textfield_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingTextfieldAnswerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.leveling_textfield_answer_gardator_textfield;
      View levelingTextfieldAnswerGardatorTextfield = ViewBindings.findChildViewById(rootView, id);
      if (levelingTextfieldAnswerGardatorTextfield == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child lookup succeeds, so a root of
      // another type fails here with ClassCastException.
      return new LevelingTextfieldAnswerViewBinding((RelativeLayout) rootView,
          levelingTextfieldAnswerGardatorTextfield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
