/*
 * Holds the comment field and the date text of the dialog_reagendar layout under its LinearLayout
 * root. The inflate methods end in bind, which looks up editComentario first and then txtFecha. If
 * a view is absent, bind throws a NullPointerException naming the first id it failed to find.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogReagendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editComentario;

  @NonNull
  public final TextView txtFecha;

  /**
   * The constructor is private; both views have already been checked non-null by bind.
   */
  private DialogReagendarBinding(@NonNull LinearLayout rootView, @NonNull EditText editComentario,
      @NonNull TextView txtFecha) {
    this.rootView = rootView;
    this.editComentario = editComentario;
    this.txtFecha = txtFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReagendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReagendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root is returned even when a parent is given. It is then added to
    // that parent only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_reagendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReagendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported. If both views are absent, the message
    // names editComentario, because the first failure breaks out before txtFecha is tried.
    missingId: {
      id = R.id.editComentario;
      EditText editComentario = ViewBindings.findChildViewById(rootView, id);
      if (editComentario == null) {
        break missingId;
      }

      id = R.id.txtFecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DialogReagendarBinding((LinearLayout) rootView, editComentario, txtFecha);
    }
    // id still holds the id of the lookup that failed, and its resource name becomes the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
