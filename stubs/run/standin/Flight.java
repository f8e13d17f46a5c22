package standin;

import static standin.Backend.*;

/** Backend stand-in paths of flights and charters: cities, flights, fares, passengers, flight and charter orders (E32, E35-E43). */
final class Flight {

    private Flight() {
    }

    static void register() {
    }
}
