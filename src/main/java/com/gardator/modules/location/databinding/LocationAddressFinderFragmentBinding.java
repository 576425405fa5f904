/*
 * Wraps an already inflated address-finder layout whose root is a LinearLayout and gives typed,
 * non-null access to twelve of its child views. One of those children is an included text-field
 * layout, which is held as its own nested binding. The static bind method is the only way to
 * create an instance. It looks each child up by id in a fixed order and stops at the first one
 * that is absent; otherwise it passes all of them to the private constructor, so a returned
 * binding never holds a missing view.
 */
package com.gardator.modules.location.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.location.R;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class LocationAddressFinderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding of the included layout rather than a view, so the included layout's
   * own children are reached through this object.
   */
  @NonNull
  public final GardatorTextFieldLayoutBinding textField;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * Does no checks of its own and relies on bind having confirmed that every argument exists.
   * Several parameters share a type, such as the two TextViews and the two LinearLayouts, so
   * swapping them in bind's call would compile but wire the wrong views.
   */
  private LocationAddressFinderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull Button button,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull GardatorTextFieldLayoutBinding textField, @NonNull TextView secondTextView,
      @NonNull ImageButton imageButton, @NonNull LinearLayout secondLinearLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.button = button;
    this.relativeLayout = relativeLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textField = textField;
    this.secondTextView = secondTextView;
    this.imageButton = imageButton;
    this.secondLinearLayout = secondLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed by the cast made there.
    return rootView;
  }

  @NonNull
  public static LocationAddressFinderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break, id names exactly the view
      // that failed. For example, if R.id.c is found but R.id.d is not, the exception reports the
      // resource name of R.id.d and no later id is tried.
      id = R.id.c;
      // findChildViewById searches below rootView rather than matching rootView itself, and its
      // generic result is cast to ComposeView at this assignment.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.d;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.e;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.h;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.i;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.j;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.l;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m;
      // Fetched as a plain View because only its presence is checked here; typing its contents is
      // left to the nested binding.
      View textFieldView = ViewBindings.findChildViewById(rootView, id);
      if (textFieldView == null) {
        break missingId;
      }
      // Built as soon as the included view is found, before the later lookups run. If one of those
      // later lookups fails, this nested binding is dropped along with everything else.
      GardatorTextFieldLayoutBinding textFieldBinding = GardatorTextFieldLayoutBinding.bind(textFieldView);

      id = R.id.o;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.q;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.r;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root of another type therefore
      // passes all the lookups and then fails here with a ClassCastException instead of the
      // missing-view error.
      return new LocationAddressFinderFragmentBinding((LinearLayout) rootView, composeView, button,
          relativeLayout, imageView, textView, linearLayout, progressBar,
          recyclerView, textFieldBinding, secondTextView, imageButton, secondLinearLayout);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // identifies the view, and throws because the binding has no way to hold a null required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
