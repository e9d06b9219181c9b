package unnamed

/**
 * Replaces every [SuspendItem] in [items] with a freshly loaded item and
 * publishes the resulting list.
 */
suspend fun suspendingFilter(
    presenter: AttachmentListViewModel,
    items: List<Item>
) {
    presenter.itemList.publish(
        items.map { item ->
            if (item is SuspendItem) {
                // Each SuspendItem is loaded in turn, in list order; other items keep their
                // positions.
                presenter.loadItem()
            } else {
                item
            }
        }
    )
}
