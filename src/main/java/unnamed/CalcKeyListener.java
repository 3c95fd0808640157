/*
 * Turns keyboard key codes into edits of the focused EditText in the keypad's activity. Done keys
 * click the keypad's action views and hide it, and backspace and clear edit the text directly.
 * Every other code becomes one character, which is inserted at the cursor after operators are
 * replaced and the number is checked. After any key on a focused EditText, onKey calls
 * keypad.updateState and then passes the new text to keypad.onTextChanged. The other listener
 * callbacks do nothing.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Key listener (KeyboardView.OnKeyboardActionListener) for the calculator keyboard.
 */
public final class CalcKeyListener implements KeyboardView.OnKeyboardActionListener {
    /**
     * Supplies the activity, action views, character sets and helper checks that onKey uses.
     */
    public final CalculatorKeyboard keypad;

    public CalcKeyListener(CalculatorKeyboard keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onText(CharSequence text) {
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        // Get the currently focused view and handle the key listener event.
        final View focusedView = keypad.activity.getWindow().getCurrentFocus();
        // The class must match exactly, so a subclass of EditText fails this test and the key is
        // ignored, with no state update.
        if (focusedView != null && focusedView.getClass() == EditText.class) {
            final EditText edittext = ((EditText) focusedView);
            final Editable editable = edittext.getText();
            // Only the selection start matters: a selected range is not replaced by an insert and
            // not removed by backspace.
            int start = edittext.getSelectionStart();

            // Codes -3 and -31 click the first and second action views, hide the keypad, and only
            // then click the last action view; absent views are skipped.
            if (primaryCode == -3 || primaryCode == -31) {
                if (keypad.firstActionView != null) {
                    keypad.firstActionView.performClick();
                }
                if (keypad.secondActionView != null) {
                    keypad.secondActionView.performClick();
                }
                keypad.hide();
                if (keypad.lastActionView != null) {
                    keypad.lastActionView.performClick();
                }
            }

            else if (primaryCode == -5) {
                // Backspace.
                if ((editable != null) && (start > 0)) {
                    // Removes the one character before the cursor; at position 0 nothing happens.
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == 55006) {
                // Clear button.
                if (editable != null) {
                    editable.clear();
                }
            } else {
                // Insert text.
                String s = null;
                // Special codes take the first character of a keypad character set, and any other
                // code is the character itself, so 43 inserts '+'. Every branch yields exactly one
                // character.
                switch (primaryCode) {
                    case -11:
                        s = String.valueOf(keypad.pointChars[0]) + "";
                        break;
                    case -7:
                        s = String.valueOf(keypad.fractionChars[0]) + "";
                        break;
                    case -8:
                        s = String.valueOf(keypad.logicalChars[0]) + "";
                        break;
                    case -6:
                        s = String.valueOf(keypad.rootChars[0]) + "";
                        break;
                    case -4:
                        s = String.valueOf(keypad.powerChars[0]) + "";
                        break;
                    case -10:
                        s = String.valueOf(keypad.piChars[0]) + "";
                        break;
                    default:
                        s = Character.toString((char) primaryCode);
                }

                // an operator replaces the operators next to the cursor
                String currentText = editable.toString();
                // An operator replaces operators touching the cursor: the one on the right is
                // deleted first, then the one on the left, and start moves back one. With '1+*2',
                // the cursor between '+' and '*', and both counting as operators, both go and the
                // new one lands between '1' and '2'. The right-hand check needs start + 1 below
                // the length, so a trailing operator stays.
                if( keypad.isOperator( s.charAt(0) ) ) {
                    if( start + 1 < currentText.length() &&
                            keypad.isOperator( currentText.charAt(start))) {
                        // delete right character if it's an operator
                        editable.delete(start, start + 1);

                        currentText = editable.toString();
                    }

                    if( start > 0 &&
                            keypad.isOperator( currentText.charAt(start - 1))) {
                        editable.delete(start - 1, start);
                        currentText = editable.toString();

                        // Keeps start at the gap left by the deleted character, so the insert goes
                        // there.
                        start--;
                    }
                }

                // verify the value about to be inserted
                // if it wouldn't work, modify it
                boolean newCharIsNumeric = CalculatorKeyboard.isNumberChar(keypad, s.charAt(0));
                // A number character is inserted only if the number it would join still parses.
                if( newCharIsNumeric ) {
                    String left_side_of_token = "";
                    String right_side_of_token = "";
                    if( start > 0 ) {
                        left_side_of_token = currentText.substring(0, start);
                    }
                    if( start < currentText.length()) {
                        // test for all text
                        right_side_of_token = currentText.substring(start, currentText.length());
                    }

                    String entire_new_string = left_side_of_token + s + right_side_of_token;
                    int start_new_tok = start;
                    // The token starts as just the inserted character, then grows left from start
                    // - 1 and right from start + 1 over adjacent number characters. For '12+3'
                    // with the cursor at 2 and '4' typed, the full string is '124+3'; if '+' is
                    // not a number character, the token is '124'.
                    int end_new_tok = start + 1;
                    for( int i = start-1; i >= 0; i-- ) {
                        if( CalculatorKeyboard.isNumberChar(keypad, entire_new_string.charAt(i))) {
                            start_new_tok = i;
                        }
                        else {
                            break;
                        }
                    }

                    for( int i = start+1; i < entire_new_string.length(); i++ ) {
                        if( CalculatorKeyboard.isNumberChar(keypad, entire_new_string.charAt(i))) {
                            end_new_tok = i + 1;
                        }
                        else {
                            break;
                        }
                    }

                    String full_token = entire_new_string.substring(start_new_tok, end_new_tok);
                    // A token that is a lone '.' becomes '0.', so the number gets a leading zero.
                    if( full_token.equalsIgnoreCase(".")) {
                        s = "0.";
                    }
                    else {
                        // An unparsable token sets s to null, so nothing is inserted.
                        if( DisplayHelper.parseDoubleOrNull(full_token) == null ) {
                            // not a valid number: insert nothing
                            s = null;
                        }
                    }
                }

                // replace character: handle special cases
                if( s != null ) {
                    // decimal separator key: choose which separator to insert
                    boolean illegalStartSymbol = s.charAt(0) == keypad.pointChars[0] || s.charAt(0) == keypad.pointChars[1];
                    // A '0.' from the check above starts with '0', so it skips this separator
                    // choice.
                    if (illegalStartSymbol) {
                        // empty string?
                        if (currentText.length() == 0) {
                            s = "" + keypad.pointChars[0];
                        }
                        // at the start or right after a separator?
                        else {
                            // At the start of the text, or right after either separator,
                            // pointChars[0] is used.
                            if (start == 0 || currentText.charAt(start - 1) == keypad.pointChars[0] ||
                                    currentText.charAt(start - 1) == keypad.pointChars[1]) {
                                s = "" + keypad.pointChars[0];
                            } else {
                                String left_side_of_token = "";
                                if (start > 0) {
                                    left_side_of_token = currentText.substring(0, start);
                                }

                                int dotCount = DisplayHelper.countChar(currentText, keypad.pointChars[0]);
                                int commaCount = DisplayHelper.countChar(currentText, keypad.commaChars[0]);

                                int leftSideDotCount = DisplayHelper.countChar(left_side_of_token, keypad.pointChars[0]);
                                int leftSideCommaCount = DisplayHelper.countChar(left_side_of_token, keypad.commaChars[0]);

                                // Equal whole-text counts of pointChars[0] and commaChars[0] give
                                // pointChars[0]. Otherwise, more points than commas left of the
                                // cursor gives commaChars[0]. For '1.5' with '.' as pointChars[0]
                                // and the cursor at the end, the counts are 1 and 0, so
                                // commaChars[0] is inserted.
                                if (dotCount == commaCount) {
                                    s = "" + keypad.pointChars[0];
                                } else {
                                    if (leftSideDotCount > leftSideCommaCount) {
                                        s = "" + keypad.commaChars[0];
                                    } else {
                                        s = "" + keypad.pointChars[0];
                                    }
                                }
                            }
                        }
                    }

                    if (s != null) {
                        editable.insert(start, "" + s);
                    }
                }
            }

            // Runs after every branch, including done keys after the keypad is hidden.
            keypad.updateState();

            if( editable != null ) {
                // Listeners get the whole text, not just the inserted character.
                keypad.onTextChanged( editable.toString() );
            }
        }
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeUp() {
    }
}
