/*
 * Binds the dialog_dropdown_with_search layout, a LinearLayout root with an itemsRecyclerView
 * RecyclerView and a searchBox EditText. Both inflate overloads end in bind. bind looks up the
 * RecyclerView before the EditText. It constructs the binding only when both are found, and
 * otherwise throws a NullPointerException that names the first missing view.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogDropdownWithSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final EditText searchBox;

  private DialogDropdownWithSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull EditText searchBox) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDropdownWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDropdownWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching through the inflater would return the
    // parent instead of this layout's root.
    View root = inflater.inflate(R.layout.dialog_dropdown_with_search, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDropdownWithSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Here itemsRecyclerView is checked before searchBox, so if both are absent the error names
    // itemsRecyclerView.
    missingId: {
      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogDropdownWithSearchBinding((LinearLayout) rootView, itemsRecyclerView,
          searchBox);
    }
    // Converts the failing id to a name in the form package:id/entry before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
