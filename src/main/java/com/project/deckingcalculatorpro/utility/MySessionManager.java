/*
 * Stores the calculator's default settings in Android SharedPreferences and reads them back, using
 * two parallel key sets chosen by a measurement type: 0 selects the metric keys and any other
 * value selects the imperial ones. getMeasurementType reads that type as a string from a separate
 * "calculator" preferences file. getDefaultSetting fills a DefaultSettingBean from stored strings,
 * falling back to hard-coded values. setDefaultSetting writes a bean back and reformats some
 * numeric fields on the way. restoreDefaultSetting wipes the store so the fallbacks apply again.
 */
package com.project.deckingcalculatorpro.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class MySessionManager {

    //shared pref name
    private final String DECKING_CALC_SESSION = "DeckingCalcSession";

    //               key names for metric measurements

    final private String SN_BAGS_PER_POST = "SN_Bags Bags_Per_Post", SN_BOLTS_PER_POST = "SN_Bolts_Per_Post", SN_NAILS_PER_JOIST = "Nails_Per_Joist",
            SN_NAILS_PER_FLOOR_JOIST = "SN_Nails_Per_Floor_Joist", SN_POST_SPACING = "SN_Post_Spacing",
            SN_BEARER_SPACING = "SN_Bearer_Spacing", SN_JOIST_SPACING = "SN_Joist_Spacing", SN_FLOOR_SPACING= "SN_Floor_Spacing"
    , SN_TIME = "SN_Time";

    /**
     * These keys back the bean's second group, F11 to F18. The key strings identify saved values,
     * so changing any of them leaves previously stored values unreachable.
     */
    final private String S_BAGS_PER_POST = "S_Bags Bags_Per_Post", S_BOLTS_PER_POST = "S_Bolts_Per_Post",
            S_NAILS_PER_M = "S_NAILS_PER_M", S_NAILS_PER_JOIST = "S_Nails_Per_Joist", S_POST_SPACING = "S_Post_Spacing",
            S_BEARER_SPACING = "S_Bearer_Spacing", S_JOIST_SPACING = "S_Joist_Spacing", S_TIME = "S_Time";

    /**
     * The context is set once by the constructor and used for every preference access. Only
     * getDefaultSetting checks it for null; the other methods would throw a NullPointerException.
     */
    public Context context;

   public MySessionManager(Context con){
       context = con;
   }

    public int getMeasurementType()
    {
        SharedPreferences settings = context.getSharedPreferences("calculator", Context.MODE_PRIVATE);
        // The type is stored as a string, so it is parsed here. A missing key gives "0" (metric),
        // and a non-integer string throws NumberFormatException.
        return Integer.parseInt(settings.getString("method","0"));
    }

    /**
     * A type of 0 reads the metric keys and anything else reads the imperial keys. The result is
     * null when there is no context, so callers must check for it.
     */
    public DefaultSettingBean getDefaultSetting(int mType){         // mType is used for measurement type
        DefaultSettingBean defaultSetting = new DefaultSettingBean();
        if (context != null) {
            SharedPreferences Pref = context.getSharedPreferences(DECKING_CALC_SESSION, Context.MODE_PRIVATE);

            if(mType == 0) {
                // Each getString returns the stored string or the literal fallback shown, for
                // example "2" bags per post. A key holding a non-String value makes getString
                // throw ClassCastException.
                defaultSetting.setF1(Pref.getString(SN_BAGS_PER_POST, "2"));
                defaultSetting.setF2((Pref.getString(SN_BOLTS_PER_POST, "2")));
                defaultSetting.setF3(Pref.getString(SN_NAILS_PER_JOIST, "2"));
                defaultSetting.setF4(Pref.getString(SN_NAILS_PER_FLOOR_JOIST, "2"));
                defaultSetting.setF5(Pref.getString(SN_POST_SPACING, "1.500"));
                defaultSetting.setF6(Pref.getString(SN_BEARER_SPACING, "1.500"));
                defaultSetting.setF7(Pref.getString(SN_JOIST_SPACING, "0.450"));
                defaultSetting.setF8(Pref.getString(SN_FLOOR_SPACING, "1.500"));
                defaultSetting.setF9(Pref.getString(SN_TIME, "2.53"));

                defaultSetting.setF11(Pref.getString(S_BAGS_PER_POST, "2"));
                defaultSetting.setF12(Pref.getString(S_BOLTS_PER_POST, "2"));
                defaultSetting.setF13(Pref.getString(S_NAILS_PER_M, "2"));
                defaultSetting.setF14(Pref.getString(S_NAILS_PER_JOIST, "12"));
                defaultSetting.setF15(Pref.getString(S_POST_SPACING, "1.500"));
                defaultSetting.setF16(Pref.getString(S_BEARER_SPACING, "1.500"));
                defaultSetting.setF17(Pref.getString(S_JOIST_SPACING, "0.450"));
                defaultSetting.setF18(Pref.getString(S_TIME, "2.53"));
            }else {
                // The imperial branch splits each spacing in two: a whole-and-sixteenths string
                // such as "11 2/16" goes in F5 to F8, and a separate part goes in F51 to F81.
                defaultSetting.setF1(Pref.getString(I_SN_BAGS_PER_POST, "2"));
                defaultSetting.setF2((Pref.getString(I_SN_BOLTS_PER_POST, "2")));
                defaultSetting.setF3(Pref.getString(I_SN_NAILS_PER_JOIST, "2"));
                defaultSetting.setF4(Pref.getString(I_SN_NAILS_PER_FLOOR_JOIST, "2"));
                defaultSetting.setF5(Pref.getString(I_SN_POST_SPACING, "11 2/16"));
                defaultSetting.setF6(Pref.getString(I_SN_BEARER_SPACING, "11 2/16"));
                defaultSetting.setF7(Pref.getString(I_SN_JOIST_SPACING, "5 12/16"));
                defaultSetting.setF8(Pref.getString(I_SN_FLOOR_SPACING, "1/16"));

                // With the defaults, post spacing comes out as feet "4" plus "11 2/16".
                defaultSetting.setF51(Pref.getString(I_1SN_POST_SPACING, "4"));      // Feet
                defaultSetting.setF61(Pref.getString(I_1SN_BEARER_SPACING, "4"));
                defaultSetting.setF71(Pref.getString(I_1SN_JOIST_SPACING, "1"));
                defaultSetting.setF81(Pref.getString(I_1SN_FLOOR_SPACING, "0"));

                // The imperial time fallback is "0.24", against "2.53" for metric.
                defaultSetting.setF9(Pref.getString(I_SN_TIME, "0.24"));

                defaultSetting.setF11(Pref.getString(I_S_BAGS_PER_POST, "2"));
                defaultSetting.setF12(Pref.getString(I_S_BOLTS_PER_POST, "2"));
                defaultSetting.setF13(Pref.getString(I_S_NAILS_PER_M, "2"));
                defaultSetting.setF14(Pref.getString(I_S_NAILS_PER_JOIST, "12"));
                defaultSetting.setF15(Pref.getString(I_S_POST_SPACING, "11 2/16"));
                defaultSetting.setF16(Pref.getString(I_S_BEARER_SPACING, "11 2/16"));
                defaultSetting.setF17(Pref.getString(I_S_JOIST_SPACING, "5 12/16"));

                // The second imperial group has feet parts only for post, bearer and joist
                // spacing; it has no floor spacing field.
                defaultSetting.setF151(Pref.getString(I_1S_POST_SPACING, "4"));
                defaultSetting.setF161(Pref.getString(I_1S_BEARER_SPACING, "4"));
                defaultSetting.setF171(Pref.getString(I_1S_JOIST_SPACING, "1"));
                defaultSetting.setF18(Pref.getString(I_S_TIME, "0.24"));
            }
        }else {
            // A null result tells the caller that no preferences could be read.
            defaultSetting = null;
        }
        return defaultSetting;
    }

//              key names for imperial measurements
    private String I_SN_BAGS_PER_POST = "I_SN_Bags Bags_Per_Post", I_SN_BOLTS_PER_POST = "I_SN_Bolts_Per_Post", I_SN_NAILS_PER_JOIST = "I_Nails_Per_Joist",
            I_SN_NAILS_PER_FLOOR_JOIST = "I_SN_Nails_Per_Floor_Joist", I_SN_POST_SPACING = "I_SN_Post_Spacing",
            I_SN_BEARER_SPACING = "I_SN_Bearer_Spacing", I_SN_JOIST_SPACING = "I_SN_Joist_Spacing", I_SN_FLOOR_SPACING= "I_SN_Floor_Spacing"
            , I_SN_TIME = "I_SN_Time";

    private String I_1SN_POST_SPACING = "I_1SN_Post_Spacing", I_1SN_BEARER_SPACING ="I_1SN_Bearer_Spacing",
            I_1SN_JOIST_SPACING ="I_1SN_Joist_Spacing", I_1SN_FLOOR_SPACING = "I_1SN_Floor_Spacing";

    private String I_S_BAGS_PER_POST = "I_S_Bags Bags_Per_Post", I_S_BOLTS_PER_POST = "I_S_Bolts_Per_Post",
            I_S_NAILS_PER_M = "I_S_NAILS_PER_M", I_S_NAILS_PER_JOIST = "I_S_Nails_Per_Joist", I_S_POST_SPACING = "I_S_Post_Spacing",
            I_S_BEARER_SPACING = "I_S_Bearer_Spacing", I_S_JOIST_SPACING = "I_S_Joist_Spacing", I_S_TIME = "I_S_Time";

    private String I_1S_POST_SPACING = "I_1S_Post_Spacing", I_1S_BEARER_SPACING = "I_1S_Bearer_Spacing", I_1S_JOIST_SPACING = "I_1S_Joist_Spacing";

    /**
     * This is the inverse of getDefaultSetting for the same mType. Double.parseDouble throws on a
     * null or non-numeric field, and because commit runs only at the end, a throw leaves nothing
     * from this call saved.
     */
    public void setDefaultSetting(DefaultSettingBean defaultSetting, int mType){
        SharedPreferences Pref = context.getSharedPreferences(DECKING_CALC_SESSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Pref.edit();

        if(mType == 0) {
            // Concatenating with "" stores a null field as the text "null", which later reads back
            // as that string.
            editor.putString(SN_BAGS_PER_POST,""+defaultSetting.getF1());
            editor.putString(SN_BOLTS_PER_POST,""+defaultSetting.getF2());
            editor.putString(SN_NAILS_PER_JOIST,""+defaultSetting.getF3());
            editor.putString(SN_NAILS_PER_FLOOR_JOIST,""+defaultSetting.getF4());
            // Spacings are normalised before storing, so "1.5" is saved as "1.500" and "2.0" as
            // "2".
            editor.putString(SN_POST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF5())));
            editor.putString(SN_BEARER_SPACING,""+formate(Double.parseDouble(defaultSetting.getF6())));
            editor.putString(SN_JOIST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF7())));
            // Floor spacing keeps one decimal instead of three, so 1.26 is stored as "1.3".
            editor.putString(SN_FLOOR_SPACING,""+formateOne(Double.parseDouble(defaultSetting.getF8())));
            editor.putString(SN_TIME, ""+defaultSetting.getF9());

            editor.putString(S_BAGS_PER_POST, ""+defaultSetting.getF11());
            editor.putString(S_BOLTS_PER_POST, ""+defaultSetting.getF12());
            editor.putString(S_NAILS_PER_M, ""+defaultSetting.getF13());
            editor.putString(S_NAILS_PER_JOIST, ""+defaultSetting.getF14());
            editor.putString(S_POST_SPACING, ""+formate(Double.parseDouble(defaultSetting.getF15())));
            editor.putString(S_BEARER_SPACING, ""+formate(Double.parseDouble(defaultSetting.getF16())));
            editor.putString(S_JOIST_SPACING, ""+formate(Double.parseDouble(defaultSetting.getF17())));
            editor.putString(S_TIME, ""+defaultSetting.getF18());
        }else {
            // Unlike the metric branch, the imperial spacing strings below are stored as given,
            // without parsing, because they hold fractions such as "5 12/16".
            editor.putString(I_SN_BAGS_PER_POST,""+defaultSetting.getF1());
            editor.putString(I_SN_BOLTS_PER_POST,""+defaultSetting.getF2());
            editor.putString(I_SN_NAILS_PER_JOIST,""+defaultSetting.getF3());
            editor.putString(I_SN_NAILS_PER_FLOOR_JOIST,""+defaultSetting.getF4());
            editor.putString(I_SN_POST_SPACING,""+(defaultSetting.getF5()));
            editor.putString(I_SN_BEARER_SPACING,""+(defaultSetting.getF6()));
            editor.putString(I_SN_JOIST_SPACING,""+(defaultSetting.getF7()));
            editor.putString(I_SN_FLOOR_SPACING,""+(defaultSetting.getF8()));

            // The feet parts must be numeric. For example, 4 is stored as "4" and 4.5 as "4.500".
            editor.putString(I_1SN_POST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF51())));      // Feet
            editor.putString(I_1SN_BEARER_SPACING,""+formate(Double.parseDouble(defaultSetting.getF61())));
            editor.putString(I_1SN_JOIST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF71())));
            editor.putString(I_1SN_FLOOR_SPACING,""+formate(Double.parseDouble(defaultSetting.getF81())));

            editor.putString(I_SN_TIME, ""+defaultSetting.getF9());

            editor.putString(I_S_BAGS_PER_POST, ""+defaultSetting.getF11());
            editor.putString(I_S_BOLTS_PER_POST, ""+defaultSetting.getF12());
            editor.putString(I_S_NAILS_PER_M, ""+defaultSetting.getF13());
            editor.putString(I_S_NAILS_PER_JOIST, ""+defaultSetting.getF14());
            editor.putString(I_S_POST_SPACING, ""+(defaultSetting.getF15()));
            editor.putString(I_S_BEARER_SPACING, ""+(defaultSetting.getF16()));
            editor.putString(I_S_JOIST_SPACING, ""+(defaultSetting.getF17()));

            editor.putString(I_1S_POST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF151())));     //Feet
            editor.putString(I_1S_BEARER_SPACING,""+formate(Double.parseDouble(defaultSetting.getF161())));
            editor.putString(I_1S_JOIST_SPACING,""+formate(Double.parseDouble(defaultSetting.getF171())));

            editor.putString(I_S_TIME, ""+defaultSetting.getF18());
        }
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Whole numbers are written without decimals and all others with three. Locale.US keeps '.' as
     * the separator so Double.parseDouble can read the stored text back.
     */
    public String formate(double d){
        // The comparison is true only when d has no fractional part; for example 3.0 gives "3" and
        // 0.45 gives "0.450".
        if (d == (long) d)
            return String.format(Locale.US, "%d",(long)d);
        else
            return String.format(Locale.US, "%.3f",d);
    }

    /**
     * This matches formate but rounds to one decimal; for example 0.45 gives "0.5" and 2.0 gives
     * "2".
     */
    public String formateOne(double d){

        if (d == (long) d)
            return String.format(Locale.US, "%d",(long)d);
        else
            return String.format(Locale.US, "%.1f",d);
    }

    public DefaultSettingBean restoreDefaultSetting(int mType){
        SharedPreferences preferences = context.getSharedPreferences(DECKING_CALC_SESSION,Context.MODE_PRIVATE);
        // clear removes every key in the file, metric and imperial alike, whatever mType is.
        // commit runs before the read so that the read below sees only the fallbacks.
        preferences.edit().clear().commit();
        // Because the store is now empty, this returns the hard-coded fallbacks for the requested
        // measurement type.
        return getDefaultSetting(mType);
    }
}
