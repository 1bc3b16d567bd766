package ghost.an.wallpaper.autochanger;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
