package unnamed;

import android.widget.Button;

public class ButtonResultTask {
    public ButtonResultTask(Button a0, Button a1, Button a2) {
    }
}
