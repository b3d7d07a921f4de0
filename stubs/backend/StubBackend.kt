// Stand-in for the app's REST backend, which can't be had here: a small working replacement that serves on
// 127.0.0.1 every endpoint that OmApiService, AuthApiService and BaseApiService call, in the AtlasAPIResponse
// shape, computed from backend-data.json beside it and from what each request sends. GET files/<name> serves
// the image files beside it that articles name, and the pictures that signup and updateUser send.
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StubBackend(dataFile: File = File("stubs/backend/backend-data.json")) {

    class ApiError(val status: Int, val name: String, val description: String) : Exception(description)

    private class Request(val method: String, val path: List<String>, val query: Map<String, String>,
                          val headers: Map<String, String>, val contentType: String, val body: ByteArray) {
        val form: Map<String, String> by lazy { parseForm(String(body, Charsets.UTF_8)) }
        val json: JsonObject by lazy { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }
    }

    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val imageFolder = File("stubs/backend")
    /** Pictures sent as multipart file parts: content type and bytes, by the name in the URL the stub gave. */
    private val uploads = mutableMapOf<String, Pair<String, ByteArray>>()
    /** The backend's own settings (versions, maintenance, token lifetime); tests and the start may change them. */
    val settings: JsonObject = data.getAsJsonObject("settings")
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }.toMutableList()
    private val articles = data.getAsJsonArray("articles").map { it.asJsonObject }
    private val comments = data.getAsJsonArray("comments").map { it.asJsonObject }.toMutableList()
    private val refreshTokens = mutableMapOf<String, String>()
    private val clients = mutableMapOf<String, JsonObject>()
    private val readPushes = mutableMapOf<String, MutableSet<String>>()
    /** Addresses that asked for a password reset, in order. */
    val passwordResets = mutableListOf<String>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private var server: HttpServer? = null

    /** Starts on 127.0.0.1 at [port] (0 picks a free one) and gives the base URL the app takes as backend.url. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        val request = read(exchange)
        val file = if (request.method == "GET" && request.path.size == 2 && request.path[0] == "files") image(request.path[1]) else null
        if (file != null) return send(exchange, 200, file.first, file.second)
        val (status, payload) = try {
            val meta = JsonObject()
            val result = synchronized(this) { checkClient(request, meta); route(request) }
            meta.addProperty("status", 200)
            200 to JsonObject().apply { add("data", result); add("meta", meta) }
        } catch (e: ApiError) {
            e.status to JsonObject().apply {
                add("data", JsonNull.INSTANCE)
                add("meta", JsonObject().apply {
                    addProperty("status", e.status); addProperty("errorName", e.name); addProperty("errorDescription", e.description)
                })
            }
        }
        send(exchange, status, "application/json; charset=utf-8", payload.toString().toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** An article's image file in stubs/backend, or an uploaded picture; null for any other name. */
    private fun image(name: String): Pair<String, ByteArray>? = synchronized(this) {
        uploads[name] ?: articles.firstOrNull { it.get("image").asString == name }?.let { "image/png" to File(imageFolder, name).readBytes() }
    }

    private fun read(exchange: HttpExchange): Request {
        val uri = exchange.requestURI
        val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        // The app's API_URL ("v1/") comes first
        val route = if (path.firstOrNull() == "v1") path.drop(1) else path
        return Request(exchange.requestMethod, route, parseForm(uri.rawQuery ?: ""),
            exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") },
            exchange.requestHeaders.getFirst("Content-Type") ?: "", exchange.requestBody.readBytes())
    }

    /** Maintenance, then the client's version against the minimum and the suggested one. */
    private fun checkClient(request: Request, meta: JsonObject) {
        if (settings.get("maintenance").asBoolean) throw ApiError(503, "MaintenanceMode", "Servizio in manutenzione")
        val version = request.headers["x-client-version"] ?: return
        if (compareVersions(version, settings.get("minClientVersion").asString) < 0) {
            throw ApiError(426, "ObsoleteVersion", "Versione non più supportata")
        }
        val suggested = settings.get("suggestedClientVersion").asString
        if (compareVersions(version, suggested) < 0) {
            meta.addProperty("suggestedVersion", suggested)
            meta.addProperty("suggestedVersionMessage", settings.get("suggestedVersionMessage").asString)
        }
    }

    private fun route(r: Request): JsonElement {
        val p = r.path
        return when {
            p.size == 2 && p[0] == "homeBlocks" && r.method == "GET" -> homeBlocks(p[1], filters(r))
            p == listOf("articles") && r.method == "GET" -> articlesFiltered(r, filters(r))
            p.size == 2 && p[0] == "articles" && r.method == "GET" -> articleJson(article(p[1]), optionalUser(r))
            p.size == 4 && p[0] == "articles" && p[2] == "toggle" && p[3] == "like" && r.method == "PUT" -> toggleLike(p[1], user(r))
            p == listOf("socialNetworkComments") && r.method == "GET" -> listComments(filters(r))
            p == listOf("socialNetworkComments") && r.method == "POST" -> addComment(r.json, user(r))
            p == listOf("auth", "setup") && r.method == "POST" -> setup(r)
            p == listOf("auth", "combo") -> JsonObject().apply { add("client", client(r)); add("user", optionalUser(r)?.let { userJson(it) } ?: JsonNull.INSTANCE) }
            p == listOf("auth", "signin") && r.method == "POST" -> signin(r.json)
            p.size == 3 && p[0] == "auth" && p[1] == "social" -> social(r, p[2])
            p == listOf("auth", "signup") && r.method == "POST" -> signup(multipart(r))
            p == listOf("auth", "user") && r.method == "GET" -> JsonObject().apply { add("user", userJson(user(r))) }
            p == listOf("auth", "user") && r.method == "PUT" -> updateUser(r, user(r))
            p == listOf("auth", "signout") && r.method == "POST" -> JsonParser.parseString((refreshTokens.remove(r.form["refreshToken"]) != null).toString())
            p == listOf("auth", "signoff") && r.method == "DELETE" -> signoff(user(r))
            p == listOf("auth", "refresh") && r.method == "POST" -> refresh(r.form["refreshToken"])
            p == listOf("auth", "accounts") && r.method == "GET" -> accounts(user(r))
            p == listOf("password") && r.method == "PUT" -> changePassword(user(r), r.form)
            p == listOf("password", "restoreinit") && r.method == "POST" -> restore(r.form["username"])
            p == listOf("push", "status") && r.method == "PUT" -> pushStatus(r)
            p == listOf("push", "read") && r.method == "POST" -> pushRead(r)
            else -> throw ApiError(404, "NotFound", "Risorsa non trovata: ${r.method} /${p.joinToString("/")}")
        }
    }

    // ---- news ----

    private fun filters(r: Request): JsonObject =
        r.query["filters"]?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

    private fun sectionOf(name: String) = if (name == "mobileHome") "home" else name

    /** Applies a filter's where: a category, inEvidence, or a `$text`/`$search` word in title or body. */
    private fun matches(article: JsonObject, where: JsonObject?): Boolean {
        where ?: return true
        where.get("categories")?.let { c -> if (article.getAsJsonArray("categories").none { it.asString == c.asString }) return false }
        where.get("inEvidence")?.let { if (article.get("inEvidence").asBoolean != it.asBoolean) return false }
        where.getAsJsonObject("\$text")?.get("\$search")?.asString?.let { word ->
            val text = article.get("title").asString + " " + article.get("body").asString
            if (!text.contains(word, ignoreCase = true)) return false
        }
        return true
    }

    private fun newestFirst(list: List<JsonObject>) = list.sortedByDescending { it.get("publishedAt").asString }

    private fun homeBlocks(sectionName: String, filters: JsonObject): JsonObject {
        val section = sectionOf(sectionName)
        val found = newestFirst(articles.filter { it.get("section").asString == section && matches(it, filters.getAsJsonObject("where")) })
        return JsonObject().apply {
            add("categories", JsonArray().apply { categories(section).forEach { add(categoryJson(it)) } })
            add("highlights", JsonArray().apply { found.filter { it.get("inEvidence").asBoolean }.forEach { add(articleJson(it, null)) } })
            add("articles", JsonArray().apply { found.filter { !it.get("inEvidence").asBoolean }.forEach { add(articleJson(it, null)) } })
        }
    }

    private fun articlesFiltered(r: Request, filters: JsonObject): JsonArray {
        val user = if (filters.get("liked")?.asBoolean == true) user(r) else optionalUser(r)
        var found = articles.filter { matches(it, filters.getAsJsonObject("where")) }
        filters.get("section")?.let { s -> found = found.filter { it.get("section").asString == sectionOf(s.asString) } }
        if (filters.get("liked")?.asBoolean == true) found = found.filter { liked(it, user!!) }
        val sort = filters.getAsJsonObject("sort")?.get("createdAt")?.asInt ?: -1
        found = newestFirst(found).let { if (sort > 0) it.reversed() else it }
        return JsonArray().apply { found.drop(filters.get("skip")?.asInt ?: 0).forEach { add(articleJson(it, user)) } }
    }

    private fun categories(section: String) = data.getAsJsonArray("categories").map { it.asJsonObject }.filter { it.get("section").asString == section }

    private fun categoryJson(c: JsonObject) = JsonObject().apply {
        addProperty("_id", c.get("_id").asString); addProperty("id", c.get("_id").asString)
        addProperty("label", c.get("label").asString); addProperty("type", c.get("section").asString)
    }

    private fun article(id: String) = articles.firstOrNull { it.get("_id").asString == id }
        ?: throw ApiError(404, "NotFound", "Articolo non trovato")

    private fun liked(article: JsonObject, user: JsonObject) = article.getAsJsonArray("likes").any { it.asString == user.get("_id").asString }

    private fun articleJson(a: JsonObject, user: JsonObject?): JsonObject {
        val id = a.get("_id").asString
        val image = base() + "files/" + a.get("image").asString
        val allCategories = data.getAsJsonArray("categories").map { it.asJsonObject }
        return JsonObject().apply {
            addProperty("_id", id); addProperty("id", id)
            addProperty("title", a.get("title").asString); addProperty("body", a.get("body").asString)
            addProperty("inEvidence", a.get("inEvidence").asBoolean); addProperty("publishedAt", a.get("publishedAt").asString)
            addProperty("commentsEnabled", a.get("commentsEnabled").asBoolean); addProperty("hideText", false); addProperty("active", true)
            addProperty("likesCount", a.getAsJsonArray("likes").size())
            addProperty("commentsCount", comments.count { it.get("resource").asString == id && it.get("approved").asBoolean })
            addProperty("isBookmarked", user != null && liked(a, user))
            addProperty("uri", "original-community://news/$id")
            add("featuredImage", JsonObject().apply { addProperty("_id", "img-$id"); addProperty("url", image) })
            add("thumbnail", JsonObject().apply { addProperty("_id", "thumb-$id"); addProperty("url", image) })
            add("categories", JsonArray().apply {
                a.getAsJsonArray("categories").forEach { c -> allCategories.firstOrNull { it.get("_id").asString == c.asString }?.let { add(categoryJson(it)) } }
            })
        }
    }

    private fun base() = "http://127.0.0.1:${server?.address?.port}/"

    private fun toggleLike(id: String, user: JsonObject): JsonObject {
        val likes = article(id).getAsJsonArray("likes")
        val userId = user.get("_id")
        if (!likes.remove(userId)) likes.add(userId)
        return articleJson(article(id), user)
    }

    // ---- comments ----

    private fun listComments(filters: JsonObject): JsonArray {
        val resource = filters.getAsJsonObject("where")?.get("resource")?.asString
        val order = filters.getAsJsonObject("sort")?.get("createdAt")?.asInt ?: 1
        val found = comments.filter { it.get("approved").asBoolean && (resource == null || it.get("resource").asString == resource) }
            .sortedBy { it.get("createdAt").asString }.let { if (order < 0) it.reversed() else it }
        return JsonArray().apply { found.forEach { add(commentJson(it)) } }
    }

    /** A comment is approved unless it holds one of the settings' blocked words; either way it is stored. */
    private fun addComment(body: JsonObject, user: JsonObject): JsonObject {
        val text = body.get("body")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        if (text.isEmpty()) throw ApiError(400, "ValidationError", "Il commento è vuoto")
        val resource = body.get("resource")?.takeIf { !it.isJsonNull }?.asString ?: throw ApiError(400, "ValidationError", "Risorsa mancante")
        if (!article(resource).get("commentsEnabled").asBoolean) throw ApiError(403, "CommentsDisabled", "I commenti sono chiusi")
        val blocked = settings.getAsJsonArray("blockedWords").map { it.asString }
        val words = text.lowercase().split(Regex("\\W+"))
        val comment = JsonObject().apply {
            addProperty("_id", UUID.randomUUID().toString()); addProperty("resource", resource)
            addProperty("resourceModel", body.get("resourceModel")?.takeIf { !it.isJsonNull }?.asString ?: "Article")
            addProperty("user", user.get("_id").asString); addProperty("body", text)
            addProperty("approved", words.none { it in blocked }); addProperty("createdAt", dateFormat.format(Date()))
        }
        comments.add(comment)
        return commentJson(comment)
    }

    private fun commentJson(c: JsonObject) = c.deepCopy().apply {
        val author = users.firstOrNull { it.get("_id").asString == c.get("user").asString }
        add("user", JsonObject().apply {
            addProperty("_id", c.get("user").asString)
            author?.let { addProperty("firstName", it.get("firstName").asString); addProperty("lastname", it.get("lastName").asString) }
        })
        addProperty("updatedAt", c.get("createdAt").asString)
    }

    // ---- users and sessions ----

    private fun userJson(u: JsonObject) = JsonObject().apply {
        listOf("_id", "email", "firstName", "lastName", "picture", "birthday", "phone", "gender").forEach { k -> u.get(k)?.let { add(k, it) } }
        addProperty("fullName", u.get("firstName").asString + " " + u.get("lastName").asString)
        addProperty("modelName", "User")
    }

    private fun session(u: JsonObject): JsonObject {
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = u.get("_id").asString
        return JsonObject().apply { addProperty("refreshToken", refresh); addProperty("accessToken", accessToken(u)); add("user", userJson(u)) }
    }

    private fun signin(body: JsonObject): JsonObject {
        val email = body.get("username")?.asString.orEmpty()
        val user = users.firstOrNull { it.get("email").asString.equals(email, ignoreCase = true) }
        if (user == null || user.get("password").asString != body.get("password")?.asString) {
            throw ApiError(400, "InvalidCredentials", "Email o password non corretti")
        }
        return session(user)
    }

    /** PUT links a social account to the signed-in user, DELETE unlinks it, POST signs in with it. */
    private fun social(r: Request, provider: String): JsonElement {
        val tokenKey = if (provider == "twitter") "oauth_token" else "access_token"
        return when (r.method) {
            "PUT" -> { user(r).getAsJsonObject("social").addProperty(provider, r.json.get(tokenKey).asString); JsonParser.parseString("true") }
            "DELETE" -> JsonParser.parseString((user(r).getAsJsonObject("social").remove(provider) != null).toString())
            else -> {
                val token = r.json.get(tokenKey)?.asString
                session(users.firstOrNull { it.getAsJsonObject("social").get(provider)?.asString == token }
                    ?: throw ApiError(400, "SocialNotLinked", "Nessun account collegato a questo profilo $provider"))
            }
        }
    }

    private fun signup(fields: Map<String, String>): JsonObject {
        val email = fields["email"].orEmpty()
        if (!email.contains("@") || fields["password"].isNullOrEmpty()) throw ApiError(400, "ValidationError", "Email e password sono obbligatorie")
        if (users.any { it.get("email").asString.equals(email, ignoreCase = true) }) throw ApiError(409, "EmailTaken", "Email già registrata")
        val user = JsonObject().apply {
            addProperty("_id", UUID.randomUUID().toString()); addProperty("email", email); addProperty("password", fields["password"])
            addProperty("firstName", fields["firstName"].orEmpty()); addProperty("lastName", fields["lastName"].orEmpty())
            add("roles", JsonArray().apply { add("user") }); add("social", JsonObject())
            fields["picture"]?.let { addProperty("picture", it) }
        }
        users.add(user)
        return session(user)
    }

    private fun updateUser(r: Request, user: JsonObject): JsonObject {
        if (r.contentType.startsWith("application/json")) {
            r.json.getAsJsonObject("\$unset")?.keySet()?.forEach { user.remove(it) }
        } else {
            multipart(r).filterKeys { it in setOf("firstName", "lastName", "picture", "birthday", "phone", "gender") }
                .forEach { (k, v) -> user.addProperty(k, v) }
        }
        return JsonObject().apply { add("user", userJson(user)) }
    }

    private fun signoff(user: JsonObject): JsonElement {
        users.remove(user)
        refreshTokens.values.removeAll { it == user.get("_id").asString }
        return JsonParser.parseString("true")
    }

    private fun refresh(token: String?): JsonObject {
        val user = users.firstOrNull { it.get("_id").asString == refreshTokens[token] }
            ?: throw ApiError(401, "Unauthorized", "Sessione scaduta")
        return JsonObject().apply { addProperty("accessToken", accessToken(user)) }
    }

    private fun accounts(user: JsonObject) = JsonArray().apply {
        user.getAsJsonObject("social").keySet().forEach { provider ->
            add(JsonObject().apply { addProperty("_id", "${user.get("_id").asString}-$provider"); addProperty("provider", provider); addProperty("displayName", user.get("firstName").asString + " " + user.get("lastName").asString) })
        }
    }

    private fun changePassword(user: JsonObject, form: Map<String, String>): JsonElement {
        if (user.get("password").asString != form["oldPassword"]) throw ApiError(400, "WrongPassword", "La password attuale non è corretta")
        if ((form["newPassword"]?.length ?: 0) < 6) throw ApiError(400, "ValidationError", "La nuova password è troppo corta")
        user.addProperty("password", form["newPassword"])
        return JsonParser.parseString("true")
    }

    private fun restore(username: String?): JsonElement {
        users.firstOrNull { it.get("email").asString.equals(username, ignoreCase = true) }
            ?: throw ApiError(404, "UserNotFound", "Nessun utente registrato con questa email")
        passwordResets.add(username!!)
        return JsonParser.parseString("true")
    }

    // ---- device client and push ----

    private fun guid(r: Request) = r.headers["x-client-guid"] ?: throw ApiError(400, "ValidationError", "x-client-guid mancante")

    private fun setup(r: Request): JsonObject {
        val client = clients.getOrPut(guid(r)) { JsonObject().apply { addProperty("_id", guid(r)); addProperty("pushActive", true); addProperty("locationActive", false) } }
        client.addProperty("appVersion", r.headers["x-client-version"]); client.addProperty("appBuild", r.headers["x-client-build"])
        client.addProperty("clientType", r.headers["x-client-type"]); client.addProperty("language", r.headers["accept-language"])
        client.addProperty("osName", "android")
        return client(r)
    }

    private fun client(r: Request): JsonObject {
        val client = clients[guid(r)] ?: throw ApiError(404, "ClientNotFound", "Dispositivo non registrato")
        val read = readPushes[guid(r)].orEmpty()
        client.addProperty("unreadNotifications", data.getAsJsonArray("pushes").count { it.asJsonObject.get("_id").asString !in read })
        return client
    }

    private fun pushStatus(r: Request): JsonObject {
        val client = client(r)
        r.form["active"]?.let { client.addProperty("pushActive", it.toBoolean()) }
        r.form["firebaseRegistrationId"]?.let { client.addProperty("firebaseRegistrationId", it) }
        return JsonObject().apply { addProperty("pushActive", client.get("pushActive").asBoolean) }
    }

    private fun pushRead(r: Request): JsonElement {
        val pushId = r.form["pushId"].orEmpty()
        if (data.getAsJsonArray("pushes").none { it.asJsonObject.get("_id").asString == pushId }) throw ApiError(404, "NotFound", "Notifica non trovata")
        readPushes.getOrPut(guid(r)) { mutableSetOf() }.add(pushId)
        return client(r)
    }

    /** Runs [block] while no answer is worked out: requests sent meanwhile are answered once it ends. */
    fun <T> holdAnswers(block: () -> T): T = synchronized(this, block)

    /** Whether the device [guid] has marked [pushId] read. */
    fun isPushRead(guid: String, pushId: String) = synchronized(this) { readPushes[guid]?.contains(pushId) == true }

    /** The device's client record as the backend keeps it, or null before its setup. */
    fun clientOf(guid: String): JsonObject? = synchronized(this) { clients[guid]?.deepCopy() }

    // ---- access tokens: HS256 JWTs with sub, roles and exp ----

    private fun accessToken(u: JsonObject): String {
        val now = System.currentTimeMillis() / 1000
        val payload = JsonObject().apply {
            addProperty("sub", u.get("_id").asString); add("roles", u.get("roles")); addProperty("iat", now)
            addProperty("exp", now + settings.get("accessTokenSeconds").asLong)
        }
        val unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".toByteArray()) + "." + b64(payload.toString().toByteArray())
        return unsigned + "." + b64(sign(unsigned))
    }

    private fun optionalUser(r: Request): JsonObject? {
        val token = r.headers["authorization"]?.removePrefix("Bearer ") ?: return null
        val parts = token.split('.')
        if (parts.size != 3 || parts[2] != b64(sign(parts[0] + "." + parts[1]))) return null
        val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (payload.get("exp").asLong <= System.currentTimeMillis() / 1000) return null
        return users.firstOrNull { it.get("_id").asString == payload.get("sub").asString }
    }

    private fun user(r: Request) = optionalUser(r) ?: throw ApiError(401, "Unauthorized", "Accesso non autorizzato")

    private fun sign(text: String): ByteArray = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(settings.get("tokenSecret").asString.toByteArray(), "HmacSHA256"))
        doFinal(text.toByteArray())
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    // ---- request bodies ----

    /** multipart/form-data: text fields by name; a file part is kept in uploads and becomes its URL under files/. */
    private fun multipart(r: Request): Map<String, String> {
        val boundary = r.contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "ValidationError", "Corpo multipart atteso")
        val text = String(r.body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            if (file == null) return@mapNotNull name to String(value, Charsets.UTF_8)
            val stored = UUID.randomUUID().toString() + "-" + file
            uploads[stored] = (Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "image/*") to value
            name to base() + "files/" + stored
        }.toMap()
    }

    companion object {
        fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

        /** Dotted numeric versions compared part by part: 1.0.10 is newer than 1.0.9. */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val url = StubBackend().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Stub backend on $url (the app takes it as -Dbackend.url=$url)")
        }
    }
}
