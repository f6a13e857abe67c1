package telvotra.gmail.fudma.studentdataent;

/**
 * SIWES registration placeholder; only used as a parameter type of a Variables constructor.
 */
public class RegSIWES {
}
