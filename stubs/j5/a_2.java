// Stand-in for Play Core's tasks OnCompleteListener.
package j5;

public interface a_2 {
    void b(n.b_2 task);
}
