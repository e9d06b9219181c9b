/*
 * Wraps a Java Class as a ClassContainer whose equality and hash follow the wrapped class. Its
 * text form adds a note that Kotlin reflection is not available.
 */
package unnamed;

public final class KotlinClassWrapper implements ClassContainer
{
    public final Class clazz;

    public KotlinClassWrapper( Class jClass )
    {
        this.clazz = jClass;
    }

    @Override public boolean equals( Object kotlinObject )
    {
        // instanceof is false for null, so equals(null) returns false.
        if ( !( kotlinObject instanceof KotlinClassWrapper ) ) return false;
        final Class jClass = ( ( KotlinClassWrapper ) kotlinObject ).clazz;

        return clazz.equals( jClass );
    }

    @Override public int hashCode()
    {
        return clazz.hashCode();
    }

    @Override public String toString()
    {
        return clazz.toString() + " (Kotlin reflection is not available)";
    }
}
