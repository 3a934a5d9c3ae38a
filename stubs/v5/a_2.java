// Stand-in for the Firebase encoders Configurator (v5.a_2) that GameRepository implements.
package v5;

public interface a_2 {

    void configure(b_2 encoderConfig);
}
