package app.rebuy.adapter

/** A rebuy credits package row: a normal package or the bonus-upsell one. */
enum class ItemType {
    NORMAL,
    UPSELL,
}
