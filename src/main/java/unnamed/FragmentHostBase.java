package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Base with an int state tag; the options constructors set fixed tags and do not read their
 * argument.
 */
public abstract class FragmentHostBase {
    public int state;

    public FragmentHostBase(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Only state 20 prints getValue(); every other state uses Object.toString.
        switch (state) {
            case 20:
                return getValue().toString();
            default:
                return super.toString();
        }
    }

    /**
     * variant is not stored; this behaves like the one-argument constructor.
     */
    public FragmentHostBase(int state, int variant) {
        this.state = state;
    }

    /**
     * options is not read; only state 11 is set.
     */
    public FragmentHostBase(HostOptions options) {
        this(11);
    }

    /**
     * options is not read; only state 3 is set.
     */
    public FragmentHostBase(TaskOptions options) {
        this(3);
    }

    /**
     * owner is not read; only state 1 is set.
     */
    public FragmentHostBase(Object owner) {
        this(1);
    }

    public static CustomStringHolder createPlatformHolder(Class clazz) {
        // Android runtimes report "Dalvik" here; the check ignores case and picks 0 there and 1
        // elsewhere.
        var PlatformName = System.getProperty("java.vm.name");
        if (PlatformName.equalsIgnoreCase("Dalvik")) {
            return new CustomStringHolder(clazz.getSimpleName(), 0);
        } else {
            return new CustomStringHolder(clazz.getSimpleName(), 1);
        }


    }

    public static BoundProvider wrap(FutureProvider p) {
        // p must be a ProviderImpl or the cast throws ClassCastException.
        return new BoundProvider(p, ((ProviderImpl) p).getDescriptor());
    }

    public abstract void onPrepare();

    public Fragment instantiate(Context context, String className, Bundle args) {
        // Default creation goes through Fragment.instantiate; subclasses may override it.
        return Fragment.instantiate(context, className, args);
    }

    public abstract void setRange(int a, int b);

    /**
     * Lifecycle hooks default to no-ops, so subclasses override only those they need.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public abstract void reset();

    public abstract void onAdResult(AdRequestResult a);

    public void onPause() {
    }

    public void onStop() {
    }

    public abstract View getViewAt(int a);

    public abstract boolean isReady();

    public abstract void removeView(View view);

    public abstract void onStateChanged(int a);

    public abstract void bindView(View view, int a);

    public void onAttach() {
    }

    public abstract void setAlpha(View view, float alpha);

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract void swapNext(FutureWaiter t, FutureWaiter v);

    public abstract void setNext(AsyncWaiter a, AsyncWaiter v);

    public void onDetach() {
    }

    public abstract void setThread(FutureWaiter a, Thread v);

    public abstract void setOwner(AsyncWaiter a, Thread v);

    public abstract Result await(TimeUnit a);

    public void onDestroyView() {
    }

    public abstract FutureHandle createFuture();

    public abstract Fragment.SavedState saveState(Fragment a);

    public abstract void flush();

    public boolean isEnabled() {
        // Disabled unless a subclass overrides it.
        return false;
    }

    public abstract void release();

    public abstract void setData(Object a);

    public abstract boolean isHidden(View view);

    public abstract boolean compareAndSetHead(FutureBase u, FutureListener a, FutureListener b);

    public abstract int getSeenCount(FutureStateTracker futureStateTracker);

    public abstract Object getValue();

    public abstract ListenerNode getListener(FutureNode futureNode);

    public abstract boolean casField(AsyncFutureBase c, AsyncListener a, AsyncListener b);

    public abstract HelperState getState();

    public abstract boolean compareAndSetItem(FutureBase u, Object a, Object b);

    public abstract void write(byte[] a, int a2, int a3);

    public abstract boolean casValue(AsyncFutureBase a, Object v, Object v1);

    public abstract Waiter getWaiter(FutureNode futureNode);

    public abstract boolean compareAndSetNext(FutureBase u, FutureWaiter a, FutureWaiter b);

    public abstract void attachLayout(FrameLayout a);

    public abstract void recordExceptions(FutureStateTracker futureStateTracker, Set a);

    public abstract boolean casNode(AsyncFutureBase a, AsyncWaiter v, AsyncWaiter v1);

    public abstract void clearCache();

    public abstract void setNextWaiter(Waiter a, Waiter b);

    public abstract void attachView(View view);

    public abstract int getOffset(View view, int a);

    public abstract void setWaiterThread(Waiter a, Thread v);

    public abstract int indexOf(View view);

    public abstract void removeItem();

    public abstract Fragment findFragment(String a);

    public void onDestroy() {
    }

    public abstract boolean compareAndSetListener(FutureNode futureNode, ListenerNode a, ListenerNode b);

    public abstract Fragment load(String a, Bundle a2);

    public abstract boolean compareAndSetValue(FutureNode futureNode, Object a, Object b);

    public abstract boolean compareAndSetWaiter(FutureNode futureNode, Waiter a, Waiter b);

    public abstract int getDragRange(View view);
}
