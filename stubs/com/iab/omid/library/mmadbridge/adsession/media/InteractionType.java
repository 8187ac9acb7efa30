/*
 * Stand-in for the OMID media interaction types that the ad SDK's media view reports.
 */
package com.iab.omid.library.mmadbridge.adsession.media;

public enum InteractionType {
    CLICK
}
