/*
 * Binds the report-post screen: a ScrollView root holding a bordered frame, a back image button,
 * description and title text views, an edit text and a send button. Either inflate method builds
 * the tree from one layout and hands the root to bind. bind finds all six children by id and
 * stores them in final fields for callers to read. The lookups run in a fixed order and stop at
 * the first one that returns null, so each call reports at most one missing view. The root is cast
 * to ScrollView last, after every child check.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;

public final class SocialFeedReportPostFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout socialFeedReportBorderedView;

  @NonNull
  public final ImageButton socialFeedReportPostBackImagebutton;

  @NonNull
  public final TextView socialFeedReportPostDescTextview;

  @NonNull
  public final EditText socialFeedReportPostEditText;

  @NonNull
  public final Button socialFeedReportPostSendButton;

  @NonNull
  public final TextView socialFeedReportPostTitleTextview;

  private SocialFeedReportPostFragmentBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout socialFeedReportBorderedView,
      @NonNull ImageButton socialFeedReportPostBackImagebutton,
      @NonNull TextView socialFeedReportPostDescTextview,
      @NonNull EditText socialFeedReportPostEditText,
      @NonNull Button socialFeedReportPostSendButton,
      @NonNull TextView socialFeedReportPostTitleTextview) {
    this.rootView = rootView;
    this.socialFeedReportBorderedView = socialFeedReportBorderedView;
    this.socialFeedReportPostBackImagebutton = socialFeedReportPostBackImagebutton;
    this.socialFeedReportPostDescTextview = socialFeedReportPostDescTextview;
    this.socialFeedReportPostEditText = socialFeedReportPostEditText;
    this.socialFeedReportPostSendButton = socialFeedReportPostSendButton;
    this.socialFeedReportPostTitleTextview = socialFeedReportPostTitleTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedReportPostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFeedReportPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The addView below is the only way the root gets attached, and
    // it runs after inflation but before the children are looked up.
    View root = inflater.inflate(R.layout.social_feed_report_post_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFeedReportPostFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.social_feed_report_bordered_view;
      // findViewById checks the root itself and then its descendants, so a matching id anywhere in
      // the tree satisfies the lookup.
      FrameLayout socialFeedReportBorderedView = rootView.findViewById(id);
      if (socialFeedReportBorderedView == null) {
        break missingId;
      }

      id = R.id.social_feed_report_post_back_imagebutton;
      ImageButton socialFeedReportPostBackImagebutton = rootView.findViewById(id);
      if (socialFeedReportPostBackImagebutton == null) {
        break missingId;
      }

      id = R.id.social_feed_report_post_desc_textview;
      TextView socialFeedReportPostDescTextview = rootView.findViewById(id);
      if (socialFeedReportPostDescTextview == null) {
        break missingId;
      }

      id = R.id.social_feed_report_post_edit_text;
      // The field is typed EditText, so a view with this id of another class fails here with
      // ClassCastException.
      EditText socialFeedReportPostEditText = rootView.findViewById(id);
      if (socialFeedReportPostEditText == null) {
        break missingId;
      }

      id = R.id.social_feed_report_post_send_button;
      Button socialFeedReportPostSendButton = rootView.findViewById(id);
      if (socialFeedReportPostSendButton == null) {
        break missingId;
      }

      id = R.id.social_feed_report_post_title_textview;
      TextView socialFeedReportPostTitleTextview = rootView.findViewById(id);
      if (socialFeedReportPostTitleTextview == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; all six views are
      // non-null at this point.
      return new SocialFeedReportPostFragmentBinding((ScrollView) rootView,
          socialFeedReportBorderedView, socialFeedReportPostBackImagebutton,
          socialFeedReportPostDescTextview, socialFeedReportPostEditText,
          socialFeedReportPostSendButton, socialFeedReportPostTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry name for the id, which is appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
