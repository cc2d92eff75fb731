/*
 * Binds the custom_dropdown_item layout, whose root is itself the TextView, so there are no
 * children to look up and getRoot is the only handle a caller gets.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvomex.tecnicosaitel.R;

public final class CustomDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CustomDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the returned view is the TextView itself, never the
    // parent.
    View root = inflater.inflate(R.layout.custom_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail on a null root, so this explicit check
    // gives a NullPointerException whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new CustomDropdownItemBinding((TextView) rootView);
  }
}
