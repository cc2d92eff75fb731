/*
 * Binds the item_mac layout, a LinearLayout root with two TextViews, textCodigo and
 * textDescripcion. inflate builds the tree, optionally adds it to a parent, and passes it to bind.
 * bind finds both children by id in order and throws an error naming the first one that is
 * missing. Callers then read both text views through final fields.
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

public final class ItemMacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCodigo;

  @NonNull
  public final TextView textDescripcion;

  private ItemMacBinding(@NonNull LinearLayout rootView, @NonNull TextView textCodigo,
      @NonNull TextView textDescripcion) {
    this.rootView = rootView;
    this.textCodigo = textCodigo;
    this.textDescripcion = textDescripcion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The inflater never attaches the view;
   * addView does that separately.
   */
  @NonNull
  public static ItemMacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMacBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.textCodigo;
      TextView textCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textCodigo == null) {
        break missingId;
      }

      id = R.id.textDescripcion;
      TextView textDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcion == null) {
        break missingId;
      }

      // Reached only after both children are found. The cast requires a LinearLayout root.
      return new ItemMacBinding((LinearLayout) rootView, textCodigo, textDescripcion);
    }
    // For example, if textDescripcion is absent, id equals R.id.textDescripcion and the message
    // ends in id/textDescripcion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
