/*
 * Keeps a Context passed to the constructor and checks strings against Android's email address
 * pattern, returning false for null.
 */
package com.project.deckingcalculatorpro.utility;

import android.content.Context;
import android.util.Patterns;

public class MyUtility {

    public Context context;

    public MyUtility(Context con) {
        context = con;
    }

    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
