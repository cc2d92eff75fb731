/*
 * Binds the item_puerto layout: a LinearLayout root with the TextViews tvEstado and tvPuerto.
 * inflate creates the view tree and hands it to bind. bind looks up tvEstado and then tvPuerto,
 * and throws an error with the resource name of the first one absent. The resulting binding
 * exposes both views as final fields, beside the root from getRoot.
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

public final class ItemPuertoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvPuerto;

  private ItemPuertoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEstado,
      @NonNull TextView tvPuerto) {
    this.rootView = rootView;
    this.tvEstado = tvEstado;
    this.tvPuerto = tvPuerto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuertoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The inflater never attaches; addView does
   * it afterwards.
   */
  @NonNull
  public static ItemPuertoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_puerto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuertoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the exception can report which view is missing.
    int id;
    missingId: {
      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvPuerto;
      TextView tvPuerto = ViewBindings.findChildViewById(rootView, id);
      if (tvPuerto == null) {
        break missingId;
      }

      // Reached only when both children are present. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemPuertoBinding((LinearLayout) rootView, tvEstado, tvPuerto);
    }
    // For example, if tvEstado is absent, the lookup of tvPuerto is never attempted and the
    // message ends in id/tvEstado.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
