/*
 * Gives a typed handle on the task-detail screen's text view. inflate builds the
 * activity_task_detail tree and passes its root to bind. bind checks that tvTaskDetails exists and
 * throws NullPointerException naming the id when it does not, so holders of an instance can use
 * tvTaskDetails without a null check.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvomex.tecnicosaitel.R;

/**
 * Binding for activity_task_detail. Its only required child is tvTaskDetails.
 */
public final class ActivityTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaskDetails;

  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaskDetails) {
    this.rootView = rootView;
    this.tvTaskDetails = tvTaskDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only mean tvTaskDetails is absent.
    missingId: {
      id = R.id.tvTaskDetails;
      TextView tvTaskDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetails == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, tvTaskDetails);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
