package unnamed;

public class StringHelper {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
