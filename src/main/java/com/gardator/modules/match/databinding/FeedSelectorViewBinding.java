/*
 * Binds the feed_selector_view layout to a LinearLayout root and its one required TextView.
 * inflate creates the view tree and hands it to bind, which looks the TextView up once and keeps
 * it in a public final field, so callers reach it without their own lookups.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class FeedSelectorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedSelectorViewTextView;

  private FeedSelectorViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedSelectorViewTextView) {
    this.rootView = rootView;
    this.feedSelectorViewTextView = feedSelectorViewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns the layout root rather than parent; the root is
    // then added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSelectorViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.feed_selector_view_text_view;
      TextView feedSelectorViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedSelectorViewTextView == null) {
        break missingId;
      }

      return new FeedSelectorViewBinding((LinearLayout) rootView, feedSelectorViewTextView);
    }
    // id still holds the failed lookup, so the message names it, for example a name ending in
    // id/feed_selector_view_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
