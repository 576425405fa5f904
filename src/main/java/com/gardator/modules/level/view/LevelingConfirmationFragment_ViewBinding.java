/*
 * Connects the leveling confirmation fragment to its layout: the constructor looks up five child
 * views of source by id, stores them in the fragment's fields and makes the confirm button call
 * dismiss when clicked, and unbind reverses all of that. The constructor runs once against an
 * existing layout, and unbind may follow at most once, since a second call throws.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.level.GardatorLevelView;
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField;

public final class LevelingConfirmationFragment_ViewBinding implements Unbinder {
  private LevelingConfirmationFragment target;
  /**
   * Kept only so unbind can detach the click listener, which holds the fragment through its
   * captured target.
   */
  private View confirmButtonView;

  public LevelingConfirmationFragment_ViewBinding(final LevelingConfirmationFragment target,
      View source) {
    this.target = target;

    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.leveling_confirmation_description, "field 'descriptionLabel'", TextView.class);
    target.genderTextField = Utils.findRequiredViewAsType(source, R.id.leveling_confirmation_gender, "field 'genderTextField'", GardatorSpinnerTextField.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.leveling_confirmation_level_text, "field 'levelLabel'", TextView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.leveling_confirmation_level, "field 'levelView'", GardatorLevelView.class);
    View view;
    // The description string only feeds the error message thrown when the id is absent; the same
    // view serves as both the stored field and the click source.
    view = Utils.findRequiredView(source, R.id.leveling_confirmation_button, "field 'confirmButton' and method 'dismiss'");
    target.confirmButton = Utils.castView(view, R.id.leveling_confirmation_button, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    LevelingConfirmationFragment target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionLabel = null;
    target.genderTextField = null;
    target.levelLabel = null;
    target.levelView = null;
    target.confirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
