// Stand-in for AndroidAutoSize: keeps the settings the app makes; no screen adaptation.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean customFragment;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public AutoSizeConfig setCustomFragment(boolean b) {
        customFragment = b;
        return this;
    }
}
