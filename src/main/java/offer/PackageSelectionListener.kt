package offer

/** Told which package (by its position in the list) the user picked. */
fun interface PackageSelectionListener {
    fun onPackageSelected(index: Int)
}
