/*
 * A Set view of a CompactMap's keys that reads and removes through the map rather than keeping its
 * own copy, so changes on either side show in the other. Adding is unsupported. Lookups, bulk
 * checks and bulk removal forward to the map. hashCode, retainAll and toArray walk the map by
 * index with keyAt and removeAt, taking the map's size field as the key count.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set
{
	public final CompactMap map;

	public MapKeySetView( CompactMap map )
	{
		this.map = map;
	}

	@Override public boolean add( Object object )
	{
		throw new UnsupportedOperationException();
	}

	@Override public boolean addAll( Collection collection )
	{
		throw new UnsupportedOperationException();
	}

	@Override public void clear()
	{
		map.clear();
	}

	@Override public boolean contains( Object object )
	{
		return map.containsKey( object );
	}

	@Override public boolean containsAll( Collection collection )
	{
		return map.containsAllKeys( collection );
	}

	@Override public boolean equals( Object object )
	{
		if ( this == object ) return true;
		// Equal when the other set has the same size and each of its elements is a key in the map.
		// A NullPointerException or ClassCastException from that check counts as not equal.
		if ( object instanceof Set )
			try
			{
				Set set = ( Set ) object;
				return map.size == set.size() && map.containsAllKeys( set );
			}
			catch ( NullPointerException | ClassCastException ignored )
			{
			}
		return false;
	}

	@Override public int hashCode()
	{
		int result = 0;

		final OverrideMap referenceMap = map;
		// Sums the key hashes, with null counting as 0, as the Set hashCode contract requires, so
		// equal sets of other types hash alike.
		for ( int i = referenceMap.size - 1; i >= 0; i-- )
		{
			final Object key = referenceMap.keyAt( i );
			result += key == null ? 0 : key.hashCode();
		}
		return result;
	}

	@Override public boolean isEmpty()
	{
		return map.isEmpty();
	}

	@Override public Iterator iterator()
	{
		return new WeakIterator( map, ( byte ) 0 );
	}

	@Override public boolean remove( Object object )
	{
		final OverrideMap referenceMap = map;
		final int index = referenceMap.indexOfKey( object );
		// A negative index means the key is absent, so nothing is removed and false is returned.
		if ( index >= 0 )
		{
			referenceMap.removeAt( index );
			return true;
		}
		return false;
	}

	@Override public boolean removeAll( Collection collection )
	{
		return map.removeAllKeys( collection );
	}

	@Override public boolean retainAll( Collection collection )
	{
		final OverrideMap referenceMap = map;
		final int oldSize = referenceMap.size;
		// Walks from the last index down, so removeAt never shifts an index still to be visited.
		// For example, with keys a, b, c and collection {b}, indexes 2 and then 0 are removed, and
		// the size drop from 3 to 1 returns true.
		for ( int i = oldSize - 1; i >= 0; i-- )
			if ( !( collection.contains( referenceMap.keyAt( i ) ) ) )
			{
				referenceMap.removeAt( i );
			}
		return oldSize != referenceMap.size;
	}

	@Override public int size()
	{
		return map.size;
	}

	@Override public Object[] toArray()
	{
		final OverrideMap referenceMap = map;
		final int size = referenceMap.size;
		final Object[] array = new Object[size];
		for ( int i = 0; i < size; i++ )
		{
			array[i] = referenceMap.keyAt( i );
		}

		return array;
	}

	@Override public Object[] toArray( Object[] array )
	{
		final OverrideMap referenceMap = map;
		int size = referenceMap.size;
		// A too-short array is replaced by a new one of the same component type, sized to the key
		// count. A longer array gets null just after the last key, per the Collection.toArray
		// contract.
		if ( array.length < size )
			array = ( Object[] ) Array.newInstance( array.getClass().getComponentType(), size );
		for ( int i = 0; i < size; i++ ) array[i] = referenceMap.keyAt( i );
		if ( array.length > size ) array[size] = null;
		return array;
	}
}
