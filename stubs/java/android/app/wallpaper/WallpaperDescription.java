package android.app.wallpaper;

/**
 * Stand-in for the device: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the SDK 35
 * android-all jar lacks; without it WallpaperManager (the screen size that registration reports) fails to load.
 */
public final class WallpaperDescription {
}
