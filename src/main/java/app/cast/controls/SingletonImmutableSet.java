/*
 * Immutable set holding exactly one element. Membership tests use the element's equals method, the
 * hash code is the element's hash code, and each iteration call creates a fresh SingletonIterator.
 */
package app.cast.controls;

import java.util.Iterator;

import unnamed.ActionTypeUtils;

public final class SingletonImmutableSet extends ImmutableSet {

    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override 
    public int copyIntoArray(Object[] objArr) {
        // Writes only index 0, so the array needs at least one slot.
        objArr[0] = element;
        return 1;
    }

    @Override 
    public boolean contains(Object obj) {
        return element.equals(obj);
    }

    @Override 
    public int size() {
        return 1;
    }

    @Override 
    public int hashCode() {
        // Equals the sum of member hashes that the Set contract requires for a one-element set.
        return this.element.hashCode();
    }

    @Override 
    public String toString() {
        return ActionTypeUtils.startBuilder('[').append(element.toString()).append(']').toString();
    }

    @Override 
    public ImmutableList asList() {
        throw null;
    }

    @Override 
    public UnmodifiableListIterator listIterator() {
        return new SingletonIterator(element);
    }

    @Override 
    public Iterator iterator() {
        return new SingletonIterator(element);
    }
}
