/*
 * Holds typed references to the views of the bottom_sheet_filtro layout: a ScrollView root holding
 * buttons, spinners, an auto-complete field, a RecyclerView and several LinearLayout groups.
 * Callers can inflate the layout through either inflate method, or pass an already inflated view
 * to bind. Both paths end in bind, which looks up every required child by ID and throws at the
 * first one that is absent. Instances are created only inside bind, so every public field is
 * non-null and refers to a view in the tree returned by getRoot.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.belvomex.tecnicosaitel.R;

/**
 * Every reference is assigned once in the private constructor and never changes, so a binding
 * stays tied to the one view tree it was built from. Inflating the layout again needs a new
 * binding.
 */
public final class BottomSheetFiltroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteNodo;

  @NonNull
  public final Button btnAplicar;

  @NonNull
  public final Button btnFechaFin;

  @NonNull
  public final Button btnFechaInicio;

  @NonNull
  public final Button btnVerRuta;

  @NonNull
  public final TextInputLayout dropdownNodoLayout;

  @NonNull
  public final LinearLayout groupEmpleados;

  @NonNull
  public final LinearLayout groupEstado;

  @NonNull
  public final LinearLayout groupFechas;

  @NonNull
  public final LinearLayout groupNodo;

  @NonNull
  public final LinearLayout groupSucursal;

  @NonNull
  public final LinearLayout groupUbicacion;

  @NonNull
  public final RecyclerView recyclerViewTabla;

  @NonNull
  public final Spinner spinnerCanton;

  @NonNull
  public final Spinner spinnerEmpleados;

  @NonNull
  public final Spinner spinnerEstado;

  @NonNull
  public final Spinner spinnerParroquia;

  @NonNull
  public final Spinner spinnerProvincia;

  @NonNull
  public final Spinner spinnerSucursal;

  /**
   * Private, so bind is the only way to build an instance. It assumes each argument has already
   * been checked for null.
   */
  private BottomSheetFiltroBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autoCompleteNodo, @NonNull Button btnAplicar,
      @NonNull Button btnFechaFin, @NonNull Button btnFechaInicio, @NonNull Button btnVerRuta,
      @NonNull TextInputLayout dropdownNodoLayout, @NonNull LinearLayout groupEmpleados,
      @NonNull LinearLayout groupEstado, @NonNull LinearLayout groupFechas,
      @NonNull LinearLayout groupNodo, @NonNull LinearLayout groupSucursal,
      @NonNull LinearLayout groupUbicacion, @NonNull RecyclerView recyclerViewTabla,
      @NonNull Spinner spinnerCanton, @NonNull Spinner spinnerEmpleados,
      @NonNull Spinner spinnerEstado, @NonNull Spinner spinnerParroquia,
      @NonNull Spinner spinnerProvincia, @NonNull Spinner spinnerSucursal) {
    this.rootView = rootView;
    this.autoCompleteNodo = autoCompleteNodo;
    this.btnAplicar = btnAplicar;
    this.btnFechaFin = btnFechaFin;
    this.btnFechaInicio = btnFechaInicio;
    this.btnVerRuta = btnVerRuta;
    this.dropdownNodoLayout = dropdownNodoLayout;
    this.groupEmpleados = groupEmpleados;
    this.groupEstado = groupEstado;
    this.groupFechas = groupFechas;
    this.groupNodo = groupNodo;
    this.groupSucursal = groupSucursal;
    this.groupUbicacion = groupUbicacion;
    this.recyclerViewTabla = recyclerViewTabla;
    this.spinnerCanton = spinnerCanton;
    this.spinnerEmpleados = spinnerEmpleados;
    this.spinnerEstado = spinnerEstado;
    this.spinnerParroquia = spinnerParroquia;
    this.spinnerProvincia = spinnerProvincia;
    this.spinnerSucursal = spinnerSucursal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFiltroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFiltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than the parent, which is what bind needs. A non-null parent is still used to build
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.bottom_sheet_filtro, parent, false);
    // The view is attached by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFiltroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path. Because id is
    // reassigned before each lookup, it always holds the ID that failed.
    missingId: {
      id = R.id.autoCompleteNodo;
      // findChildViewById searches the descendants of rootView, so the root itself is never
      // returned for these IDs.
      AutoCompleteTextView autoCompleteNodo = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteNodo == null) {
        break missingId;
      }

      id = R.id.btnAplicar;
      Button btnAplicar = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicar == null) {
        break missingId;
      }

      id = R.id.btnFechaFin;
      Button btnFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (btnFechaFin == null) {
        break missingId;
      }

      id = R.id.btnFechaInicio;
      Button btnFechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (btnFechaInicio == null) {
        break missingId;
      }

      id = R.id.btnVerRuta;
      Button btnVerRuta = ViewBindings.findChildViewById(rootView, id);
      if (btnVerRuta == null) {
        break missingId;
      }

      id = R.id.dropdownNodoLayout;
      TextInputLayout dropdownNodoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownNodoLayout == null) {
        break missingId;
      }

      id = R.id.groupEmpleados;
      LinearLayout groupEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpleados == null) {
        break missingId;
      }

      id = R.id.groupEstado;
      LinearLayout groupEstado = ViewBindings.findChildViewById(rootView, id);
      if (groupEstado == null) {
        break missingId;
      }

      id = R.id.groupFechas;
      LinearLayout groupFechas = ViewBindings.findChildViewById(rootView, id);
      if (groupFechas == null) {
        break missingId;
      }

      id = R.id.groupNodo;
      LinearLayout groupNodo = ViewBindings.findChildViewById(rootView, id);
      if (groupNodo == null) {
        break missingId;
      }

      id = R.id.groupSucursal;
      LinearLayout groupSucursal = ViewBindings.findChildViewById(rootView, id);
      if (groupSucursal == null) {
        break missingId;
      }

      id = R.id.groupUbicacion;
      LinearLayout groupUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (groupUbicacion == null) {
        break missingId;
      }

      id = R.id.recyclerViewTabla;
      RecyclerView recyclerViewTabla = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabla == null) {
        break missingId;
      }

      id = R.id.spinnerCanton;
      Spinner spinnerCanton = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCanton == null) {
        break missingId;
      }

      id = R.id.spinnerEmpleados;
      Spinner spinnerEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEmpleados == null) {
        break missingId;
      }

      id = R.id.spinnerEstado;
      Spinner spinnerEstado = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEstado == null) {
        break missingId;
      }

      id = R.id.spinnerParroquia;
      Spinner spinnerParroquia = ViewBindings.findChildViewById(rootView, id);
      if (spinnerParroquia == null) {
        break missingId;
      }

      id = R.id.spinnerProvincia;
      Spinner spinnerProvincia = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProvincia == null) {
        break missingId;
      }

      id = R.id.spinnerSucursal;
      Spinner spinnerSucursal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSucursal == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if rootView is
      // not a ScrollView, for example when bind is given the root of a different layout.
      return new BottomSheetFiltroBinding((ScrollView) rootView, autoCompleteNodo, btnAplicar,
          btnFechaFin, btnFechaInicio, btnVerRuta, dropdownNodoLayout, groupEmpleados, groupEstado,
          groupFechas, groupNodo, groupSucursal, groupUbicacion, recyclerViewTabla, spinnerCanton,
          spinnerEmpleados, spinnerEstado, spinnerParroquia, spinnerProvincia, spinnerSucursal);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise made by bind and by
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
