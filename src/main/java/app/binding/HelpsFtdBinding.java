/*
 * Inflates layout_helps_ftd and binds its hint image, a count layout, the lucky wheel and video
 * layouts, and an FtdHeart view. bind resolves ten children by ID in a fixed order. The lucky
 * wheel and video image and text lookups act only as presence checks, since those views are not
 * kept. Either every lookup succeeds and a binding is returned, or bind throws naming the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.customViews.FtdHeart;
import com.pribevel.superquizmc.R;

public final class HelpsFtdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final RelativeLayout layoutLuckyWheel;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final FtdHeart viewHeart;

  /**
   * Of the eleven parameters, only the root and five views are stored, and root duplicates
   * rootView.
   */
  private HelpsFtdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHint,
      @NonNull ImageView ivLuckyWheel, @NonNull ImageView ivVideo,
      @NonNull LinearLayout layoutCount, @NonNull ConstraintLayout root,
      @NonNull RelativeLayout layoutLuckyWheel, @NonNull RelativeLayout layoutVideo,
      @NonNull TextView tvLuckyWheel, @NonNull TextView tvVideo, @NonNull FtdHeart viewHeart) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.layoutCount = layoutCount;
    this.layoutLuckyWheel = layoutLuckyWheel;
    this.layoutVideo = layoutVideo;
    this.viewHeart = viewHeart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpsFtdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpsFtdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without attaching, so parent can supply layout params.
    // The later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_helps_ftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpsFtdBinding bind(@NonNull View rootView) {
    // viewId is assigned before each findChildViewById, so breaking out of missingId leaves it on
    // the failed ID. For example, if layout_count is missing, the three image lookups pass and the
    // message names layout_count.
    int viewId;
    missingId: {
      viewId = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, R.id.iv_hint);
      if (ivHint == null) {
        break missingId;
      }
      viewId = R.id.iv_lucky_wheel;
      ImageView ivLuckyWheel = ViewBindings.findChildViewById(rootView, R.id.iv_lucky_wheel);
      if (ivLuckyWheel == null) {
        break missingId;
      }
      viewId = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, R.id.iv_video);
      if (ivVideo == null) {
        break missingId;
      }
      viewId = R.id.layout_count;
      LinearLayout layoutCount = ViewBindings.findChildViewById(rootView, R.id.layout_count);
      if (layoutCount == null) {
        break missingId;
      }
      // The cast comes after four lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only when those four children exist.
      ConstraintLayout root = (ConstraintLayout) rootView;
      viewId = R.id.layout_lucky_wheel;
      RelativeLayout layoutLuckyWheel = ViewBindings.findChildViewById(rootView, R.id.layout_lucky_wheel);
      if (layoutLuckyWheel == null) {
        break missingId;
      }
      viewId = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, R.id.layout_video);
      if (layoutVideo == null) {
        break missingId;
      }
      viewId = R.id.tv_lucky_wheel;
      TextView tvLuckyWheel = ViewBindings.findChildViewById(rootView, R.id.tv_lucky_wheel);
      if (tvLuckyWheel == null) {
        break missingId;
      }
      viewId = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, R.id.tv_video);
      if (tvVideo == null) {
        break missingId;
      }
      // view_heart is checked last, so its absence is reported only after all nine other views are
      // found.
      viewId = R.id.view_heart;
      FtdHeart viewHeart = ViewBindings.findChildViewById(rootView, R.id.view_heart);
      if (viewHeart == null) {
        break missingId;
      }
      // rootView is passed both as the stored root and as root.
      return new HelpsFtdBinding((ConstraintLayout) rootView, ivHint, ivLuckyWheel, ivVideo, layoutCount, root, layoutLuckyWheel, layoutVideo, tvLuckyWheel, tvVideo, viewHeart);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
