/*
 * Wires a MatchDetailJoinRequestItemView to its child views. The constructor finds each required
 * view by id inside the source view and assigns it to the target's fields. It also attaches
 * debounced click listeners to the user view, the approve button and the reject button, which call
 * the target's matching handlers. unbind reverses this: it clears the target's ten view fields and
 * detaches the three listeners. The target's fields are only populated once this constructor has
 * run, and unbind works once; a second call throws IllegalStateException.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class MatchDetailJoinRequestItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then treats null as
   * "already unbound".
   */
  private MatchDetailJoinRequestItemView target;

  /**
   * Kept so unbind can still detach the listener after target.userView has been nulled; the two
   * button references below serve the same purpose.
   */
  private View userViewClickable;

  private View approveButtonClickable;

  private View rejectButtonClickable;

  public MatchDetailJoinRequestItemView_ViewBinding(MatchDetailJoinRequestItemView target) {
    // For a view that is its own layout root, the target is also the view searched for its
    // children.
    this(target, target);
  }

  public MatchDetailJoinRequestItemView_ViewBinding(MatchDetailJoinRequestItemView target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and method, if the layout lacks this id. A
    // missing view therefore fails here at bind time rather than showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.match_detail_join_request_item_user_view, "field 'userView' and method 'selectUser$app_productionRelease'");
    // castView throws if the view found at this id is not a GardatorUserView.
    target.userView = Utils.castView(view, R.id.match_detail_join_request_item_user_view, "field 'userView'", GardatorUserView.class);
    userViewClickable = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUser$app_productionRelease();
      }
    });
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_join_request_item_name_text, "field 'nameLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_join_request_item_level_text, "field 'levelLabel'", TextView.class);
    target.confidenceLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_join_request_item_confidence_text, "field 'confidenceLabel'", TextView.class);
    target.joinedIcon = Utils.findRequiredViewAsType(source, R.id.match_detail_join_request_item_joined_icon, "field 'joinedIcon'", ImageView.class);
    // messageView and votingView are held as plain View, so any view type at these ids is accepted
    // without a cast check.
    target.messageView = Utils.findRequiredView(source, R.id.match_detail_join_request_item_message_view, "field 'messageView'");
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.match_detail_join_request_item_message_text_view, "field 'messageTextView'", TextView.class);
    target.votingView = Utils.findRequiredView(source, R.id.match_detail_join_request_item_voting_view, "field 'votingView'");
    view = Utils.findRequiredView(source, R.id.match_detail_join_request_item_approve_button, "field 'approveButton' and method 'approve$app_productionRelease'");
    target.approveButton = Utils.castView(view, R.id.match_detail_join_request_item_approve_button, "field 'approveButton'", ImageButton.class);
    approveButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approve$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_join_request_item_reject_button, "field 'rejectButton' and method 'reject$app_productionRelease'");
    target.rejectButton = Utils.castView(view, R.id.match_detail_join_request_item_reject_button, "field 'rejectButton'", ImageButton.class);
    rejectButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field and nulls it before clearing anything else, so a repeated call stops at the
    // null check instead of clearing views twice.
    MatchDetailJoinRequestItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.nameLabel = null;
    target.levelLabel = null;
    target.confidenceLabel = null;
    target.joinedIcon = null;
    target.messageView = null;
    target.messageTextView = null;
    target.votingView = null;
    target.approveButton = null;
    target.rejectButton = null;

    // Listener removal goes through the binding's own references because the target's view fields
    // were nulled just above.
    userViewClickable.setOnClickListener(null);
    userViewClickable = null;
    approveButtonClickable.setOnClickListener(null);
    approveButtonClickable = null;
    rejectButtonClickable.setOnClickListener(null);
    rejectButtonClickable = null;
  }
}
