/*
 * Realm object that holds one image zoom setting as an enabled flag, a scale, and X and Y offsets,
 * all readable through getters.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class ZoomProps extends RealmObject {

    private boolean enabled;
    private float scale;
    private float offsetX;
    private float offsetY;

    /**
     * A new instance is disabled, with scale 0 rather than 1 and both offsets at 0.
     */
    public ZoomProps() {
        this.scale = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.enabled = false;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScale() {
        return scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
