/* Stand-in for the obfuscated name of kotlin.jvm.internal.Lambda: extends it. */
package h1.s.c;

public abstract class l extends kotlin.jvm.internal.Lambda<Object> {
    public l(int arity) {
        super(arity);
    }
}
