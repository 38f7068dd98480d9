package nvn.apk.romaniangrammarpractic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
