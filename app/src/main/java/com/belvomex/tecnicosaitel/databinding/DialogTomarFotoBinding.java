/*
 * Binds the two buttons and the preview ImageView of the dialog_tomar_foto layout under its
 * LinearLayout root. The inflate methods funnel into bind, which resolves btnGuardarFoto,
 * btnTomarFoto and imagePreview in that order. bind returns a binding only when all three exist,
 * and otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogTomarFotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuardarFoto;

  @NonNull
  public final Button btnTomarFoto;

  @NonNull
  public final ImageView imagePreview;

  /**
   * The constructor is private; all three views reaching it have passed bind's null checks.
   */
  private DialogTomarFotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuardarFoto,
      @NonNull Button btnTomarFoto, @NonNull ImageView imagePreview) {
    this.rootView = rootView;
    this.btnGuardarFoto = btnGuardarFoto;
    this.btnTomarFoto = btnTomarFoto;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTomarFotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no LayoutParams from a container, so whoever
    // hosts it decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTomarFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root is what bind receives. addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tomar_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTomarFotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so a layout missing both buttons reports btnGuardarFoto, the
    // first check that fails.
    missingId: {
      id = R.id.btnGuardarFoto;
      Button btnGuardarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarFoto == null) {
        break missingId;
      }

      id = R.id.btnTomarFoto;
      Button btnTomarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTomarFoto == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast.
      return new DialogTomarFotoBinding((LinearLayout) rootView, btnGuardarFoto, btnTomarFoto,
          imagePreview);
    }
    // id still holds the id of the failed lookup here, so the message names exactly one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
