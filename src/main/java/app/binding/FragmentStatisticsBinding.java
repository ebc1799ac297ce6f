/*
 * Binds the fragment_statistics layout to its one RecyclerView, rv_statistics, beneath a
 * ConstraintLayout root. inflate builds the tree from the layout resource and bind looks up the
 * list. If the list is missing, bind throws a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView statisticsList;

  private FragmentStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView statisticsList) {
    this.rootView = rootView;
    this.statisticsList = statisticsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. parent is used for layout params and addView does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_statistics;
      RecyclerView statisticsList = ViewBindings.findChildViewById(rootView, id);
      if (statisticsList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root type other than ConstraintLayout.
      return new FragmentStatisticsBinding((ConstraintLayout) rootView, statisticsList);
    }
    // When the list is missing, the message names the resource as package:id/rv_statistics.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
