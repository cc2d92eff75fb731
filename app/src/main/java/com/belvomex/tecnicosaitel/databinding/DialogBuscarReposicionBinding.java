/*
 * Binds the dialog_buscar_reposicion layout, a LinearLayout root holding an editBuscarMac EditText
 * and a listMacs ListView. inflate creates the tree and hands it to bind. bind checks
 * editBuscarMac and then listMacs, and builds the binding only when both are present. A missing
 * view makes bind throw a NullPointerException carrying its resource name.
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

public final class DialogBuscarReposicionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editBuscarMac;

  @NonNull
  public final ListView listMacs;

  private DialogBuscarReposicionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editBuscarMac, @NonNull ListView listMacs) {
    this.rootView = rootView;
    this.editBuscarMac = editBuscarMac;
    this.listMacs = listMacs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuscarReposicionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuscarReposicionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, so the inflater returns this layout's root, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_buscar_reposicion, parent, false);
    // With attachToParent true a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuscarReposicionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break skips the constructor and leaves id on the view that was not found, so only the
    // first missing one is reported.
    missingId: {
      id = R.id.editBuscarMac;
      EditText editBuscarMac = ViewBindings.findChildViewById(rootView, id);
      if (editBuscarMac == null) {
        break missingId;
      }

      id = R.id.listMacs;
      ListView listMacs = ViewBindings.findChildViewById(rootView, id);
      if (listMacs == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogBuscarReposicionBinding((LinearLayout) rootView, editBuscarMac, listMacs);
    }
    // If editBuscarMac is absent, listMacs is never looked up and the message names editBuscarMac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
