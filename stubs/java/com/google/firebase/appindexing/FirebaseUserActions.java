package com.google.firebase.appindexing;

/** Plain stand-in for Firebase App Indexing's user actions: start and end are recorded nowhere. */
public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
    }

    public void end(Action action) {
    }
}
