package telvotra.gmail.fudma.attachement;

/**
 * A named row item for UserCustomAdapter.
 */
public class User {
    private String name;

    /**
     * The name is stored exactly as given, null included, and never changes.
     */
    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
