// Stand-in for the Firebase encoders EncoderConfig.
package com.google.firebase.encoders.config;

public interface EncoderConfig {
}
