/*
 * Top-level Gson container with a string-keyed map of MGame entries under "ourGames" and a list of
 * MAdBanner entries under "adBanners".
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MGamesData {
    /**
     * No initializer, so getOurGames returns null when "ourGames" is absent, while the banner list
     * defaults to empty.
     */
    @SerializedName("ourGames")
    private HashMap<String, MGame> ourGames;

    @SerializedName("adBanners")
    private List<MAdBanner> mAdBanners = new ArrayList<>();

    public HashMap<String, MGame> getOurGames() {
        return ourGames;
    }

    public List<MAdBanner> getmAdBanners() {
        return mAdBanners;
    }
}
