// Stand-in for Play Core's tasks OnFailureListener.
package j5;

public interface b_2 {
    void a(Exception error);
}
