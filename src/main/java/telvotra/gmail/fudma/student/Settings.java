package telvotra.gmail.fudma.student;

/**
 * Student settings placeholder; only used as a parameter type of a Variables constructor.
 */
public class Settings {
}
