package videodownloader.free.downloader.com.downloaderone.base;

import imageloader.ImageLoaderModule;

/**
 * Declares no members; all behavior comes from ImageLoaderModule.
 */
public final class MyAppGlideModule extends ImageLoaderModule {
}
