/*
 * Binds the dialog_buscar_equipo layout, a LinearLayout that holds an inputBusqueda EditText and a
 * recyclerResultados RecyclerView. inflate builds the tree and bind resolves both children,
 * inputBusqueda first. A missing child stops bind with a NullPointerException that names it, so
 * callers never receive a partly filled binding.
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

public final class DialogBuscarEquipoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputBusqueda;

  @NonNull
  public final RecyclerView recyclerResultados;

  private DialogBuscarEquipoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputBusqueda, @NonNull RecyclerView recyclerResultados) {
    this.rootView = rootView;
    this.inputBusqueda = inputBusqueda;
    this.recyclerResultados = recyclerResultados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuscarEquipoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuscarEquipoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching, so root stays the LinearLayout that
    // bind checks.
    View root = inflater.inflate(R.layout.dialog_buscar_equipo, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuscarEquipoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If inputBusqueda is absent, the break happens before recyclerResultados is looked up, so
    // only the first missing id is ever reported.
    missingId: {
      id = R.id.inputBusqueda;
      EditText inputBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (inputBusqueda == null) {
        break missingId;
      }

      id = R.id.recyclerResultados;
      RecyclerView recyclerResultados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResultados == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogBuscarEquipoBinding((LinearLayout) rootView, inputBusqueda,
          recyclerResultados);
    }
    // Converts id to its package-qualified resource name for the message; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
