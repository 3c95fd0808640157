/*
 * Base for types that expose a BaseRecord and a RecordPool, and pass 25 to FragmentHostBase.
 */
package unnamed;

public abstract class AbstractRecordSource extends FragmentHostBase {

	public AbstractRecordSource() {
		super(25);
	}

	public abstract BaseRecord getSource();

	public abstract RecordPool getPool();
}
