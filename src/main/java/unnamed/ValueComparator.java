/*
 * Compares Integers when kind is 0; any other kind compares Transactions by order, ascending.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements java.util.Comparator {
	public final int kind;

	public ValueComparator(int k) {
		kind = k;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		switch (kind) {

		case 0:
			return ((Integer) lhs).compareTo((Integer) rhs);
		}

		Transaction lhs0 = (Transaction) lhs;
		Transaction rhs0 = (Transaction) rhs;
		// Both order values are boxed and compared, so the result keeps its sign without any
		// subtraction overflow.
		return Integer.valueOf(lhs0.order).compareTo(
				Integer.valueOf(rhs0.order));
	}
}
