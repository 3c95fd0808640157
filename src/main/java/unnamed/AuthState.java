package unnamed;

public class AuthState {
}
