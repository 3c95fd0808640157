/*
 * Runs an on-screen calculator for one amount field: init wires the keypad view, hidden expression
 * field and display, and show and hide toggle the panel. Each edit calls onTextChanged, which
 * evaluates the expression through the nested recursive-descent Parser and writes the formatted
 * result to value, the display and the edit field. hide evaluates once more and, on sign-aware
 * screens, turns a negative result into a flipped sign toggle plus a positive amount. The buttons
 * passed to init are clicked as hooks so the screen can react, and show needs init to have run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.wallets.lite.R;
import my.wallets.lite.view.KeyboardViewW;

/**
 * On-screen calculator for an amount field. The expression is typed into a hidden EditText through
 * the KeyboardViewW (keys handled by CalcKeyListener); its result is written to the amount views.
 */
public final class CalculatorKeyboard {
    // Key -11 inserts a bracket: "(" or, when one is open to the left, ")".
    public final char[] pointChars = {'(', ')'};
    public final char[] commaChars = {')'};
    /**
     * fractionChars and logicalChars each hold the displayed symbol and its ASCII form, and
     * isOperator and the Parser accept both.
     */
    public final char[] fractionChars = {'÷', '/'};
    public final char[] logicalChars = {'×', '*'};
    public final char[] rootChars = {'√'};
    public final char[] powerChars = {'^'};
    public final char[] piChars = {'π'};

    /** The last result, as shown in the amount views. */
    public String value;
    /** Sign of the amount when the screen has a sign toggle (true = plus). */
    public Boolean startAsPlus;
    public Activity activity;
    public View firstActionView;
    public View secondActionView;
    public View lastActionView;

    private KeyboardViewW keyboardView;
    private LinearLayout root;
    private LinearLayout buttons;
    private EditText expression;
    private TextView display;
    private EditText edit;
    private Button signToggle;
    private Button beforeShow;
    private Button onHide;
    private Button onShow;
    private Button scrollTo;
    /**
     * When this is true and a sign toggle exists, results are shown as absolute values and the
     * sign is kept in the toggle.
     */
    private boolean signed;

    /**
     * afterSign runs after the sign toggle changed; beforeShow hides the soft keyboard (and other
     * keypads); onHide/onShow make the name field focusable again / not focusable; scrollTo brings
     * the field into view.
     */
    public final void init(Activity activity, int width, KeyboardViewW keyboardView, LinearLayout root,
                           LinearLayout buttons, EditText expression, TextView display, EditText edit,
                           Button signToggle, Button afterSign, Button beforeShow, Button onHide,
                           Button onShow, Button scrollTo, boolean signed) {
        this.activity = activity;
        this.keyboardView = keyboardView;
        this.root = root;
        this.buttons = buttons;
        this.expression = expression;
        this.display = display;
        this.edit = edit;
        this.signToggle = signToggle;
        this.beforeShow = beforeShow;
        this.onHide = onHide;
        this.onShow = onShow;
        this.scrollTo = scrollTo;
        this.signed = signed;
        this.lastActionView = afterSign;
        // This is stored in a shared static, so the width from the latest init call replaces any
        // earlier one.
        WalletConstants.keyboardWidth = width;

        keyboardView.setKeyboard(new Keyboard(activity, R.xml.calculator_keyboard));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new CalcKeyListener(this));
        // the expression is typed through the keypad only
        expression.setShowSoftInputOnFocus(false);
        display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        root.setVisibility(View.GONE);
        buttons.setVisibility(View.GONE);
    }

    public final void show() {
        if (isShowing()) {
            return;
        }
        // The hook buttons are clicked before the panel appears, and click skips any that are
        // null.
        click(beforeShow);
        click(onShow);
        root.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.VISIBLE);
        // The current value seeds the expression with whitespace removed; when there is no value
        // yet, the field starts empty.
        String text = value == null ? "" : value.replaceAll("\\s", "");
        expression.setText(text);
        expression.requestFocus();
        expression.setSelection(text.length());
        if (scrollTo != null) {
            // This is posted rather than run now, so the scroll happens in a later UI-thread pass,
            // after the visibility change.
            root.post(new Runnable() {
                @Override
                public void run() {
                    scrollTo.performClick();
                }
            });
        }
    }

    public final void hide() {
        if (!isShowing()) {
            return;
        }
        // The expression is evaluated before hiding; an unreadable one gives null and leaves value
        // as it was.
        Double result = evaluate(expression.getText().toString(), this);
        root.setVisibility(View.GONE);
        buttons.setVisibility(View.GONE);
        if (result != null && result < 0 && signed && signToggle != null) {
            // a negative result turns the sign over and keeps the amount positive
            boolean plus = Integer.valueOf(1).equals(signToggle.getTag());
            // Tag 1 means plus: a result of -25 with tag 1 sets tag 0, sets startAsPlus to false
            // and sets value to 25.
            signToggle.setTag(plus ? 0 : 1);
            startAsPlus = !plus;
            setValue(Math.abs(result));
            // lastActionView holds the afterSign button, so the screen hears about the flipped
            // sign.
            click(lastActionView);
        } else if (result != null) {
            setValue(result);
        }
        click(onHide);
    }

    public final boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    /** Takes the sign from the toggle and shows the value again. */
    public final void refresh() {
        if (signToggle != null) {
            startAsPlus = Integer.valueOf(1).equals(signToggle.getTag());
        }
        if (isShowing()) {
            onTextChanged(expression.getText().toString());
        } else if (value != null && !value.contentEquals(display.getText())) {
            display.setText(value);
        }
    }

    /** Called after every key: shows the current result of the expression. */
    public final void onTextChanged(String text) {
        Double result = evaluate(text, this);
        if (result == null) {
            // Only an empty expression clears the fields; a non-empty unreadable one keeps the
            // last shown result.
            if (text.trim().length() == 0) {
                value = "";
                display.setText("");
                edit.setText("");
            }
            return;
        }
        // For example, with a sign toggle "3-10" shows 7; without one it shows -7.
        setValue(signed && signToggle != null ? Math.abs(result) : result);
    }

    /** Brackets are checked by CalcKeyListener itself; the rest of this is the editing state. */
    public final void updateState() {
        if (expression != null) {
            expression.setSelection(Math.min(expression.getSelectionStart(), expression.length()));
        }
    }

    public final boolean isOperator(char c) {
        return c == '+' || c == '-' || c == powerChars[0] || c == fractionChars[0] || c == fractionChars[1]
                || c == logicalChars[0] || c == logicalChars[1];
    }

    public static boolean isNumberChar(CalculatorKeyboard keypad, char c) {
        return (c >= '0' && c <= '9') || c == '.' || c == ',';
    }

    private void setValue(double result) {
        value = WalletConstants.amountFormat.format(result);
        display.setText(value);
        edit.setText(value);
    }

    private static void click(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * The result of an expression such as "12+3×(4-1)", "2^3", "√16", "50%" or "2π"; an unfinished
     * expression ("5+", "(3+4") is read up to its last complete part. Null if it can't be read.
     */
    public static Double evaluate(String text, CalculatorKeyboard keypad) {
        // Null becomes empty, whitespace is dropped and comma becomes point, so "1,5" parses as
        // 1.5.
        String s = text == null ? "" : text.replaceAll("\\s", "").replace(',', '.');
        // Each failed parse drops one trailing character and retries, until the text is empty.
        while (s.length() > 0) {
            try {
                Parser parser = new Parser(s);
                double result = parser.expression();
                // Leftover text means part of the input was not parsed: "5)" stops at ")" and
                // gives null.
                if (parser.pos < s.length()) {
                    return null;
                }
                // Division by zero or the root of a negative number gives null instead of a
                // number.
                return Double.isNaN(result) || Double.isInfinite(result) ? null : result;
            } catch (IllegalArgumentException e) {
                // A NumberFormatException from parseDouble also lands here. Only a trailing
                // bracket, point, root or operator is trimmed: "5+" retries as "5" and gives 5,
                // while "1.2.3" gives null.
                char last = s.charAt(s.length() - 1);
                if (!(last == '(' || last == '.' || last == '√' || keypad.isOperator(last))) {
                    return null;
                }
                s = s.substring(0, s.length() - 1);
            }
        }
        // This is reached when trimming empties the text, for example "." or "+".
        return null;
    }

    /** Recursive descent: sum of products of powers; unclosed brackets close at the end. */
    private static final class Parser {
        final String s;
        int pos;

        Parser(String s) {
            this.s = s;
        }

        char peek() {
            // Char 0 at the end matches no operator, so each loop stops there.
            return pos < s.length() ? s.charAt(pos) : 0;
        }

        double expression() {
            double v = term();
            while (peek() == '+' || peek() == '-') {
                char op = s.charAt(pos++);
                double r = term();
                v = op == '+' ? v + r : v - r;
            }
            return v;
        }

        double term() {
            double v = power();
            while (true) {
                char c = peek();
                if (c == '*' || c == '×') {
                    pos++;
                    v *= power();
                } else if (c == '/' || c == '÷') {
                    pos++;
                    v /= power();
                } else if (c == '(' || c == 'π' || c == '√' || (c >= '0' && c <= '9') || c == '.') {
                    // Implicit multiplication: anything that starts a number, bracket, root or pi
                    // multiplies without an operator sign.
                    v *= power(); // "2π", "2(3+1)"
                } else {
                    return v;
                }
            }
        }

        double power() {
            double v = unary();
            if (peek() == '^') {
                pos++;
                // The recursion makes powers right-associative: "2^3^2" is 2^9 = 512.
                v = Math.pow(v, power());
            }
            return v;
        }

        double unary() {
            // Unary minus is read inside power, so "-2^2" is (-2)^2 = 4.
            if (peek() == '-') {
                pos++;
                return -unary();
            }
            if (peek() == '+') {
                pos++;
                return unary();
            }
            double v = primary();
            // Each % divides by 100: "50%" is 0.5 and "50%%" is 0.005.
            while (peek() == '%') {
                pos++;
                v /= 100;
            }
            return v;
        }

        double primary() {
            char c = peek();
            if (c == '(') {
                pos++;
                double v = expression();
                // A missing ")" at the very end is accepted, so "(3+4" gives 7; any other
                // character in its place throws.
                if (peek() == ')') {
                    pos++;
                } else if (pos < s.length()) {
                    throw new IllegalArgumentException(s);
                }
                return v;
            }
            if (c == '√') {
                pos++;
                // The root takes the unary that follows it, so "√16" is 4 and "√-4" is NaN.
                return Math.sqrt(unary());
            }
            if (c == 'π') {
                pos++;
                return Math.PI;
            }
            int start = pos;
            // Digits and points are gathered together, so "1.2.3" is taken whole and then rejected
            // by parseDouble.
            while ((peek() >= '0' && peek() <= '9') || peek() == '.') {
                pos++;
            }
            if (start == pos) {
                // Nothing number-like is here, for example at the end of "5+", so the caller trims
                // and retries.
                throw new IllegalArgumentException(s);
            }
            return Double.parseDouble(s.substring(start, pos));
        }
    }
}
