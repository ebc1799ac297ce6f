/*
 * Binds the topics fragment layout and exposes its RecyclerView of topics. inflate builds
 * fragment_topics, attaches it to the parent only when asked, and calls bind. bind casts the root
 * to ConstraintLayout before looking up rv_topics and throws a NullPointerException naming
 * rv_topics if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class TopicsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView topicsList;

  private TopicsBinding(ConstraintLayout rootView, ConstraintLayout root,
      RecyclerView topicsList) {
    this.rootView = rootView;
    this.topicsList = topicsList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TopicsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopicsBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Because this cast precedes the lookup, a root of the wrong type throws ClassCastException
      // even when rv_topics exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_topics;
      RecyclerView topicsList = ViewBindings.findChildViewById(rootView, id);
      if (topicsList == null) {
        break missingId;
      }

      // rootView and root refer to the same object, and only rootView is stored.
      return new TopicsBinding((ConstraintLayout) rootView, root, topicsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
