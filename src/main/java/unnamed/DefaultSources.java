/*
 * Holds the two default audio sources, primary first, then secondary.
 */
package unnamed;

public abstract class DefaultSources {

  public static final AudioSource[] sources = {DefaultAudio.primary, DefaultAudio.secondary};
}
