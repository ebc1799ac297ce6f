/*
 * Gson-mapped ad banner: an image URL, the app ids it supports, and an Android block with a
 * redirect URL, package name and show flag.
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MAdBanner {
    @SerializedName("supportedAppsIds")
    private List<String> supportedAppsIds = new ArrayList<>();
    @SerializedName("imageUrl")
    private String imageUrl = "";
    /**
     * No initializer, so getAndroid returns null when the JSON has no "android" object; callers
     * must check before reading it.
     */
    @SerializedName("android")
    private Android android;

    public Android getAndroid() {
        return android;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getSupportedAppsIds() {
        return supportedAppsIds;
    }

    /**
     * A non-static inner class, so each instance belongs to an MAdBanner.
     */
    public class Android {
        @SerializedName("redirectUrl")
        private String redirectUrl = "";
        @SerializedName("packageName")
        private String packageName = "";
        /**
         * isShow returns false unless the JSON explicitly sets "show" to true.
         */
        @SerializedName("show")
        private boolean show = false;

        public String getPackageName() {
            return packageName;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public boolean isShow() {
            return show;
        }
    }
}
