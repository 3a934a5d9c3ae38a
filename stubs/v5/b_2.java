// Stand-in for the Firebase encoders EncoderConfig (v5.b_2).
package v5;

public interface b_2 {
}
