// Stand-in for the app's servers, which can't be reached from here: the alerts feed, the video
// list, the YouTube Data API and the results API. One JDK HTTP server on this machine serves each
// from its own data folder beside this file (alerts/, videolist/, youtube/, results/). The app
// reaches it when the system property bromleyfgm.server holds its address.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant

class StandInServer(private val data: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val submissions = mutableMapOf<String, MutableList<JsonObject>>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/category/professional/feed") { send(it, 200, File(data, "alerts/feed.xml").readBytes(), "application/rss+xml") }
        server.createContext("/h2bsaferyoutube.json") { send(it, 200, File(data, "videolist/h2bsaferyoutube.json").readBytes()) }
        server.createContext("/youtube/v3/videos", ::videos)
        server.createContext("/thumbnails/") { exchange ->
            val file = File(data, "youtube/" + exchange.requestURI.path.substringAfterLast('/'))
            if (file.isFile) send(exchange, 200, file.readBytes(), "image/png") else send(exchange, 404, error("No such thumbnail"))
        }
        server.createContext("/api/organisations/", ::results)
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /**
     * Answers the videos asked for by id, in the order asked, with their snippet; unknown ids are left out.
     */
    private fun videos(exchange: HttpExchange) {
        val query = query(exchange)
        // Only the key's presence is checked. The real YouTube Data API also rejects a key it does
        // not know, and it requires a part parameter, which this stub ignores: it always answers
        // with the snippet. Errors here are a bare message string, while the real API sends an
        // error object with a code and a message.
        if (query["key"].isNullOrBlank()) return send(exchange, 403, error("The request is missing a valid API key."))
        val known = JsonParser().parse(File(data, "youtube/videos.json").readText()).asJsonArray.map { it.asJsonObject }
        val items = (query["id"] ?: "").split(',').mapNotNull { id -> known.firstOrNull { it["videoId"].asString == id } }.map { video ->
            val snippet = JsonObject()
            snippet.addProperty("title", video["title"].asString)
            snippet.addProperty("videoId", video["videoId"].asString)
            val standard = JsonObject()
            // Thumbnail links point back at this server's /thumbnails/ path, not at YouTube's
            // image host, so images come from the youtube/ data folder.
            standard.addProperty("url", url + "thumbnails/" + video["thumbnail"].asString)
            snippet.add("thumbnails", JsonObject().apply { add("standard", standard) })
            JsonObject().apply {
                addProperty("id", video["videoId"].asString)
                add("snippet", snippet)
            }
        }
        // The body holds only items, without the kind, etag and pageInfo fields that the real API
        // adds.
        send(exchange, 200, gson.toJson(mapOf("items" to items)).toByteArray())
    }

    /**
     * Takes a result for an organisation whose function access code matches, stores it, and
     * answers with every submission of that user (known by email).
     */
    private fun results(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST" || !exchange.requestURI.path.endsWith("/results")) return send(exchange, 404, error("Not found"))
        val organisationCode = exchange.requestURI.path.removePrefix("/api/organisations/").removeSuffix("/results")
        val organisation = JsonParser().parse(File(data, "results/organisations.json").readText()).asJsonObject[organisationCode]?.asJsonObject
        if (organisation == null || organisation["functionAccessCode"].asString != query(exchange)["code"]) {
            return send(exchange, 403, error("Unknown organisation or access code"))
        }
        val request = runCatching { JsonParser().parse(exchange.requestBody.reader()).asJsonObject }.getOrNull()
        val fields = listOf("name", "email", "score", "courseCode", "moduleCode").associateWith { request?.get(it)?.takeIf { value -> value.isJsonPrimitive }?.asString }
        if (fields.values.any { it.isNullOrBlank() }) return send(exchange, 400, error("name, email, score, courseCode and moduleCode are required"))

        val email = fields.getValue("email")!!.lowercase()
        val response = synchronized(submissions) {
            val userSubmissions = submissions.getOrPut("$organisationCode/$email") { mutableListOf() }
            val userId = "user-" + (submissions.keys.indexOf("$organisationCode/$email") + 1)
            val courseCode = fields.getValue("courseCode")!!
            val moduleCode = fields.getValue("moduleCode")!!
            val result = JsonObject()
            result.addProperty("submit_time", Instant.now().toString())
            result.addProperty("submitted_name", fields["name"])
            result.addProperty("certificate_score", fields["score"])
            result.addProperty("role_id", "public")
            result.addProperty("role_name", "Public")
            result.addProperty("course_name", organisation["courses"]?.asJsonObject?.get(courseCode)?.asString ?: courseCode)
            result.addProperty("course", courseCode)
            result.addProperty("module", moduleCode)
            result.addProperty("module_name", organisation["modules"]?.asJsonObject?.get(moduleCode)?.asString ?: moduleCode)
            result.addProperty("certificate_url", url + "certificates/$organisationCode/$userId/${userSubmissions.size + 1}")
            result.addProperty("username", email)
            result.addProperty("userId", userId)
            result.addProperty("groupId", organisationCode)
            userSubmissions.add(result)
            mapOf("user_id" to userId, "submissions" to userSubmissions)
        }
        send(exchange, 200, gson.toJson(response).toByteArray())
    }

    private fun error(message: String) = gson.toJson(mapOf("error" to message)).toByteArray()

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String = "application/json") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}

/**
 * Starts the server: the port is the first argument (8080 unless given), the data folder the second
 * (stubs/standin unless given).
 */
fun main(args: Array<String>) {
    val server = StandInServer(File(args.getOrElse(1) { "stubs/standin" }), args.getOrElse(0) { "8080" }.toInt()).start()
    println("Stand-in server at ${server.url}")
}
