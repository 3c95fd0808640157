/*
 * Orders Purse objects when kind is 0 and Account objects for any other kind, by their position
 * field; if either position is null the pair compares as equal. Every non-zero kind takes the same
 * path through compareByNumber.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator3 implements Comparator
{
	public final int kind;
	
	public SortComparator3( int kind )
	{
		this.kind = kind;
	}
	
	@Override
	public final int compare( Object lhs, Object rhs )
	{
		switch( kind )
		{
			case 0:
			{
				Purse b1 = (Purse) lhs;
				Purse b2 = (Purse) rhs;
					 
				// Positions 2 and 5 give a negative result; 2 and null give 0.
				if( b1.position != null && b2.position != null )
				{
					return b1.position.compareTo( b2.position );
				}
				else
					return 0;
			}
			case 1:
				return compareByNumber( (Account) lhs, (Account) rhs );
			default:
				return compareByNumber( (Account) lhs, (Account) rhs );
		}
	}
	public final int compareByNumber( Account b1, Account b2 )
	{
		switch( kind )
		{
			case 1:
			{
				if (b1.position != null && b2.position != null)
				{
					return b1.position.compareTo(b2.position);
				} else
					return 0;
			}
			default:
			{
				if (b1.position != null && b2.position != null)
				{
					return b1.position.compareTo(b2.position);
				} else
					return 0;
			}
		}
	}
}
