/*
 * Binds the dialog_buscar_mac layout, a LinearLayout root holding the inputBuscarMac EditText and
 * the listViewMacs ListView. The inflate methods produce the view tree and delegate to bind. bind
 * looks up the EditText, then the ListView. It builds the binding only when both are present, and
 * otherwise throws a NullPointerException naming the missing one.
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

public final class DialogBuscarMacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputBuscarMac;

  @NonNull
  public final ListView listViewMacs;

  private DialogBuscarMacBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputBuscarMac, @NonNull ListView listViewMacs) {
    this.rootView = rootView;
    this.inputBuscarMac = inputBuscarMac;
    this.listViewMacs = listViewMacs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuscarMacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuscarMacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root proper layout params, and the returned
    // view is the root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_buscar_mac, parent, false);
    // The parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuscarMacBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When the break leaves the block, id still holds the identifier that failed, which the lines
    // after the block turn into a name.
    missingId: {
      id = R.id.inputBuscarMac;
      EditText inputBuscarMac = ViewBindings.findChildViewById(rootView, id);
      if (inputBuscarMac == null) {
        break missingId;
      }

      id = R.id.listViewMacs;
      ListView listViewMacs = ViewBindings.findChildViewById(rootView, id);
      if (listViewMacs == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogBuscarMacBinding((LinearLayout) rootView, inputBuscarMac, listViewMacs);
    }
    // If listViewMacs alone is missing, the message names that view because id was last set to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
