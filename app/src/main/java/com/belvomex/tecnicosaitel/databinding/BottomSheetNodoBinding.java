/*
 * Gives typed access to the views of the bottom_sheet_nodo layout: a LinearLayout root with one
 * ImageButton and 23 TextViews. Both inflate methods funnel into bind, which resolves all 24
 * children by ID before building the binding. If any lookup fails, bind throws a
 * NullPointerException naming the absent view, so no binding ever exists with a null field. The
 * fields are public and final, so callers set text or click listeners on them directly for as long
 * as they hold the view tree from getRoot.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

/**
 * Each field mirrors one ID in the layout. Renaming or removing that ID makes bind fail at runtime
 * as soon as it is called, not when the fields are read.
 */
public final class BottomSheetNodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCerrar;

  @NonNull
  public final TextView tvAltura;

  @NonNull
  public final TextView tvAlturaBaseCima;

  @NonNull
  public final TextView tvBancoBaterias;

  @NonNull
  public final TextView tvBancoBateriasRespaldo;

  @NonNull
  public final TextView tvCanton;

  @NonNull
  public final TextView tvCodigoRegistro;

  @NonNull
  public final TextView tvEstructura;

  @NonNull
  public final TextView tvGenerador;

  /**
   * tvGenerador and tvGenerador2 are separate required views. Both must exist in the layout, or
   * bind throws.
   */
  @NonNull
  public final TextView tvGenerador2;

  @NonNull
  public final TextView tvLatitud;

  @NonNull
  public final TextView tvLineaComercial;

  @NonNull
  public final TextView tvLocalidad;

  @NonNull
  public final TextView tvLongitud;

  @NonNull
  public final TextView tvOtro;

  /**
   * tvOtro and tvOtros are two distinct IDs, each looked up and each required.
   */
  @NonNull
  public final TextView tvOtros;

  @NonNull
  public final TextView tvPararrayos;

  @NonNull
  public final TextView tvPropietario;

  @NonNull
  public final TextView tvProvincia;

  @NonNull
  public final TextView tvPuestaTierra;

  @NonNull
  public final TextView tvRespaldo;

  @NonNull
  public final TextView tvTipoEstructura;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final TextView tvUps;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so the constructor does
   * no checks of its own.
   */
  private BottomSheetNodoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCerrar,
      @NonNull TextView tvAltura, @NonNull TextView tvAlturaBaseCima,
      @NonNull TextView tvBancoBaterias, @NonNull TextView tvBancoBateriasRespaldo,
      @NonNull TextView tvCanton, @NonNull TextView tvCodigoRegistro, @NonNull TextView tvEstructura,
      @NonNull TextView tvGenerador, @NonNull TextView tvGenerador2, @NonNull TextView tvLatitud,
      @NonNull TextView tvLineaComercial, @NonNull TextView tvLocalidad,
      @NonNull TextView tvLongitud, @NonNull TextView tvOtro, @NonNull TextView tvOtros,
      @NonNull TextView tvPararrayos, @NonNull TextView tvPropietario,
      @NonNull TextView tvProvincia, @NonNull TextView tvPuestaTierra,
      @NonNull TextView tvRespaldo, @NonNull TextView tvTipoEstructura,
      @NonNull TextView tvTitulo, @NonNull TextView tvUps) {
    this.rootView = rootView;
    this.btnCerrar = btnCerrar;
    this.tvAltura = tvAltura;
    this.tvAlturaBaseCima = tvAlturaBaseCima;
    this.tvBancoBaterias = tvBancoBaterias;
    this.tvBancoBateriasRespaldo = tvBancoBateriasRespaldo;
    this.tvCanton = tvCanton;
    this.tvCodigoRegistro = tvCodigoRegistro;
    this.tvEstructura = tvEstructura;
    this.tvGenerador = tvGenerador;
    this.tvGenerador2 = tvGenerador2;
    this.tvLatitud = tvLatitud;
    this.tvLineaComercial = tvLineaComercial;
    this.tvLocalidad = tvLocalidad;
    this.tvLongitud = tvLongitud;
    this.tvOtro = tvOtro;
    this.tvOtros = tvOtros;
    this.tvPararrayos = tvPararrayos;
    this.tvPropietario = tvPropietario;
    this.tvProvincia = tvProvincia;
    this.tvPuestaTierra = tvPuestaTierra;
    this.tvRespaldo = tvRespaldo;
    this.tvTipoEstructura = tvTipoEstructura;
    this.tvTitulo = tvTitulo;
    this.tvUps = tvUps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root that bind expects. The
    // parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.bottom_sheet_nodo, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. The attachment happens before bind, so a view that is missing a child
    // is added to the parent and then the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNodoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block is how each failed lookup reaches the shared error code
    // below with id still set to the failing ID.
    missingId: {
      id = R.id.btnCerrar;
      // findChildViewById searches only below rootView, so each ID must belong to a descendant,
      // not to the root.
      ImageButton btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.tvAltura;
      TextView tvAltura = ViewBindings.findChildViewById(rootView, id);
      if (tvAltura == null) {
        break missingId;
      }

      id = R.id.tvAlturaBaseCima;
      TextView tvAlturaBaseCima = ViewBindings.findChildViewById(rootView, id);
      if (tvAlturaBaseCima == null) {
        break missingId;
      }

      id = R.id.tvBancoBaterias;
      TextView tvBancoBaterias = ViewBindings.findChildViewById(rootView, id);
      if (tvBancoBaterias == null) {
        break missingId;
      }

      id = R.id.tvBancoBateriasRespaldo;
      TextView tvBancoBateriasRespaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvBancoBateriasRespaldo == null) {
        break missingId;
      }

      id = R.id.tvCanton;
      TextView tvCanton = ViewBindings.findChildViewById(rootView, id);
      if (tvCanton == null) {
        break missingId;
      }

      id = R.id.tvCodigoRegistro;
      TextView tvCodigoRegistro = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoRegistro == null) {
        break missingId;
      }

      id = R.id.tvEstructura;
      TextView tvEstructura = ViewBindings.findChildViewById(rootView, id);
      if (tvEstructura == null) {
        break missingId;
      }

      id = R.id.tvGenerador;
      TextView tvGenerador = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerador == null) {
        break missingId;
      }

      id = R.id.tvGenerador2;
      TextView tvGenerador2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerador2 == null) {
        break missingId;
      }

      id = R.id.tvLatitud;
      TextView tvLatitud = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitud == null) {
        break missingId;
      }

      id = R.id.tvLineaComercial;
      TextView tvLineaComercial = ViewBindings.findChildViewById(rootView, id);
      if (tvLineaComercial == null) {
        break missingId;
      }

      id = R.id.tvLocalidad;
      TextView tvLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalidad == null) {
        break missingId;
      }

      id = R.id.tvLongitud;
      TextView tvLongitud = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitud == null) {
        break missingId;
      }

      id = R.id.tvOtro;
      TextView tvOtro = ViewBindings.findChildViewById(rootView, id);
      if (tvOtro == null) {
        break missingId;
      }

      id = R.id.tvOtros;
      TextView tvOtros = ViewBindings.findChildViewById(rootView, id);
      if (tvOtros == null) {
        break missingId;
      }

      id = R.id.tvPararrayos;
      TextView tvPararrayos = ViewBindings.findChildViewById(rootView, id);
      if (tvPararrayos == null) {
        break missingId;
      }

      id = R.id.tvPropietario;
      TextView tvPropietario = ViewBindings.findChildViewById(rootView, id);
      if (tvPropietario == null) {
        break missingId;
      }

      id = R.id.tvProvincia;
      TextView tvProvincia = ViewBindings.findChildViewById(rootView, id);
      if (tvProvincia == null) {
        break missingId;
      }

      id = R.id.tvPuestaTierra;
      TextView tvPuestaTierra = ViewBindings.findChildViewById(rootView, id);
      if (tvPuestaTierra == null) {
        break missingId;
      }

      id = R.id.tvRespaldo;
      TextView tvRespaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvRespaldo == null) {
        break missingId;
      }

      id = R.id.tvTipoEstructura;
      TextView tvTipoEstructura = ViewBindings.findChildViewById(rootView, id);
      if (tvTipoEstructura == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.tvUps;
      TextView tvUps = ViewBindings.findChildViewById(rootView, id);
      if (tvUps == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type causes a ClassCastException
      // instead of the NullPointerException used for absent children.
      return new BottomSheetNodoBinding((LinearLayout) rootView, btnCerrar, tvAltura,
          tvAlturaBaseCima, tvBancoBaterias, tvBancoBateriasRespaldo, tvCanton, tvCodigoRegistro,
          tvEstructura, tvGenerador, tvGenerador2, tvLatitud, tvLineaComercial, tvLocalidad,
          tvLongitud, tvOtro, tvOtros, tvPararrayos, tvPropietario, tvProvincia, tvPuestaTierra,
          tvRespaldo, tvTipoEstructura, tvTitulo, tvUps);
    }
    // getResourceName converts the failing ID into its package:type/entry name, making the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so every @NonNull field can be
    // used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
