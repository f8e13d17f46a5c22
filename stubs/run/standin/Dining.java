package standin;

import static standin.Backend.*;

/** Backend stand-in paths of restaurants by category, with their pages (E75). */
final class Dining {

    private Dining() {
    }

    static void register() {
    }
}
