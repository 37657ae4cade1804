package qb;

/**
 * A provider of the update library's objects: zza() hands out the value.
 */
public interface u_2 {
    Object zza();
}
