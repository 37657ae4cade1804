/*
 * Field descriptor used by l4_2: type k, list flag m, number zza.
 */
package n9;

public interface k4_2 extends Comparable {
    h7_2 k();

    boolean m();

    int zza();
}
