package standin;

import static standin.Backend.*;

/** Backend stand-in paths of the shop: categories, banner, hot entries, goods, specs, cart and custom item orders (E76-E84). */
final class Shop {

    private Shop() {
    }

    static void register() {
    }
}
