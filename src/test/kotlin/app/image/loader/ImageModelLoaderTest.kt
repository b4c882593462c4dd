/*
 * Checks three image-model loaders: ResourceIdLoader turns a resource id into an android.resource
 * URI, AndroidResourceLoader turns a type/name resource URI into the numeric id form, and
 * UriFileLoader turns file-path URIs into File objects. Each returns null for input it does not
 * take, and AndroidResourceLoader throws when a named resource does not exist.
 */
package app.image.loader

import android.net.Uri
import com.norravel.ashleymadison.xgen.R
import imaging.viewtarget.Options
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageModelLoaderTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A new Options is built on every access from the current application.
     */
    private val options get() = Options(context)

    @Test
    fun resourceIdsBecomeResourceUrisOnlyWhenTheyExist() {
        val id = R.string.app_name
        assertEquals("android.resource://${context.packageName}/$id", ResourceIdLoader().load(id, options).toString())
        // An id that resolves to no resource yields null rather than a URI.
        assertNull(ResourceIdLoader().load(0x7f7f7f7f, options))
    }

    @Test
    fun resourceNameUrisResolveToIdUris() {
        val pkg = context.packageName
        val byName = Uri.parse("android.resource://$pkg/string/app_name")
        assertEquals("android.resource://$pkg/${R.string.app_name}", AndroidResourceLoader().load(byName, options).toString())
        // A URI already in numeric id form is not this loader's input, so it returns null.
        assertNull(AndroidResourceLoader().load(Uri.parse("android.resource://$pkg/${R.string.app_name}"), options))
        assertEquals(
            "Invalid android.resource URI: android.resource://$pkg/string/no_such_name",
            runCatching { AndroidResourceLoader().load(Uri.parse("android.resource://$pkg/string/no_such_name"), options) }
                .exceptionOrNull()?.message,
        )
    }

    @Test
    fun onlyFilePathUrisMapToFiles() {
        assertEquals(File("/data/a.png"), UriFileLoader().load(Uri.parse("file:///data/a.png"), options))
        assertEquals(File("/data/a.png"), UriFileLoader().load(Uri.parse("/data/a.png"), options))
        // A content URI has no file path to map, so the result is null.
        assertNull(UriFileLoader().load(Uri.parse("content://media/1"), options))
        // A relative path with no scheme and no leading slash is not taken as a file.
        assertNull(UriFileLoader().load(Uri.parse("a.png"), options))
    }
}
