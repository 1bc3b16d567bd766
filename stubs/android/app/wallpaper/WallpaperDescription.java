// Stand-in: an empty class of an SDK 36 name that Robolectric 4.18.1's WallpaperManager shadow refers to and SDK 35 lacks.
package android.app.wallpaper;

/**
 * No members, unlike the SDK 36 class of this name.
 */
public class WallpaperDescription {
}
