package standin;

import static standin.Backend.*;

/** Backend stand-in paths of car hire: points, car times, cars, routes, rides and reservations, driver info and rating (E33, E46-E58). */
final class Car {

    private Car() {
    }

    static void register() {
    }
}
