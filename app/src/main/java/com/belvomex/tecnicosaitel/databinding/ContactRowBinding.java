/*
 * Wraps the contact_row layout, whose root must be a LinearLayout, and exposes its btnCall and
 * btnWhatsapp buttons and its tvContactType label as fields. Callers get an instance from inflate
 * or bind. bind checks the three children in declaration order and stops at the first one missing,
 * so any binding it returns has every field non-null.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCall;

  @NonNull
  public final ImageButton btnWhatsapp;

  @NonNull
  public final TextView tvContactType;

  private ContactRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCall,
      @NonNull ImageButton btnWhatsapp, @NonNull TextView tvContactType) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnWhatsapp = btnWhatsapp;
    this.tvContactType = tvContactType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params for the row without attaching it,
    // and keeps the returned view the row root that bind expects.
    View root = inflater.inflate(R.layout.contact_row, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null parent with attachToParent true makes addView
      // throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, the break skips the constructor and leaves id set to the view that was
    // not found, which the code below reports.
    missingId: {
      id = R.id.btnCall;
      ImageButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      ImageButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvContactType;
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ContactRowBinding((LinearLayout) rootView, btnCall, btnWhatsapp, tvContactType);
    }
    // For example, if btnWhatsapp is absent, id is that view's identifier here and the message
    // names it instead of btnCall or tvContactType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
