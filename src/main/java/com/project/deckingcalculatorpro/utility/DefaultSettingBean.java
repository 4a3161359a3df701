/*
 * Holds one set of calculator defaults as plain String fields, each with its own getter and setter
 * and no other logic. MySessionManager hands these out for a measurement type index and saves them
 * back. The metric advanced settings screen fills one from its fields, compares it number by
 * number with the stored set, and passes it on to be saved.
 */
package com.project.deckingcalculatorpro.utility;

/**
 * The calculator's default settings as MySessionManager keeps them, every value a String. A value
 * never set reads "0", so the screens that parse an emptied field's value still get a number.
 */
public class DefaultSettingBean {

    /**
     * Twenty-four values: F1 to F9, F11 to F18, and F51, F61, F71, F81, F151, F161 and F171, with
     * no F10. The metric settings screen copies F1 to F9 and F11 to F18 to and from its fields as
     * text: counts, times and spacings.
     */
    private String F1 = "0", F2 = "0", F3 = "0", F4 = "0", F5 = "0", F6 = "0", F7 = "0", F8 = "0", F9 = "0", F11 = "0", F12 = "0", F13 = "0", F14 = "0", F15 = "0", F16 = "0", F17 = "0", F18 = "0", F51 = "0", F61 = "0", F71 = "0", F81 = "0", F151 = "0", F161 = "0", F171 = "0";

    public String getF1() {
        // Getters return the stored String unchanged, and callers such as the metric screen parse
        // it themselves.
        return F1;
    }

    public void setF1(String f1) {
        // Setters store the argument as given, with no parsing or null check, so a value set to
        // null reads back as null rather than "0".
        F1 = f1;
    }

    public String getF2() {
        return F2;
    }

    public void setF2(String f2) {
        F2 = f2;
    }

    public String getF3() {
        return F3;
    }

    public void setF3(String f3) {
        F3 = f3;
    }

    public String getF4() {
        return F4;
    }

    public void setF4(String f4) {
        F4 = f4;
    }

    public String getF5() {
        return F5;
    }

    public void setF5(String f5) {
        F5 = f5;
    }

    public String getF6() {
        return F6;
    }

    public void setF6(String f6) {
        F6 = f6;
    }

    public String getF7() {
        return F7;
    }

    public void setF7(String f7) {
        F7 = f7;
    }

    public String getF8() {
        return F8;
    }

    public void setF8(String f8) {
        F8 = f8;
    }

    public String getF9() {
        return F9;
    }

    public void setF9(String f9) {
        F9 = f9;
    }

    public String getF11() {
        return F11;
    }

    public void setF11(String f11) {
        F11 = f11;
    }

    public String getF12() {
        return F12;
    }

    public void setF12(String f12) {
        F12 = f12;
    }

    public String getF13() {
        return F13;
    }

    public void setF13(String f13) {
        F13 = f13;
    }

    public String getF14() {
        return F14;
    }

    public void setF14(String f14) {
        F14 = f14;
    }

    public String getF15() {
        return F15;
    }

    public void setF15(String f15) {
        F15 = f15;
    }

    public String getF16() {
        return F16;
    }

    public void setF16(String f16) {
        F16 = f16;
    }

    public String getF17() {
        return F17;
    }

    public void setF17(String f17) {
        F17 = f17;
    }

    public String getF18() {
        return F18;
    }

    public void setF18(String f18) {
        F18 = f18;
    }

    public String getF51() {
        return F51;
    }

    public void setF51(String f51) {
        F51 = f51;
    }

    public String getF61() {
        return F61;
    }

    public void setF61(String f61) {
        F61 = f61;
    }

    public String getF71() {
        return F71;
    }

    public void setF71(String f71) {
        F71 = f71;
    }

    public String getF81() {
        return F81;
    }

    public void setF81(String f81) {
        F81 = f81;
    }

    public String getF151() {
        return F151;
    }

    public void setF151(String f151) {
        F151 = f151;
    }

    public String getF161() {
        return F161;
    }

    public void setF161(String f161) {
        F161 = f161;
    }

    public String getF171() {
        return F171;
    }

    public void setF171(String f171) {
        F171 = f171;
    }
}
