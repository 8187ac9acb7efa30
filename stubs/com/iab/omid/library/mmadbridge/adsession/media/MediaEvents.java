/*
 * Stand-in for the OMID media events of an ad session: keeps the user interactions it is sent.
 */
package com.iab.omid.library.mmadbridge.adsession.media;

import java.util.ArrayList;
import java.util.List;

public class MediaEvents {

    public final List<InteractionType> interactions = new ArrayList<>();

    public void adUserInteraction(InteractionType type) {
        interactions.add(type);
    }
}
