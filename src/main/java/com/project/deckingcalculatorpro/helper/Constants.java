/*
 * Fixed strings for sharing and opening store pages: the app's web link, its market: link for a
 * store app, the developer page and the plain-text MIME type. The private constructor blocks
 * instances.
 */
package com.project.deckingcalculatorpro.helper;

public class Constants {
    public final static String URL_PREFIX_GOOGLE_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.project.DeckingCalculatorLITE";

    public final static String URL_PREFIX_GOOGLE_PLAY_STORE_APP = "market://details?id=com.project.DeckingCalculatorLITE";
    
    public final static String URL_GOOGLE_PLAY_STORE_DEVELOPER =  "https://play.google.com/store/apps/developer?id=Example+Developer";

    public final static String MIME_TEXT_PLAIN = "text/plain";

    private Constants() {
    }
}
