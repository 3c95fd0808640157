/*
 * Script function object whose execute result depends on an integer kind chosen by the
 * constructor.
 */
package unnamed;

import java.util.List;

public final class InternalPlatformObject extends ScriptFunction
{
    public final int kind;
    
    public InternalPlatformObject() {
        super("internal.platform");
        this.kind = 3;
        // Null cannot be an int, so this calls the Object constructor, giving a kind-2
        // "getVersion" method.
        this.methods.put("getVersion", new InternalPlatformObject(null));
    }
    
    @Override
    public final ScriptValue execute(final ScriptContext context, final List list) {
        // Kinds 0 and 1 return this object, kind 2 returns the number 0.0, and kind 3 or any other
        // kind returns UNDEFINED.
        switch (this.kind) {
            case 0:
            case 1: {
                return this;
            }
            case 2: {
                return new ScriptNumber(0.0);
            }
            default: {
                return ScriptValue.UNDEFINED;
            }
        }
    }
    
    public InternalPlatformObject(final int kind) {
        // Kind 1 is named "unmonitored"; every other kind is named "silent".
        super(kind != 1 ? "silent" : "unmonitored");
        this.kind = kind;
    }
    
    public InternalPlatformObject(final Object o) {
        super("getVersion");
        this.kind = 2;
    }
}
