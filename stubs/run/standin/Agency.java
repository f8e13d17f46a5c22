package standin;

import static standin.Backend.*;

/** Backend stand-in paths of the document and visa agency: home groups, countries, products, agency orders (E30, E59-E64). */
final class Agency {

    private Agency() {
    }

    static void register() {
    }
}
