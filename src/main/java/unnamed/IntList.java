package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A List with RandomAccess that adds tail(int), which returns another IntList.
 */
public interface IntList extends List, RandomAccess {
	IntList tail(int first);
}
