/*
 * Inflates the level retry dialog layout and binds three cards, the premium description text, and
 * the title, subtitle and time texts. bind looks up fifteen children in a fixed order and all must
 * exist. Only seven are kept as fields, so the rest serve as presence checks. The first missing ID
 * ends bind with an exception that names it.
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

public final class LevelRetryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBecomePremium;

  @NonNull
  public final MaterialCardView cvRankUs;

  @NonNull
  public final MaterialCardView cvSkipTime;

  @NonNull
  public final TextView tvBecomePremiumDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The icon images and the remaining title and description texts are passed in but not stored, so
   * callers reach them only through getRoot().
   */
  private LevelRetryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBecomePremium, @NonNull MaterialCardView cvRankUs,
      @NonNull MaterialCardView cvSkipTime, @NonNull ImageView ivPremium,
      @NonNull ImageView ivRankUs, @NonNull ImageView ivSkipTime,
      @NonNull TextView tvBecomePremiumDesc, @NonNull TextView tvBecomePremiumTitle,
      @NonNull TextView tvRankUsTitle, @NonNull TextView tvRateUsDescription,
      @NonNull TextView tvSkipTimeDescription, @NonNull TextView tvSkipTimeTitle,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBecomePremium = cvBecomePremium;
    this.cvRankUs = cvRankUs;
    this.cvSkipTime = cvSkipTime;
    this.tvBecomePremiumDesc = tvBecomePremiumDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelRetryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view joins parent solely through
    // the addView below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_level_mc_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelRetryDialogBinding bind(@NonNull View rootView) {
    // Each step sets viewId and then looks up that ID, and a null result breaks out of missingId
    // with viewId unchanged, so the message names exactly the missing view. For example, if
    // tv_skip_time_title is absent, the eleven lookups before it succeed and the exception carries
    // tv_skip_time_title's resource name.
    int viewId;
    missingId: {
      viewId = R.id.cv_become_premium;
      MaterialCardView cvBecomePremium = ViewBindings.findChildViewById(rootView, R.id.cv_become_premium);
      if (cvBecomePremium == null) {
        break missingId;
      }
      viewId = R.id.cv_rank_us;
      MaterialCardView cvRankUs = ViewBindings.findChildViewById(rootView, R.id.cv_rank_us);
      if (cvRankUs == null) {
        break missingId;
      }
      viewId = R.id.cv_skip_time;
      MaterialCardView cvSkipTime = ViewBindings.findChildViewById(rootView, R.id.cv_skip_time);
      if (cvSkipTime == null) {
        break missingId;
      }
      viewId = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, R.id.iv_premium);
      if (ivPremium == null) {
        break missingId;
      }
      viewId = R.id.iv_rank_us;
      ImageView ivRankUs = ViewBindings.findChildViewById(rootView, R.id.iv_rank_us);
      if (ivRankUs == null) {
        break missingId;
      }
      viewId = R.id.iv_skip_time;
      ImageView ivSkipTime = ViewBindings.findChildViewById(rootView, R.id.iv_skip_time);
      if (ivSkipTime == null) {
        break missingId;
      }
      viewId = R.id.tv_become_premium_desc;
      TextView tvBecomePremiumDesc = ViewBindings.findChildViewById(rootView, R.id.tv_become_premium_desc);
      if (tvBecomePremiumDesc == null) {
        break missingId;
      }
      viewId = R.id.tv_become_premium_title;
      TextView tvBecomePremiumTitle = ViewBindings.findChildViewById(rootView, R.id.tv_become_premium_title);
      if (tvBecomePremiumTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_rank_us_title;
      TextView tvRankUsTitle = ViewBindings.findChildViewById(rootView, R.id.tv_rank_us_title);
      if (tvRankUsTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_rate_us_description;
      TextView tvRateUsDescription = ViewBindings.findChildViewById(rootView, R.id.tv_rate_us_description);
      if (tvRateUsDescription == null) {
        break missingId;
      }
      viewId = R.id.tv_skip_time_description;
      TextView tvSkipTimeDescription = ViewBindings.findChildViewById(rootView, R.id.tv_skip_time_description);
      if (tvSkipTimeDescription == null) {
        break missingId;
      }
      viewId = R.id.tv_skip_time_title;
      TextView tvSkipTimeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_skip_time_title);
      if (tvSkipTimeTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }
      viewId = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast to LinearLayout runs only after all fifteen lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing view.
      return new LevelRetryDialogBinding((LinearLayout) rootView, cvBecomePremium, cvRankUs, cvSkipTime, ivPremium, ivRankUs, ivSkipTime, tvBecomePremiumDesc, tvBecomePremiumTitle, tvRankUsTitle, tvRateUsDescription, tvSkipTimeDescription, tvSkipTimeTitle, tvSubTitle, tvTime, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, and it throws if the
    // ID has no resource entry.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
