/*
 * Application subclass whose static unit field can be read and written from any code in the
 * process.
 */
package com.project.deckingcalculatorpro.helper;

import android.app.Application;

public class GlobalVariables extends Application {

public static int unit;

}
