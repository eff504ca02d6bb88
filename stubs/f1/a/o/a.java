/* Stand-in for the obfuscated name of RxJava's io.reactivex.functions.Action. */
package f1.a.o;

public interface a {
    void run();
}
