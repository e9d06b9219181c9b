/*
 * Holds one shared ModeHandler, built once with the byte argument 2.
 */
package unnamed;

public abstract class ConstantsHolder
{
	public static final ModeHandler DEFAULT_INSTANCE = new ModeHandler( ( byte ) 2 );

}
