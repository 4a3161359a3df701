package com.project.DeckingCalculatorLITE;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
