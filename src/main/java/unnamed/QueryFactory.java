/*
 * Single-method factory that builds a Qx from a Wh and a Wx.
 */
package unnamed;

public interface QueryFactory {
  Qx create(Wh excluder, Wx options);
}
