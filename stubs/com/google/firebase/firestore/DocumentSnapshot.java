// Stand-in for Cloud Firestore: a read document, mapped onto model classes by their @PropertyName keys or field names.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DocumentSnapshot {
    private static final Gson gson = new GsonBuilder().setFieldNamingStrategy(f -> {
        PropertyName name = f.getAnnotation(PropertyName.class);
        return name != null ? name.value() : f.getName();
    }).create();

    private final String json;

    DocumentSnapshot(String json) {
        this.json = json;
    }

    public boolean exists() {
        return json != null;
    }

    public <T> T toObject(Class<T> valueType) {
        return json == null ? null : gson.fromJson(json, valueType);
    }
}
