package standin;

import static standin.Backend.*;

/** Backend stand-in paths of hotels: the hotel list, hotel pages, room skus and types, fee list, hotel orders (E29, E67-E70). */
final class Hotel {

    private Hotel() {
    }

    static void register() {
    }
}
