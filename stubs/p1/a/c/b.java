/* Stand-in for RxDownload4's constants: its log tag. */
package p1.a.c;

public final class b {
    public static final String a_3 = "RxDownload";
}
