package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList d = new ArrayList();
    
    public WeakHashMap a = null;
    public SparseArray b = null;
    public WeakReference c = null;
    
    public static boolean b(View v, KeyEvent event) {
        int i;

        ArrayList listeners = (ArrayList)v.getTag(androidx.core.R.id.tag_unhandled_key_listeners);
        if(listeners != null) {
            for (i = listeners.size()-1; i >= 0; i--) {
                if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(v, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only views present as keys in a are visited. Children are tried from last to first, and only
     * then does b run on the view itself. The view whose listener handles the key is returned.
     */
    public final View a(View view, KeyEvent event) {
        WeakHashMap weakHashMap = this.a;
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
                    View handledView = this.a(viewGroup.getChildAt(i), event);
                    if (handledView != null) {
                        return handledView;
                    }
                }
            }
            if (b(view, event)) {
                return view;
            }
        }
        return null;
    }
}
