/*
 * Shared base type holding an int state tag, with methods that span fragment, view, future and
 * waiter operations. Most bodies throw AbstractMethodError, so behavior comes only from overriding
 * subclasses, while lifecycle hooks such as onStart, onResume, onPause and onStop do nothing by
 * default. The tag set by the constructor affects only toString: tag 20 prints getValue(), so a
 * subclass using tag 20 must override getValue or toString will throw. Two static helpers do not
 * use the tag: one builds a CustomStringHolder from a class's simple name and a VM-dependent 0 or
 * 1, and one wraps a FutureProvider in a BoundProvider.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Result;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Base with an int state tag; the options constructors set fixed tags and do not read their
 * argument. It joins several unrelated bases; a method that a subclass does not implement
 * throws AbstractMethodError.
 */
public abstract class FragmentHostBase {
    /**
     * Public and mutable; within this class only toString reads it, and only the value 20 changes
     * the result.
     */
    public int state;

    public FragmentHostBase(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Tag 20 delegates to getValue(), which throws AbstractMethodError unless a subclass
        // overrides it; any other tag falls back to Object.toString, which gives the class name
        // and hash.
        switch (state) {
            case 20:
                return getValue().toString();
            default:
                return super.toString();
        }
    }

    /**
     * The variant argument is never read, so this works the same as the one-argument constructor.
     */
    public FragmentHostBase(int state, int variant) {
        this.state = state;
    }

    public FragmentHostBase(HostOptions options) {
        this(11);
    }

    public FragmentHostBase(TaskOptions options) {
        this(3);
    }

    /**
     * The owner is not read here either; the tag is fixed at 1.
     */
    public FragmentHostBase(Object owner) {
        this(1);
    }

    /**
     * Compares the java.vm.name property with Dalvik, ignoring case, and pairs the simple class
     * name with 0 on a match and 1 otherwise. If the property is absent, equalsIgnoreCase is
     * called on null and throws NullPointerException.
     */
    public static CustomStringHolder createPlatformHolder(Class clazz) {
        var PlatformName = System.getProperty("java.vm.name");
        if (PlatformName.equalsIgnoreCase("Dalvik")) {
            return new CustomStringHolder(clazz.getSimpleName(), 0);
        } else {
            return new CustomStringHolder(clazz.getSimpleName(), 1);
        }


    }

    /**
     * The provider must be a ProviderImpl, or the cast throws ClassCastException; its descriptor
     * is stored together with the same provider reference.
     */
    public static BoundProvider wrap(FutureProvider p) {
        return new BoundProvider(p, ((ProviderImpl) p).getDescriptor());
    }

    /**
     * Throws unless a subclass overrides it, like every method here whose body is a single throw.
     */
    public void onPrepare() { throw new AbstractMethodError(); }

    /**
     * The named class must be a Fragment with a public no-argument constructor; otherwise
     * Fragment.instantiate throws InstantiationException.
     */
    public Fragment instantiate(Context context, String className, Bundle args) {
        // Default creation goes through Fragment.instantiate; subclasses may override it.
        return Fragment.instantiate(context, className, args);
    }

    public void setRange(int a, int b) { throw new AbstractMethodError(); }

    /**
     * Lifecycle hooks in this class have empty bodies, so a subclass overrides only the ones it
     * needs, and calling the rest has no effect.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void reset() { throw new AbstractMethodError(); }

    public void onAdResult(AdRequestResult a) { throw new AbstractMethodError(); }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onStop2() {
    }

    public View getViewAt(int a) { throw new AbstractMethodError(); }

    public boolean isReady() { throw new AbstractMethodError(); }

    public void removeView(View view) { throw new AbstractMethodError(); }

    public void onStateChanged(int a) { throw new AbstractMethodError(); }

    public void bindView(View view, int a) { throw new AbstractMethodError(); }

    public void onAttach() {
    }

    public void setAlpha(View view, float alpha) { throw new AbstractMethodError(); }

    public void putFragment(Bundle bundle, String key, Fragment fragment) { throw new AbstractMethodError(); }

    public void swapNext(FutureWaiter t, FutureWaiter v) { throw new AbstractMethodError(); }

    public void setNext(AsyncWaiter a, AsyncWaiter v) { throw new AbstractMethodError(); }

    public void onDetach() {
    }

    public void setThread(FutureWaiter a, Thread v) { throw new AbstractMethodError(); }

    public void setOwner(AsyncWaiter a, Thread v) { throw new AbstractMethodError(); }

    public Result await(TimeUnit a) { throw new AbstractMethodError(); }

    public void onDestroyView() {
    }

    public FutureHandle createFuture() { throw new AbstractMethodError(); }

    public Fragment.SavedState saveState(Fragment a) { throw new AbstractMethodError(); }

    public void flush() { throw new AbstractMethodError(); }

    /**
     * Returns false by default instead of throwing, so it can be called on any subclass.
     */
    public boolean isEnabled() {
        return false;
    }

    public void release() { throw new AbstractMethodError(); }

    public void setData(Object a) { throw new AbstractMethodError(); }

    public boolean isHidden(View view) { throw new AbstractMethodError(); }

    public boolean compareAndSetHead(FutureBase u, FutureListener a, FutureListener b) { throw new AbstractMethodError(); }

    public int getSeenCount(FutureStateTracker futureStateTracker) { throw new AbstractMethodError(); }

    /**
     * Also reached from toString when the tag is 20, so every subclass that uses tag 20 must
     * override it.
     */
    public Object getValue() { throw new AbstractMethodError(); }

    public ListenerNode getListener(FutureNode futureNode) { throw new AbstractMethodError(); }

    public boolean casField(AsyncFutureBase c, AsyncListener a, AsyncListener b) { throw new AbstractMethodError(); }

    public HelperState getState() { throw new AbstractMethodError(); }

    public boolean compareAndSetItem(FutureBase u, Object a, Object b) { throw new AbstractMethodError(); }

    public void write(byte[] a, int a2, int a3) { throw new AbstractMethodError(); }

    public boolean casValue(AsyncFutureBase a, Object v, Object v1) { throw new AbstractMethodError(); }

    public Waiter getWaiter(FutureNode futureNode) { throw new AbstractMethodError(); }

    public boolean compareAndSetNext(FutureBase u, FutureWaiter a, FutureWaiter b) { throw new AbstractMethodError(); }

    public void attachLayout(FrameLayout a) { throw new AbstractMethodError(); }

    public void recordExceptions(FutureStateTracker futureStateTracker, Set a) { throw new AbstractMethodError(); }

    public boolean casNode(AsyncFutureBase a, AsyncWaiter v, AsyncWaiter v1) { throw new AbstractMethodError(); }

    public void clearCache() { throw new AbstractMethodError(); }

    public void setNextWaiter(Waiter a, Waiter b) { throw new AbstractMethodError(); }

    public void attachView(View view) { throw new AbstractMethodError(); }

    public int getOffset(View view, int a) { throw new AbstractMethodError(); }

    public void setWaiterThread(Waiter a, Thread v) { throw new AbstractMethodError(); }

    public int indexOf(View view) { throw new AbstractMethodError(); }

    public void removeItem() { throw new AbstractMethodError(); }

    public Fragment findFragment(String a) { throw new AbstractMethodError(); }

    public void onDestroy() {
    }

    public boolean compareAndSetListener(FutureNode futureNode, ListenerNode a, ListenerNode b) { throw new AbstractMethodError(); }

    public Fragment load(String a, Bundle a2) { throw new AbstractMethodError(); }

    public boolean compareAndSetValue(FutureNode futureNode, Object a, Object b) { throw new AbstractMethodError(); }

    public boolean compareAndSetWaiter(FutureNode futureNode, Waiter a, Waiter b) { throw new AbstractMethodError(); }

    public int getDragRange(View view) { throw new AbstractMethodError(); }

    public void start() { throw new AbstractMethodError(); }

    public void reverse() { throw new AbstractMethodError(); }

    public boolean isReversed() { throw new AbstractMethodError(); }

    public void cancel() { throw new AbstractMethodError(); }
}
