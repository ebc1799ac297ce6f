/*
 * Inflates a two-image layout and binds its zoomable edited and original images, the layouts that
 * hold them, their progress bars and a margin view. inflate builds the view tree and hands it to
 * bind. bind resolves each child ID in a fixed order and either returns a binding with every field
 * set or throws naming the first missing ID. The root LinearLayout is exposed both through
 * getRoot() and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.customViews.zoomableMirrorImage.ZoomableMirrorLayout;
import com.pribevel.superquizmc.R;

public final class FtdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.iv_edited, not by an ID matching this field name.
   */
  @NonNull
  public final ZoomableMirrorLayout editedImg;

  /**
   * Looked up by R.id.iv_original.
   */
  @NonNull
  public final ZoomableMirrorLayout originalImg;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout layoutEditedImg;

  @NonNull
  public final RelativeLayout layoutOriginalImg;

  @NonNull
  public final ProgressBar pbEditedImg;

  @NonNull
  public final ProgressBar pbOriginalImg;

  @NonNull
  public final View viewMargin;

  private FtdBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomableMirrorLayout editedImg,
      @NonNull ZoomableMirrorLayout originalImg, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout layoutEditedImg, @NonNull RelativeLayout layoutOriginalImg,
      @NonNull ProgressBar pbEditedImg, @NonNull ProgressBar pbOriginalImg,
      @NonNull View viewMargin) {
    this.rootView = rootView;
    this.editedImg = editedImg;
    this.originalImg = originalImg;
    this.contentLayout = contentLayout;
    this.layoutEditedImg = layoutEditedImg;
    this.layoutOriginalImg = layoutOriginalImg;
    this.pbEditedImg = pbEditedImg;
    this.pbOriginalImg = pbOriginalImg;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. The view is added to parent
    // below when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_ftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtdBinding bind(@NonNull View rootView) {
    // viewId holds the ID of the lookup in progress, so a null result breaks out of missingId and
    // the throw names that view. For example, if pb_edited_img is absent, the message carries its
    // resource name after the four earlier lookups have succeeded.
    int viewId;
    missingId: {
      viewId = R.id.iv_edited;
      ZoomableMirrorLayout editedImg = ViewBindings.findChildViewById(rootView, R.id.iv_edited);
      if (editedImg == null) {
        break missingId;
      }
      viewId = R.id.iv_original;
      ZoomableMirrorLayout originalImg = ViewBindings.findChildViewById(rootView, R.id.iv_original);
      if (originalImg == null) {
        break missingId;
      }
      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after iv_edited and iv_original are found.
      LinearLayout contentLayout = (LinearLayout) rootView;
      viewId = R.id.layout_edited_img;
      RelativeLayout layoutEditedImg = ViewBindings.findChildViewById(rootView, R.id.layout_edited_img);
      if (layoutEditedImg == null) {
        break missingId;
      }
      viewId = R.id.layout_original_img;
      RelativeLayout layoutOriginalImg = ViewBindings.findChildViewById(rootView, R.id.layout_original_img);
      if (layoutOriginalImg == null) {
        break missingId;
      }
      viewId = R.id.pb_edited_img;
      ProgressBar pbEditedImg = ViewBindings.findChildViewById(rootView, R.id.pb_edited_img);
      if (pbEditedImg == null) {
        break missingId;
      }
      viewId = R.id.pb_original_img;
      ProgressBar pbOriginalImg = ViewBindings.findChildViewById(rootView, R.id.pb_original_img);
      if (pbOriginalImg == null) {
        break missingId;
      }
      viewId = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, R.id.view_margin);
      if (viewMargin == null) {
        break missingId;
      }
      return new FtdBinding((LinearLayout) rootView, editedImg, originalImg, contentLayout, layoutEditedImg, layoutOriginalImg, pbEditedImg, pbOriginalImg, viewMargin);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
