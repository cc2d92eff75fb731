/*
 * Binds the item_empleado layout: a LinearLayout root holding an ImageView and a TextView that are
 * found by id. inflate creates the tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up both children in order and throws an error naming the first one that is missing.
 * The finished binding keeps final references, so each inflated view is searched only once.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ItemEmpleadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFotoEmpleado;

  @NonNull
  public final TextView tvNombreEmpleado;

  private ItemEmpleadoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFotoEmpleado,
      @NonNull TextView tvNombreEmpleado) {
    this.rootView = rootView;
    this.ivFotoEmpleado = ivFotoEmpleado;
    this.tvNombreEmpleado = tvNombreEmpleado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root's XML layout parameters are not applied
   * against any container.
   */
  @NonNull
  public static ItemEmpleadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The view is added by addView after
   * inflation, not by the inflater.
   */
  @NonNull
  public static ItemEmpleadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empleado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmpleadoBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the code after the block can report which view
    // was missing.
    int id;
    missingId: {
      id = R.id.ivFotoEmpleado;
      ImageView ivFotoEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoEmpleado == null) {
        break missingId;
      }

      id = R.id.tvNombreEmpleado;
      TextView tvNombreEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreEmpleado == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemEmpleadoBinding((LinearLayout) rootView, ivFotoEmpleado, tvNombreEmpleado);
    }
    // For example, if tvNombreEmpleado is absent, id still holds R.id.tvNombreEmpleado and the
    // message ends in id/tvNombreEmpleado.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
