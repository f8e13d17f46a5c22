package standin;

import static standin.Backend.*;

/** Backend stand-in paths of the account: log in, register, SMS codes, passwords, profile, phone binding, wallet, messages (E08-E21). */
final class Account {

    private Account() {
    }

    static void register() {
    }
}
