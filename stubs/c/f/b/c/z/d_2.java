// Stand-in for a type of an outside Google library known here only by its obfuscated name c.f.b.c.z.d_2;
// its one caller implements the nested marker b and calls nothing.
package c.f.b.c.z;

public final class d_2 {
    public interface b {
    }

    private d_2() {
    }
}
