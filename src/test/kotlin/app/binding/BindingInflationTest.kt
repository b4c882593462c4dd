/*
 * Finds every generated ViewBinding class in app.binding by listing the compiled class files next
 * to AvatarBinding. Each class is built through its static inflate, or else by inflating its
 * layout by name and calling bind. The root and every public instance field must then be non-null.
 * Failures are collected per class and reported together. A second test checks the message bind
 * gives when a view is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.norravel.ashleymadison.xgen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    /**
     * Wrapping the application in AppTheme lets layouts that use theme attributes inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Bind-only bindings whose layout is not named after the class (that name is taken by code elsewhere). */
    private val layoutOf = mapOf(
        "RoundedImageBinding" to "rounded_image1", "StatsRowBinding" to "stats_row1", "ProfileBadgeBinding" to "profile_badge1"
    )

    private fun bindingClasses(): List<Class<*>> {
        // File(URI) accepts only file: URIs, so the listing works only while the classes sit in a
        // directory rather than a jar.
        val dir = File(AvatarBinding::class.java.getResource("AvatarBinding.class")!!.toURI()).parentFile
        // Accepts both XBinding.class and numbered XBinding2.class names; sorting keeps the
        // failure report in a stable order.
        return dir.list()!!.filter { it.endsWith("Binding.class") || Regex("Binding\\d+\\.class").containsMatchIn(it) }
            .map { Class.forName("app.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
            .sortedBy { it.simpleName }
    }

    /**
     * Example: StatsRowBinding2 becomes StatsRow2, then Stats_Row2, then stats_row2; names listed
     * in layoutOf bypass this rule.
     */
    private fun layoutName(cls: Class<*>) = layoutOf[cls.simpleName]
        ?: cls.simpleName.replace(Regex("Binding(\\d*)$"), "$1").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

    private fun inflateBinding(cls: Class<*>): ViewBinding {
        // Only the three-argument inflate is used; a class without it falls through to inflating
        // its layout by name.
        val inflate = cls.methods.firstOrNull {
            it.name == "inflate" && it.parameterTypes.contentEquals(
                arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            )
        }
        if (inflate != null) return inflate.invoke(null, inflater, null, false) as ViewBinding
        // No inflate: the layout is inflated by name, into a parent when it is a <merge>.
        val id = context.resources.getIdentifier(layoutName(cls), "layout", context.packageName)
        // getIdentifier returns 0 for an unknown name.
        assertTrue("no layout for ${cls.simpleName}", id != 0)
        val parser = context.resources.getLayout(id)
        // Advances to the root element so that its name tells a <merge> apart from an ordinary
        // root.
        while (parser.next() != XmlPullParser.START_TAG) Unit
        val root: View = if (parser.name == "merge") {
            // A <merge> layout can only be inflated into a parent with attachToRoot true; that
            // FrameLayout is then what bind receives.
            FrameLayout(context).also { inflater.inflate(id, it, true) }
        } else {
            inflater.inflate(id, null, false)
        }
        return cls.getMethod("bind", View::class.java).invoke(null, root) as ViewBinding
    }

    @Test
    fun everyBindingInflatesAndBindsAllItsViews() {
        val classes = bindingClasses()
        // Guards against the listing finding nothing and the test passing vacuously.
        assertTrue("found ${classes.size} bindings", classes.size > 150)
        val failures = classes.mapNotNull { cls ->
            try {
                val binding = inflateBinding(cls)
                assertNotNull(binding.root)
                // A null field means bind left that view unset.
                cls.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
                    assertNotNull("${cls.simpleName}.${it.name}", it.get(binding))
                }
                null
            } catch (e: Throwable) {
                // Reflection wraps whatever inflate or bind threw; unwrapping reports the real
                // cause.
                val cause = (e as? InvocationTargetException)?.targetException ?: e
                "${cls.simpleName}: $cause"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun bindNamesTheMissingView() {
        val root = ActionButtonsBinding.inflate(inflater, null, false).root
        // Removing backButton after inflation makes bind take its missing-view path.
        root.removeView(root.findViewById(R.id.backButton))
        val error = runCatching { ActionButtonsBinding.bind(root) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertEquals("Missing required view with ID: com.norravel.ashleymadison.xgen:id/backButton", error!!.message)
    }
}
