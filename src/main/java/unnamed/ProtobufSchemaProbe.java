/*
 * At class load, sets SCHEMA_VERSION to 0, then tries to build a protobuf schema class by
 * reflection, discarding any exception, and finally constructs an InstanceSchema directly.
 */
package unnamed;

import java.lang.reflect.Constructor;

public abstract class ProtobufSchemaProbe {
	public static final int SCHEMA_VERSION;

	static {
		SCHEMA_VERSION = 0;
		try {
			Class clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
			Constructor nullCtor = clazz.getDeclaredConstructor();
			InstanceSchema schema = (InstanceSchema) nullCtor.newInstance();
		} catch (Exception ignored) {
		}

		new InstanceSchema();
	}
}
