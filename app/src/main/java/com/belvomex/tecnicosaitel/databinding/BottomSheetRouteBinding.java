/*
 * Binds the views of the bottom_sheet_route layout: a LinearLayout root, a RecyclerView and a
 * TextView. Both inflate methods end in bind, which requires both children and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

public final class BottomSheetRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is the root view itself, so it holds the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final RecyclerView recyclerOrdenes;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetRouteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull RecyclerView recyclerOrdenes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.recyclerOrdenes = recyclerOrdenes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast directly instead of being looked up, because findChildViewById searches
      // only below rootView and would not find the root's own ID. A root that is not a
      // LinearLayout causes a ClassCastException here.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.recyclerOrdenes;
      RecyclerView recyclerOrdenes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrdenes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetRouteBinding((LinearLayout) rootView, bottomSheetLayout,
          recyclerOrdenes, tvTitle);
    }
    // Reached only after a null lookup. id then holds R.id.recyclerOrdenes or R.id.tvTitle, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
