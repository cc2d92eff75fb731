/*
 * Holds typed references to the views of the bottom_sheet_splitter layout, so callers read them as
 * fields instead of looking each one up. Both inflate overloads end in bind. bind finds the eight
 * required children of the root by id in a fixed order. It throws a NullPointerException naming
 * the first child that is absent. The root must be a CoordinatorLayout because bind casts it to
 * that type, and getRoot returns that same instance so a caller can place it in a window, dialog
 * or container.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class BottomSheetSplitterBinding implements ViewBinding {
  /**
   * The view that bind received, kept as its concrete layout type; every public field below is a
   * view found under it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView rvPuertos;

  @NonNull
  public final RecyclerView rvPuertosConectados;

  @NonNull
  public final TextView tvDireccion;

  @NonNull
  public final TextView tvProvincia;

  @NonNull
  public final TextView tvSplitterName;

  @NonNull
  public final TextView tvSucursal;

  /**
   * Private, so instances come only from bind, and only after every required view has been found
   * non-null.
   */
  private BottomSheetSplitterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ImageView btnClose, @NonNull TextView rvPuertos,
      @NonNull RecyclerView rvPuertosConectados, @NonNull TextView tvDireccion,
      @NonNull TextView tvProvincia, @NonNull TextView tvSplitterName,
      @NonNull TextView tvSucursal) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnClose = btnClose;
    this.rvPuertos = rvPuertos;
    this.rvPuertosConectados = rvPuertosConectados;
    this.tvDireccion = tvDireccion;
    this.tvProvincia = tvProvincia;
    this.tvSplitterName = tvSplitterName;
    this.tvSucursal = tvSucursal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSplitterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSplitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // attaching. With true, inflate would return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_splitter, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSplitterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps out of this labelled block to the error path while id still holds the
    // identifier that was not found; reaching the return means all eight views exist.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvPuertos;
      TextView rvPuertos = ViewBindings.findChildViewById(rootView, id);
      if (rvPuertos == null) {
        break missingId;
      }

      id = R.id.rv_puertos_conectados;
      RecyclerView rvPuertosConectados = ViewBindings.findChildViewById(rootView, id);
      if (rvPuertosConectados == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      TextView tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      id = R.id.tvProvincia;
      TextView tvProvincia = ViewBindings.findChildViewById(rootView, id);
      if (tvProvincia == null) {
        break missingId;
      }

      id = R.id.tvSplitterName;
      TextView tvSplitterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitterName == null) {
        break missingId;
      }

      id = R.id.tvSucursal;
      TextView tvSucursal = ViewBindings.findChildViewById(rootView, id);
      if (tvSucursal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a CoordinatorLayout, even when
      // every child was found.
      return new BottomSheetSplitterBinding((CoordinatorLayout) rootView, bottomSheet, btnClose,
          rvPuertos, rvPuertosConectados, tvDireccion, tvProvincia, tvSplitterName, tvSucursal);
    }
    // Turns the numeric id into its resource name in the form package:id/entry, so if only
    // tvDireccion is absent the message ends with that qualified name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
