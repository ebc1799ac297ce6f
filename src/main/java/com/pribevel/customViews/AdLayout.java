/*
 * Shows a banner loaded from a remote image URL, with a close button. The view stays invisible
 * until the image arrives, then slides up into place. A tap on the banner opens either a store
 * page or a web link, depending on whether a package name is set. Close slides the banner back
 * out.
 */
package com.pribevel.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pribevel.model.MAdBanner;
import com.pribevel.module.GlideApp;
import com.pribevel.superquizmc.R;

import quiz.core.managers.Navigator;
import quiz.core.utils.Logger;

public class AdLayout extends RelativeLayout {
    private MAdBanner banner;
    public static final String TAG = AdLayout.class.getSimpleName();

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBanner(MAdBanner banner) {
        // A null banner leaves the view untouched. Later clicks read the stored banner, so it must
        // be set before the listeners below are attached.
        if (banner == null) return;
        this.banner = banner;

        // INVISIBLE keeps the layout space while the image loads, so nothing shifts when the
        // banner appears.
        setVisibility(INVISIBLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad, this, true);
        CardView cardClose = view.findViewById(R.id.cv_close);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);

        GlideApp.with(getContext()).load(banner.getImageUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger.debug("AppDebugger", TAG, "onLoadFailed");
                // Returning false in both callbacks lets Glide carry on with its default handling.
                // A failed load is only logged, so the view stays invisible.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showWithAnimation();
                return false;
            }
        }).into(ivBanner);

        ivBanner.setOnClickListener(this::onBannerClick);
        cardClose.setOnClickListener(this::onCloseClick);
    }

    private void showWithAnimation() {
        setVisibility(VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(1000).playOn(this);
    }

    private void hideWithAnimation() {
        YoYo.with(Techniques.SlideOutDown).duration(1000).playOn(this);
    }

    private void onBannerClick(View view) {
        // An empty package name means a plain web link. Otherwise the store page for that package
        // is opened.
        if (banner.getAndroid().getPackageName().isEmpty())
            Navigator.getInstance().openUrl(getContext(), banner.getAndroid().getRedirectUrl());
        else Navigator.getInstance().openStore(getContext(), banner.getAndroid().getPackageName());
    }

    private void onCloseClick(View view) {
        // Only the slide-out animation runs here, and the view's visibility is not changed.
        hideWithAnimation();
    }
}
