/* Stand-in for the obfuscated name of kotlin.Unit: its one value. */
package h1;

public final class n {
    public static final n a = new n();

    private n() {
    }
}
