// Stand-in for Cloud Firestore: reads one JSON document of the stub data folder; a missing file is a document that does not exist.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        try (InputStream in = DocumentReference.class.getClassLoader().getResourceAsStream("stubdata/firestore/" + path + ".json")) {
            if (in == null) return Tasks.forResult(new DocumentSnapshot(null));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return Tasks.forResult(new DocumentSnapshot(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
