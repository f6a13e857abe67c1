package telvotra.gmail.fudma;

/**
 * Feedback placeholder; only used as a parameter type of a Variables constructor.
 */
public class Feedback {
}
