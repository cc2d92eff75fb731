/*
 * Wraps the views of the dialog_formulario_solicitud layout in one object, with a final, typed
 * field for each child, so callers never look views up themselves. Both inflate methods end in
 * bind, and callers can also pass an already inflated root to bind directly. bind looks up the
 * eleven children by resource id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's name. On success the private constructor sets every field exactly once.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogFormularioSolicitudBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout. The layout's top element
   * must therefore be a LinearLayout, or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBuscarEmpleado;

  @NonNull
  public final LinearLayout btnBuscarEquipo;

  @NonNull
  public final Button btnGuardarSolicitud;

  @NonNull
  public final ImageView imgEmpleadoFoto;

  @NonNull
  public final ImageView ivBuscarEmpleado;

  @NonNull
  public final ImageView ivBuscarEquipos;

  @NonNull
  public final LinearLayout layoutEmpleadoSeleccionado;

  @NonNull
  public final TableLayout tableEquipos;

  @NonNull
  public final TextView tvDirigidoA;

  @NonNull
  public final TextView tvEmpleadoNombre;

  @NonNull
  public final TextView tvEquipo;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private DialogFormularioSolicitudBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBuscarEmpleado, @NonNull LinearLayout btnBuscarEquipo,
      @NonNull Button btnGuardarSolicitud, @NonNull ImageView imgEmpleadoFoto,
      @NonNull ImageView ivBuscarEmpleado, @NonNull ImageView ivBuscarEquipos,
      @NonNull LinearLayout layoutEmpleadoSeleccionado, @NonNull TableLayout tableEquipos,
      @NonNull TextView tvDirigidoA, @NonNull TextView tvEmpleadoNombre,
      @NonNull TextView tvEquipo) {
    this.rootView = rootView;
    this.btnBuscarEmpleado = btnBuscarEmpleado;
    this.btnBuscarEquipo = btnBuscarEquipo;
    this.btnGuardarSolicitud = btnGuardarSolicitud;
    this.imgEmpleadoFoto = imgEmpleadoFoto;
    this.ivBuscarEmpleado = ivBuscarEmpleado;
    this.ivBuscarEquipos = ivBuscarEquipos;
    this.layoutEmpleadoSeleccionado = layoutEmpleadoSeleccionado;
    this.tableEquipos = tableEquipos;
    this.tvDirigidoA = tvDirigidoA;
    this.tvEmpleadoNombre = tvEmpleadoNombre;
    this.tvEquipo = tvEquipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormularioSolicitudBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_* attributes have no parent to turn
    // them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormularioSolicitudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is only used to build matching LayoutParams,
    // and the view is added explicitly below, so the returned root is the layout's own top view
    // and not the parent.
    View root = inflater.inflate(R.layout.dialog_formulario_solicitud, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormularioSolicitudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // searching for. For example, if tvEquipo is absent, id equals R.id.tvEquipo when control
    // reaches the throw.
    missingId: {
      id = R.id.btnBuscarEmpleado;
      LinearLayout btnBuscarEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarEmpleado == null) {
        break missingId;
      }

      id = R.id.btnBuscarEquipo;
      LinearLayout btnBuscarEquipo = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarEquipo == null) {
        break missingId;
      }

      id = R.id.btnGuardarSolicitud;
      Button btnGuardarSolicitud = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarSolicitud == null) {
        break missingId;
      }

      id = R.id.imgEmpleadoFoto;
      ImageView imgEmpleadoFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpleadoFoto == null) {
        break missingId;
      }

      id = R.id.ivBuscarEmpleado;
      ImageView ivBuscarEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (ivBuscarEmpleado == null) {
        break missingId;
      }

      id = R.id.ivBuscarEquipos;
      ImageView ivBuscarEquipos = ViewBindings.findChildViewById(rootView, id);
      if (ivBuscarEquipos == null) {
        break missingId;
      }

      id = R.id.layoutEmpleadoSeleccionado;
      LinearLayout layoutEmpleadoSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpleadoSeleccionado == null) {
        break missingId;
      }

      id = R.id.tableEquipos;
      TableLayout tableEquipos = ViewBindings.findChildViewById(rootView, id);
      if (tableEquipos == null) {
        break missingId;
      }

      id = R.id.tvDirigidoA;
      TextView tvDirigidoA = ViewBindings.findChildViewById(rootView, id);
      if (tvDirigidoA == null) {
        break missingId;
      }

      id = R.id.tvEmpleadoNombre;
      TextView tvEmpleadoNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpleadoNombre == null) {
        break missingId;
      }

      id = R.id.tvEquipo;
      TextView tvEquipo = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipo == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned a view.
      return new DialogFormularioSolicitudBinding((LinearLayout) rootView, btnBuscarEmpleado,
          btnBuscarEquipo, btnGuardarSolicitud, imgEmpleadoFoto, ivBuscarEmpleado, ivBuscarEquipos,
          layoutEmpleadoSeleccionado, tableEquipos, tvDirigidoA, tvEmpleadoNombre, tvEquipo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
