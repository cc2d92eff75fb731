/*
 * Binds the item_mac_descripcion layout: a LinearLayout root containing the TextViews
 * txtDescripcion and txtMac. The inflate overloads create the tree and hand it to bind. bind looks
 * up txtDescripcion first and then txtMac, and throws an error naming whichever is missing first.
 * The returned binding exposes both views as final fields, alongside the root returned by getRoot.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ItemMacDescripcionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtMac;

  private ItemMacDescripcionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDescripcion, @NonNull TextView txtMac) {
    this.rootView = rootView;
    this.txtDescripcion = txtDescripcion;
    this.txtMac = txtMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMacDescripcionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is always told not to
   * attach, and addView is called afterwards.
   */
  @NonNull
  public static ItemMacDescripcionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mac_descripcion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMacDescripcionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error after the block can report it.
    int id;
    missingId: {
      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtMac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemMacDescripcionBinding((LinearLayout) rootView, txtDescripcion, txtMac);
    }
    // For example, if only txtMac is missing, txtDescripcion was found first, id holds
    // R.id.txtMac, and the message ends in id/txtMac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
