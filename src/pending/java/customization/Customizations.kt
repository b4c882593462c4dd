/*
 * Loads an optional customizations manager once, by reflection, when the object is first used. It
 * then builds slots that resolve a view version to the manager's customization or to a supplied
 * default. If the class is missing, fails to construct or isn't a CustomizationsManager, the
 * manager is null and every slot returns its default.
 */
package customization

object Customizations {
    private val manager: CustomizationsManager? = createManager()

    private fun createManager(): CustomizationsManager? {
        return try {
            val constructor = Class.forName("com.jalrador.sdk2.inquiry.advancedCustomizations.impl.RealCustomizationsManager")
                .getDeclaredConstructor()
            constructor.newInstance() as? CustomizationsManager
        } catch (e: Exception) {
            // no-op
            null
        }
    }

    fun <T : ViewProfileNavigation> createSlot(
        clazz: Class<T>,
        defaultFactory: T
    ) = Slot(clazz, defaultFactory)

    class Slot<T : ViewProfileNavigation>(
        private val clazz: Class<T>,
        private val default: T
    ) {
        fun resolve(viewControllerVersion: ViewVersion): T {
            val customization = manager?.createCustomization(viewControllerVersion)
            // The customization is used only if its runtime class is a subtype of the slot's type.
            // A null or unrelated result gives the default.
            return if (customization != null && clazz.isAssignableFrom(customization::class.java)) {
                @Suppress("UNCHECKED_CAST")
                customization as T
            } else {
                default
            }
        }
    }
}
