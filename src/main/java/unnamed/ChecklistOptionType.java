package unnamed;

/**
 * The options of the editor's option sheets, by item id (ordinal): the link sheet (open, edit), the
 * checklist options and the attachment options.
 */
public enum ChecklistOptionType {
    OPEN_LINK,
    EDIT_LINK,
    CHANGE_NOTE_TYPE,
    UNCHECK_ALL_ITEMS,
    REMOVE_CHECKED_ITEMS,
    REMOVE_ITEM_ON_CHECKED,
    SHARE_ATTACHMENT,
    OPEN_ATTACHMENT,
    DELETE_ATTACHMENT,
    DELETE_ALL_ATTACHMENTS,
    SET_AS_DRAWER_IMAGE
}
