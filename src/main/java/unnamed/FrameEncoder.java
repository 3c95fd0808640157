/*
 * Encodes a thread snapshot as three named fields, name, importance and frames, into the given
 * encoder context. The object must actually be a ThreadSnapshot or the cast throws
 * ClassCastException. The keys are created once and shared through static fields.
 */
package unnamed;

import java.io.IOException;

public final class FrameEncoder implements cp {
  public static final FrameEncoder INSTANCE = new FrameEncoder();
  public static final wf NAME_KEY = wf.b("name");

  public static final wf IMPORTANCE_KEY = wf.b("importance");
  public static final wf FRAMES_KEY = wf.b("frames");

  @Override
  public final void a(Object object, Object object2) throws IOException {
    FrameHolder thread = (FrameHolder) object;
    EncoderContext ObjectEncoderContext = (EncoderContext) object2;
    ThreadSnapshot nativeThread = (ThreadSnapshot) thread;
    ObjectEncoderContext.addObject(NAME_KEY, nativeThread.threadName);
    ObjectEncoderContext.addInt(IMPORTANCE_KEY, nativeThread.importance);
    ObjectEncoderContext.addObject(FRAMES_KEY, nativeThread.frames);
  }
}
