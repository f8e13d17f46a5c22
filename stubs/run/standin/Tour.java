package standin;

import static standin.Backend.*;

/** Backend stand-in paths of tours: routes, custom tours, tickets and specialties, ticket orders (E34, E71-E74). */
final class Tour {

    private Tour() {
    }

    static void register() {
    }
}
