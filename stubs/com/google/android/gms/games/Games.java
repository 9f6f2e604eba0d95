package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games: the current player is that of the account the client is for.
 */
public class Games {
    public static final Players Players = new Players();

    public static class Players {
        public Player getCurrentPlayer(GoogleApiClient client) {
            System.out.println("Games.Players.getCurrentPlayer " + client.accountName);
            return new Player(client.accountName);
        }
    }
}
