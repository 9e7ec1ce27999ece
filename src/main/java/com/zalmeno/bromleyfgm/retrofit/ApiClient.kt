package com.zalmeno.bromleyfgm.retrofit

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Each getter builds its Retrofit once per ApiClient and returns that same instance afterwards.
 * All of them share baseUrl, which Retrofit requires to end in "/".
 */
class ApiClient(givenBaseUrl: String){
    /**
     * The JVM system property bromleyfgm.server, when set, replaces the given base URL of every
     * client, so that the app talks to a server on this machine. Unset, the given base URL stands.
     */
    private val baseUrl = System.getProperty("bromleyfgm.server") ?: givenBaseUrl

    /**
     * Callbacks run on the main thread. Retrofit does this by itself only on Android's own VM, so it
     * is named here for any VM.
     */
    private val mainThread = Executor { command -> Handler(Looper.getMainLooper()).post(command) }

    private var retrofit: Retrofit? = null
    private var moshiRetrofit: Retrofit? = null
    private var gsonRetrofit: Retrofit? = null
    private var scalarsRetrofit: Retrofit? = null

    val simpleXmlClient: Retrofit
        get() {
            if (retrofit == null) {
                // The non-strict Persister skips XML elements that have no mapped field instead of
                // failing. AnnotationStrategy applies @Convert converters declared on the models.
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(
                        SimpleXmlConverterFactory.createNonStrict(
                            Persister(AnnotationStrategy())
                        )
                    )
                    .build()
            }
            return retrofit!!
        }

    val moshiClient:Retrofit
    get() {
        if (moshiRetrofit == null){
            moshiRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
        }
        return moshiRetrofit!!
    }

    val gsonClient:Retrofit
    get() {
        if (gsonRetrofit==null){
            gsonRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return gsonRetrofit!!
    }
}
