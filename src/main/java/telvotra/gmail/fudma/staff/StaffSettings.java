package telvotra.gmail.fudma.staff;

/**
 * Staff settings screen placeholder; only used as a parameter type of a Variables constructor.
 */
public class StaffSettings {
}
