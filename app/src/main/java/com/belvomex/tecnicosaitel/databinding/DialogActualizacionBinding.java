/*
 * Exposes the two buttons and two text views of the dialog_actualizacion layout as fields on a
 * LinearLayout root. The static inflate methods create the view tree and pass it to bind. bind
 * resolves actualizarButton, textoMensaje, tituloDialogo and verificarButton in that order. A
 * binding is returned only if all four exist, and otherwise a NullPointerException names the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogActualizacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actualizarButton;

  @NonNull
  public final TextView textoMensaje;

  @NonNull
  public final TextView tituloDialogo;

  @NonNull
  public final Button verificarButton;

  /**
   * Only bind calls this, after checking each argument, so the fields never hold null.
   */
  private DialogActualizacionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actualizarButton, @NonNull TextView textoMensaje,
      @NonNull TextView tituloDialogo, @NonNull Button verificarButton) {
    this.rootView = rootView;
    this.actualizarButton = actualizarButton;
    this.textoMensaje = textoMensaje;
    this.tituloDialogo = tituloDialogo;
    this.verificarButton = verificarButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActualizacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without layout params from a container; the caller places
    // getRoot, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActualizacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; with attachToRoot true the inflater would return
    // the parent rather than the LinearLayout that bind needs.
    View root = inflater.inflate(R.layout.dialog_actualizacion, parent, false);
    // The parent must be non-null on this path, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActualizacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so when the break leaves the block, id
    // identifies the first of the four views that was not found.
    missingId: {
      id = R.id.actualizarButton;
      Button actualizarButton = ViewBindings.findChildViewById(rootView, id);
      if (actualizarButton == null) {
        break missingId;
      }

      id = R.id.textoMensaje;
      TextView textoMensaje = ViewBindings.findChildViewById(rootView, id);
      if (textoMensaje == null) {
        break missingId;
      }

      id = R.id.tituloDialogo;
      TextView tituloDialogo = ViewBindings.findChildViewById(rootView, id);
      if (tituloDialogo == null) {
        break missingId;
      }

      id = R.id.verificarButton;
      Button verificarButton = ViewBindings.findChildViewById(rootView, id);
      if (verificarButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a LinearLayout.
      return new DialogActualizacionBinding((LinearLayout) rootView, actualizarButton, textoMensaje,
          tituloDialogo, verificarButton);
    }
    // The resource name, rather than the number, makes the failure readable, as in an ending like
    // package:id/verificarButton when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
