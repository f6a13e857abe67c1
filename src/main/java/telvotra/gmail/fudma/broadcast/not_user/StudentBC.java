package telvotra.gmail.fudma.broadcast.not_user;

/**
 * Student broadcast placeholder; only used as a parameter type of a Variables constructor.
 */
public class StudentBC {
}
