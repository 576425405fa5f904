/*
 * Binds the radio answer view's label, image and description from its subtree and makes its option
 * group call selectedOption when tapped. The group view is held only here, not on the target, so
 * unbind uses radioAnswerGroupView to remove the listener after nulling the three fields.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class LevelingRadioAnswerView_ViewBinding implements Unbinder {
  private LevelingRadioAnswerView target;
  private View radioAnswerGroupView;

  public LevelingRadioAnswerView_ViewBinding(LevelingRadioAnswerView target) {
    // Passing the view as both arguments makes the lookups search its own children.
    this(target, target);
  }

  public LevelingRadioAnswerView_ViewBinding(final LevelingRadioAnswerView target, View source) {
    this.target = target;

    target.optionLabel = Utils.findRequiredViewAsType(source, R.id.leveling_radio_answer_text_view, "field 'optionLabel'", TextView.class);
    target.optionImageView = Utils.findRequiredViewAsType(source, R.id.leveling_radio_answer_image_view, "field 'optionImageView'", ImageView.class);
    target.optionDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.leveling_radio_answer_description_text_view, "field 'optionDescriptionLabel'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leveling_radio_answer_view_group, "method 'selectedOption'");
    radioAnswerGroupView = view;
    // Rapid repeat taps are debounced, so selectedOption runs once per burst rather than once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectedOption();
      }
    });
  }

  @Override
  public void unbind() {
    LevelingRadioAnswerView target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionLabel = null;
    target.optionImageView = null;
    target.optionDescriptionLabel = null;

    radioAnswerGroupView.setOnClickListener(null);
    radioAnswerGroupView = null;
  }
}
