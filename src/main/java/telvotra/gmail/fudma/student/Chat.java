package telvotra.gmail.fudma.student;

/**
 * Student chat placeholder; only used as a parameter type of a Variables constructor.
 */
public class Chat {
}
