// Stand-in for a Firebase measurement internal supplier interface (a4.j2_2) that GameRepository
// implements.
package a4;

public interface j2_2 {

    Object zza_3();
}
