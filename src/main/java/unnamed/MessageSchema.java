/*
 * Schema for generated messages that covers only their unknown-field set. Equality, hash code,
 * merging and size all read or combine GeneratedMessage.unknownFields, and getSerializedSize
 * caches its result in that set. The extension schema is held so that its methods can run a null
 * check before Strings.checkMutable.
 */
package unnamed;

// Сериализация/парсинг дополнительных полей сообщений (UnknownFieldSet)
public final class MessageSchema implements Schema {
  public final UnknownFieldSchema unknownFieldSchema;
  public final ExtensionSchema extensionSchema;
  public final MessageLite defaultInstance;
  public MessageSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema,
                       MessageLite defaultInstance) {
    this.unknownFieldSchema = unknownFieldSchema;
    this.extensionSchema = extensionSchema;
    // Rejects a null extension schema up front; throw null raises a NullPointerException.
    if (extensionSchema == null) {
      throw null;
    }
    this.defaultInstance = defaultInstance;
  }

  @Override
  public GeneratedMessage newMessage() {
    // Messages of the generated type get their new instance from dynamicMethod(4); otherwise the
    // message is taken out of the wrapper returned by dynamicMethod(5).
    if (defaultInstance instanceof GeneratedMessage) {
      GeneratedMessage message = (GeneratedMessage)
          ((GeneratedMessage) defaultInstance).dynamicMethod(4);
      return message;
    }
    MessageWrapper builder = (MessageWrapper)
        ((GeneratedMessage) defaultInstance).dynamicMethod(5);
    GeneratedMessage message = builder.message;
    if (!message.isImmutable()) {
      return message;
    }
    message.markImmutable();
    return builder.message;
  }

  @Override
  public boolean equalsMessage(GeneratedMessage first, GeneratedMessage second) {
    // getClass() here only makes a null unknownFieldSchema fail with NullPointerException before
    // any comparison.
    unknownFieldSchema.getClass();
    // Only unknown fields take part in equality, so two messages whose unknown-field sets are
    // equal compare as equal.
    if (!first.unknownFields.equals(second.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int getHashCode(GeneratedMessage message) {
    unknownFieldSchema.getClass();
    return message.unknownFields.hashCode();
  }

  @Override
  public void mergeFrom(Object message, Object other) {
    SchemaUtil.mergeUnknownFields(unknownFieldSchema, message, other);
  }

  @Override
  public void parseFrom(Object message, byte[] data, int position, int limit,
                        ExtensionRegistry extensionRegistry) {
    GeneratedMessage generatedMessage = (GeneratedMessage) message;
    // Swaps the shared emptySet for a new set from UnknownFieldSet.create() before the exception
    // from Strings.createUnsupported is thrown.
    if (generatedMessage.unknownFields == UnknownFieldSet.emptySet) {
      generatedMessage.unknownFields = UnknownFieldSet.create();
    }
    throw Strings.createUnsupported(message);
  }

  @Override
  public boolean isInitialized(Object message) {
    extensionSchema.getClass();
    Strings.checkMutable(message);
    throw null;
  }

  @Override
  public void makeImmutable(Object message) {
    unknownFieldSchema.getClass();
    UnknownFieldSet unknownFields = ((GeneratedMessage) message).unknownFields;
    // Clears the set's mutable flag so later code sees the unknown fields as frozen.
    if (unknownFields.isMutable) {
      unknownFields.isMutable = false;
    }
    extensionSchema.getClass();
    Strings.checkMutable(message);
    throw null;
  }

  @Override
  public void writeTo(Object message, NoteBackupTask writer) {
    extensionSchema.getClass();
    Strings.checkMutable(message);
    throw null;
  }

  @Override
  public int getSerializedSize(GeneratedMessage message) {
    unknownFieldSchema.getClass();
    UnknownFieldSet unknownFields = message.unknownFields;
    // -1 means the size has not been computed yet
    int size = unknownFields.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    for (int i = 0; i < unknownFields.count; i++) {
      // Drops the low three bits of the tag to get the field number; for example, tag 26 (binary
      // 11010) gives field 3.
      int fieldNumber = unknownFields.tags[i] >>> 3;
      ByteValue value = (ByteValue) unknownFields.objects[i];
      int tagsSize = CodedSizes.varintSize(8) << 1;
      int headerSize = SizeMath.combine(fieldNumber, CodedSizes.varintSize(16), tagsSize);
      // Each entry adds the bytes-field size of its value under field 3 plus the header from
      // SizeMath.combine, which is given the field number, varintSize(16) and twice varintSize(8).
      size += CodedSizes.bytesFieldSize(3, value) + headerSize;
    }
    unknownFields.memoizedSerializedSize = size;
    return size;
  }
}
