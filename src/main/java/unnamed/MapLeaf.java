/*
 * Leaf node of a persistent hash map. put never changes this node; it returns a replacement leaf,
 * a collision leaf, or whatever MapNodes.mergeLeaves builds. Lookups compare keys by reference,
 * not equals, so a distinct but equal key is treated as a different key.
 */
package unnamed;

import java.util.Arrays;

// kind 0: collision leaf holding parallel key/value arrays; kind 1: a single key/value entry
public final class MapLeaf implements MapNode {
   public final byte kind;
   public final Object keys;
   public final Object values;

   public MapLeaf(Object keys, Object value, byte kind) {
      this.kind = kind;
      this.keys = keys;
      this.values = value;
   }

   @Override
   public MapNode put(Object key, MapValue value, int hash, int shift) {
      switch (this.kind) {
         case 0: {
            Object[] values = (Object[])this.values;
            Object[] keys = (Object[])this.keys;
            // Every key in a collision leaf shares one hash, so the first key's hash stands for
            // all of them.
            int sourceHash = keys[0].hashCode();
            if (sourceHash == hash) {
               int index = -1;

               for (int i = 0; i < keys.length; i++) {
                  // Identity match only; a new key object that is equal but not identical falls
                  // through and is appended.
                  if (keys[i] == key) {
                     index = i;
                     break;
                  }
               }

               if (index != -1) {
                  // The arrays are copied so this leaf stays unchanged for anyone still holding
                  // it.
                  Object[] newKeys = Arrays.copyOf(keys, keys.length);
                  Object[] newValues = Arrays.copyOf(values, keys.length);
                  newKeys[index] = key;
                  newValues[index] = value;
                  return new MapLeaf(newKeys, newValues, (byte)0);
               }

               // Appending grows both arrays by one: a leaf with 2 keys gets the new key at index
               // 2 and reports size 3.
               Object[] newKeys = Arrays.copyOf(keys, keys.length + 1);
               Object[] newValues = Arrays.copyOf(values, keys.length + 1);
               newKeys[keys.length] = key;
               newValues[keys.length] = value;
               return new MapLeaf(newKeys, newValues, (byte)0);
            } else {
               // A different hash means the key does not belong in this collision; mergeLeaves
               // receives a new single leaf, both hashes and the current shift.
               return MapNodes.mergeLeaves(new MapLeaf(key, value, (byte)1), hash, this, sourceHash, shift);
            }
         }
         default: {
            Object sourceKey = this.keys;
            int sourceHash = sourceKey.hashCode();
            MapNode newNode;
            // A single entry with a different hash is handed to mergeLeaves, the same key replaces
            // the value, and a same-hash different key becomes a two-entry collision leaf.
            if (sourceHash != hash) {
               newNode = MapNodes.mergeLeaves(new MapLeaf(key, value, (byte)1), hash, this, sourceHash, shift);
            } else if (sourceKey == key) {
               newNode = new MapLeaf(key, value, (byte)1);
            } else {
               Object[] keys = new Object[]{sourceKey, key};
               Object[] values = new Object[]{(MapValue)this.values, value};
               newNode = new MapLeaf(keys, values, (byte)0);
            }

            return newNode;
         }
      }
   }

   @Override
   public Object get(int hash, int shift, Object key) {
      byte kind = this.kind;
      Object values = this.values;
      Object keys = this.keys;
      Object result = null;
      switch (kind) {
         case 0: {
            Object[] keyArray = (Object[])keys;

            for (int i = 0; i < keyArray.length; i++) {
               // Returns the value at the first identical key, or null if none matches.
               if (keyArray[i] == key) {
                  result = ((Object[])values)[i];
                  break;
               }
            }

            return result;
         }
         default:
            // A single entry answers only for the same key reference.
            return keys == key ? (MapValue)values : null;
      }
   }

   @Override
   public int size() {
      byte kind = this.kind;
      Object values = this.values;
      int size;
      switch (kind) {
         case 0:
            // Collision leaves count their value array, which always has the same length as the
            // key array.
            size = ((Object[])values).length;
            break;
         default:
            size = 1;
      }

      return size;
   }

   @Override
   public String toString() {
      byte kind = this.kind;
      Object values = this.values;
      Object keys = this.keys;
      switch (kind) {
         case 0: {
            Object[] vals = (Object[])values;
            StringBuilder sb = new StringBuilder("CollisionLeaf(");

            for (int i = 0; i < vals.length; i++) {
               // Keys and values are printed pairwise by index.
               sb.append("(key=").append(((Object[])keys)[i]).append(" value=").append(vals[i]).append(") ");
            }

            sb.append(")");
            return sb.toString();
         }
         default:
            return String.format("Leaf(key=%s value=%s)", keys, (MapValue)values);
      }
   }
}
