// Stand-in for AndroidX lifecycle ViewModelProvider.Factory (androidx.lifecycle.s0_2) that
// GameRepository implements.
package androidx.lifecycle;

public interface s0_2 {

    q0_2 h(Class modelClass);

    q0_2 p(Class modelClass, y0.d_2 extras);
}
