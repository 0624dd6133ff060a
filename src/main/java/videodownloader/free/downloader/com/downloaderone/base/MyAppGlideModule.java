package videodownloader.free.downloader.com.downloaderone.base;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all behavior comes from Glide's AppGlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
