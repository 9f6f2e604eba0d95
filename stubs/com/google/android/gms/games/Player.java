package com.google.android.gms.games;

/**
 * Stand-in for a Google Play Games player, named after its Google account.
 */
public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }
}
