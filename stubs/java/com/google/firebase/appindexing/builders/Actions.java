package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/** Plain stand-in for Firebase App Indexing's Actions builder. */
public class Actions {

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
