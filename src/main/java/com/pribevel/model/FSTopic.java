/*
 * Topic record mapped from Firestore. It holds an id, a single title plus a list of FSTopicTitle
 * code/name pairs, a folder and thumbnail, and type and lock data. When fields are absent,
 * minSolvedToOpen is 0, type is 1 and isLocked is false.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSTopic {
    @PropertyName("id")
    public int id;
    @PropertyName("title")
    public String title = "";
    /**
     * Each element maps to an FSTopicTitle. The list stays empty when "titles" is absent, leaving
     * only the single title string.
     */
    @PropertyName("titles")
    public List<FSTopicTitle> titles = new ArrayList<>();
    @PropertyName("folder")
    public String folder = "";
    @PropertyName("imageThumbnail")
    public String imageThumbnail = "";
    /**
     * The default of 0 applies whenever the document omits the field.
     */
    @PropertyName("minSolvedToOpen")
    public int minSolvedToOpen = 0;
    @PropertyName("type")
    public int type = 1;
    @PropertyName("isLocked")
    public boolean isLocked = false;

    public String getFolder() {
        return folder;
    }

    public int getId() {
        return id;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public int getMinSolvedToOpen() {
        return minSolvedToOpen;
    }

    public String getTitle() {
        return title;
    }

    public List<FSTopicTitle> getTitles() {
        return titles;
    }

    public int getType() {
        return type;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
