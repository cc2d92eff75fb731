/*
 * Binds the views of the fragment_detalle_solicitud layout: two buttons, a RecyclerView and three
 * TextViews under a LinearLayout root. Callers create it through inflate, or call bind on an
 * existing root such as a fragment's view. bind checks the six ids in a fixed order and stops at
 * the first one it does not find. If all are present, the private constructor stores them in final
 * public fields that stay fixed for the binding's lifetime.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class FragmentDetalleSolicitudBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the bound root cast to LinearLayout, which is what getRoot's
   * narrowed return type relies on.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAceptar;

  @NonNull
  public final Button btnRechazar;

  @NonNull
  public final RecyclerView recyclerActivos;

  @NonNull
  public final TextView txtDirigidoA;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final TextView txtSolicitante;

  /**
   * The constructor is private so no caller can build a binding that holds null views; only bind
   * calls it, after checking every argument.
   */
  private FragmentDetalleSolicitudBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAceptar, @NonNull Button btnRechazar,
      @NonNull RecyclerView recyclerActivos, @NonNull TextView txtDirigidoA,
      @NonNull TextView txtFecha, @NonNull TextView txtSolicitante) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnRechazar = btnRechazar;
    this.recyclerActivos = recyclerActivos;
    this.txtDirigidoA = txtDirigidoA;
    this.txtFecha = txtFecha;
    this.txtSolicitante = txtSolicitante;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetalleSolicitudBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_* attributes are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetalleSolicitudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root even when a parent is given.
    // The parent only supplies LayoutParams, and adding the view is left to the step below.
    View root = inflater.inflate(R.layout.fragment_detalle_solicitud, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent; with attachToParent true and parent null, this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetalleSolicitudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives all six lookups one exit. For example, if recyclerActivos is
    // missing, control breaks out with id equal to R.id.recyclerActivos, and txtDirigidoA onward
    // are never looked up.
    missingId: {
      id = R.id.btnAceptar;
      Button btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.btnRechazar;
      Button btnRechazar = ViewBindings.findChildViewById(rootView, id);
      if (btnRechazar == null) {
        break missingId;
      }

      id = R.id.recyclerActivos;
      RecyclerView recyclerActivos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActivos == null) {
        break missingId;
      }

      id = R.id.txtDirigidoA;
      TextView txtDirigidoA = ViewBindings.findChildViewById(rootView, id);
      if (txtDirigidoA == null) {
        break missingId;
      }

      id = R.id.txtFecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txtSolicitante;
      TextView txtSolicitante = ViewBindings.findChildViewById(rootView, id);
      if (txtSolicitante == null) {
        break missingId;
      }

      // This line is reached only when all six views were found.
      return new FragmentDetalleSolicitudBinding((LinearLayout) rootView, btnAceptar, btnRechazar,
          recyclerActivos, txtDirigidoA, txtFecha, txtSolicitante);
    }
    // The failed id is turned back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
