/*
 * Wraps the authentication endpoints of AuthApiService as suspend calls that return Result values.
 * The calls that sign in, sign up or sign out also update the shared session state in
 * TokenManager.token and Atlas.user. The profile calls (me, updateUser, deleteUserPhoto) update
 * only Atlas.user, and setPush updates the push fields on Atlas.client. The other calls pass the
 * awaited result straight through. State changes only when a call returns Ok.
 */
package com.belvadex.atlas

import com.google.gson.JsonObject
import com.belvadex.atlas.Result.Error
import com.belvadex.atlas.Result.Ok
import com.belvadex.atlas.Result.SpecialStatus
import java.io.File

class AuthApiClient : BaseApiClient<AuthApiService>() {
    /**
     * Each call builds a new Retrofit proxy, and every method below calls this once per request.
     */
    override fun getInstanceApiService(): AuthApiService {
        return retrofit.create(AuthApiService::class.java)
    }

    suspend fun setup() = getInstanceApiService().setup().awaitResult()

    suspend fun combo(): Result<ComboModel> = getInstanceApiService().combo().awaitResult()

    suspend fun signin(username: String, password: String): Result<SignInResponse> = signin(LoginType.Native(username, password))

    /**
     * The endpoint path comes from loginType. Custom sends only its params map as the body, while
     * any other LoginType is sent as the body itself.
     */
    suspend fun signin(loginType: LoginType): Result<SignInResponse> {
        // Clearing the token before the request means a failed sign-in leaves the client with no
        // token rather than the previous one.
        TokenManager.token = null
        val response = getInstanceApiService().signin(loginType.endPoint, if (loginType is LoginType.Custom) loginType.params else loginType).awaitResult()
        // Only an Ok with a non-null body stores the new token pair and user. Error and other
        // results are returned unchanged.
        if (response is Ok) {
            response.value?.let {
                TokenManager.token = Token(it.refreshToken, it.accessToken)
                Atlas.user = it.user
            }
        }
        return response
    }

    /**
     * The same session handling as signin applies, but the user fields and the avatar file go up
     * as one multipart body.
     */
    suspend fun <U : UserModel> signup(user: U, avatarFile: File): Result<SignInResponse> {
        TokenManager.token = null
        val response = getInstanceApiService().signup(createMultipart(user, avatarFile).build()).awaitResult()
        if (response is Ok) {
            response.value?.let {
                TokenManager.token = Token(it.refreshToken, it.accessToken)
                Atlas.user = it.user
            }
        }
        return response
    }

    suspend fun signout(): Result<Boolean> {
        // With no stored token, the server receives an empty string as the refresh token.
        val response = getInstanceApiService().signout(TokenManager.token?.refreshToken ?: "").awaitResult()
        // The Ok body is replaced by true. Any result that is neither Ok nor Error becomes a bare
        // SpecialStatus, and its response is dropped.
        return when (response) {
            is Ok -> {
                TokenManager.token = null
                Atlas.user = null
                Ok(true, response.response)

            }
            is Error -> Error(response.error, response.response)
            else -> SpecialStatus()
        }
    }

    /**
     * Clears the session the same way as signout, but sends no refresh token.
     */
    suspend fun signoff(): Result<Boolean> {
        val response = getInstanceApiService().signoff().awaitResult()
        return when (response) {
            is Ok -> {
                TokenManager.token = null
                Atlas.user = null
                Ok(true, response.response)

            }
            is Error -> Error(response.error, response.response)
            else -> SpecialStatus()
        }
    }

    suspend fun me(): Result<MeResponse> {
        val response = getInstanceApiService().me().awaitResult()
        if (response is Ok) {
            response.value?.let {
                Atlas.user = it.user
            }
        }
        return response
    }

    suspend fun <U : UserModel> updateUser(user: U, avatarFile: File): Result<UpdateUserResponse> {
        val response = getInstanceApiService().updateUser(createMultipart(user, avatarFile).build()).awaitResult()
        if (response is Ok) {
            response.value?.let {
                Atlas.user = it.user
            }
        }
        return response
    }

    suspend fun deleteUserPhoto(): Result<UpdateUserResponse> {
        // The body sent is {"$unset": {"picture": 1}}, a MongoDB-style update that removes the
        // picture field.
        val mongoDoc = JsonObject()
        val pullDoc = JsonObject()
        pullDoc.addProperty("picture", 1)
        mongoDoc.add("\$unset", pullDoc)
        val response = getInstanceApiService().deleteUserPhoto(mongoDoc).awaitResult()
        if (response is Ok) {
            response.value?.let {
                Atlas.user = it.user
            }
        }
        return response
    }

    suspend fun resetPassword(username: String?) = getInstanceApiService().restorePassword(username).awaitResult()

    suspend fun changePassword(oldPassword: String, newPassword: String) = getInstanceApiService().changePassword(oldPassword, newPassword).awaitResult()

    suspend fun linkSocial(linkSocialType: LinkSocialType) = getInstanceApiService().linkSocial(linkSocialType.endPoint, linkSocialType).awaitResult()

    suspend fun unlinkSocial(unlinkSocialType: UnlinkSocialType) = getInstanceApiService().unlinkSocial(unlinkSocialType.endPoint).awaitResult()

    suspend fun accounts(): Result<List<Account>> = getInstanceApiService().accounts().awaitResult()

    suspend fun setPush(active: Boolean?, firebaseInstanceId: String?): Result<PushResponse> {
        val response = getInstanceApiService().setPush(active, firebaseInstanceId, firebaseInstanceId).awaitResult()
        if (response is Ok) {
            // pushActive falls back to true when the body or its pushActive is null. The id is
            // stored even when it is null. Nothing is set if Atlas.client is null.
            Atlas.client?.pushActive = response.value?.pushActive ?: true
            Atlas.client?.firebaseRegistrationId = firebaseInstanceId
        }
        return response
    }

    suspend fun pushRead(pushId: String?) = getInstanceApiService().pushRead(pushId).awaitResult()


    companion object {
        // @JvmField exposes version to Java as a plain static field with the value
        // "AuthApiClient:1.9.1-build5".
        @JvmField
        val version = "${AuthApiClient::class.java.simpleName}:1.9.1-build5"
    }
}
