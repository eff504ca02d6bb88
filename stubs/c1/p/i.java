/* Stand-in for the obfuscated name of androidx.lifecycle.CoroutineLiveData: its block runner. */
package c1.p;

public class i {
    public Object l;
}
