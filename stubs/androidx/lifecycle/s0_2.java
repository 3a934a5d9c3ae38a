// Stand-in for AndroidX lifecycle ViewModelProvider.Factory (androidx.lifecycle.s0_2) that
// GameRepository implements.
package androidx.lifecycle;

public interface s0_2 {

    ViewModel h(Class modelClass);

    ViewModel p(Class modelClass, y0.d_2 extras);
}
