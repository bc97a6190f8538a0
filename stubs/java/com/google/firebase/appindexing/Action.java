package com.google.firebase.appindexing;

/** Plain stand-in for Firebase App Indexing's Action (no registry we reach serves the library). */
public class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
