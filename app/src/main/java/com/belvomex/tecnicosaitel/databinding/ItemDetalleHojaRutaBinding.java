/*
 * Gives typed access to the views of the item_detalle_hoja_ruta layout, whose root is a CardView.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up eleven child views
 * by id in a fixed order and stops at the first one that is absent, throwing an error that names
 * it. A finished binding holds only final references, so callers read the views through its fields
 * instead of calling findViewById again.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ItemDetalleHojaRutaBinding implements ViewBinding {
  /**
   * The layout root is private and reachable only through getRoot, which keeps its CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAprobar;

  @NonNull
  public final Button btnSolicitud;

  /**
   * This field is declared as a TextView, not a Button, so only TextView and View methods are
   * available on it.
   */
  @NonNull
  public final TextView btnVerPdf;

  @NonNull
  public final ImageView iconEstado;

  @NonNull
  public final LinearLayout layoutBotones;

  @NonNull
  public final LinearLayout layoutVerPdf;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvDireccion;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvNumeroOrden;

  @NonNull
  public final TextView tvTipoTrabajo;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument is non-null.
   */
  private ItemDetalleHojaRutaBinding(@NonNull CardView rootView, @NonNull Button btnAprobar,
      @NonNull Button btnSolicitud, @NonNull TextView btnVerPdf, @NonNull ImageView iconEstado,
      @NonNull LinearLayout layoutBotones, @NonNull LinearLayout layoutVerPdf,
      @NonNull TextView tvCliente, @NonNull TextView tvDireccion, @NonNull TextView tvIp,
      @NonNull TextView tvNumeroOrden, @NonNull TextView tvTipoTrabajo) {
    this.rootView = rootView;
    this.btnAprobar = btnAprobar;
    this.btnSolicitud = btnSolicitud;
    this.btnVerPdf = btnVerPdf;
    this.iconEstado = iconEstado;
    this.layoutBotones = layoutBotones;
    this.layoutVerPdf = layoutVerPdf;
    this.tvCliente = tvCliente;
    this.tvDireccion = tvDireccion;
    this.tvIp = tvIp;
    this.tvNumeroOrden = tvNumeroOrden;
    this.tvTipoTrabajo = tvTipoTrabajo;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root's XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ItemDetalleHojaRutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout parameters. The inflater is always told not
   * to attach, and addView is called separately. If attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemDetalleHojaRutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detalle_hoja_ruta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both branches go through bind, so an attached view is checked the same way as a detached
    // one.
    return bind(root);
  }

  @NonNull
  public static ItemDetalleHojaRutaBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that could not be
    // found.
    int id;
    // A break leaves this labelled block and skips the constructor. Because lookups stop at the
    // first missing view, the ids after it are never checked.
    missingId: {
      id = R.id.btnAprobar;
      Button btnAprobar = ViewBindings.findChildViewById(rootView, id);
      if (btnAprobar == null) {
        break missingId;
      }

      id = R.id.btnSolicitud;
      Button btnSolicitud = ViewBindings.findChildViewById(rootView, id);
      if (btnSolicitud == null) {
        break missingId;
      }

      id = R.id.btnVerPdf;
      TextView btnVerPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnVerPdf == null) {
        break missingId;
      }

      id = R.id.iconEstado;
      ImageView iconEstado = ViewBindings.findChildViewById(rootView, id);
      if (iconEstado == null) {
        break missingId;
      }

      id = R.id.layoutBotones;
      LinearLayout layoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones == null) {
        break missingId;
      }

      id = R.id.layoutVerPdf;
      LinearLayout layoutVerPdf = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerPdf == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      TextView tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvNumeroOrden;
      TextView tvNumeroOrden = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroOrden == null) {
        break missingId;
      }

      id = R.id.tvTipoTrabajo;
      TextView tvTipoTrabajo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipoTrabajo == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a CardView. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new ItemDetalleHojaRutaBinding((CardView) rootView, btnAprobar, btnSolicitud,
          btnVerPdf, iconEstado, layoutBotones, layoutVerPdf, tvCliente, tvDireccion, tvIp,
          tvNumeroOrden, tvTipoTrabajo);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if tvIp
    // is absent, id still equals R.id.tvIp and the message ends in id/tvIp.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
