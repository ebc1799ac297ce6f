/*
 * Inflates the helps layout and binds five card views, giving callers direct references to each
 * card. bind also requires an image and a text with video IDs under the root, though the binding
 * does not expose them. Any lookup that returns null ends bind with an exception naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.superquizmc.R;

public final class HelpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvHints;

  @NonNull
  public final MaterialCardView cvLine;

  @NonNull
  public final MaterialCardView cvSpinTheWheel;

  @NonNull
  public final MaterialCardView cvVideo;

  @NonNull
  public final MaterialCardView cvWhatsapp;

  /**
   * ivVideo, root and tvVideo are accepted but not stored. root is the same LinearLayout as
   * rootView.
   */
  private HelpsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvHints,
      @NonNull MaterialCardView cvLine, @NonNull MaterialCardView cvSpinTheWheel,
      @NonNull MaterialCardView cvVideo, @NonNull MaterialCardView cvWhatsapp,
      @NonNull ImageView ivVideo, @NonNull LinearLayout root, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.cvHints = cvHints;
    this.cvLine = cvLine;
    this.cvSpinTheWheel = cvSpinTheWheel;
    this.cvVideo = cvVideo;
    this.cvWhatsapp = cvWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, the parent is used only for layout params. With true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_helps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpsBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and viewId is updated before each one, so the exception reports
    // the first missing view. For example, with cv_video absent, cv_hints, cv_line and
    // cv_spin_the_wheel are found and the message names cv_video.
    int viewId;
    missingId: {
      viewId = R.id.cv_hints;
      MaterialCardView cvHints = ViewBindings.findChildViewById(rootView, R.id.cv_hints);
      if (cvHints == null) {
        break missingId;
      }
      viewId = R.id.cv_line;
      MaterialCardView cvLine = ViewBindings.findChildViewById(rootView, R.id.cv_line);
      if (cvLine == null) {
        break missingId;
      }
      viewId = R.id.cv_spin_the_wheel;
      MaterialCardView cvSpinTheWheel = ViewBindings.findChildViewById(rootView, R.id.cv_spin_the_wheel);
      if (cvSpinTheWheel == null) {
        break missingId;
      }
      viewId = R.id.cv_video;
      MaterialCardView cvVideo = ViewBindings.findChildViewById(rootView, R.id.cv_video);
      if (cvVideo == null) {
        break missingId;
      }
      viewId = R.id.cv_whatsapp;
      MaterialCardView cvWhatsapp = ViewBindings.findChildViewById(rootView, R.id.cv_whatsapp);
      if (cvWhatsapp == null) {
        break missingId;
      }
      viewId = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, R.id.iv_video);
      if (ivVideo == null) {
        break missingId;
      }
      // The root is cast after six lookups, so a root of the wrong type is detected only once
      // those children exist.
      LinearLayout root = (LinearLayout) rootView;
      viewId = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, R.id.tv_video);
      if (tvVideo == null) {
        break missingId;
      }
      // The same rootView is passed twice, as the stored root and as root.
      return new HelpsBinding((LinearLayout) rootView, cvHints, cvLine, cvSpinTheWheel, cvVideo, cvWhatsapp, ivVideo, root, tvVideo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
