/*
 * Array-backed set that keeps elements in a parallel int array of hash codes sorted ascending, so
 * a lookup is a binary search followed by a scan of neighbours with the same hash. add and
 * removeAt shift both arrays together to keep them aligned, growing or shrinking capacity as
 * needed. Arrays of capacity 4 and 8 are pooled in two static caches shared by all instances and
 * guarded by the class lock. Null is stored with hash 0, and iteration goes through a view object
 * created on first use.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class CompactSet implements Collection, Set {
	/**
	 * Only arrays of capacity BASE_SIZE and BASE_SIZE*2 are pooled; every other size is allocated
	 * fresh.
	 */
	private final static int BASE_SIZE = 4;
	public final static Object[] EMPTY_VALUES = new Object[0];
	public final static int[] EMPTY_HASHES = new int[0];
	/**
	 * Each cached Object[] holds the next cached array in slot 0 and its matching int[] in slot 1,
	 * which forms a stack. Each stack is capped at 10 entries by its size counter.
	 */
	public static Object[] smallCache;
	public static int smallCacheSize;
	public static Object[] largeCache;
	public static int largeCacheSize;

	/**
	 * Invariant: hashes[0..size) is sorted ascending, and values[i] is the element whose hash is
	 * hashes[i].
	 */
	public int[] hashes;
	public Object[] values;
	public int size;

	public SetIterable entrySetView;

	public CompactSet(int initialSize) {
		// A capacity of zero shares the empty arrays, so the first add allocates a capacity of
		// BASE_SIZE.
		if(initialSize == 0){
			hashes = EMPTY_HASHES;
			values = EMPTY_VALUES;
		}else{
			allocArrays(initialSize);
		}
		size = 0;
	}

	/**
	 * Pushes the arrays onto the matching cache only if their length is exactly 4 or 8. Slots
	 * 2..size-1 are cleared so the cached array keeps no element references, and slots 0 and 1 are
	 * overwritten with the link and the hashes. The caller must stop using both arrays afterwards.
	 */
	public static void recycleArrays(int[] hashes, Object[] vals, int size) {
		if (hashes.length == BASE_SIZE*2) {
			synchronized(CompactSet.class) {
				if (largeCacheSize < 10) {
					vals[0] = largeCache;
					vals[1] = hashes;
					for(int i=size-1; i>=2; i--) {
						vals[i] = null;
					}
					largeCache = vals;
					largeCacheSize++;
				}
			}
		} else if (hashes.length == BASE_SIZE) {
			synchronized(CompactSet.class) {
				if (smallCacheSize < 10) {
					vals[0] = smallCache;
					vals[1] = hashes;
					for(int i=size-1; i>=2; i--) {
						vals[i] = null;
					}
					smallCache = vals;
					smallCacheSize++;
				}
			}
		}
	}

	/**
	 * Overwrites hashes and values, so callers keep the old arrays before calling. A pooled array
	 * has its slots 0 and 1 cleared on the way out, so it starts with no leftover references.
	 */
	public final void allocArrays(int size) {
		if (size == (BASE_SIZE*2)) {
			synchronized(CompactSet.class) {
				if (largeCache != null) {
					final Object[] array = largeCache;
					values = array;
					largeCache = (Object[])array[0];
					hashes = (int[])array[1];
					array[1] = null;
					array[0] = null;
					largeCacheSize--;
					return;
				}
			}
		} else if (size == BASE_SIZE) {
			synchronized(CompactSet.class) {
				if (smallCache != null) {
					final Object[] array = smallCache;
					values = array;
					smallCache = (Object[])array[0];
					hashes = (int[])array[1];
					array[1] = null;
					array[0] = null;
					smallCacheSize--;
					return;
				}
			}
		}
		hashes = new int[size];
		values = new Object[size];
	}

	/**
	 * Returns the index of the null element or the complemented insertion point. For an empty set
	 * it returns ~0 = -1, meaning insert at 0.
	 */
	public final int indexOfNull() {
		final int N = size;
		if (N == 0) {
			return 0xFFFFFFFF; // ~0
		}
		// A negative search result is returned as is; callers such as add decode it with ~ to get
		// the insertion index.
		int index = ArgumentResolver.binarySearch(N, 0, hashes);
		if (index < 0) {
			return index;
		}
		if (values[index] == null) {
			return index;
		}

		int end;
		// Non-null elements can also hash to 0, so the neighbours sharing hash 0 are scanned on
		// both sides.
		for(end=index+1; end<N && hashes[end] == 0; end++) {
			if (values[end] == null) return end;
		}
		for(int i=index-1; i>=0 && hashes[i] == 0; i--) {
			if (values[i] == null) return i;
		}
		// Example: hashes [0, 0, 5] with no null present. end stops at 2, so the method returns ~2
		// = -3 and add inserts at index 2.
		return ~end;
	}

	/**
	 * value must be non-null, because equals is called on it; indexOf routes null to indexOfNull
	 * instead.
	 */
	public final int indexOfKey(int hash, Object value) {
		final int N = size;
		if (N == 0) {
			return 0xFFFFFFFF; // ~0
		}
		int index = ArgumentResolver.binarySearch(N, hash, hashes);

		// If the hash code wasn't found, then we have no entry for this key.
		if (index < 0) {
			return index;
		}

		// If the key at the returned index matches, that's what we want.
		if (value.equals(values[index])) {
			return index;
		}

		// Search for a matching key after the index.
		int end;
		for(end=index+1; end<N && hashes[end] == hash; end++) {
			if (value.equals(values[end])) return end;
		}

		// Search for a matching key before the index.
		for(int i=index-1; i>=0 && hashes[i] == hash; i--) {
			if (value.equals(values[i])) return i;
		}

		// Key not found -- return negative value indicating where a
		// new entry for this key should go.  We use the end of the
		// hash chain to reduce the number of array entries that will
		// need to be copied when inserting.
		return ~end;
	}

	public final int indexOf(final Object obj) {
		return obj == null
					   ? indexOfNull()
					   : indexOfKey(obj.hashCode(), obj);
	}

	/**
	 * index must lie in [0, size). When the set has grown large and is now mostly empty, elements
	 * are copied into smaller arrays; otherwise the tail is shifted left in place.
	 */
	public final void removeAt(int index) {
		final Object[] values = this.values;

		final Object old = values[index];

		final int s = size;
		// Removing the last element hands the arrays to the cache and restores the shared empty
		// arrays.
		if (s <= 1) {
			// Now empty.
			recycleArrays(hashes, values, s);
			hashes = EMPTY_HASHES;
			this.values = EMPTY_VALUES;
			size = 0;
		} else {
			final int[] hashes = this.hashes;
			// Example: capacity 30 with s = 9 gives 9 < 10, so new capacity n is 9 + 4 = 13. With
			// s = 8, n would be the floor of 8.
			if (hashes.length > (BASE_SIZE*2) && s < hashes.length/3) {
				// Shrunk enough to reduce size of arrays.  We don't allow it to
				// shrink smaller than (BASE_SIZE*2) to avoid flapping between
				// that and BASE_SIZE.
				final int n = s > (BASE_SIZE*2) ? s + (s>>1) : (BASE_SIZE*2);
				allocArrays(n);

				this.size--;
				if (index > 0) {
					System.arraycopy(hashes, 0, this.hashes, 0, index);
					System.arraycopy(values, 0, this.values, 0, index);
				}
				if (index < this.size) {
					System.arraycopy(hashes, index+1, this.hashes, index, this.size-index);
					System.arraycopy(values, index+1, this.values, index, this.size-index);
				}
			} else {
				this.size--;
				// Just shift the rest of the arrays.
				if (index < this.size) {
					System.arraycopy(hashes, index+1, hashes, index, this.size-index);
					System.arraycopy(values, index+1, values, index, this.size-index);
				}
				// Clears the vacated last slot so the array does not keep the removed element
				// alive.
				values[this.size] = null;
			}
		}
	}

	@Override
	public boolean contains(Object value) {
		return indexOf(value) >= 0;
	}

	@Override
	public String toString() {
		if (isEmpty()) {
			return "{}";
		}

		// Pre-sizes the builder at about 14 characters per element.
		StringBuilder buffer = new StringBuilder(size * 14);
		buffer.append('{');
		for(int i=0; i<size; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			final Object value = values[i];
			// A set that contains itself prints a marker here instead of recursing into its own
			// toString.
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Set)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	@Override
	public boolean containsAll(final Collection collection) {
		for(Object value : collection){
			if(!contains(value)){
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean addAll(final Collection collection){
		final int oldSize = size;

		// N is an upper bound, because duplicates may not be added; it reserves space once before
		// the one-by-one add calls below.
		final int N = oldSize + collection.size();
		if (hashes.length < N) {
			final int[] oHashes = hashes;
			final Object[] ovals = values;

			allocArrays(N);

			if (this.size > 0) {
				System.arraycopy(oHashes, 0, this.hashes, 0, this.size);
				System.arraycopy(ovals, 0, this.values, 0, this.size);
			}

			recycleArrays(oHashes, ovals, this.size);
		}

		boolean added = false;
		for(Object value: collection){
			// Returns true if at least one element was actually added.
			added |= add(value);
		}

		return added;
	}

	@Override
	public boolean add(final Object value) {
		int hash;
		int index;
		if (value == null) {
			hash = 0;
			index = indexOfNull();
		} else {
			hash = value.hashCode();
			index = indexOfKey(hash, value);
		}
		if (index >= 0) {
			return false;
		}

		index = ~index;
		if (size >= hashes.length) {
			// Growth rule: below 4 goes to 4, from 4 to 7 goes to 8, and from 8 on grows by half.
			// For example, size 8 grows to 12.
			final int n = size >= (BASE_SIZE*2) ? size + (size>>1)
						  : (size >= BASE_SIZE ? (BASE_SIZE*2) : BASE_SIZE);

			final int[] ohashes = hashes;
			final Object[] oValues = values;

			allocArrays(n);

			if (hashes.length > 0) {
				// Copying the old arrays' full length is correct here, because they are full when
				// growth is triggered.
				System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
				System.arraycopy(oValues, 0, values, 0, oValues.length);
			}

			recycleArrays(ohashes, oValues, size);
		}

		// Shifts the tail right by one to open the slot at the insertion index.
		if (index < size) {
			System.arraycopy(hashes, index, hashes, index + 1, size - index);
			System.arraycopy(values, index, values, index + 1, size - index);
		}

		hashes[index] = hash;
		values[index] = value;
		size++;

		return true;
	}

	@Override
	public boolean remove(final Object value){
		final int index = indexOf(value);
		if(index >= 0){
			removeAt(index);
			return true;
		}
		return false;
	}

	@Override
	public boolean removeAll(final Collection collection){
		boolean changed = false;
		for(Object value : collection){
			changed |= remove(value);
		}
		return changed;
	}

	@Override
	public boolean retainAll(final Collection collection){
		boolean modified = false;
		// Walks from the end so that removeAt's left shift never moves an unchecked element into
		// an index that was already visited.
		for(int i = size - 1; i >= 0; i--){
			if(!collection.contains(values[i])){
				removeAt(i);
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public void clear(){
		if (size != 0) {
			recycleArrays(hashes, values, size);
			hashes = EMPTY_HASHES;
			values = EMPTY_VALUES;
			size = 0;
		}
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public int hashCode() {
		final int[] hashes = this.hashes;
		int result = 0;
		// Sums the element hashes, with null contributing 0, so the result matches the Set hash
		// code contract for equal sets.
		for(int i=0; i<size; i++) {
			result += hashes[i];
		}
		return result;
	}

	@Override
	public boolean isEmpty() {
		return size <= 0;
	}

	@Override
	public Iterator iterator() {
		// The iterable view and its key view are each built once, then reused by later calls.
		if(entrySetView == null){
			entrySetView = new SetIterable(1, this);
		}
		CollectionViews views = entrySetView;
		// The key view is created lazily and reused
		if(views.keys == null){
			views.keys = new KeyView(views, 1);
		}
		return ((KeyView) views.keys).iterator();
	}

	@Override
	public boolean equals(Object object) {
		if(this == object){
			return true;
		}

		// Compares against any Set: equal size, and every element of this set is contained in the
		// other. NullPointerException or ClassCastException from the other set's contains counts
		// as not equal.
		if(object instanceof Set){
			Set<?> c = (Set<?>)object;
			if(size != c.size()) return false;
			try{
				for(int i=0;i<size;i++){
					Object val = values[i];
					if(!c.contains(val)){
						return false;
					}
				}
			}catch(NullPointerException ignored){
				return false;
			}catch(ClassCastException ignored){
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public Object[] toArray(final Object[] input) {
		Object[] array;
		// A too-small input is replaced by a new array of the same component type. Otherwise the
		// input is filled, and a null marks the end when there is room.
		if(input.length < size){
			array = (Object[])Array.newInstance(input.getClass().getComponentType(), size);
		}else{
			array = input;
		}

		System.arraycopy(values, 0, array, 0, size);

		if(array.length > size){
			array[size] = null;
		}
		return array;
	}

	@Override
	public Object[] toArray(){
		Object[] array = new Object[size];
		System.arraycopy(values, 0, array, 0, size);
		return array;
	}
}
