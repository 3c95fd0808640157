package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList d = new ArrayList();
    
    public WeakHashMap a = null;
    public SparseArray b = null;
    public WeakReference c = null;
    
    public static void b(View v) {
        int i;

        ArrayList listeners = (ArrayList)v.getTag(androidx.core.R.id.tag_unhandled_key_listeners);
        if(listeners != null) {
            i = listeners.size()-1;
            if (i >= 0) {
                listeners.get(i);
                throw null;
            }
        }
    }

    /**
     * Only views present as keys in a are visited. Children are tried from last to first, and only
     * then does b run on the view itself.
     */
    public final View a(View view) {
        WeakHashMap weakHashMap = this.a;
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
                    View handledView = this.a(viewGroup.getChildAt(i));
                    if (handledView != null) {
                        return handledView;
                    }
                }
            }
            b(view);
        }
        return null;
    }
}
