/*
 * Binds the item_hoja_ruta layout: a CardView root with two ImageButtons and four TextViews
 * located by id. The inflate overloads create the tree and delegate to bind, which searches for
 * the children in a fixed order and throws an error naming the first id it cannot find. The
 * cardHojaRuta field is not looked up. It is the root view itself, so it and getRoot return the
 * same object.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ItemHojaRutaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDownloadRoute;

  @NonNull
  public final ImageButton btnShowRoute;

  /**
   * This is the same object as rootView, exposed as a public field while rootView stays private.
   */
  @NonNull
  public final CardView cardHojaRuta;

  @NonNull
  public final TextView tvFechaFin;

  @NonNull
  public final TextView tvFechaInicio;

  @NonNull
  public final TextView tvNumeroHoja;

  @NonNull
  public final TextView tvTecnico;

  /**
   * The constructor is private; bind is its only caller and passes views it has already checked.
   */
  private ItemHojaRutaBinding(@NonNull CardView rootView, @NonNull ImageButton btnDownloadRoute,
      @NonNull ImageButton btnShowRoute, @NonNull CardView cardHojaRuta,
      @NonNull TextView tvFechaFin, @NonNull TextView tvFechaInicio, @NonNull TextView tvNumeroHoja,
      @NonNull TextView tvTecnico) {
    this.rootView = rootView;
    this.btnDownloadRoute = btnDownloadRoute;
    this.btnShowRoute = btnShowRoute;
    this.cardHojaRuta = cardHojaRuta;
    this.tvFechaFin = tvFechaFin;
    this.tvFechaInicio = tvFechaInicio;
    this.tvNumeroHoja = tvNumeroHoja;
    this.tvTecnico = tvTecnico;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root's XML layout parameters are ignored.
   */
  @NonNull
  public static ItemHojaRutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added with addView only when attachToParent is true. A null parent in that case
   * throws NullPointerException.
   */
  @NonNull
  public static ItemHojaRutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hoja_ruta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHojaRutaBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error message names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnDownloadRoute;
      ImageButton btnDownloadRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadRoute == null) {
        break missingId;
      }

      id = R.id.btnShowRoute;
      ImageButton btnShowRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRoute == null) {
        break missingId;
      }

      // No lookup happens here; the root itself becomes the card. id is not updated, which is
      // harmless because each later lookup sets id before it can break. A root that is not a
      // CardView throws ClassCastException.
      CardView cardHojaRuta = (CardView) rootView;

      id = R.id.tvFechaFin;
      TextView tvFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaFin == null) {
        break missingId;
      }

      id = R.id.tvFechaInicio;
      TextView tvFechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaInicio == null) {
        break missingId;
      }

      id = R.id.tvNumeroHoja;
      TextView tvNumeroHoja = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroHoja == null) {
        break missingId;
      }

      id = R.id.tvTecnico;
      TextView tvTecnico = ViewBindings.findChildViewById(rootView, id);
      if (tvTecnico == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as cardHojaRuta.
      return new ItemHojaRutaBinding((CardView) rootView, btnDownloadRoute, btnShowRoute,
          cardHojaRuta, tvFechaFin, tvFechaInicio, tvNumeroHoja, tvTecnico);
    }
    // For example, a missing tvTecnico leaves id equal to R.id.tvTecnico, and the message ends in
    // id/tvTecnico.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
