package connectivity

import logging.DtxLogger

/**
 * Enum representing different types of network connections.
 */
enum class NetworkType
{
	WIFI, CELLULAR, ETHERNET, OTHER, NONE;

	/**
	 * Short label for network type ("cell", "wifi"...)
	 */
	val typeName
		get() = when (this)
		{
			// These labels must match fromTypeName exactly so that each type round-trips.
			WIFI -> "wifi"
			CELLULAR -> "cell"
			ETHERNET -> "wired"
			OTHER -> "unknown"
			NONE -> "unavailable"
		}


	companion object
	{
		/**
		 * Retrieve type from label as returned by typeName
		 * Defaults to NONE if type is not recognized (in this case a message will be logged into dtxEnrichment).
		 *
		 * @param value type name as returned by NetworkType.typeName
		 * @return matching NetworkType, or NetworkType.NONE if not matching
		 */
		fun fromTypeName(value: String) : NetworkType
		{
			// Matching is exact and case-sensitive, so "WIFI" logs and returns NONE, the same
			// result as "unavailable".
			return when (value)
			{
				"wifi" -> WIFI
				"cell" -> CELLULAR
				"wired" -> ETHERNET
				"unknown" -> OTHER
				"unavailable" -> NONE
				else -> {
					DtxLogger.log("dtxEnrichment", "failed to resolve network type '$value'")
					NONE
				}
			}
		}
	}
}
