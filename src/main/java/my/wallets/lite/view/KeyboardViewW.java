/*
 * Draws the whole keyboard itself instead of calling the base drawing. It first checks whether a
 * key with code -3 or -31 is pressed. It then paints each key's background, chosen by key kind and
 * pressed state. Last it centers the key's label or icon, with text size and offset picked from
 * the keyboard width. The -3 key is painted at double height, and its pressed look follows that
 * earlier check, so pressing the hidden -31 key also makes the -3 key look pressed.
 */
package my.wallets.lite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.Iterator;
import java.util.List;

import unnamed.WalletConstants;
import my.wallets.lite.R;

public class KeyboardViewW extends KeyboardView {

    public final Context context;

    public KeyboardViewW(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Needs a keyboard to be attached; each key must have at least one code.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        // Set when the -3 or -31 key is currently pressed
        boolean flag = false;
        // The loop breaks at the first pressed -3 or -31 key, so flag is true afterwards only when
        // such a key was found.
        Iterator<Keyboard.Key> it = keys.iterator();
        while (it.hasNext()) {
            Keyboard.Key next = it.next();
            if (next.codes[0] == -3 && next.pressed) {
                flag = true;
            } else {
                flag = false;
            }
            if (!flag) {
                if (next.codes[0] == -31 && next.pressed) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
            if (flag) {
                break;
            }
        }
        boolean z;
        // Keyboards wider than five base units get the large text size and, below, the large label
        // offset.
        if (WalletConstants.keyboardWidth > WalletConstants.baseUnit * 5) {
            z = true;
        } else {
            z = false;
        }
        int i;
        if (z) {
            i = WalletConstants.largeTextSize;
        } else {
            i = WalletConstants.smallTextSize;
        }
        for (Keyboard.Key key3 : keys) {
            boolean isSpecialKey = false;
            boolean kind = false;
            boolean flag2 = false;
            // Code 55006 gets the special background set.
            if (key3.codes[0] == 55006) {
                isSpecialKey = true;
            }
            if (key3.codes[0] == -3) {
                kind = true;
            }
            if (!kind) {
                // Negative codes other than -3 and -10 count as action keys; -10 and all
                // non-negative codes use the ordinary background.
                if (key3.codes[0] >= 0 || key3.codes[0] == -10) {
                    flag2 = false;
                } else {
                    flag2 = true;
                }
            } else {
                flag2 = false;
            }
            // Keys with code -31 are not drawn
            boolean hidden;
            if (key3.codes[0] == -31) {
                hidden = true;
            } else {
                hidden = false;
            }
            if (!hidden) {
                int i2 = WalletConstants.smallOffset;
                if (z) {
                    i2 = WalletConstants.largeOffset;
                }
                Context context = this.context;
                if (!flag2 && !isSpecialKey) {
                    if (!kind) {
                        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(key3.pressed ? R.drawable.keyboard_key_pressed : R.drawable.keyboard_key);
                        drawable.setBounds(key3.x, key3.y, key3.x + key3.width, key3.y + key3.height);
                        drawable.draw(canvas);
                    } else {
                        // The -3 key covers two rows: its background is twice the key height, and
                        // its pressed state comes from the earlier check, not from key3.pressed.
                        LayerDrawable layerDrawable = (LayerDrawable) context.getResources().getDrawable(flag ? R.drawable.keyboard_key_tall_pressed : R.drawable.keyboard_key_tall);
                        layerDrawable.setBounds(key3.x, key3.y, key3.x + key3.width, key3.y + (key3.height * 2));
                        layerDrawable.draw(canvas);
                    }
                } else {
                    LayerDrawable layerDrawable2;
                    // Special keys take precedence over action keys when picking this background.
                    int i3 = R.drawable.keyboard_key_action;
                    if (isSpecialKey) {
                        if (key3.pressed) {
                            i3 = R.drawable.keyboard_key_special_pressed;
                        } else {
                            i3 = R.drawable.keyboard_key_special;
                        }
                    } else {
                        i3 = key3.pressed ? R.drawable.keyboard_key_action_pressed : R.drawable.keyboard_key_action;
                    }
                    layerDrawable2 = (LayerDrawable) context.getResources().getDrawable(i3);
                    layerDrawable2.setBounds(key3.x, key3.y, key3.x + key3.width, key3.y + key3.height);
                    layerDrawable2.draw(canvas);
                }
                Paint paint = new Paint();
                paint.setTextSize((float) i);
                // -1 is opaque white.
                paint.setColor(-1);
                paint.setTextAlign(Paint.Align.CENTER);
                if (key3.label != null) {
                    // For the double-height key, the label moves down half a key height to sit in
                    // the middle of the taller area.
                    int labelOffset = kind ? key3.height / 2 : 0;
                    // The baseline is key.y + shift + (height + textSize - offset) / 2, e.g.
                    // height 100, text 40, offset 10 gives key.y + 65.
                    canvas.drawText(key3.label.toString(), key3.x + (key3.width / 2), (labelOffset + (((key3.height + i) - i2) / 2)) + key3.y, paint);
                } else {
                    // A key without a label must carry an icon; it is drawn as an i-by-i square
                    // centred in the key, e.g. width 120 and i 40 span x + 40 to x + 80.
                    key3.icon.setBounds(key3.x + ((key3.width - i) / 2), key3.y + ((key3.height - i) / 2), ((key3.width + i) / 2) + key3.x, ((key3.height + i) / 2) + key3.y);
                    key3.icon.draw(canvas);
                }
            }
        }
    }
}
