/*
 * Binds the item_chip_mac layout, whose top element is itself a TextView with no child views to
 * look up. Both inflate methods end in bind, which only rejects a null root and casts it to
 * TextView. getRoot then returns that TextView, so callers set the text directly on the root.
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

public final class ItemChipMacBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The constructor is private, so instances are only built through bind.
   */
  private ItemChipMacBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipMacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipMacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_chip_mac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipMacBinding bind(@NonNull View rootView) {
    // This check is the only validation in bind, because there are no children to look up. A null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is not a TextView, this cast throws ClassCastException.
    return new ItemChipMacBinding((TextView) rootView);
  }
}
