/*
 * Keeps the SDK's process-wide configuration and session state in one companion object and exposes
 * it as static-style members. sdkInitialize stores the context, keys, client identifiers and
 * Gson/OkHttp/Retrofit providers, so it must run before anything reads those lateinit fields. user
 * and client load lazily from shared preferences through the Gson provider and write back whenever
 * they are assigned. setup runs a one-time device setup guarded by a stored flag, then fetches
 * client and user data. getAtlasHeaders builds request headers from the stored configuration and
 * the current token.
 */
package com.belvadex.atlas

import android.content.Context
import android.content.SharedPreferences
import com.belvadex.atlas.internal.ActivityLifecycleMonitor
import com.belvadex.atlas.internal.Defaults
import com.belvadex.atlas.internal.Utility
import com.belvadex.atlas.internal.Validate
import java.util.Locale

class Atlas {
    companion object {
        const val TAG = "Atlas"
        internal lateinit var gsonBuilderProvider: GsonBuilderProvider
           private set
        internal lateinit var okHttpClientProviderBuilder: OkHttpClientBuilderProvider
            private set
        internal lateinit var retrofitBuilderProvider: RetrofitBuilderProvider
            private set
        internal lateinit var applicationContext: Context
           private set

        private const val CACHED_USER = "user"
        var user: UserModel? = null
            get() {
                // While the cached value is null and nothing usable is stored, every read goes
                // back to shared preferences, so the value is not loaded once and remembered. Gson
                // returns null for the empty default string.
                if (field == null) {
                    val userRawString = Defaults.sharedPreferences.getString(CACHED_USER, "") as String
                    // The safe cast yields null if userModelClass deserializes to something that
                    // is not a UserModel.
                    field = gsonBuilderProvider.provideGsonBuilder().create().fromJson(userRawString, userModelClass) as? UserModel
                }
                return field
            }
            set(value) {
                if (value != null) {
                    // Serializing with userModelClass keeps the subclass fields that sdkInitialize
                    // registered.
                    val userRawString = gsonBuilderProvider.provideGsonBuilder().create().toJson(value, userModelClass)
                    val editor: SharedPreferences.Editor = Defaults.sharedPreferences.edit()
                    if (userRawString != null) {
                        editor.putString(CACHED_USER, userRawString).apply()
                    } else {
                        editor.remove(CACHED_USER).apply()
                    }
                } else {
                    // Assigning null deletes the stored copy, so a later read cannot bring the old
                    // user back.
                    Defaults.sharedPreferences.edit().remove(CACHED_USER).apply()
                }
                field = value
            }

        private const val CACHED_CLIENT = "client"
        var client: ClientModel? = null
            get() {
                if (field == null) {
                    val clientRawString = Defaults.sharedPreferences.getString(CACHED_CLIENT, "") as String
                    field = gsonBuilderProvider.provideGsonBuilder().create().fromJson(clientRawString, ClientModel::class.java)
                }
                return field
            }
        /**
         * Only SDK code can replace the client. setup assigns it from the combo response.
         */
        internal set(value) {
                if (value != null) {
                    val clientRawString = gsonBuilderProvider.provideGsonBuilder().create().toJson(value)
                    val editor: SharedPreferences.Editor = Defaults.sharedPreferences.edit()
                    if (clientRawString != null) {
                        editor.putString(CACHED_CLIENT, clientRawString).apply()
                    } else {
                        editor.remove(CACHED_CLIENT).apply()
                    }
                } else {
                    Defaults.sharedPreferences.edit().remove(CACHED_CLIENT).apply()
                }
                field = value
            }

        var events = AtlasEventsManager()
           private set
        internal lateinit var clientVersion: String
           private set
        internal lateinit var clientBuild: String
           private set
        internal lateinit var clientType: String
           private set
        /**
         * Computed on every access and never stored here, and it needs applicationContext to be
         * set first.
         */
        internal val clientGuid get() = Utility.getOrGenerateGuid(applicationContext)

        internal var userModelClass: Class<*> = UserModel::class.java
           private set
        internal lateinit var userAgent: String
           private set

        internal lateinit var apiKey: String
           private set

        var isInitialized: Boolean = false
            get() = synchronized(this) {
                field
            }
            private set

        var logger : ((String, Throwable?) -> Unit) = Logger.NONE

        /**
         * Initialization of Atlas sdk
         */
        @JvmOverloads
        fun <U : UserModel> sdkInitialize(context: Context,
                                          apiKey: String,
                                          clientVersion: String,
                                          clientBuild: String,
                                          clientType: String,
                                          userAgent: String? = null,
                                          retrofitBuilderProvider: RetrofitBuilderProvider,
                                          okHttpClientProviderBuilder: OkHttpClientBuilderProvider,
                                          gsonBuilderProvider: GsonBuilderProvider,
                                          userModelClass: Class<U>? = null,
                                          callback: ((AtlasNotInitializedException?) -> Unit)? = null) {
            // The early return happens only when init has finished and setup has also been
            // recorded. Otherwise a repeat call assigns every field again and registers the
            // lifecycle monitor again.
            synchronized(this) {
                // Device was already initialized
                if (Atlas.isInitialized
                    && Defaults.sharedPreferences.getBoolean(SETUP_DEVICE_DONE, false)) {
                    //null means no error in the init
                    callback?.invoke(null)
                    return
                }

                Validate.hasInternetPermissions(context.applicationContext)

                Atlas.applicationContext = context.applicationContext
                Atlas.apiKey = apiKey
                Atlas.clientVersion = clientVersion
                Atlas.clientBuild = clientBuild
                Atlas.clientType = clientType
                Atlas.userAgent = userAgent ?: System.getProperty("http.agent")

                Atlas.retrofitBuilderProvider = retrofitBuilderProvider
                Atlas.okHttpClientProviderBuilder = okHttpClientProviderBuilder
                Atlas.gsonBuilderProvider = gsonBuilderProvider
                // A null class falls back to the base UserModel, so the cached user serializes
                // only the base fields.
                Atlas.userModelClass = userModelClass ?: UserModel::class.java

                // A missing token clears the user, which also removes the cached copy from
                // preferences through the user setter.
                if (TokenManager.token == null) {
                    logger("Token is expired or null. User resetted.", null)
                    user = null
                }

                registerLifecycle(context)

                // The flag is set only after every lateinit field is assigned, so isInitialized
                // being true means getAtlasHeaders and the user accessors can run.
                Atlas.isInitialized = true

                //null means no error in the init
                callback?.invoke(null)
            }
        }

        private fun registerLifecycle(context: Context) {
            ActivityLifecycleMonitor.get().monitor(context)
        }

        private const val SETUP_DEVICE_DONE = "setup_device_done"
        suspend fun setup(): Boolean {
            // Built by reflection, so AuthApiClient needs a public no-argument constructor.
            val clientMethodsImpl : AuthApiClient = Atlas<AuthApiClient>()
            // Check of setup data
            val setupDone = Defaults.sharedPreferences.getBoolean(SETUP_DEVICE_DONE, false)
            // The stored flag makes setup run once per installation. Later calls go straight to
            // combo.
            if (!setupDone) {
                val setupResult = clientMethodsImpl.setup()
                when(setupResult) {
                    is Result.Ok -> {
                        // apply writes asynchronously, but the in-memory preferences already hold
                        // true for the next read.
                        Defaults.sharedPreferences.edit().putBoolean(SETUP_DEVICE_DONE, true).apply() // Saving setup status
                    }
                    is Result.Error -> {
                        logger("Setup error: ${setupResult.error.name} - ${setupResult.error.description}", null)
                        // When setup fails, combo is skipped and the flag stays false, so the next
                        // call tries setup again.
                        return false
                    }
                }
            }

            // Getting client data and user data
            val comboResult = clientMethodsImpl.combo()
            when(comboResult) {
                is Result.Ok -> {
                    val model = comboResult.value
                    // If the response body is null, both values become null, which also clears
                    // their cached copies.
                    client = model?.client
                    user = model?.user
                }

                is Result.Error -> {
                    logger("Setup error: ${comboResult.error.name} - ${comboResult.error.description}", null)
                    return false
                }
            }

            return true
        }

        // Instantiates the requested API client by reflection
        inline operator fun <reified S : BaseApiClient<*>> invoke() : S {
            return Class.forName(S::class.java.name).newInstance() as S
        }

        /**
         * Returns null when no user is stored or when the stored user is not a U.
         */
        private inline fun <reified U : UserModel> getLoggedUser(): U? {
            return user as? U
        }

        private fun <U : UserModel> setLoggedUser(user : U) {
            Atlas.user = user
        }

        fun closeApplication() {
            val monitor = ActivityLifecycleMonitor.get()
            monitor.clearStack()
        }

        val hasValidSession: Boolean get() {
            // The isInitialized check on the lateinit property avoids an exception before
            // sdkInitialize. The whole expression is false when there is no token or the token is
            // expired.
            return this::applicationContext.isInitialized && TokenManager.token?.isExpired() == false
        }

        val accessToken: String?
            get() = TokenManager.token?.accessToken

        val isLogged: Boolean get() {
            return user != null
        }

        fun hasRole(role: String) : Boolean {
            // A missing token or missing roles list gives false, not an exception.
            val roles = TokenManager.token?.roles

            if (roles?.contains(role) == true) {
                return true
            }

            return false
        }

        fun hasRoles(roles: List<String>) : Boolean {
            val userRoles = TokenManager.token?.roles

            // With a token that has roles, an empty list argument returns true, because
            // containsAll of an empty list is true. Without roles it returns false.
            if (userRoles?.containsAll(roles) == true) {
                return true
            }

            return false
        }

        /**
         * Reads several lateinit fields, so calling this before sdkInitialize throws. A fresh map
         * is built on each call.
         */
        fun getAtlasHeaders(): Map<String, String> = HashMap<String, String>().apply {
            put("Connection", "close")
            put("User-Agent", userAgent)
            put("apikey", apiKey)
            // Sends only the language code, for example en for the en_US locale.
            put("Accept-Language", Locale.getDefault().language)
            put("x-client-guid", clientGuid)
            put("x-client-version", clientVersion)
            put("x-client-build", clientBuild)
            put("x-client-type", clientType)
            // The Authorization header is added only when an access token exists and is not empty.
            accessToken?.takeIf { it.isNotEmpty() }?.let { put("Authorization", "Bearer $it") }
        }
    }
}
