package ic.graphics;

public final class R {

    private R() {
    }

}
