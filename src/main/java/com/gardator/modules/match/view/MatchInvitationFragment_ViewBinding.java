/*
 * Binds the match invitation screen into the fragment: title and message labels, a photo and its
 * spacer, card labels for sport, title, resource and date, a team grid, a loading view and the
 * card container. Only the accept button gets a listener, which calls the fragment through a
 * debounced click. That button is held only in a private field for unbind. unbind nulls every
 * bound field, detaches the listener, and throws if run twice.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.gridview.GridView;

public final class MatchInvitationFragment_ViewBinding implements Unbinder {
  private MatchInvitationFragment target;

  private View view7f0905be;

  public MatchInvitationFragment_ViewBinding(final MatchInvitationFragment target, View source) {
    this.target = target;

    View view;
    target.invitationTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_title_text_view, "field 'invitationTitleLabel'", TextView.class);
    target.invitationMessageLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_message_text_view, "field 'invitationMessageLabel'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.match_invitation_photo_image_view, "field 'photoImageView'", ImageView.class);
    target.cardSportIcon = Utils.findRequiredViewAsType(source, R.id.match_invitation_card_sport_image_view, "field 'cardSportIcon'", ImageView.class);
    target.cardSportLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_card_sport_title_text_view, "field 'cardSportLabel'", TextView.class);
    target.cardTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_card_title_text_view, "field 'cardTitleLabel'", TextView.class);
    target.cardResourceLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_card_resource_text_view, "field 'cardResourceLabel'", TextView.class);
    target.cardDateLabel = Utils.findRequiredViewAsType(source, R.id.match_invitation_card_date_text_view, "field 'cardDateLabel'", TextView.class);
    // GridView is the component class imported above, not the Android widget, so the layout must
    // declare that type or the cast fails.
    target.teamsGridView = Utils.findRequiredViewAsType(source, R.id.match_invitation_team_grid_view, "field 'teamsGridView'", GridView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.match_invitation_loading_view, "field 'loadingView'");
    target.cardView = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    target.photoSpacer = Utils.findRequiredView(source, R.id.match_invitation_photo_image_spacer, "field 'photoSpacer'");
    // Debouncing drops clicks that arrive before the previous one is dispatched, so a rapid double
    // tap accepts once.
    view = Utils.findRequiredView(source, R.id.match_invitation_accept_button, "method 'acceptInvitation'");
    view7f0905be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptInvitation();
      }
    });
  }

  @Override
  public void unbind() {
    MatchInvitationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationTitleLabel = null;
    target.invitationMessageLabel = null;
    target.photoImageView = null;
    target.cardSportIcon = null;
    target.cardSportLabel = null;
    target.cardTitleLabel = null;
    target.cardResourceLabel = null;
    target.cardDateLabel = null;
    target.teamsGridView = null;
    target.loadingView = null;
    target.cardView = null;
    target.photoSpacer = null;

    // The button reference is the only way left to detach the listener, since the fragment has no
    // field for it.
    view7f0905be.setOnClickListener(null);
    view7f0905be = null;
  }
}
