package student.galrator.com;

public final class R {
    private R() {
    }
}
