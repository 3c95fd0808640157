package unnamed;

import android.app.Activity;
import android.content.Context;

public class MessageDialog {
    public MessageDialog(Activity a0) {
    }

    public MessageDialog(Context a0) {
    }

    public void getWindow() {
    }

    public Object setOnKeyListener(Object a0) {
        return null;
    }

    public void dismiss() {
    }

    public void setCanceledOnTouchOutside(boolean a0) {
    }

    public void setContentView(int a0) {
    }

    public void show() {
    }
}
