/*
 * Binds the dialog_buscar_material layout, a LinearLayout root with an editBuscarMaterial EditText
 * and a listMateriales ListView. Both inflate overloads end in bind. bind resolves the EditText
 * first and then the ListView. It returns a binding only when both are found, and throws a
 * NullPointerException naming the first one missing.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogBuscarMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editBuscarMaterial;

  @NonNull
  public final ListView listMateriales;

  private DialogBuscarMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editBuscarMaterial, @NonNull ListView listMateriales) {
    this.rootView = rootView;
    this.editBuscarMaterial = editBuscarMaterial;
    this.listMateriales = listMateriales;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuscarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuscarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching with the inflater would return the
    // parent and make bind search the wrong view.
    View root = inflater.inflate(R.layout.dialog_buscar_material, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuscarMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of the block with id left on the view that was not found,
    // skipping the constructor.
    missingId: {
      id = R.id.editBuscarMaterial;
      EditText editBuscarMaterial = ViewBindings.findChildViewById(rootView, id);
      if (editBuscarMaterial == null) {
        break missingId;
      }

      id = R.id.listMateriales;
      ListView listMateriales = ViewBindings.findChildViewById(rootView, id);
      if (listMateriales == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogBuscarMaterialBinding((LinearLayout) rootView, editBuscarMaterial,
          listMateriales);
    }
    // Looks up the resource name of the failing id so the message names the view, for example
    // listMateriales if only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
