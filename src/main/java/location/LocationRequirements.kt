/*
 * Two location settings: whether location is collected, and how precisely.
 */
package location

enum class CollectionRequirement { REQUIRED, OPTIONAL, NONE }

enum class PrecisionRequirement { PRECISE, ROUGH }
