/*
 * Binds the item_material_result layout, a LinearLayout root with the TextViews textDescripcion
 * and textStock. inflate creates the tree and delegates to bind. bind searches for both ids in
 * order and throws an error with the resource name of the first missing view. The textDescripcion
 * id is also looked up by ItemMacBinding, but each binding searches only below its own root, so
 * the two layouts do not interfere.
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

public final class ItemMaterialResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDescripcion;

  @NonNull
  public final TextView textStock;

  private ItemMaterialResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textDescripcion, @NonNull TextView textStock) {
    this.rootView = rootView;
    this.textDescripcion = textDescripcion;
    this.textStock = textStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The view is added with addView after the
   * inflater builds it unattached.
   */
  @NonNull
  public static ItemMaterialResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_material_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialResultBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the exception can name the view that was absent.
    int id;
    missingId: {
      id = R.id.textDescripcion;
      TextView textDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcion == null) {
        break missingId;
      }

      id = R.id.textStock;
      TextView textStock = ViewBindings.findChildViewById(rootView, id);
      if (textStock == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast requires a LinearLayout root.
      return new ItemMaterialResultBinding((LinearLayout) rootView, textDescripcion, textStock);
    }
    // For example, a missing textStock leaves id equal to R.id.textStock, and the message ends in
    // id/textStock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
