package customization

/**
 * Supplies customizations for the view controllers of the inquiry flow.
 */
interface CustomizationsManager {
    /**
     * Returns the customizations associated with the given version of the custom view controller.
     * Returns `null` if no customization should be applied to the given view controller.
     */
    fun createCustomization(version: ViewVersion): ViewProfileNavigation?
}
