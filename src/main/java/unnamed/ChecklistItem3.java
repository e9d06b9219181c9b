/*
 * Immutable checklist row holding text, a checked flag, a type code and an id. Equality compares
 * all four fields. The second constructor applies a default mask and always uses type 3. copy
 * takes text and checked from the source where mask bits 1 and 2 are set, and it always keeps the
 * source's type and id.
 */
package unnamed;

public final class ChecklistItem3 extends ChecklistRow {
  public final String text;
  public final boolean checked;
  public final int type;
	public final long id;

  public ChecklistItem3(String text2, boolean isChecked, int type2, long id2) {
    super();
    text = text2;
    checked = isChecked;
    type = type2;
		id = id2;
  }

  public ChecklistItem3(String string, boolean z, long j, int i) {
    // Example: with i = 10 (bits 2 and 8), z is ignored so checked is false, and j is replaced by
    // the next IdGenerator.counter value.
    this(string, (i & 2) != 0 ? false : z, 3, (i & 8) != 0 ? IdGenerator.counter.incrementAndGet() : j);
  }

  public static ChecklistItem3 copy(ChecklistItem3 checklistItem, String text2, boolean isChecked, int mask) {
    String text3 = (mask & 1) != 0 ? checklistItem.text : text2;
    boolean checked2 = (mask & 2) != 0 ? checklistItem.checked : isChecked;
    int type3 = checklistItem.type;
    long id3 = checklistItem.id;
    return new ChecklistItem3(text3, checked2, type3, id3);
  }

  @Override
  public final long getTimestamp() {
    // The base class's timestamp is the row id, and its retry limit below is the type code.
    return id;
  }

  @Override
  public final int getRetryLimit() {
    return type;
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ChecklistItem3) {
        ChecklistItem3 checklistItem3 = (ChecklistItem3) other;
        if (ObjectUtils.areEqual(text, checklistItem3.text) && checked == checklistItem3.checked && type == checklistItem3.type && id == checklistItem3.id) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int textHash = text.hashCode() * 31;
    int checkedHash = checked ? 1 : 0;
    // The type is hashed through EnumHelper.ordinal, while equals compares the raw codes.
    int combined = ((textHash + checkedHash) * 31) + EnumHelper.ordinal(type);
    int shifted = combined * 31;
    return shifted + Long.hashCode(id);
  }

  @Override
  public final String toString() {
    return "ChecklistRecyclerItem(text=" + text + ", isChecked=" + checked + ", type=" + EnumHelper.typeName(type) + ", id=" + id + ")";
  }
}
