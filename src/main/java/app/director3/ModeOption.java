/*
 * Lazily builds one shared list of seven options, each pairing a label from the app's string
 * resources with an integer code, and maps a code back to its label. getOptions builds the list
 * under the class lock on the first call and reuses it afterwards.
 */
package app.director3;

import com.dramevan.voicedirector.DirectorApp;

import java.util.ArrayList;

public final class ModeOption {
    /**
     * Stays null until the first getOptions call. Labels are resolved to strings once at that
     * point and are not refreshed afterwards.
     */
    public static ArrayList<ModeOption> options;
    public int code;
    public String label;

    public ModeOption(String labelRes, int code) {
        this.label = labelRes;
        this.code = code;
    }

    public static String getStringRes(int resId) {
        return DirectorApp.instance.getString(resId);
    }

    public static synchronized ArrayList<ModeOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
            // List order differs from code order: the codes run 0, 1, 6, 2, 3, 5, 4.
            options.add(new ModeOption(getStringRes(2131624116), 0));
            options.add(new ModeOption(getStringRes(2131624115), 1));
            options.add(new ModeOption(getStringRes(2131624114), 6));
            options.add(new ModeOption(getStringRes(2131624120), 2));
            options.add(new ModeOption(getStringRes(2131624117), 3));
            options.add(new ModeOption(getStringRes(2131624119), 5));
            options.add(new ModeOption(getStringRes(2131624118), 4));
        }

        return options;
    }

    public static String getLabelForCode(int code) {
        ArrayList<ModeOption> options = getOptions();
        for (ModeOption option : options) {
            if (option.code == code) return option.label;
        }

        // An unknown code gets the same label as code 4. For example, getLabelForCode(9) returns
        // the label of the last option.
        return getStringRes(2131624118);
    }
}
