/*
 * Abstract subclass that declares no members, so it cannot be instantiated directly.
 */
package d.f.a.a;

public abstract class a extends b_2 {
}
