/*
 * A PositionCallback that never reports matching items or contents and ignores position changes.
 * Its four public fields are plain holders.
 */
package unnamed;

public final class PlaceholderCallback implements PositionCallback
{

	public int position;
	public Object firstItem;
	public Object secondItem;
	public Object thirdItem;

	@Override public boolean isSameItem( int i, int i2 )
	{
		return false;
	}

	@Override public boolean isSameContent( int i, int i2 )
	{
		return false;
	}

	@Override public void onPositionChanged( int i )
	{

	}
}
