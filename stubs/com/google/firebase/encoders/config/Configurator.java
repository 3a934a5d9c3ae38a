// Stand-in for the Firebase encoders Configurator that GameRepository implements.
package com.google.firebase.encoders.config;

public interface Configurator {

    void configure(EncoderConfig encoderConfig);
}
