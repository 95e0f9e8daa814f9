// Stand-in for androidx.databinding.library.baseAdapters.BR (databinding-adapters): the variable
// id that stands for "every property".
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
