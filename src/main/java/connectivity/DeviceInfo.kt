package connectivity

import android.os.Build

/**
 * Singleton object providing device and build information.
 * Access properties directly without instantiation: DeviceInfo.manufacturer
 */
object DeviceInfo
{
	/**
	 * Get the device manufacturer (e.g., "Samsung", "Google", "OnePlus").
	 * 
	 * @return String representing the device manufacturer
	 */
	val manufacturer: String
		get() = Build.MANUFACTURER

	/**
	 * Get the device model name (e.g., "Galaxy S21", "Pixel 6").
	 * 
	 * @return String representing the device model
	 */
	val model: String
		get() = Build.MODEL

	/**
	 * Get the Android OS version string (e.g., "13", "14").
	 * 
	 * @return String representing the OS version release
	 */
	val versionRelease: String
		get() = Build.VERSION.RELEASE

	/**
	 * Get the build tags (e.g., "release-keys", "test-keys").
	 * Indicates the build configuration of the device.
	 * 
	 * @return String containing build tags, or null if not available
	 */
	val tags: String?
		get() = Build.TAGS

	/**
	 * Get the SDK API level as an integer (e.g., 21 for Lollipop, 33 for Android 13).
	 * This is useful for version checks in code.
	 * 
	 * @return Integer representing the SDK API level
	 */
	val sdkInt: Int
		get() = Build.VERSION.SDK_INT
}
