/*
 * Binds a MatchEditResultFragment to its score-entry layout. The constructor looks up sixteen
 * fragment fields by id in the root view and hooks up five debounced click listeners. Two of them
 * are on buttons also stored as fields (confirm and save). The other three are on views held only
 * by this binding (close, reject text and how-level-works). Each click forwards to a fragment
 * method with the $app_productionRelease suffix. unbind nulls the sixteen fields, detaches the
 * five listeners, and throws IllegalStateException if called again.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.gridview.GridView;

public final class MatchEditResultFragment_ViewBinding implements Unbinder {
  private MatchEditResultFragment target;

  /**
   * Three of these five references (close, reject text and how-level-works) point to views the
   * fragment has no field for, so they are the only handles unbind has for those views.
   */
  private View confirmButtonClickable;

  private View saveButtonClickable;

  private View closeButtonClickable;

  private View rejectTextClickable;

  private View howLevelWorksClickable;

  public MatchEditResultFragment_ViewBinding(MatchEditResultFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the listener attaches to the exact instance
    // just found and cast.
    View view;
    target.scoreContentView = Utils.findRequiredView(source, R.id.match_edit_result_score_content_view, "field 'scoreContentView'");
    target.scoreGridView = Utils.findRequiredViewAsType(source, R.id.match_edit_result_grid_view, "field 'scoreGridView'", GridView.class);
    // Uses the unprefixed loading_view id, the same one MatchEditPlayersFragment's binding looks
    // up, so both layouts need a view with that id.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_result_title, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_result_message_text_view, "field 'messageLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.match_edit_result_confirm_button, "field 'confirmButton' and method 'confirm$app_productionRelease'");
    target.confirmButton = Utils.castView(view, R.id.match_edit_result_confirm_button, "field 'confirmButton'", Button.class);
    confirmButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_edit_result_save_button, "field 'saveButton' and method 'save$app_productionRelease'");
    target.saveButton = Utils.castView(view, R.id.match_edit_result_save_button, "field 'saveButton'", Button.class);
    saveButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save$app_productionRelease();
      }
    });
    // This container has a different id from the reject text view bound further down, and only
    // that text view gets the reject handler.
    target.rejectButtonContentView = Utils.findRequiredView(source, R.id.match_edit_result_reject_content_view, "field 'rejectButtonContentView'");
    target.messageContentView = Utils.findRequiredView(source, R.id.match_edit_result_message_content_view, "field 'messageContentView'");
    target.submittedContentView = Utils.findRequiredView(source, R.id.match_edit_result_submitted_content_view, "field 'submittedContentView'");
    target.submittedIconView = Utils.findRequiredView(source, R.id.match_edit_result_submitted_icon_view, "field 'submittedIconView'");
    target.submittedTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_result_submitted_title_label, "field 'submittedTitleLabel'", TextView.class);
    target.submittedMessageLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_result_submitted_message_label, "field 'submittedMessageLabel'", TextView.class);
    target.teamInfoLabel = Utils.findRequiredViewAsType(source, R.id.match_edit_result_player_team_info_text_view, "field 'teamInfoLabel'", TextView.class);
    // castView throws at bind time if the view at this id is not a LinearLayout.
    target.socialAutopostContainer = Utils.findRequiredViewAsType(source, R.id.match_edit_result_social_autopost_container, "field 'socialAutopostContainer'", LinearLayout.class);
    // Throws if the view with this id is not a GardatorCheckbox.
    target.socialAutopostCheckbox = Utils.findRequiredViewAsType(source, R.id.match_edit_result_social_autopost_checkbox, "field 'socialAutopostCheckbox'", GardatorCheckbox.class);
    // Listener only: the close button has no fragment field and is reachable for unbind only
    // through closeButtonClickable.
    view = Utils.findRequiredView(source, R.id.match_edit_result_close_button, "method 'dismiss$app_productionRelease'");
    closeButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss$app_productionRelease();
      }
    });
    // The reject handler is bound to this text view, not to rejectButtonContentView, so taps on
    // other parts of the container do nothing here.
    view = Utils.findRequiredView(source, R.id.match_edit_result_reject_text_view, "method 'reject$app_productionRelease'");
    rejectTextClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject$app_productionRelease();
      }
    });
    // Listener only: the how-level-works button has no fragment field.
    view = Utils.findRequiredView(source, R.id.match_edit_result_success_how_level_works_button, "method 'howLevelWorksMoreInfo$app_productionRelease'");
    howLevelWorksClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.howLevelWorksMoreInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchEditResultFragment target = this.target;
    // Fails on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreContentView = null;
    target.scoreGridView = null;
    target.loadingView = null;
    target.titleLabel = null;
    target.messageLabel = null;
    target.confirmButton = null;
    target.saveButton = null;
    target.rejectButtonContentView = null;
    target.messageContentView = null;
    target.submittedContentView = null;
    target.submittedIconView = null;
    target.submittedTitleLabel = null;
    target.submittedMessageLabel = null;
    target.teamInfoLabel = null;
    target.socialAutopostContainer = null;
    target.socialAutopostCheckbox = null;

    // Listeners are detached after the fields are cleared, using the binding's own references, so
    // a later click finds no listener to call into the cleared fragment.
    confirmButtonClickable.setOnClickListener(null);
    confirmButtonClickable = null;
    saveButtonClickable.setOnClickListener(null);
    saveButtonClickable = null;
    closeButtonClickable.setOnClickListener(null);
    closeButtonClickable = null;
    rejectTextClickable.setOnClickListener(null);
    rejectTextClickable = null;
    howLevelWorksClickable.setOnClickListener(null);
    howLevelWorksClickable = null;
  }
}
