package unnamed;

public class CalculatorKeypad {
}
