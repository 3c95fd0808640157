/*
 * Keyed block that also records a size, with key setup done by the superclass.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class KeyedBlock extends KeyedBlockBase {
        public final int size;

        public KeyedBlock(byte[] array, int pos, int bs)
                throws InvalidKeyException {
            super(pos, array);
            size=bs;
        }
}
