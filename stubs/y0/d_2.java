// Stand-in for AndroidX lifecycle CreationExtras (y0.d_2).
package y0;

public abstract class d_2 {
}
