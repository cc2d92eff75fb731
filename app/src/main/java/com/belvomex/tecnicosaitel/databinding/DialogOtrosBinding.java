/*
 * Binds the single EditText of the dialog_otros layout together with its LinearLayout root. The
 * inflate methods funnel into bind, which checks that inputObsrvacion exists and throws a
 * NullPointerException naming the id if it does not.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class DialogOtrosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputObsrvacion;

  /**
   * The constructor is private, so an instance only exists once bind has found inputObsrvacion.
   */
  private DialogOtrosBinding(@NonNull LinearLayout rootView, @NonNull EditText inputObsrvacion) {
    this.rootView = rootView;
    this.inputObsrvacion = inputObsrvacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attaching is a separate addView step that runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_otros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtrosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is spelled inputObsrvacion and must match the id in the layout exactly, or the
      // lookup returns null.
      id = R.id.inputObsrvacion;
      EditText inputObsrvacion = ViewBindings.findChildViewById(rootView, id);
      if (inputObsrvacion == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new DialogOtrosBinding((LinearLayout) rootView, inputObsrvacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
