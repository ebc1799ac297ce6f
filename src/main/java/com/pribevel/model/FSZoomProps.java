/*
 * Firestore-mapped pair of float coordinates x and y, both 0 when absent.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

public class FSZoomProps {
    @PropertyName("x")
    public float x;

    @PropertyName("y")
    public float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
