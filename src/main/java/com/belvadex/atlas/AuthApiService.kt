/*
 * Declares the Retrofit endpoints for sign-in, sign-up, the current user, push status, passwords
 * and accounts. Each method returns a Call wrapping AtlasAPIResponse, which awaitResult can turn
 * into a Result. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates the service.
 */
package com.belvadex.atlas

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface AuthApiService {

    @GET("auth/combo?endpoints=client,user")
    fun combo(): Call<AtlasAPIResponse<ComboModel>>

    @POST
    fun signin(@Url path: String, @Body loginType: Any): Call<AtlasAPIResponse<SignInResponse>>

    @PUT
    fun linkSocial(@Url path: String, @Body socialType: Any): Call<AtlasAPIResponse<Any>>

    @DELETE
    fun unlinkSocial(@Url path: String): Call<AtlasAPIResponse<Any>>

    @POST("auth/setup")
    fun setup(): Call<AtlasAPIResponse<Any>>

    /**
     * Takes a prebuilt body, such as a form built by BaseApiClient.createMultipart.
     */
    @POST("auth/signup")
    fun signup(@Body multipartBody: RequestBody): Call<AtlasAPIResponse<SignInResponse>>

    @GET("auth/user")
    fun me(): Call<AtlasAPIResponse<MeResponse>>

    @PUT("auth/user")
    fun updateUser(@Body multipartBody: RequestBody): Call<AtlasAPIResponse<UpdateUserResponse>>

    /**
     * Sends a JSON object to the same endpoint and method as updateUser instead of a multipart
     * form.
     */
    @PUT("auth/user")
    fun deleteUserPhoto(@Body jsonObject: JsonObject): Call<AtlasAPIResponse<UpdateUserResponse>>

    @FormUrlEncoded
    @POST("auth/signout")
    fun signout(@Field("refreshToken") refreshToken: String): Call<AtlasAPIResponse<Any>>

    @DELETE("auth/signoff")
    fun signoff(): Call<AtlasAPIResponse<Any>>

    /**
     * Retrofit leaves out any form field whose argument is null, so only the non-null values are
     * sent.
     */
    @FormUrlEncoded
    @PUT("push/status")
    fun setPush(@Field("active") isPushActive: Boolean?, @Field("devicePushId") devicePushId: String?,
                @Field("firebaseRegistrationId") firebaseRegId: String?): Call<AtlasAPIResponse<PushResponse>>

    @FormUrlEncoded
    @POST("push/read")
    fun pushRead(@Field("pushId") pushId: String?): Call<AtlasAPIResponse<Any>>

    @FormUrlEncoded
    @PUT("password")
    fun changePassword(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String):
            Call<AtlasAPIResponse<Any>>

    @FormUrlEncoded
    @POST("password/restoreinit")
    fun restorePassword(@Field("username") username: String?): Call<AtlasAPIResponse<Any>>

    @GET("auth/accounts")
    fun accounts(): Call<AtlasAPIResponse<List<Account>>>
}
