package tra.linh.AdvCal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
