/*
 * Binds the dialog_busqueda_empleado layout, a LinearLayout root with an etBuscar EditText and a
 * recyclerEmpleados RecyclerView. The inflate methods create the view tree and pass it to bind.
 * bind resolves the two children in that order and returns a binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class DialogBusquedaEmpleadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final RecyclerView recyclerEmpleados;

  private DialogBusquedaEmpleadoBinding(@NonNull LinearLayout rootView, @NonNull EditText etBuscar,
      @NonNull RecyclerView recyclerEmpleados) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.recyclerEmpleados = recyclerEmpleados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBusquedaEmpleadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBusquedaEmpleadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params, and the return value
    // stays the LinearLayout that bind expects.
    View root = inflater.inflate(R.layout.dialog_busqueda_empleado, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBusquedaEmpleadoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of the block with id still holding its identifier, so the code
    // after the block can report it.
    missingId: {
      id = R.id.etBuscar;
      EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.recyclerEmpleados;
      RecyclerView recyclerEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmpleados == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a LinearLayout.
      return new DialogBusquedaEmpleadoBinding((LinearLayout) rootView, etBuscar, recyclerEmpleados);
    }
    // If recyclerEmpleados alone is missing, id was last set to it, so the message names
    // recyclerEmpleados.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
