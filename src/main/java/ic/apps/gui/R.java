package ic.apps.gui;

public final class R {

    private R() {
    }

}
