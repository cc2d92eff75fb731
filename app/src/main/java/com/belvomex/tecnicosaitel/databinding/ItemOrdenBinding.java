/*
 * Binds the item_orden layout, a CardView root holding the TextViews tvDetalle and tvTitulo. The
 * inflate overloads build the tree and pass it to bind. bind finds the two children by id in that
 * order and throws an error naming the first one that is missing. getRoot returns the card already
 * typed as CardView.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ItemOrdenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvDetalle;

  @NonNull
  public final TextView tvTitulo;

  private ItemOrdenBinding(@NonNull CardView rootView, @NonNull TextView tvDetalle,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.tvDetalle = tvDetalle;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. Attaching is done by addView after an
   * unattached inflate.
   */
  @NonNull
  public static ItemOrdenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_orden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdenBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.tvDetalle;
      TextView tvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetalle == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a CardView fails with
      // ClassCastException.
      return new ItemOrdenBinding((CardView) rootView, tvDetalle, tvTitulo);
    }
    // For example, if tvTitulo is missing, id still holds R.id.tvTitulo and the message ends in
    // id/tvTitulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
