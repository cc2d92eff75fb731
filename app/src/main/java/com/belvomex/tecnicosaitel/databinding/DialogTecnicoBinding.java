/*
 * Binds the seven child views of the dialog_tecnico layout, an EditText, an ImageView and five
 * TextViews, under a LinearLayout root. The two inflate methods differ only in parent handling and
 * both return through bind. bind resolves each view by id in declaration order and either builds
 * the binding with all seven or throws on the first missing one. Callers keep the returned object
 * and read the public final fields instead of searching the view tree.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogTecnicoBinding implements ViewBinding {
  /**
   * getRoot returns this view, the root given to bind cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etObservacion;

  @NonNull
  public final ImageView ivFoto;

  @NonNull
  public final TextView tvActivo;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvLatitud;

  @NonNull
  public final TextView tvUsuario;

  /**
   * The constructor is private, so every instance holds seven views that bind has checked to be
   * non-null.
   */
  private DialogTecnicoBinding(@NonNull LinearLayout rootView, @NonNull EditText etObservacion,
      @NonNull ImageView ivFoto, @NonNull TextView tvActivo, @NonNull TextView tvEstado,
      @NonNull TextView tvFecha, @NonNull TextView tvLatitud, @NonNull TextView tvUsuario) {
    this.rootView = rootView;
    this.etObservacion = etObservacion;
    this.ivFoto = ivFoto;
    this.tvActivo = tvActivo;
    this.tvEstado = tvEstado;
    this.tvFecha = tvFecha;
    this.tvLatitud = tvLatitud;
    this.tvUsuario = tvUsuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTecnicoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and attaches nothing, leaving the caller to place
    // getRoot() in a container, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTecnicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned root stays the inflated view. Attaching
    // happens in the next step only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tecnico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTecnicoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block serves as a single error exit. Any null lookup breaks out with id set to
    // that view's id, so only one throw is needed for all seven checks.
    missingId: {
      id = R.id.etObservacion;
      EditText etObservacion = ViewBindings.findChildViewById(rootView, id);
      if (etObservacion == null) {
        break missingId;
      }

      id = R.id.ivFoto;
      ImageView ivFoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFoto == null) {
        break missingId;
      }

      id = R.id.tvActivo;
      TextView tvActivo = ViewBindings.findChildViewById(rootView, id);
      if (tvActivo == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvLatitud;
      TextView tvLatitud = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitud == null) {
        break missingId;
      }

      id = R.id.tvUsuario;
      TextView tvUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuario == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The cast to LinearLayout fails
      // with ClassCastException if the layout's top element is another type.
      return new DialogTecnicoBinding((LinearLayout) rootView, etObservacion, ivFoto, tvActivo,
          tvEstado, tvFecha, tvLatitud, tvUsuario);
    }
    // The numeric id is turned back into its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
