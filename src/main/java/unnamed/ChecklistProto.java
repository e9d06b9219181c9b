/*
 * A protobuf-lite style message for a checklist: a title with a presence bit, a repeated list of
 * ChecklistItemProto items, and a further string. The message runtime reaches construction,
 * builder, schema info, default instance and parser through dispatchMethod, and callers use
 * newBuilder and the accessors. Items start as the shared EMPTY list and are replaced by a mutable
 * copy on the first add, so the shared list is not written through.
 */
package unnamed;

import java.util.List;

public final class ChecklistProto extends GeneratedMessage
{
    /**
     * Created once, lazily, in dispatchMethod's parser case. volatile makes the parser published
     * under the class lock visible to every thread.
     */
    private static volatile MessageParser parser;
    /**
     * The shared default, registered with the runtime in the static block. newBuilder and the
     * builder case both start from it.
     */
    private static final ChecklistProto defaultInstance;
    /**
     * Presence bits: setTitle sets 0x2 and hasTitle tests it.
     */
    private int bitField0;
    private int flags;
    private ProtoList items;
    private String unusedText;
    private String title;
    
    public ChecklistProto() {
        this.items = ProtoArrayList.EMPTY;
        this.unusedText = "";
        this.title = "";
    }
    
    static {
        defaultInstance = new ChecklistProto();
        registerDefaultInstance(ChecklistProto.class, ChecklistProto.defaultInstance);
    }
    
    public static ChecklistProtoBuilder newBuilder() {
        return (ChecklistProtoBuilder)ChecklistProto.defaultInstance.createBuilder();
    }
    
    // Answers the message runtime's requests, selected by the method ordinal.
    @Override
    public final Object dispatchMethod(final int n) {
        // n is 1-based, hence n - 1. The ordinal table maps the runtime's request to a case, and
        // an ordinal with no case reaches Checks.unreachable.
        switch (ChecklistMethodMap.ordinals[n - 1]) {
            default: {
                Checks.unreachable();
                return null;
            }
            case 1: {
                return new ChecklistProto();
            }
            case 2: {
                return new ChecklistProtoBuilder(ChecklistProto.defaultInstance);
            }
            case 3: {
                final Object[] array = { "", "", ChecklistItemProto.class, "", "", "", ProtoEnumVerifiers.enumVerifier };
                return new MessageSchemaInfo(ChecklistProto.defaultInstance, "", array);
            }
            case 4: {
                return ChecklistProto.defaultInstance;
            }
            case 5: {
                MessageParser parser;
                // Double-checked creation: the unlocked read is cheap once the parser is set, and
                // the locked re-read stops two threads from each creating one.
                if ((parser = ChecklistProto.parser) == null) {
                    synchronized (ChecklistProto.class) {
                        if ((parser = ChecklistProto.parser) == null) {
                            ChecklistProto.parser = (parser = new DefaultMessageParser());
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                return null;
            }
        }
    }
    
    public final int getItemsCount() {
        return this.items.size();
    }
    
    /**
     * Throws if there are no items, so check getItemsCount first.
     */
    public final ChecklistItemProto getFirstItem() {
        return (ChecklistItemProto)this.items.get(0);
    }
    
    public final void addItem(final ChecklistItemProto item) {
        final AbstractProtoList list = (AbstractProtoList)this.items;
        final boolean mutable = list.mutable;
        ProtoList items = this.items;
        // Copy on first write: if the current list is immutable, such as the shared EMPTY, it is
        // replaced by a mutable copy before the add.
        if (!mutable) {
            items = GeneratedMessage.mutableCopy(items);
            this.items = items;
        }
        items.add(item);
    }
    
    public final void setTitle(final String title) {
        // A null title throws here, before the presence bit is set.
        title.getClass();
        this.bitField0 |= 0x2;
        this.title = title;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final List getItemsList() {
        // Returns the stored list itself, not a copy.
        return this.items;
    }
    
    public final boolean hasTitle() {
        return (this.bitField0 & 0x2) != 0x0;
    }
}
