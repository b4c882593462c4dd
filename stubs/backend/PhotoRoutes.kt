// Stand-in for the app's server: photo upload, listing, visibility, deletion, the image bytes and the editor's masks.
package backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.awt.Color

fun photoRoutes(s: Store): List<Route> = routes {
    // Photos: upload (multipart or edited form), list, visibility / main photo, delete, and the image bytes.
    post("/account/photos") { c ->
        val bytes = c.parts.entries.firstOrNull { it.key.startsWith("photo") }?.value
        val source = c.field("photoId")?.toIntOrNull()?.let { s.photos[it] }?.takeIf { it.owner == c.me.pnum }
        val type = (c.parts["type"]?.let { String(it) } ?: c.field("type") ?: "private").lowercase()
        if (type !in listOf("public", "private")) return@post err(422, "Unknown photo type")
        val data = bytes ?: source?.bytes ?: return@post err(422, "Please choose a photo", mapOf("photo" to "Please choose a photo"))
        if (data.isEmpty()) return@post err(422, "The photo is empty", mapOf("photo" to "The photo is empty"))
        if (s.photosOf(c.me).size >= 12) return@post err(422, "You can have at most 12 photos")
        source?.let { s.photos.remove(it.id) }
        val p = s.addPhoto(c.me, data, type)
        json(linkedMapOf("id" to p.id, "pnum" to c.me.pnum, "type" to p.type.uppercase(), "featured" to p.featured, "rated" to false,
            "approved" to true, "urls" to (s.photoJson(p, true)["urls"]), "actions" to emptyList<Any>()))
    }
    get("/account/photos") { c -> json(s.photosOf(c.me).map { s.photoJson(it, true) }) }
    put("/account/photos/{id}/{action}") { c ->
        val p = c.p("id").toIntOrNull()?.let { s.photos[it] }?.takeIf { it.owner == c.me.pnum } ?: return@put err(404, "Photo not found")
        when (c.p("action").lowercase()) {
            "setpublic" -> p.type = "public"
            "setprivate" -> { p.type = "private"; p.featured = false }
            "sethidden" -> { p.type = "hidden"; p.featured = false }
            "setfeatured", "setmain" -> {
                if (p.type != "public") return@put err(422, "Only a public photo can be your main photo")
                s.photosOf(c.me).forEach { it.featured = false }; p.featured = true
            }
            else -> return@put err(422, "Unknown photo setting")
        }
        p.updated = s.now()
        noContent()
    }
    delete("/account/photos/{id}") { c ->
        val p = c.p("id").toIntOrNull()?.let { s.photos[it] }?.takeIf { it.owner == c.me.pnum } ?: return@delete err(404, "Photo not found")
        s.photos.remove(p.id)
        if (p.featured) s.photosOf(c.me).firstOrNull { it.type == "public" }?.featured = true
        noContent()
    }
    get("/photos/{id}/{key}/{size}", open = true) { c ->
        val p = c.p("id").toIntOrNull()?.let { s.photos[it] }?.takeIf { it.key == c.p("key") } ?: return@get err(404, "Not found")
        MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(p.bytes))
    }
    get("/masking", open = true) {
        json(mapOf("masks" to Data.masks.map { (id, name) -> mapOf("id" to id, "name" to name, "url" to "${s.baseUrl}masking/$id.png") }, "blurs" to Data.blurs))
    }
    // A mask's picture: one solid shape in its colour (a thin bar for the line), on a transparent ground.
    get("/masking/{file}", open = true) { c ->
        val (id, _, colour) = Data.masks.firstOrNull { "${it.first}.png" == c.p("file") } ?: return@get err(404, "Not found")
        png(120, 100) { color = Color(colour, true); if (id == "1") fillRect(0, 45, 120, 10) else fillOval(0, 0, 120, 100) }
    }
}
