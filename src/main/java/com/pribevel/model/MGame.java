/*
 * Gson-mapped entry for one game. It holds two id lists, a reward amount defaulting to 500, an
 * Android block with package and availability, an image, and localized titles. Each MTitle carries
 * title, country, language and image. The MTitle getters substitute "" for null, so callers always
 * get a non-null string even when a field ends up null after mapping.
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MGame {
    @SerializedName("supportedInGamesIds")
    private List<String> supportedInGamesIds = new ArrayList<>();
    @SerializedName("supportedGamesIds")
    private List<String> supportedGamesIds = new ArrayList<>();
    /**
     * Stays 500 only when the JSON omits "rewardAmount".
     */
    @SerializedName("rewardAmount")
    private int rewardAmount = 500;
    /**
     * Initialized, unlike MAdBanner's android field, so it is non-null unless the JSON supplies an
     * explicit null.
     */
    @SerializedName("android")
    private MAndroid android = new MAndroid();
    @SerializedName("image")
    private String image = "";
    @SerializedName("titles")
    private List<MTitle> titleList = new ArrayList<>();

    public MAndroid getAndroid() {
        return android;
    }

    public String getImage() {
        return image;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public List<String> getSupportedGamesIds() {
        return supportedGamesIds;
    }

    public List<String> getSupportedInGamesIds() {
        return supportedInGamesIds;
    }

    public List<MTitle> getTitleList() {
        return titleList;
    }

    public class MAndroid {
        /**
         * The JSON key is "package", which is a Java keyword, so the field is named packageName.
         */
        @SerializedName("package")
        private String packageName = "";
        /**
         * Defaults to true, so a game counts as available unless the JSON says otherwise.
         */
        @SerializedName("available")
        private boolean available = true;

        public String getPackageName() {
            return packageName;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    public class MTitle {
        @SerializedName("title")
        private String title = "";
        @SerializedName("country")
        private String country = "";
        @SerializedName("lang")
        private String lang = "";
        @SerializedName("image")
        private String image = "";

        /**
         * Returns "" for null. The other MTitle getters do the same for their fields.
         */
        public String getCountry() {
            return country == null ? "" : country;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getLang() {
            return lang == null ? "" : lang;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }
}
