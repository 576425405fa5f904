/*
 * Binds a MatchDetailJoinRequestsFragment to its layout. The constructor fills the fragment's
 * message label, requests container and join button from the given root view. Debounced
 * join-button clicks are routed to target.join(). unbind nulls those three fields and detaches the
 * listener, and it throws if called a second time.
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

public final class MatchDetailJoinRequestsFragment_ViewBinding implements Unbinder {
  private MatchDetailJoinRequestsFragment target;

  private View joinButtonClickable;

  /**
   * There is only this two-argument form, so the caller must pass the root view to search,
   * typically the fragment's inflated layout.
   */
  public MatchDetailJoinRequestsFragment_ViewBinding(MatchDetailJoinRequestsFragment target,
      View source) {
    this.target = target;

    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.match_detail_join_requests_message_label, "field 'messageLabel'", TextView.class);
    target.requestsContainer = Utils.findRequiredViewAsType(source, R.id.match_detail_join_requests_container, "field 'requestsContainer'", LinearLayout.class);
    View view;
    // Fails with IllegalStateException at bind time if the id is absent; castView on the next line
    // also throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.match_detail_join_requests_join_button, "field 'joinButton' and method 'join'");
    target.joinButton = Utils.castView(view, R.id.match_detail_join_requests_join_button, "field 'joinButton'", Button.class);
    joinButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
  }

  @Override
  public void unbind() {
    MatchDetailJoinRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageLabel = null;
    target.requestsContainer = null;
    target.joinButton = null;

    joinButtonClickable.setOnClickListener(null);
    // Nulling the reference after detaching leaves nothing for a repeated unbind to act on; that
    // call already throws at the target check.
    joinButtonClickable = null;
  }
}
