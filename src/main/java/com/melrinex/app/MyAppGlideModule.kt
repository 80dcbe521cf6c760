/*
 * Registers a model loader in place of Glide's default one for GlideUrl to InputStream. Every
 * image URL is rewritten by ApiHost.url just before Glide's own HttpGlideUrlLoader fetches it. The
 * rewrite happens on each load, so it follows whatever ApiHost returns at that moment.
 */
package com.melrinex.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.melrinex.app.manager.ApiHost
import java.io.InputStream

/**
 * The app's Glide module: Glide's processor (kapt) generates GlideApp from it. Images are fetched
 * from the address the server setting (ApiHost) gives, like the app's other requests.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {
    /**
     * Turns off reading Glide modules from the manifest, so this annotated module alone configures
     * Glide.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops the loaders Glide registered for this model and data pair, leaving
        // HostUrlLoader as the only GlideUrl stream loader. The factory builds a new loader each
        // time Glide asks for one.
        registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = HostUrlLoader()
            override fun teardown() {}
        })
    }

    /** Glide's own HTTP loader, with the image address passed through ApiHost. */
    private class HostUrlLoader : ModelLoader<GlideUrl, InputStream> {
        private val http = HttpGlideUrlLoader()

        /**
         * Glide's loader keys its load data on the GlideUrl it receives, so the cache key is the
         * rewritten address.
         */
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
            http.buildLoadData(GlideUrl(ApiHost.url(model.toStringUrl())), width, height, options)

        /**
         * Claims every GlideUrl, so no model falls through to another loader.
         */
        override fun handles(model: GlideUrl): Boolean = true
    }
}
