/*
 * Declares the HTTP endpoints as Retrofit calls, each returning a Call that the caller runs and
 * whose body a converter of the chosen Retrofit instance decodes into the named model.
 */
package com.zalmeno.bromleyfgm.retrofit

import com.zalmeno.bromleyfgm.models.rssnewsfeed.NewsFeed
import com.zalmeno.bromleyfgm.models.submittestmodels.SubmitResultRequest
import com.zalmeno.bromleyfgm.models.submittestmodels.SubmitResultResponse
import com.zalmeno.bromleyfgm.models.youtube.YouTubeApiResponse
import com.zalmeno.bromleyfgm.models.youtube.YoutubeIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    /**
     * Without a leading slash this path is appended to the path of the base URL.
     */
    @GET("category/professional/feed")
    fun getNewsFeedRss() : Call<NewsFeed>

    /**
     * A leading slash resolves against the host root, dropping any path in the base URL.
     */
    @GET("/h2bsaferyoutube.json")
    fun getYoutubeAlerts() : Call<YoutubeIdResponse>

    @GET("/youtube/v3/videos")
    fun getYouTubeVideosByIds(@Query("id") ids: String,
                               @Query("key") key: String,
                               @Query("part") part: String) : Call<YouTubeApiResponse>

    /**
     * The caller supplies the Content-Type header on each call, and organisationCode fills the
     * braced path segment.
     */
    @POST("/api/organisations/{organisationCode}/results")
    fun submitResultForPublicApp(@Header("Content-Type") contentType: String,
                                 @Path("organisationCode") organisationCode: String,
                                 @Query("code") functionAccessCode: String,
                                 @Body request: SubmitResultRequest): Call<SubmitResultResponse>
}
