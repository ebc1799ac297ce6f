/*
 * Binds the main activity layout: an ad container, a CustomHeaderView header and a
 * FragmentContainerView, all inside a ConstraintLayout root. The one-argument inflate builds the
 * layout with no parent. bind resolves adViewContainer, headerView and nav_host_fragment in that
 * order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.customViews.CustomHeaderView;
import com.pribevel.superquizmc.R;

public final class MainActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adContainer;

  public final CustomHeaderView headerView;

  public final FragmentContainerView navHostFragment;

  private MainActivityBinding(ConstraintLayout rootView, FrameLayout adContainer,
      CustomHeaderView headerView, FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.headerView = headerView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a parent,
    // and the addView branch is skipped, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      CustomHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // If nav_host_fragment is absent but the two earlier views exist, id is left at
      // R.id.nav_host_fragment and the exception names that resource.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, adContainer, headerView,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
