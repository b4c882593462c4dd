/*
 * Declares Retrofit endpoints for account photos: uploading a photo as multipart parts, sending
 * modifications as one body map, switching a photo's visibility and fetching masks.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.models.MasksBlursModel
import com.norravel.ashleymadison.models.PhotoUploadModel

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path

import unnamed.ApiCall
import unnamed.ApiCompletion

interface PhotoApiService {

    @Multipart
    @POST("/account/photos/")
    fun postPhoto(@PartMap photoParts: HashMap<String, RequestBody>): ApiCall<PhotoUploadModel>

    /**
     * Shares the upload path with postPhoto but sends a single body instead of multipart parts.
     */
    @POST("/account/photos/")
    fun postPhotoModifications(@Body modifications: HashMap<String, Any>): ApiCall<PhotoUploadModel>

    /**
     * The type value is joined directly onto the literal set within one path segment, so a type of
     * X yields /account/photos/{photoId}/setX.
     */
    @PUT("/account/photos/{photoId}/set{type}")
    fun updatePhotoVisibility(@Path("photoId") photoId: String, @Path("type") type: String): ApiCompletion

    @GET("/masking/")
    fun getMasks(): ApiCall<MasksBlursModel>
}
