/*
 * Binds a screen with a RelativeLayout root. bind looks up an empty-state text, a loading layout,
 * a content layout, a ComposeView, a RecyclerView list and a custom toolbar under that root, then
 * passes them to the private constructor. The first view that is not found stops the search, and
 * its id is reported by resource name in a NullPointerException.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class SocialNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * The ComposeView is found and cast like any other child, and this class sets no composable
   * content on it.
   */
  @NonNull
  public final ComposeView premiumPaywallComposeView;

  @NonNull
  public final GardatorToolbar toolbar;

  private SocialNotificationsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView list, @NonNull LinearLayout loadingLayout,
      @NonNull ComposeView premiumPaywallComposeView, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.list = list;
    this.loadingLayout = loadingLayout;
    this.premiumPaywallComposeView = premiumPaywallComposeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialNotificationsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The empty text is looked up first. If it and the toolbar are both missing, the message
      // names the empty text's id.
      id = R.id.d;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.i;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.o;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.P;
      ComposeView premiumPaywallComposeView = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaywallComposeView == null) {
        break missingId;
      }

      id = R.id.U;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.W2;
      // The toolbar uses a custom class, so a view of another class under this id throws
      // ClassCastException at this assignment instead of breaking out.
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs after all six lookups, and the arguments are reordered to match the
      // constructor.
      return new SocialNotificationsFragmentBinding((RelativeLayout) rootView, contentLayout,
          emptyText, list, loadingLayout, premiumPaywallComposeView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
