/*
 * Annotation giving a member a numeric tag and an IntEncoding, DEFAULT unless set.
 */
package unnamed;

public @interface ProtoField {
    int tag();

    IntEncoding intEncoding() default IntEncoding.DEFAULT;
}
