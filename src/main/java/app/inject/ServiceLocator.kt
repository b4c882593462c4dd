package app.inject

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object ServiceLocator {

    /**
     * Retrieves an instance of the given class from the registry's container.
     * 
     * @param clazz The Java Class to resolve
     * @param qualifier Optional qualifier for named dependency resolution
     * @param parameters Optional parameters for dependency construction
     * @return The resolved dependency instance
     */
    @JvmStatic
    fun <T : Any> resolve(
        clazz: Class<*>,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?
    ): T {
        // Registry lookups take a Kotlin class, so the Java Class passed in by Java callers is
        // converted here.
        val kotlinClass = clazz.kotlin

        return registry.get(kotlinClass, qualifier, parameters)
    }

    /**
     * The container currently held by the global registry
     */
    @JvmStatic
    val registry: Scope
        @OptIn(KoinInternalApi::class) get() {
            // This is read on every access and never cached, so a container swapped in the global
            // registry is used by later calls.
            return GlobalContext.get().scopeRegistry.rootScope
        }

    /**
     * Lazily resolves an instance of the given class.
     * 
     * @param clazz The Java Class to resolve
     * @return Lazy instance that resolves when first accessed
     */
    @JvmStatic
    fun <T : Any> inject(clazz: Class<*>) = lazyInject<T>(
        clazz
    )

    /**
     * Lazily resolves an instance of the given class with a qualifier.
     * 
     * @param qualifier The qualifier to specify which implementation to inject
     * @return Lazy instance that resolves when first accessed
     */
    @JvmStatic
    fun <T : Any> injectWithQualifier(clazz: Class<*>, qualifier: Qualifier?) = lazyInject<T>(
        clazz, qualifier
    )

    /**
     * The SYNCHRONIZED mode means resolution runs at most once, even when several threads read the
     * value first. Every later read returns that same instance.
     */
    @JvmStatic
    fun <T : Any> lazyInject(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ) = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // This runs on first access, not when the lazy is created, so the registry must be ready
        // by then.
        resolve<T>(clazz, qualifier, parameters)
    }

}
