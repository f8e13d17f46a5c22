package standin;

import static standin.Backend.*;

/** Backend stand-in paths of airport pick-up and drop-off: price items, transfer orders, progress steps (E31, E44, E45). */
final class Transfer {

    private Transfer() {
    }

    static void register() {
    }
}
