/*
 * Single-method callback that receives one Ur value through d.
 */
package unnamed;

public interface Ac {
    void d(Ur update);
}
