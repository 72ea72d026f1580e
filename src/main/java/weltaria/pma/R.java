package weltaria.pma;

public final class R {

    private R() {
    }

}
